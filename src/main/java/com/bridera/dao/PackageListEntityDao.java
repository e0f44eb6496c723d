/*
 * Maps PackageListEntity objects to the PACKAGE_LIST_ENTITY table, whose rows hold two linking
 * values, MENU_PACKAGE_ID and MENU_ID, plus a name. The AbstractDao base calls bindValues to write
 * a row, readKey and readEntity to read one back at a given cursor offset, and
 * updateKeyAfterInsert to record the assigned id. The one lookup,
 * _queryPackageEntity_PackageToList, returns the rows for a given MENU_PACKAGE_ID through a query
 * compiled once and used through a per-thread copy. Unlike PackageEntityDao, this DAO keeps no
 * session and does not override attachEntity.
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

import com.bridera.bean.PackageListEntity;

/** 
 * DAO for table "PACKAGE_LIST_ENTITY".
*/
public class PackageListEntityDao extends AbstractDao<PackageListEntity, Long> {

    public static final String TABLENAME = "PACKAGE_LIST_ENTITY";

    /**
     * Properties of entity PackageListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions shared by createTable and readEntity;
         * bindValues uses the ordinal plus one, so Package_name (3) binds at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Menu_package_id = new Property(1, Long.class, "menu_package_id", false, "MENU_PACKAGE_ID");
        public final static Property Menu_id = new Property(2, Long.class, "menu_id", false, "MENU_ID");
        public final static Property Package_name = new Property(3, String.class, "package_name", false, "PACKAGE_NAME");
    };

    private Query<PackageListEntity> packageEntity_PackageToListQuery;

    public PackageListEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PackageListEntityDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; no field here keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so ids are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"PACKAGE_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MENU_PACKAGE_ID\" INTEGER," + // 1: menu_package_id
                "\"MENU_ID\" INTEGER," + // 2: menu_id
                "\"PACKAGE_NAME\" TEXT);"); // 3: package_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PACKAGE_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PackageListEntity entity) {
        // Clearing first matters because the statement is reused: a MENU_ID or PACKAGE_NAME left
        // null on this entity then stays NULL rather than taking the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long menu_package_id = entity.getMenu_package_id();
        if (menu_package_id != null) {
            stmt.bindLong(2, menu_package_id);
        }
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            stmt.bindLong(3, menu_id);
        }
 
        String package_name = entity.getPackage_name();
        if (package_name != null) {
            stmt.bindString(4, package_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PackageListEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+3 in createTable order; a NULL column becomes a null
        // field.
        PackageListEntity entity = new PackageListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // menu_package_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // menu_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // package_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PackageListEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMenu_package_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMenu_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPackage_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PackageListEntity entity, long rowId) {
        // Copies the row id from the insert into the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PackageListEntity entity) {
        // A null entity, or an unsaved entity with no id, gives null.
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
    
    /** Internal query to resolve the "packageToList" to-many relationship of PackageEntity. */
    public List<PackageListEntity> _queryPackageEntity_PackageToList(Long menu_package_id) {
        // Only the first caller builds the query; later callers find the field already set and
        // skip the builder.
        synchronized (this) {
            if (packageEntity_PackageToListQuery == null) {
                QueryBuilder<PackageListEntity> queryBuilder = queryBuilder();
                // The null here is a placeholder; parameter 0 is overwritten with menu_package_id
                // before each run.
                queryBuilder.where(Properties.Menu_package_id.eq(null));
                packageEntity_PackageToListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the compiled query, so concurrent callers with
        // different ids do not overwrite each other's parameter.
        Query<PackageListEntity> query = packageEntity_PackageToListQuery.forCurrentThread();
        query.setParameter(0, menu_package_id);
        // Runs the query and loads every match into a list, which is empty when no row has that
        // MENU_PACKAGE_ID; MENU_ID plays no part in the match.
        return query.list();
    }

}
