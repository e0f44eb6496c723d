/*
 * Maps TableCategoryEntity objects to the TABLE_CATEGORY_ENTITY table for greenDAO, with an
 * autoincrement key and one name column. The static methods create and drop the table. AbstractDao
 * uses bindValues to write rows, readEntity and readKey to build entities from a cursor, and
 * updateKeyAfterInsert to store the new id. The ordinals in Properties, the column order in the
 * CREATE statement, the bind indexes (ordinal plus one) and the cursor offsets must stay aligned.
 * Each attached entity is given the session held from the two-argument constructor.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.TableCategoryEntity;

/** 
 * DAO for table "TABLE_CATEGORY_ENTITY".
*/
public class TableCategoryEntityDao extends AbstractDao<TableCategoryEntity, Long> {

    public static final String TABLENAME = "TABLE_CATEGORY_ENTITY";

    /**
     * Properties of entity TableCategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means cursor offset + 1 and bind index 2.
         */
        public final static Property Table_category_name = new Property(1, String.class, "table_category_name", false, "TABLE_CATEGORY_NAME");
    };

    /**
     * Null if the one-argument constructor built this DAO.
     */
    private DaoSession daoSession;

    public TableCategoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TableCategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick ids above any it has handed out before, so the ids of
        // deleted categories are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_CATEGORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TABLE_CATEGORY_NAME\" TEXT);"); // 1: table_category_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TableCategoryEntity entity) {
        // A field left unbound after clearing is written as NULL. With a null id, SQLite assigns
        // the next id itself.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String table_category_name = entity.getTable_category_name();
        if (table_category_name != null) {
            stmt.bindString(2, table_category_name);
        }
    }

    @Override
    protected void attachEntity(TableCategoryEntity entity) {
        super.attachEntity(entity);
        // Hands the entity the session stored by the two-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TableCategoryEntity readEntity(Cursor cursor, int offset) {
        // The argument order here must follow the column order: id first, then name.
        TableCategoryEntity entity = new TableCategoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // table_category_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TableCategoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTable_category_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TableCategoryEntity entity, long rowId) {
        // Stores the id SQLite assigned; for example, an entity inserted with a null id after rows
        // 1 to 4 would typically get 5 here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TableCategoryEntity entity) {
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
