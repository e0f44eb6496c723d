/*
 * Maps OrderProductTasteEntity objects to the ORDER_PRODUCT_TASTE_ENTITY table and lists the rows
 * that share one ORDER_PRODUCT_ID. The Properties ordinals give the column order in createTable,
 * the statement slot (ordinal+1) each field binds to and the cursor position (offset+ordinal) each
 * is read from, so they change together. The key is _id, filled from SQLite's insert row id by
 * updateKeyAfterInsert. The relation query is built once under a lock and then reused with a fresh
 * parameter on each call.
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

import com.bridera.bean.OrderProductTasteEntity;

/** 
 * DAO for table "ORDER_PRODUCT_TASTE_ENTITY".
*/
public class OrderProductTasteEntityDao extends AbstractDao<OrderProductTasteEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_PRODUCT_TASTE_ENTITY";

    /**
     * Properties of entity OrderProductTasteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key, in SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column filtered by _queryOrderProductEntity_OrderProductToTaste.
         */
        public final static Property Order_product_id = new Property(1, Long.class, "order_product_id", false, "ORDER_PRODUCT_ID");
        public final static Property Taste_text = new Property(2, String.class, "taste_text", false, "TASTE_TEXT");
        public final static Property Taste_price = new Property(3, Double.class, "taste_price", false, "TASTE_PRICE");
        public final static Property Taste_id = new Property(4, Long.class, "taste_id", false, "TASTE_ID");
    };

    /**
     * Built on first use of the relation query and kept for all later calls.
     */
    private Query<OrderProductTasteEntity> orderProductEntity_OrderProductToTasteQuery;

    public OrderProductTasteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderProductTasteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, avoiding an
        // error when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT lets an insert with a NULL id take a new, never
        // reused row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PRODUCT_TASTE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_PRODUCT_ID\" INTEGER," + // 1: order_product_id
                "\"TASTE_TEXT\" TEXT," + // 2: taste_text
                "\"TASTE_PRICE\" REAL," + // 3: taste_price
                "\"TASTE_ID\" INTEGER);"); // 4: taste_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PRODUCT_TASTE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderProductTasteEntity entity) {
        // The statement is reused, so clearing makes each field skipped below bind as NULL rather
        // than keep an earlier value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL and SQLite picks the key; taste_price, ordinal 3, binds to
        // slot 4.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long order_product_id = entity.getOrder_product_id();
        if (order_product_id != null) {
            stmt.bindLong(2, order_product_id);
        }
 
        String taste_text = entity.getTaste_text();
        if (taste_text != null) {
            stmt.bindString(3, taste_text);
        }
 
        Double taste_price = entity.getTaste_price();
        if (taste_price != null) {
            stmt.bindDouble(4, taste_price);
        }
 
        Long taste_id = entity.getTaste_id();
        if (taste_id != null) {
            stmt.bindLong(5, taste_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderProductTasteEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+4 in constructor order; each NULL column becomes null.
        OrderProductTasteEntity entity = new OrderProductTasteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // order_product_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taste_text
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // taste_price
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // taste_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderProductTasteEntity entity, int offset) {
        // Refills an existing instance in place, setting fields back to null where columns are
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_product_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaste_text(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTaste_price(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setTaste_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrderProductTasteEntity entity, long rowId) {
        // Stores the insert row id in id so the entity can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderProductTasteEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "orderProductToTaste" to-many relationship of OrderProductEntity. */
    public List<OrderProductTasteEntity> _queryOrderProductEntity_OrderProductToTaste(Long order_product_id) {
        // Locking keeps two first callers from building the query twice.
        synchronized (this) {
            if (orderProductEntity_OrderProductToTasteQuery == null) {
                QueryBuilder<OrderProductTasteEntity> queryBuilder = queryBuilder();
                // One parameter, index 0, which each call sets to its order_product_id.
                queryBuilder.where(Properties.Order_product_id.eq(null));
                orderProductEntity_OrderProductToTasteQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so the parameter set below stays private to
        // this call.
        Query<OrderProductTasteEntity> query = orderProductEntity_OrderProductToTasteQuery.forCurrentThread();
        query.setParameter(0, order_product_id);
        // Returns all rows whose ORDER_PRODUCT_ID equals the argument, or an empty list.
        return query.list();
    }

}
