/*
 * Maps ProductPropEntity objects to the PRODUCT_PROP_ENTITY table, keyed by MENU_PROP_ID and
 * linked to a product through MENU_ID. Writing goes through bindValues and reading through readKey
 * and the two readEntity methods, all following the column order fixed in createTable, while
 * updateKeyAfterInsert stores the new row id as menu_prop_id. The DAO keeps its DaoSession to hand
 * to attached entities. It lists the properties of one product through
 * _queryProductEntity_ProductProps, whose compiled query is built once and then used through a
 * per-thread copy.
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

import com.bridera.bean.ProductPropEntity;

/** 
 * DAO for table "PRODUCT_PROP_ENTITY".
*/
public class ProductPropEntityDao extends AbstractDao<ProductPropEntity, Long> {

    public static final String TABLENAME = "PRODUCT_PROP_ENTITY";

    /**
     * Properties of entity ProductPropEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Menu_prop_id (ordinal 0) is the primary key; bindValues binds each column at the ordinal
         * plus one, so Mprice (5) goes to index 6.
         */
        public final static Property Menu_prop_id = new Property(0, Long.class, "menu_prop_id", true, "MENU_PROP_ID");
        public final static Property Menu_id = new Property(1, Long.class, "menu_id", false, "MENU_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property In_take = new Property(3, Integer.class, "in_take", false, "IN_TAKE");
        public final static Property Price = new Property(4, Double.class, "price", false, "PRICE");
        public final static Property Mprice = new Property(5, Double.class, "mprice", false, "MPRICE");
    };

    /**
     * Stays null if the one-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryProductEntity_ProductProps and reused for the life of the
     * DAO.
     */
    private Query<ProductPropEntity> productEntity_ProductPropsQuery;

    public ProductPropEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProductPropEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MENU_PROP_ID is INTEGER PRIMARY KEY, SQLite's row id: a plain insert of an existing
        // value fails, and a null value is replaced by an id SQLite chooses.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_PROP_ENTITY\" (" + //
                "\"MENU_PROP_ID\" INTEGER PRIMARY KEY ," + // 0: menu_prop_id
                "\"MENU_ID\" INTEGER," + // 1: menu_id
                "\"NAME\" TEXT," + // 2: name
                "\"IN_TAKE\" INTEGER," + // 3: in_take
                "\"PRICE\" REAL," + // 4: price
                "\"MPRICE\" REAL);"); // 5: mprice
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_PROP_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProductPropEntity entity) {
        // The statement is reused, so clearing first keeps a null field of this entity from
        // carrying the previous entity's value.
        stmt.clearBindings();
 
        Long menu_prop_id = entity.getMenu_prop_id();
        if (menu_prop_id != null) {
            stmt.bindLong(1, menu_prop_id);
        }
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            stmt.bindLong(2, menu_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer in_take = entity.getIn_take();
        if (in_take != null) {
            // in_take is an Integer bound as a long into the INTEGER column; getInt reads it back.
            stmt.bindLong(4, in_take);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(5, price);
        }
 
        Double mprice = entity.getMprice();
        if (mprice != null) {
            stmt.bindDouble(6, mprice);
        }
    }

    @Override
    protected void attachEntity(ProductPropEntity entity) {
        super.attachEntity(entity);
        // Passes the stored session to the entity after the base attach; it is null when the DAO
        // was built without one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductPropEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+5 in createTable order, turning each SQL NULL into a
        // null field.
        ProductPropEntity entity = new ProductPropEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // menu_prop_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // menu_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // in_take
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // mprice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductPropEntity entity, int offset) {
        // Overwrites every field of the given instance, setting null wherever the row has NULL.
        entity.setMenu_prop_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMenu_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIn_take(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setMprice(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProductPropEntity entity, long rowId) {
        // The insert's row id becomes menu_prop_id, so an entity inserted without a key receives
        // the one SQLite picked.
        entity.setMenu_prop_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductPropEntity entity) {
        // The key is menu_prop_id; a null entity yields null.
        if(entity != null) {
            return entity.getMenu_prop_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True, as instances are changed through their setters after creation.
        return true;
    }
    
    /** Internal query to resolve the "productProps" to-many relationship of ProductEntity. */
    public List<ProductPropEntity> _queryProductEntity_ProductProps(Long menu_id) {
        // Locking on this DAO stops two first callers from both building the query.
        synchronized (this) {
            if (productEntity_ProductPropsQuery == null) {
                QueryBuilder<ProductPropEntity> queryBuilder = queryBuilder();
                // Placeholder value for parameter 0; the real menu_id is set on each call.
                queryBuilder.where(Properties.Menu_id.eq(null));
                productEntity_ProductPropsQuery = queryBuilder.build();
            }
        }
        // A per-thread copy, so setting the parameter here never changes what another thread's
        // call matches.
        Query<ProductPropEntity> query = productEntity_ProductPropsQuery.forCurrentThread();
        query.setParameter(0, menu_id);
        // For menu_id 12, lists every property row with MENU_ID = 12; if no row matches, the list
        // is empty.
        return query.list();
    }

}
