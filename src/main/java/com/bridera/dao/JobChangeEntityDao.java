/*
 * Stores JobChangeEntity objects in the JOB_CHANGE_ENTITY table via greenDAO's AbstractDao and
 * also hands the DaoSession to each entity the base class attaches. bindValues writes each
 * non-null field to its 1-based statement index, readKey and readEntity read from offset +
 * ordinal, and updateKeyAfterInsert puts the new row id into the entity. Two Date fields are kept
 * as epoch-millisecond integers and two Double prices as nullable REAL columns.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.JobChangeEntity;

/** 
 * DAO for table "JOB_CHANGE_ENTITY".
*/
public class JobChangeEntityDao extends AbstractDao<JobChangeEntity, Long> {

    public static final String TABLENAME = "JOB_CHANGE_ENTITY";

    /**
     * Properties of entity JobChangeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Employee_id = new Property(1, Long.class, "employee_id", false, "EMPLOYEE_ID");
        public final static Property Start_date = new Property(2, java.util.Date.class, "start_date", false, "START_DATE");
        public final static Property End_date = new Property(3, java.util.Date.class, "end_date", false, "END_DATE");
        public final static Property First_price = new Property(4, Double.class, "first_price", false, "FIRST_PRICE");
        public final static Property Last_price = new Property(5, Double.class, "last_price", false, "LAST_PRICE");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Content_json = new Property(7, String.class, "content_json", false, "CONTENT_JSON");
        /**
         * Ordinals 0 to 8 equal the column order in createTable and the cursor offsets readEntity
         * adds; reordering one without the others would read values into the wrong fields.
         */
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public JobChangeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public JobChangeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nine columns, all nullable; only _id has a constraint, and its AUTOINCREMENT keeps
        // SQLite from reusing keys of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_CHANGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMPLOYEE_ID\" INTEGER," + // 1: employee_id
                "\"START_DATE\" INTEGER," + // 2: start_date
                "\"END_DATE\" INTEGER," + // 3: end_date
                "\"FIRST_PRICE\" REAL," + // 4: first_price
                "\"LAST_PRICE\" REAL," + // 5: last_price
                "\"REMARK\" TEXT," + // 6: remark
                "\"CONTENT_JSON\" TEXT," + // 7: content_json
                "\"STATUS\" INTEGER);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_CHANGE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JobChangeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long employee_id = entity.getEmployee_id();
        if (employee_id != null) {
            stmt.bindLong(2, employee_id);
        }
 
        java.util.Date start_date = entity.getStart_date();
        if (start_date != null) {
            // Dates are bound as Date.getTime() milliseconds; example: getTime() of 60000 is
            // stored as 60000 in START_DATE and read back as new Date(60000).
            stmt.bindLong(3, start_date.getTime());
        }
 
        java.util.Date end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindLong(4, end_date.getTime());
        }
 
        Double first_price = entity.getFirst_price();
        if (first_price != null) {
            // A null Double leaves the REAL column NULL rather than 0.0, and readEntity maps that
            // NULL back to null, so an unset price stays distinct from a zero price.
            stmt.bindDouble(5, first_price);
        }
 
        Double last_price = entity.getLast_price();
        if (last_price != null) {
            stmt.bindDouble(6, last_price);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String content_json = entity.getContent_json();
        if (content_json != null) {
            stmt.bindString(8, content_json);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
    }

    /**
     * Runs the base attach first, then passes the stored session to the entity, so each entity the
     * base class attaches receives this DAO's session.
     */
    @Override
    protected void attachEntity(JobChangeEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JobChangeEntity readEntity(Cursor cursor, int offset) {
        // Example with offset 0: a row starting (5, 2, NULL, ...) becomes an entity with id 5,
        // employee_id 2 and a null start_date, since each column is checked with isNull before it
        // is read.
        JobChangeEntity entity = new JobChangeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // employee_id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // start_date
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // end_date
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // first_price
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // last_price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content_json
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JobChangeEntity entity, int offset) {
        // Overwrites every field of the given instance, id included, from the cursor; NULL columns
        // set the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployee_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStart_date(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setEnd_date(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFirst_price(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLast_price(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent_json(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(JobChangeEntity entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it makes the entity refer to its new
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JobChangeEntity entity) {
        // A null entity gives a null key rather than an exception.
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
