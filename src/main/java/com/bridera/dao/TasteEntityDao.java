/*
 * Maps TasteEntity objects to the TASTE_ENTITY table for greenDAO: a rowid key, a category id, a
 * name and a REAL price. The static methods create and drop the table. AbstractDao calls
 * bindValues to write, the readEntity methods and readKey to load, and updateKeyAfterInsert to
 * store the assigned id. _queryTasteCategoryEntity_CategoryToTaste lists the rows of one category
 * through a query that is built once and then reused. This DAO keeps no session and does not
 * override attachEntity.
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

import com.bridera.bean.TasteEntity;

/** 
 * DAO for table "TASTE_ENTITY".
*/
public class TasteEntityDao extends AbstractDao<TasteEntity, Long> {

    public static final String TABLENAME = "TASTE_ENTITY";

    /**
     * Properties of entity TasteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The category this taste belongs to; the to-many query filters on this column.
         */
        public final static Property Taste_category_id = new Property(1, Long.class, "taste_category_id", false, "TASTE_CATEGORY_ID");
        public final static Property Taste_name = new Property(2, String.class, "taste_name", false, "TASTE_NAME");
        /**
         * Double maps to a REAL column, read with getDouble and written with bindDouble.
         */
        public final static Property Taste_price = new Property(3, Double.class, "taste_price", false, "TASTE_PRICE");
    };

    /**
     * Built on first use and shared; callers each get a per-thread copy.
     */
    private Query<TasteEntity> tasteCategoryEntity_CategoryToTasteQuery;

    public TasteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TasteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, _id is the plain rowid, so ids of deleted rows at the top of the
        // range can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TASTE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASTE_CATEGORY_ID\" INTEGER," + // 1: taste_category_id
                "\"TASTE_NAME\" TEXT," + // 2: taste_name
                "\"TASTE_PRICE\" REAL);"); // 3: taste_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASTE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TasteEntity entity) {
        // Clearing first leaves every field skipped below as NULL. A null price is stored as NULL,
        // not 0.0.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long taste_category_id = entity.getTaste_category_id();
        if (taste_category_id != null) {
            stmt.bindLong(2, taste_category_id);
        }
 
        String taste_name = entity.getTaste_name();
        if (taste_name != null) {
            stmt.bindString(3, taste_name);
        }
 
        Double taste_price = entity.getTaste_price();
        if (taste_price != null) {
            stmt.bindDouble(4, taste_price);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TasteEntity readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null. A missing price therefore reads as a null Double, and
        // unboxing it would throw.
        TasteEntity entity = new TasteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taste_category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taste_name
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // taste_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TasteEntity entity, int offset) {
        // Refills an existing entity using the same offsets 0 to 3 as the constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaste_category_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaste_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTaste_price(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TasteEntity entity, long rowId) {
        // Stores the rowid chosen by SQLite when the entity was inserted with a null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TasteEntity entity) {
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
    
    /** Internal query to resolve the "categoryToTaste" to-many relationship of TasteCategoryEntity. */
    public List<TasteEntity> _queryTasteCategoryEntity_CategoryToTaste(Long taste_category_id) {
        // Locking on the DAO keeps concurrent first calls from building two queries. Only the lazy
        // build runs inside the lock.
        synchronized (this) {
            if (tasteCategoryEntity_CategoryToTasteQuery == null) {
                QueryBuilder<TasteEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 for the category id set below.
                queryBuilder.where(Properties.Taste_category_id.eq(null));
                tasteCategoryEntity_CategoryToTasteQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter does
        // not affect other threads. Calling with 2 returns every taste whose TASTE_CATEGORY_ID is
        // 2.
        Query<TasteEntity> query = tasteCategoryEntity_CategoryToTasteQuery.forCurrentThread();
        query.setParameter(0, taste_category_id);
        return query.list();
    }

}
