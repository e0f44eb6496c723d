/*
 * Maps OrderTakewayEntity objects to rows of the ORDER_TAKEWAY_ENTITY SQLite table for the
 * AbstractDao base class, which drives the calls. bindValues fills a prepared statement on insert
 * or update, readKey and the two readEntity methods turn a cursor row back into a key or an
 * object, and updateKeyAfterInsert copies the new row id into the object. The column order is
 * shared by createTable, Properties, bindValues and readEntity, so a column added or moved in one
 * must be changed in all four. Every field uses a nullable wrapper type, and a null field is
 * stored as SQL NULL and read back as null.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.OrderTakewayEntity;

/** 
 * DAO for table "ORDER_TAKEWAY_ENTITY".
*/
public class OrderTakewayEntityDao extends AbstractDao<OrderTakewayEntity, Long> {

    /**
     * Table name for this entity; the CREATE and DROP statements below also spell it out
     * literally, so a rename has to change them too.
     */
    public static final String TABLENAME = "ORDER_TAKEWAY_ENTITY";

    /**
     * Properties of entity OrderTakewayEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and the offset read in
         * readEntity, and bindValues uses the ordinal plus one, so Id (ordinal 0) binds at index 1
         * and Status (ordinal 8) binds at index 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Order_id = new Property(1, Long.class, "order_id", false, "ORDER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Bag_fee = new Property(6, Double.class, "bag_fee", false, "BAG_FEE");
        public final static Property Shipping_fee = new Property(7, Double.class, "shipping_fee", false, "SHIPPING_FEE");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
    };

    public OrderTakewayEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderTakewayEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it SQLite's row id:
        // inserting with a null id lets SQLite pick one, and the id of a deleted highest row can
        // be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_TAKEWAY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: order_id
                "\"USERNAME\" TEXT," + // 2: username
                "\"PHONE\" TEXT," + // 3: phone
                "\"ADDRESS\" TEXT," + // 4: address
                "\"REMARK\" TEXT," + // 5: remark
                "\"BAG_FEE\" REAL," + // 6: bag_fee
                "\"SHIPPING_FEE\" REAL," + // 7: shipping_fee
                "\"STATUS\" INTEGER);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_TAKEWAY_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderTakewayEntity entity) {
        // The statement is reused across entities, so bindings are cleared first; each null field
        // below is then skipped and stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so on insert SQLite assigns the key, and
            // updateKeyAfterInsert then writes it back.
            stmt.bindLong(1, id);
        }
 
        Long order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindLong(2, order_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        Double bag_fee = entity.getBag_fee();
        if (bag_fee != null) {
            stmt.bindDouble(7, bag_fee);
        }
 
        Double shipping_fee = entity.getShipping_fee();
        if (shipping_fee != null) {
            stmt.bindDouble(8, shipping_fee);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(9, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 3 the id is read from
        // cursor column 3; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderTakewayEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor from columns offset+0 to offset+8
        // in createTable order; each isNull check turns SQL NULL into a Java null.
        OrderTakewayEntity entity = new OrderTakewayEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // order_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // bag_fee
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // shipping_fee
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderTakewayEntity entity, int offset) {
        // Uses the same column mapping as the other readEntity but writes into an existing
        // instance through its setters, so the caller's object is filled instead of replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBag_fee(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setShipping_fee(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrderTakewayEntity entity, long rowId) {
        // Stores the row id SQLite returned for the insert as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderTakewayEntity entity) {
        // A null entity gives a null key instead of throwing; an entity not yet inserted also
        // gives null unless its id was set by hand.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true: instances have setters, which the three-argument readEntity and
        // updateKeyAfterInsert use to change them after creation.
        return true;
    }

}
