/*
 * Maps EmployeeEntity objects to rows of EMPLOYEE_ENTITY and looks up the employees that carry a
 * given role id. greenDAO's AbstractDao uses bindValues for inserts and updates, the readEntity
 * methods for loading and refreshing, and updateKeyAfterInsert to store the row id. All four
 * follow the Properties ordinals, so a column change must be made in each. Loaded entities receive
 * the session through attachEntity. _queryRoleEntity_EmployeeRole builds its filter once per DAO
 * and runs a per-thread copy on each call.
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

import com.bridera.bean.EmployeeEntity;

/** 
 * DAO for table "EMPLOYEE_ENTITY".
*/
public class EmployeeEntityDao extends AbstractDao<EmployeeEntity, Long> {

    public static final String TABLENAME = "EMPLOYEE_ENTITY";

    /**
     * Properties of entity EmployeeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is _id; as a PRIMARY KEY with no AUTOINCREMENT it is an alias of the
         * SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Employee_name = new Property(1, String.class, "employee_name", false, "EMPLOYEE_NAME");
        public final static Property Employee_no = new Property(2, String.class, "employee_no", false, "EMPLOYEE_NO");
        public final static Property Employee_phone = new Property(3, String.class, "employee_phone", false, "EMPLOYEE_PHONE");
        public final static Property Employee_password = new Property(4, String.class, "employee_password", false, "EMPLOYEE_PASSWORD");
        /**
         * Role_id is the column the role lookup filters on.
         */
        public final static Property Role_id = new Property(5, Long.class, "role_id", false, "ROLE_ID");
    };

    private DaoSession daoSession;

    /**
     * Cached query for _queryRoleEntity_EmployeeRole; it is null until the first call builds it.
     */
    private Query<EmployeeEntity> roleEntity_EmployeeRoleQuery;

    public EmployeeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmployeeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match Property ordinals 0 to 5, which bindValues and readEntity
        // use as positions.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EMPLOYEE_NAME\" TEXT," + // 1: employee_name
                "\"EMPLOYEE_NO\" TEXT," + // 2: employee_no
                "\"EMPLOYEE_PHONE\" TEXT," + // 3: employee_phone
                "\"EMPLOYEE_PASSWORD\" TEXT," + // 4: employee_password
                "\"ROLE_ID\" INTEGER);"); // 5: role_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmployeeEntity entity) {
        // Reset first so every null field of this entity goes in as NULL rather than a value bound
        // for a previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String employee_name = entity.getEmployee_name();
        if (employee_name != null) {
            stmt.bindString(2, employee_name);
        }
 
        String employee_no = entity.getEmployee_no();
        if (employee_no != null) {
            stmt.bindString(3, employee_no);
        }
 
        String employee_phone = entity.getEmployee_phone();
        if (employee_phone != null) {
            stmt.bindString(4, employee_phone);
        }
 
        String employee_password = entity.getEmployee_password();
        if (employee_password != null) {
            stmt.bindString(5, employee_password);
        }
 
        Long role_id = entity.getRole_id();
        if (role_id != null) {
            // role_id is the sixth placeholder, one more than its ordinal 5.
            stmt.bindLong(6, role_id);
        }
    }

    @Override
    protected void attachEntity(EmployeeEntity entity) {
        super.attachEntity(entity);
        // Passes the stored session, which is null if the one-argument constructor built this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmployeeEntity readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset; a NULL in any column becomes null in the matching
        // field.
        EmployeeEntity entity = new EmployeeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // employee_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // employee_no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // employee_phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // employee_password
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // role_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmployeeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployee_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmployee_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmployee_phone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmployee_password(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EmployeeEntity entity, long rowId) {
        // Copies the new row id into id so the entity can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EmployeeEntity entity) {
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
    
    /** Internal query to resolve the "employeeRole" to-many relationship of RoleEntity. */
    public List<EmployeeEntity> _queryRoleEntity_EmployeeRole(Long role_id) {
        // Locking on the DAO keeps two threads calling at once from both building the query.
        synchronized (this) {
            if (roleEntity_EmployeeRoleQuery == null) {
                QueryBuilder<EmployeeEntity> queryBuilder = queryBuilder();
                // The null only reserves parameter 0 for the role id.
                queryBuilder.where(Properties.Role_id.eq(null));
                roleEntity_EmployeeRoleQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a copy owned by this thread, so setting the parameter here
        // does not affect callers on other threads.
        Query<EmployeeEntity> query = roleEntity_EmployeeRoleQuery.forCurrentThread();
        query.setParameter(0, role_id);
        // Returns all employees whose ROLE_ID equals role_id, e.g. role_id 2 gives every employee
        // stored with ROLE_ID 2, and an empty list when none match.
        return query.list();
    }

}
