/*
 * Maps OrderProductEntity objects to the ORDER_PRODUCT_ENTITY table and lists the rows that carry
 * a given ORDER_ID. Each Properties ordinal sets the column's place in createTable, its statement
 * slot (ordinal+1) in bindValues and its cursor position (offset+ordinal) in both readEntity
 * methods, so these must stay in the same order. The key lives in ORDER_PRODUCT_ID rather than _id
 * and is filled from the insert row id by updateKeyAfterInsert. Entities passed to attachEntity
 * receive the DaoSession this DAO holds, and _queryOrderEntity_OrderToProducts builds its query
 * once and reuses it for every order id.
 */
package com.bridera.dao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import com.bridera.bean.OrderProductEntity;

/** 
 * DAO for table "ORDER_PRODUCT_ENTITY".
*/
public class OrderProductEntityDao extends AbstractDao<OrderProductEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_PRODUCT_ENTITY";

    /**
     * Properties of entity OrderProductEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key uses the column ORDER_PRODUCT_ID instead of _id; getKey, readKey and
         * updateKeyAfterInsert all work on this field.
         */
        public final static Property Order_product_id = new Property(0, Long.class, "order_product_id", true, "ORDER_PRODUCT_ID");
        /**
         * The column that _queryOrderEntity_OrderToProducts filters on.
         */
        public final static Property Order_id = new Property(1, Long.class, "order_id", false, "ORDER_ID");
        public final static Property Menu_prop_id = new Property(2, Long.class, "menu_prop_id", false, "MENU_PROP_ID");
        public final static Property Menu_id = new Property(3, Long.class, "menu_id", false, "MENU_ID");
        public final static Property Name_string = new Property(4, String.class, "name_string", false, "NAME_STRING");
        /**
         * An Integer field in an INTEGER column: bound through bindLong and read back with getInt.
         */
        public final static Property Menu_count = new Property(5, Integer.class, "menu_count", false, "MENU_COUNT");
        public final static Property Menu_price = new Property(6, Double.class, "menu_price", false, "MENU_PRICE");
        public final static Property Before_price = new Property(7, Double.class, "before_price", false, "BEFORE_PRICE");
        /**
         * Integer column bound and read the same way as menu_count.
         */
        public final static Property Del = new Property(8, Integer.class, "del", false, "DEL");
        public final static Property Refund_remark = new Property(9, String.class, "refund_remark", false, "REFUND_REMARK");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryOrderEntity_OrderToProducts and kept for later calls;
     * guarded by synchronized on this DAO.
     */
    private Query<OrderProductEntity> orderEntity_OrderToProductsQuery;

    public OrderProductEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderProductEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a table that
        // already exists causes no SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER_PRODUCT_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it NULL on insert lets
        // SQLite assign a new, never reused id.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PRODUCT_ENTITY\" (" + //
                "\"ORDER_PRODUCT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: order_product_id
                "\"ORDER_ID\" INTEGER," + // 1: order_id
                "\"MENU_PROP_ID\" INTEGER," + // 2: menu_prop_id
                "\"MENU_ID\" INTEGER," + // 3: menu_id
                "\"NAME_STRING\" TEXT," + // 4: name_string
                "\"MENU_COUNT\" INTEGER," + // 5: menu_count
                "\"MENU_PRICE\" REAL," + // 6: menu_price
                "\"BEFORE_PRICE\" REAL," + // 7: before_price
                "\"DEL\" INTEGER," + // 8: del
                "\"REFUND_REMARK\" TEXT);"); // 9: refund_remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PRODUCT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderProductEntity entity) {
        // The same statement serves many entities; clearing it makes each null field below end up
        // as SQL NULL rather than the last entity's value.
        stmt.clearBindings();
 
        // A null key leaves slot 1 NULL so SQLite assigns one; slots are 1-based, so ordinal 0
        // binds to slot 1 and refund_remark, ordinal 9, to slot 10.
        Long order_product_id = entity.getOrder_product_id();
        if (order_product_id != null) {
            stmt.bindLong(1, order_product_id);
        }
 
        Long order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindLong(2, order_id);
        }
 
        Long menu_prop_id = entity.getMenu_prop_id();
        if (menu_prop_id != null) {
            stmt.bindLong(3, menu_prop_id);
        }
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            stmt.bindLong(4, menu_id);
        }
 
        String name_string = entity.getName_string();
        if (name_string != null) {
            stmt.bindString(5, name_string);
        }
 
        // Integer widens to long for bindLong; read back with getInt.
        Integer menu_count = entity.getMenu_count();
        if (menu_count != null) {
            stmt.bindLong(6, menu_count);
        }
 
        Double menu_price = entity.getMenu_price();
        if (menu_price != null) {
            stmt.bindDouble(7, menu_price);
        }
 
        Double before_price = entity.getBefore_price();
        if (before_price != null) {
            stmt.bindDouble(8, before_price);
        }
 
        Integer del = entity.getDel();
        if (del != null) {
            stmt.bindLong(9, del);
        }
 
        String refund_remark = entity.getRefund_remark();
        if (refund_remark != null) {
            stmt.bindString(10, refund_remark);
        }
    }

    @Override
    protected void attachEntity(OrderProductEntity entity) {
        // The base class step runs first, then the entity receives the session so it can reach the
        // session's DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderProductEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+9 in constructor order; each NULL column becomes null.
        OrderProductEntity entity = new OrderProductEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // order_product_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // order_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // menu_prop_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // menu_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name_string
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // menu_count
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // menu_price
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // before_price
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // del
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // refund_remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderProductEntity entity, int offset) {
        // Refills an existing instance in place, resetting a field to null where its column is
        // NULL.
        entity.setOrder_product_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMenu_prop_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMenu_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName_string(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMenu_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMenu_price(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setBefore_price(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDel(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRefund_remark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrderProductEntity entity, long rowId) {
        // Stores SQLite's insert row id in order_product_id so the entity can then be updated or
        // deleted by key.
        entity.setOrder_product_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderProductEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getOrder_product_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "orderToProducts" to-many relationship of OrderEntity. */
    public List<OrderProductEntity> _queryOrderEntity_OrderToProducts(Long order_id) {
        // The lock stops two threads that call first at the same time from both building the
        // query.
        synchronized (this) {
            if (orderEntity_OrderToProductsQuery == null) {
                QueryBuilder<OrderProductEntity> queryBuilder = queryBuilder();
                // The condition holds one parameter, index 0, which each call sets to its order_id
                // below.
                queryBuilder.where(Properties.Order_id.eq(null));
                orderEntity_OrderToProductsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so the setParameter
        // below does not disturb other threads using the shared query.
        Query<OrderProductEntity> query = orderEntity_OrderToProductsQuery.forCurrentThread();
        query.setParameter(0, order_id);
        // Returns every ORDER_PRODUCT_ENTITY row whose ORDER_ID equals the argument, or an empty
        // list if there is none.
        return query.list();
    }

}
