/*
 * Maps OrderPaymentEntity rows of the ORDER_PAYMENT_ENTITY table for greenDAO's AbstractDao:
 * bindValues writes four nullable columns and the two readEntity methods read them back in ordinal
 * order. The table has no primary key, so the key type is Void and readKey, getKey and
 * updateKeyAfterInsert all return null, leaving entities without an identity key. Payments are
 * tied to orders only through the plain ORDER_ID column, which _queryOrderEntity_OrderToPayment
 * filters on to list one order's payments.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bridera.bean.OrderPaymentEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "ORDER_PAYMENT_ENTITY".
*/
public class OrderPaymentEntityDao extends AbstractDao<OrderPaymentEntity, Void> {

    public static final String TABLENAME = "ORDER_PAYMENT_ENTITY";

    /**
     * Properties of entity OrderPaymentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Not a primary key, so any number of payment rows may share one order_id.
         */
        public final static Property Order_id = new Property(0, Long.class, "order_id", false, "ORDER_ID");
        public final static Property Payment_method = new Property(1, String.class, "payment_method", false, "PAYMENT_METHOD");
        public final static Property Payment_price = new Property(2, Double.class, "payment_price", false, "PAYMENT_PRICE");
        public final static Property Payment_zhaolin = new Property(3, Double.class, "payment_zhaolin", false, "PAYMENT_ZHAOLIN");
    };

    /**
     * Built once on first use and shared; each call takes a per-thread copy before binding its
     * parameter.
     */
    private Query<OrderPaymentEntity> orderEntity_OrderToPaymentQuery;

    public OrderPaymentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderPaymentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY clause; SQLite still keeps an implicit rowid, but updateKeyAfterInsert
        // drops it.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PAYMENT_ENTITY\" (" + //
                "\"ORDER_ID\" INTEGER," + // 0: order_id
                "\"PAYMENT_METHOD\" TEXT," + // 1: payment_method
                "\"PAYMENT_PRICE\" REAL," + // 2: payment_price
                "\"PAYMENT_ZHAOLIN\" REAL);"); // 3: payment_zhaolin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PAYMENT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderPaymentEntity entity) {
        // Clears values from the previously bound entity, so null fields here are written as NULL.
        stmt.clearBindings();
 
        Long order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindLong(1, order_id);
        }
 
        String payment_method = entity.getPayment_method();
        if (payment_method != null) {
            stmt.bindString(2, payment_method);
        }
 
        Double payment_price = entity.getPayment_price();
        if (payment_price != null) {
            stmt.bindDouble(3, payment_price);
        }
 
        Double payment_zhaolin = entity.getPayment_zhaolin();
        if (payment_zhaolin != null) {
            stmt.bindDouble(4, payment_zhaolin);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row gives a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderPaymentEntity readEntity(Cursor cursor, int offset) {
        OrderPaymentEntity entity = new OrderPaymentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // order_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payment_method
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // payment_price
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // payment_zhaolin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderPaymentEntity entity, int offset) {
        entity.setOrder_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPayment_method(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPayment_price(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setPayment_zhaolin(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(OrderPaymentEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderPaymentEntity entity) {
        // Always null, whatever the entity, since the table defines no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "orderToPayment" to-many relationship of OrderEntity. */
    public List<OrderPaymentEntity> _queryOrderEntity_OrderToPayment(Long order_id) {
        // Locks on this DAO so that concurrent first calls build the shared query only once.
        synchronized (this) {
            if (orderEntity_OrderToPaymentQuery == null) {
                QueryBuilder<OrderPaymentEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real order_id is set per call
                // below.
                queryBuilder.where(Properties.Order_id.eq(null));
                orderEntity_OrderToPaymentQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads using the shared query.
        Query<OrderPaymentEntity> query = orderEntity_OrderToPaymentQuery.forCurrentThread();
        // Example: order_id 42 lists every payment row whose ORDER_ID is 42, or an empty list if
        // there is none.
        query.setParameter(0, order_id);
        return query.list();
    }

}
