/*
 * Maps PackageEntity objects to the PACKAGE_ENTITY table and answers one lookup: all rows whose
 * MENU_PROP_ID equals a given value. Reads and writes follow the usual AbstractDao path through
 * bindValues, readKey, readEntity and updateKeyAfterInsert, all using the column order set in
 * createTable. The DAO also keeps the DaoSession it was built with and hands it to every entity
 * the base class attaches. It caches one compiled query, and each thread uses its own copy of it
 * with its own parameter.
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

import com.bridera.bean.PackageEntity;

/** 
 * DAO for table "PACKAGE_ENTITY".
*/
public class PackageEntityDao extends AbstractDao<PackageEntity, Long> {

    public static final String TABLENAME = "PACKAGE_ENTITY";

    /**
     * Properties of entity PackageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Menu_prop_id = new Property(1, Long.class, "menu_prop_id", false, "MENU_PROP_ID");
        public final static Property Package_subject = new Property(2, String.class, "package_subject", false, "PACKAGE_SUBJECT");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    /**
     * Built by _queryProductPropEntity_PropPackage on its first call and kept for the life of the
     * DAO.
     */
    private Query<PackageEntity> productPropEntity_PropPackageQuery;

    public PackageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PackageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses a row id, even after the row with the highest id
        // is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PACKAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MENU_PROP_ID\" INTEGER," + // 1: menu_prop_id
                "\"PACKAGE_SUBJECT\" TEXT);"); // 2: package_subject
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PACKAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PackageEntity entity) {
        // The statement is reused, so bindings are cleared first; every null field then stays
        // unbound and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long menu_prop_id = entity.getMenu_prop_id();
        if (menu_prop_id != null) {
            stmt.bindLong(2, menu_prop_id);
        }
 
        String package_subject = entity.getPackage_subject();
        if (package_subject != null) {
            stmt.bindString(3, package_subject);
        }
    }

    @Override
    protected void attachEntity(PackageEntity entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity the session stored by the constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PackageEntity readEntity(Cursor cursor, int offset) {
        PackageEntity entity = new PackageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // menu_prop_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // package_subject
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PackageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMenu_prop_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPackage_subject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PackageEntity entity, long rowId) {
        // The row id SQLite returned becomes the id; with AUTOINCREMENT this is a fresh value for
        // every insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PackageEntity entity) {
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
    
    /** Internal query to resolve the "propPackage" to-many relationship of ProductPropEntity. */
    public List<PackageEntity> _queryProductPropEntity_PropPackage(Long menu_prop_id) {
        // Locking on the DAO stops two first callers from both building the query; only the null
        // check and the build are inside the lock.
        synchronized (this) {
            if (productPropEntity_PropPackageQuery == null) {
                QueryBuilder<PackageEntity> queryBuilder = queryBuilder();
                // eq(null) is only a placeholder for parameter 0, which is replaced on every call
                // below.
                queryBuilder.where(Properties.Menu_prop_id.eq(null));
                productPropEntity_PropPackageQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the cached query, so setting the
        // parameter does not change it for other threads.
        Query<PackageEntity> query = productPropEntity_PropPackageQuery.forCurrentThread();
        // For example, menu_prop_id 7 lists every PACKAGE_ENTITY row with MENU_PROP_ID = 7, or
        // returns an empty list if none match.
        query.setParameter(0, menu_prop_id);
        return query.list();
    }

}
