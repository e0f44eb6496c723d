/*
 * Maps OrderProductPackageEntity objects to the ORDER_PRODUCT_PACKAGE_ENTITY table and lists the
 * rows that carry one ORDER_PRODUCT_ID. Properties ordinals decide the column order in
 * createTable, the slot (ordinal+1) each field binds to in bindValues and the cursor position
 * (offset+ordinal) both readEntity methods read, so all of these move together. Keys sit in _id
 * and are copied from the insert row id by updateKeyAfterInsert. The relation query is built once
 * under a lock and then reused per thread with a new order_product_id for each call.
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

import com.bridera.bean.OrderProductPackageEntity;

/** 
 * DAO for table "ORDER_PRODUCT_PACKAGE_ENTITY".
*/
public class OrderProductPackageEntityDao extends AbstractDao<OrderProductPackageEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_PRODUCT_PACKAGE_ENTITY";

    /**
     * Properties of entity OrderProductPackageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key, held in SQLite's _id column; the other ordinals follow the CREATE TABLE
         * column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column that _queryOrderProductEntity_OrderProductToPakcage filters on.
         */
        public final static Property Order_product_id = new Property(1, Long.class, "order_product_id", false, "ORDER_PRODUCT_ID");
        public final static Property Order_package_text = new Property(2, String.class, "order_package_text", false, "ORDER_PACKAGE_TEXT");
        public final static Property Order_package_taste_text = new Property(3, String.class, "order_package_taste_text", false, "ORDER_PACKAGE_TASTE_TEXT");
        /**
         * Kept as TEXT, not INTEGER, unlike the other id columns.
         */
        public final static Property Order_package_taste_id = new Property(4, String.class, "order_package_taste_id", false, "ORDER_PACKAGE_TASTE_ID");
        public final static Property Menu_id = new Property(5, Long.class, "menu_id", false, "MENU_ID");
    };

    /**
     * Lazily built relation query, shared by all threads once created and guarded by synchronized
     * on this DAO.
     */
    private Query<OrderProductPackageEntity> orderProductEntity_OrderProductToPakcageQuery;

    public OrderProductPackageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderProductPackageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so running this against an existing table does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with it NULL receives a fresh row
        // id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PRODUCT_PACKAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_PRODUCT_ID\" INTEGER," + // 1: order_product_id
                "\"ORDER_PACKAGE_TEXT\" TEXT," + // 2: order_package_text
                "\"ORDER_PACKAGE_TASTE_TEXT\" TEXT," + // 3: order_package_taste_text
                "\"ORDER_PACKAGE_TASTE_ID\" TEXT," + // 4: order_package_taste_id
                "\"MENU_ID\" INTEGER);"); // 5: menu_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PRODUCT_PACKAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderProductPackageEntity entity) {
        // Clearing first keeps values bound for an earlier entity from leaking into fields that
        // are null in this one.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL so SQLite assigns the key; slot numbers run one past each
        // Properties ordinal, so menu_id, ordinal 5, is slot 6.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long order_product_id = entity.getOrder_product_id();
        if (order_product_id != null) {
            stmt.bindLong(2, order_product_id);
        }
 
        String order_package_text = entity.getOrder_package_text();
        if (order_package_text != null) {
            stmt.bindString(3, order_package_text);
        }
 
        String order_package_taste_text = entity.getOrder_package_taste_text();
        if (order_package_taste_text != null) {
            stmt.bindString(4, order_package_taste_text);
        }
 
        String order_package_taste_id = entity.getOrder_package_taste_id();
        if (order_package_taste_id != null) {
            stmt.bindString(5, order_package_taste_id);
        }
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            stmt.bindLong(6, menu_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderProductPackageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+5 in constructor order; a NULL
        // column becomes null.
        OrderProductPackageEntity entity = new OrderProductPackageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // order_product_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // order_package_text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // order_package_taste_text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // order_package_taste_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // menu_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderProductPackageEntity entity, int offset) {
        // Refills an existing instance in place; a NULL column sets its field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_product_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrder_package_text(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder_package_taste_text(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder_package_taste_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMenu_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrderProductPackageEntity entity, long rowId) {
        // Copies the row id SQLite assigned on insert into id so the entity can later be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderProductPackageEntity entity) {
        // A null entity gives a null key instead of an exception.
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
    
    /** Internal query to resolve the "orderProductToPakcage" to-many relationship of OrderProductEntity. */
    public List<OrderProductPackageEntity> _queryOrderProductEntity_OrderProductToPakcage(Long order_product_id) {
        // Locking keeps two threads calling first at once from building two queries.
        synchronized (this) {
            if (orderProductEntity_OrderProductToPakcageQuery == null) {
                QueryBuilder<OrderProductPackageEntity> queryBuilder = queryBuilder();
                // The condition carries one parameter, index 0, set on each call below to the
                // requested order_product_id.
                queryBuilder.where(Properties.Order_product_id.eq(null));
                orderProductEntity_OrderProductToPakcageQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting its
        // parameter cannot affect another thread's call.
        Query<OrderProductPackageEntity> query = orderProductEntity_OrderProductToPakcageQuery.forCurrentThread();
        query.setParameter(0, order_product_id);
        // Returns every row whose ORDER_PRODUCT_ID equals the argument, or an empty list when none
        // match.
        return query.list();
    }

}
