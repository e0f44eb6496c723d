/*
 * Maps TasteCategoryEntity objects to the TASTE_CATEGORY_ENTITY table for greenDAO, with an
 * autoincrement key and one name column. The static methods create and drop the table. AbstractDao
 * calls bindValues for writes, readEntity and readKey for loads, and updateKeyAfterInsert to
 * record the assigned id. Properties ordinals, the CREATE column order, the bind indexes (ordinal
 * plus one) and the cursor offsets must stay in step. Attached entities receive the session passed
 * to the two-argument constructor.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.TasteCategoryEntity;

/** 
 * DAO for table "TASTE_CATEGORY_ENTITY".
*/
public class TasteCategoryEntityDao extends AbstractDao<TasteCategoryEntity, Long> {

    public static final String TABLENAME = "TASTE_CATEGORY_ENTITY";

    /**
     * Properties of entity TasteCategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 gives cursor offset + 1 and bind index 2.
         */
        public final static Property Taste_category_name = new Property(1, String.class, "taste_category_name", false, "TASTE_CATEGORY_NAME");
    };

    /**
     * Stays null when only a DaoConfig was supplied.
     */
    private DaoSession daoSession;

    public TasteCategoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TasteCategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses an id, even one whose row was deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"TASTE_CATEGORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASTE_CATEGORY_NAME\" TEXT);"); // 1: taste_category_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASTE_CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TasteCategoryEntity entity) {
        // Fields skipped after clearing are written as NULL. A null id lets SQLite assign the next
        // one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taste_category_name = entity.getTaste_category_name();
        if (taste_category_name != null) {
            stmt.bindString(2, taste_category_name);
        }
    }

    @Override
    protected void attachEntity(TasteCategoryEntity entity) {
        super.attachEntity(entity);
        // Passes on the session kept by the two-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TasteCategoryEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order: id, then name.
        TasteCategoryEntity entity = new TasteCategoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // taste_category_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TasteCategoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaste_category_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TasteCategoryEntity entity, long rowId) {
        // Saves the rowid SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TasteCategoryEntity entity) {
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

}
