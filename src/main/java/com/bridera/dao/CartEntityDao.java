/*
 * Maps CartEntity objects to rows of the CART_ENTITY SQLite table through greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates and loads. The column order fixed in
 * Properties is shared by createTable, bindValues and both readEntity methods. Property ordinal n
 * is bind index n+1 and cursor column offset+n, so adding or reordering a column means changing
 * all four together. After an insert, the row id SQLite returns is written back into cart_id.
 * Entities that are loaded or inserted get the session attached so they can reach other DAOs.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.CartEntity;

/** 
 * DAO for table "CART_ENTITY".
*/
public class CartEntityDao extends AbstractDao<CartEntity, Long> {

    public static final String TABLENAME = "CART_ENTITY";

    /**
     * Properties of entity CartEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument true marks cart_id as the primary key; every other property passes
         * false.
         */
        public final static Property Cart_id = new Property(0, Long.class, "cart_id", true, "CART_ID");
        public final static Property Menu_prop_id = new Property(1, Long.class, "menu_prop_id", false, "MENU_PROP_ID");
        public final static Property Menu_id = new Property(2, Long.class, "menu_id", false, "MENU_ID");
        public final static Property Cart_num = new Property(3, Integer.class, "cart_num", false, "CART_NUM");
        public final static Property Cart_name = new Property(4, String.class, "cart_name", false, "CART_NAME");
        public final static Property Price = new Property(5, Double.class, "price", false, "PRICE");
        public final static Property Discount = new Property(6, Double.class, "discount", false, "DISCOUNT");
        public final static Property Discount_check = new Property(7, Boolean.class, "discount_check", false, "DISCOUNT_CHECK");
    };

    /**
     * Session handed to each attached entity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    public CartEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CartEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on CART_ID stops SQLite from reusing the id of a deleted row; the other
        // columns have no constraints, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ENTITY\" (" + //
                "\"CART_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: cart_id
                "\"MENU_PROP_ID\" INTEGER," + // 1: menu_prop_id
                "\"MENU_ID\" INTEGER," + // 2: menu_id
                "\"CART_NUM\" INTEGER," + // 3: cart_num
                "\"CART_NAME\" TEXT," + // 4: cart_name
                "\"PRICE\" REAL," + // 5: price
                "\"DISCOUNT\" REAL," + // 6: discount
                "\"DISCOUNT_CHECK\" INTEGER);"); // 7: discount_check
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CartEntity entity) {
        // Statements are reused across entities, so clearing first makes every null field below go
        // in as NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(1, cart_id);
        }
 
        Long menu_prop_id = entity.getMenu_prop_id();
        if (menu_prop_id != null) {
            stmt.bindLong(2, menu_prop_id);
        }
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            stmt.bindLong(3, menu_id);
        }
 
        Integer cart_num = entity.getCart_num();
        if (cart_num != null) {
            // cart_num is an Integer but bindLong takes a long, so it is widened here; both
            // readEntity methods narrow it back with getInt.
            stmt.bindLong(4, cart_num);
        }
 
        String cart_name = entity.getCart_name();
        if (cart_name != null) {
            stmt.bindString(5, cart_name);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(6, price);
        }
 
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(7, discount);
        }
 
        Boolean discount_check = entity.getDiscount_check();
        if (discount_check != null) {
            // Booleans are stored as 0 or 1, e.g. true is bound as 1; readEntity turns any
            // non-zero value back into true.
            stmt.bindLong(8, discount_check ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(CartEntity entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity can reach other DAOs through the session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's range in the cursor, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CartEntity readEntity(Cursor cursor, int offset) {
        // offset lets one cursor carry several entities' columns side by side. Each value is
        // tested with isNull first, because getLong or getDouble return primitives and cannot
        // express NULL.
        CartEntity entity = new CartEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cart_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // menu_prop_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // menu_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cart_num
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cart_name
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // discount
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // discount_check
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setCart_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMenu_prop_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMenu_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCart_num(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCart_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setDiscount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setDiscount_check(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CartEntity entity, long rowId) {
        // Copies the SQLite row id into cart_id; since CART_ID is an INTEGER PRIMARY KEY it is the
        // row id, so the two always match.
        entity.setCart_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CartEntity entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getCart_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets greenDAO run updates for this entity type.
        return true;
    }

}
