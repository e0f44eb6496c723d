/*
 * Maps RoleEntity objects to rows of the ROLE_ENTITY SQLite table for greenDAO, with a Long key
 * and two text columns. The static createTable and dropTable run the schema statements.
 * AbstractDao then calls bindValues when writing, readEntity and readKey when loading, and
 * updateKeyAfterInsert after an insert. Properties, the CREATE statement, the bind indexes and the
 * cursor offsets all share one column order, so any change must be made in all four places.
 * Entities attached by this DAO receive the session given to the two-argument constructor.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.RoleEntity;

/** 
 * DAO for table "ROLE_ENTITY".
*/
public class RoleEntityDao extends AbstractDao<RoleEntity, Long> {

    public static final String TABLENAME = "ROLE_ENTITY";

    /**
     * Properties of entity RoleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal 0 is both the cursor offset and the bind index minus one. The true flag
         * marks this property as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Role_name = new Property(1, String.class, "role_name", false, "ROLE_NAME");
        public final static Property Role_rule = new Property(2, String.class, "role_rule", false, "ROLE_RULE");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    public RoleEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the SQLite rowid. A row inserted
        // with a NULL id gets a fresh rowid, and ids of deleted rows can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ROLE_NAME\" TEXT," + // 1: role_name
                "\"ROLE_RULE\" TEXT);"); // 2: role_rule
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoleEntity entity) {
        // Clearing first makes every skipped field NULL rather than a value left from an earlier
        // entity bound to the same statement. Example: an entity with a null id and name "admin"
        // binds only index 2, so SQLite picks the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String role_name = entity.getRole_name();
        if (role_name != null) {
            stmt.bindString(2, role_name);
        }
 
        String role_rule = entity.getRole_rule();
        if (role_rule != null) {
            stmt.bindString(3, role_rule);
        }
    }

    @Override
    protected void attachEntity(RoleEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset is where this entity's columns start in the
        // cursor, and it is nonzero when they follow another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoleEntity readEntity(Cursor cursor, int offset) {
        RoleEntity entity = new RoleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // role_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // role_rule
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoleEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRole_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRole_rule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RoleEntity entity, long rowId) {
        // Writes the rowid SQLite chose back into the entity. An entity inserted with a null id
        // that got rowid 5 afterwards carries 5 and can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoleEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }

}
