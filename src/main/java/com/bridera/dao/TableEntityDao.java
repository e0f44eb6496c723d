/*
 * Maps TableEntity objects to the TABLE_ENTITY table for greenDAO: an autoincrement key, a
 * category id column and two text columns. The static methods create and drop the table.
 * AbstractDao calls bindValues to write a row, the readEntity methods and readKey to load rows,
 * and updateKeyAfterInsert to keep the assigned id. _queryTableCategoryEntity_TableEntityList
 * returns the rows belonging to one category id through a query that is built once and then
 * reused. Unlike the category DAO, this class keeps no session and does not override attachEntity.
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

import com.bridera.bean.TableEntity;

/** 
 * DAO for table "TABLE_ENTITY".
*/
public class TableEntityDao extends AbstractDao<TableEntity, Long> {

    public static final String TABLENAME = "TABLE_ENTITY";

    /**
     * Properties of entity TableEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the owning category's id as an INTEGER; the to-many query filters on this column.
         */
        public final static Property Table_category_id = new Property(1, Long.class, "table_category_id", false, "TABLE_CATEGORY_ID");
        public final static Property Table_num = new Property(2, String.class, "table_num", false, "TABLE_NUM");
        public final static Property Table_people = new Property(3, String.class, "table_people", false, "TABLE_PEOPLE");
    };

    /**
     * Built lazily on the first call and then shared; each call works on a per-thread copy of it.
     */
    private Query<TableEntity> tableCategoryEntity_TableEntityListQuery;

    public TableEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TableEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the offsets 0 to 3 used by both readEntity methods and the
        // bind indexes 1 to 4 in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TABLE_CATEGORY_ID\" INTEGER," + // 1: table_category_id
                "\"TABLE_NUM\" TEXT," + // 2: table_num
                "\"TABLE_PEOPLE\" TEXT);"); // 3: table_people
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TableEntity entity) {
        // Clearing first turns every field skipped below into NULL, so a null category id is
        // stored as NULL and no value from an earlier bind is kept.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long table_category_id = entity.getTable_category_id();
        if (table_category_id != null) {
            stmt.bindLong(2, table_category_id);
        }
 
        String table_num = entity.getTable_num();
        if (table_num != null) {
            stmt.bindString(3, table_num);
        }
 
        String table_people = entity.getTable_people();
        if (table_people != null) {
            stmt.bindString(4, table_people);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TableEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column maps to null instead of a default. A NULL TABLE_CATEGORY_ID gives a
        // null Long, not 0.
        TableEntity entity = new TableEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // table_category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // table_num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // table_people
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TableEntity entity, int offset) {
        // Fills an existing entity in place with the same column offsets as the constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTable_category_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTable_num(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTable_people(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TableEntity entity, long rowId) {
        // Copies the new rowid into the entity so that later updates and deletes can find it by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TableEntity entity) {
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
    
    /** Internal query to resolve the "tableEntityList" to-many relationship of TableCategoryEntity. */
    public List<TableEntity> _queryTableCategoryEntity_TableEntityList(Long table_category_id) {
        // Locking on the DAO stops two threads from building the query at the same time. Only the
        // lazy build runs inside the lock.
        synchronized (this) {
            if (tableCategoryEntity_TableEntityListQuery == null) {
                QueryBuilder<TableEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. The real category id is set on every
                // call.
                queryBuilder.where(Properties.Table_category_id.eq(null));
                tableCategoryEntity_TableEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter cannot
        // change a query running on another thread. Example: calling with 3 lists every row whose
        // TABLE_CATEGORY_ID is 3.
        Query<TableEntity> query = tableCategoryEntity_TableEntityListQuery.forCurrentThread();
        query.setParameter(0, table_category_id);
        return query.list();
    }

}
