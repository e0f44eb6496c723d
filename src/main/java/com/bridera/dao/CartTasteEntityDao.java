/*
 * Maps CartTasteEntity objects to rows of CART_TASTE_ENTITY, where each row links a taste id, its
 * text and its price to a cart id. greenDAO's AbstractDao calls these overrides: bindValues writes
 * a row, the readEntity methods read one, and updateKeyAfterInsert copies the new row id into id.
 * The Properties ordinals define one column order shared by all of them. This DAO keeps no session
 * and does not override attachEntity, so loaded entities get only the base class's attach
 * handling.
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

import com.bridera.bean.CartTasteEntity;

/** 
 * DAO for table "CART_TASTE_ENTITY".
*/
public class CartTasteEntityDao extends AbstractDao<CartTasteEntity, Long> {

    public static final String TABLENAME = "CART_TASTE_ENTITY";

    /**
     * Properties of entity CartTasteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cart_id = new Property(1, Long.class, "cart_id", false, "CART_ID");
        public final static Property Taste_id = new Property(2, Long.class, "taste_id", false, "TASTE_ID");
        public final static Property Taste_text = new Property(3, String.class, "taste_text", false, "TASTE_TEXT");
        /**
         * The price is a Double stored as REAL; a null price is written as NULL, not 0.
         */
        public final static Property Taste_price = new Property(4, Double.class, "taste_price", false, "TASTE_PRICE");
    };

    /**
     * Lazily built query behind _queryCartEntity_CartToTaste, shared by all threads and copied per
     * thread before use.
     */
    private Query<CartTasteEntity> cartEntity_CartToTasteQuery;

    public CartTasteEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the base class; this class stores no copy of it.
     */
    public CartTasteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so ids are not reused after deletes; the
        // remaining columns are nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_TASTE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CART_ID\" INTEGER," + // 1: cart_id
                "\"TASTE_ID\" INTEGER," + // 2: taste_id
                "\"TASTE_TEXT\" TEXT," + // 3: taste_text
                "\"TASTE_PRICE\" REAL);"); // 4: taste_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_TASTE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CartTasteEntity entity) {
        // Clearing first means null fields below stay NULL instead of carrying over the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(2, cart_id);
        }
 
        Long taste_id = entity.getTaste_id();
        if (taste_id != null) {
            stmt.bindLong(3, taste_id);
        }
 
        String taste_text = entity.getTaste_text();
        if (taste_text != null) {
            stmt.bindString(4, taste_text);
        }
 
        Double taste_price = entity.getTaste_price();
        if (taste_price != null) {
            // Slot 5 matches ordinal 4 of Taste_price: the bind index is always the ordinal plus
            // one.
            stmt.bindDouble(5, taste_price);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CartTasteEntity readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor, so column n is read at
        // offset + n.
        CartTasteEntity entity = new CartTasteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cart_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // taste_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taste_text
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4) // taste_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartTasteEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCart_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaste_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTaste_text(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTaste_price(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CartTasteEntity entity, long rowId) {
        // Stores the row id from the insert as the entity's key, so later updates and deletes find
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CartTasteEntity entity) {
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
    
    /** Internal query to resolve the "cartToTaste" to-many relationship of CartEntity. */
    public List<CartTasteEntity> _queryCartEntity_CartToTaste(Long cart_id) {
        synchronized (this) {
            if (cartEntity_CartToTasteQuery == null) {
                QueryBuilder<CartTasteEntity> queryBuilder = queryBuilder();
                // eq(null) only declares the parameter; its value is set on each call.
                queryBuilder.where(Properties.Cart_id.eq(null));
                cartEntity_CartToTasteQuery = queryBuilder.build();
            }
        }
        // A per-thread copy lets two threads look up different carts at once without overwriting
        // each other's parameter.
        Query<CartTasteEntity> query = cartEntity_CartToTasteQuery.forCurrentThread();
        query.setParameter(0, cart_id);
        return query.list();
    }

}
