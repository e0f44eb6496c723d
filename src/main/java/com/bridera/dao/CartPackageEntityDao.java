/*
 * Maps CartPackageEntity objects to rows of CART_PACKAGE_ENTITY, where each row points back to a
 * cart through its CART_ID column. greenDAO's AbstractDao drives the overrides: bindValues fills
 * insert and update statements, the readEntity methods build or refresh objects from cursor rows,
 * and updateKeyAfterInsert stores the new row id in id. The Properties ordinals fix the column
 * order that createTable, binding and reading all rely on. _queryCartEntity_CartToPackage lists
 * the rows of one cart, reusing a query that is built once per DAO.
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

import com.bridera.bean.CartPackageEntity;

/** 
 * DAO for table "CART_PACKAGE_ENTITY".
*/
public class CartPackageEntityDao extends AbstractDao<CartPackageEntity, Long> {

    public static final String TABLENAME = "CART_PACKAGE_ENTITY";

    /**
     * Properties of entity CartPackageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id rather than ID; at ordinal 0 it binds at index 1 and is read
         * at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cart_id = new Property(1, Long.class, "cart_id", false, "CART_ID");
        public final static Property Package_menu_id = new Property(2, Long.class, "package_menu_id", false, "PACKAGE_MENU_ID");
        public final static Property Package_menu_name = new Property(3, String.class, "package_menu_name", false, "PACKAGE_MENU_NAME");
        public final static Property Package_taste = new Property(4, String.class, "package_taste", false, "PACKAGE_TASTE");
        /**
         * Kept as a String and created as TEXT, so the text that is set is stored unchanged, with
         * no numeric conversion.
         */
        public final static Property Package_taste_id = new Property(5, String.class, "package_taste_id", false, "PACKAGE_TASTE_ID");
    };

    private DaoSession daoSession;

    /**
     * Built on the first relation lookup and reused afterwards; guarded by the DAO's monitor in
     * _queryCartEntity_CartToPackage.
     */
    private Query<CartPackageEntity> cartEntity_CartToPackageQuery;

    public CartPackageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CartPackageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here must match the Property ordinals, since inserts bind by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_PACKAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CART_ID\" INTEGER," + // 1: cart_id
                "\"PACKAGE_MENU_ID\" INTEGER," + // 2: package_menu_id
                "\"PACKAGE_MENU_NAME\" TEXT," + // 3: package_menu_name
                "\"PACKAGE_TASTE\" TEXT," + // 4: package_taste
                "\"PACKAGE_TASTE_ID\" TEXT);"); // 5: package_taste_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_PACKAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CartPackageEntity entity) {
        // Clears bindings left from the previous entity so null fields are inserted as NULL.
        stmt.clearBindings();
 
        // When id is null, slot 1 stays NULL and AUTOINCREMENT chooses the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(2, cart_id);
        }
 
        Long package_menu_id = entity.getPackage_menu_id();
        if (package_menu_id != null) {
            stmt.bindLong(3, package_menu_id);
        }
 
        String package_menu_name = entity.getPackage_menu_name();
        if (package_menu_name != null) {
            stmt.bindString(4, package_menu_name);
        }
 
        String package_taste = entity.getPackage_taste();
        if (package_taste != null) {
            stmt.bindString(5, package_taste);
        }
 
        String package_taste_id = entity.getPackage_taste_id();
        if (package_taste_id != null) {
            stmt.bindString(6, package_taste_id);
        }
    }

    @Override
    protected void attachEntity(CartPackageEntity entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity this DAO's session so it can reach the other DAOs.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CartPackageEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so a NULL comes back as null, not as 0 from a
        // primitive getter.
        CartPackageEntity entity = new CartPackageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cart_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // package_menu_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // package_menu_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // package_taste
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // package_taste_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartPackageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCart_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPackage_menu_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPackage_menu_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackage_taste(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackage_taste_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CartPackageEntity entity, long rowId) {
        // Writes the SQLite row id back into id; since _id is an INTEGER PRIMARY KEY, the two are
        // the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CartPackageEntity entity) {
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
    
    /** Internal query to resolve the "cartToPackage" to-many relationship of CartEntity. */
    public List<CartPackageEntity> _queryCartEntity_CartToPackage(Long cart_id) {
        // Synchronizing makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (cartEntity_CartToPackageQuery == null) {
                QueryBuilder<CartPackageEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the actual cart id is set on each call
                // below.
                queryBuilder.where(Properties.Cart_id.eq(null));
                cartEntity_CartToPackageQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting its parameter
        // does not disturb the query on other threads.
        Query<CartPackageEntity> query = cartEntity_CartToPackageQuery.forCurrentThread();
        query.setParameter(0, cart_id);
        // Returns the rows whose CART_ID equals the given cart id, e.g. cart_id 5 returns every
        // package row stored with CART_ID 5.
        return query.list();
    }

}
