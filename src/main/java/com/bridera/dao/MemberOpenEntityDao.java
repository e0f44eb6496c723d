/*
 * Maps MemberOpenEntity objects to rows of MEMBER_OPEN_ENTITY for greenDAO's AbstractDao:
 * bindValues fills a prepared statement from an entity, readKey and readEntity rebuild it from a
 * cursor, and updateKeyAfterInsert copies the generated key back. Every field is an object type
 * that may be null; each is bound only when present and read back as null from a NULL column. The
 * Long fields and the open_date Date share INTEGER storage, the Date as epoch milliseconds.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.MemberOpenEntity;

/** 
 * DAO for table "MEMBER_OPEN_ENTITY".
*/
public class MemberOpenEntityDao extends AbstractDao<MemberOpenEntity, Long> {

    public static final String TABLENAME = "MEMBER_OPEN_ENTITY";

    /**
     * Properties of entity MemberOpenEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * open_phone is a Long stored in an INTEGER column, so only its numeric value is kept:
         * 0123 and 123 are the same stored value.
         */
        public final static Property Open_phone = new Property(1, Long.class, "open_phone", false, "OPEN_PHONE");
        public final static Property Open_member_id = new Property(2, Long.class, "open_member_id", false, "OPEN_MEMBER_ID");
        public final static Property Card_id = new Property(3, String.class, "card_id", false, "CARD_ID");
        public final static Property Employee_name = new Property(4, String.class, "employee_name", false, "EMPLOYEE_NAME");
        public final static Property Open_date = new Property(5, java.util.Date.class, "open_date", false, "OPEN_DATE");
    };

    public MemberOpenEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MemberOpenEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match Property ordinals 0 to 5, because readEntity reads by
        // position (offset + ordinal), not by column name.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_OPEN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPEN_PHONE\" INTEGER," + // 1: open_phone
                "\"OPEN_MEMBER_ID\" INTEGER," + // 2: open_member_id
                "\"CARD_ID\" TEXT," + // 3: card_id
                "\"EMPLOYEE_NAME\" TEXT," + // 4: employee_name
                "\"OPEN_DATE\" INTEGER);"); // 5: open_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_OPEN_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MemberOpenEntity entity) {
        // Null fields are not bound below, so clearing first makes them NULL rather than keeping a
        // value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns an AUTOINCREMENT key that
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long open_phone = entity.getOpen_phone();
        if (open_phone != null) {
            stmt.bindLong(2, open_phone);
        }
 
        Long open_member_id = entity.getOpen_member_id();
        if (open_member_id != null) {
            stmt.bindLong(3, open_member_id);
        }
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(4, card_id);
        }
 
        String employee_name = entity.getEmployee_name();
        if (employee_name != null) {
            stmt.bindString(5, employee_name);
        }
 
        java.util.Date open_date = entity.getOpen_date();
        if (open_date != null) {
            // open_date is bound as getTime() milliseconds to parameter 6 (ordinal 5); readEntity
            // turns the long back into a Date with the same millisecond value.
            stmt.bindLong(6, open_date.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MemberOpenEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0, card_id is
        // read from column 3 and open_date from column 5.
        MemberOpenEntity entity = new MemberOpenEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // open_phone
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // open_member_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // card_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // employee_name
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // open_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberOpenEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpen_phone(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOpen_member_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCard_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmployee_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOpen_date(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MemberOpenEntity entity, long rowId) {
        // Stores the row id SQLite returned for the insert so the entity now refers to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MemberOpenEntity entity) {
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
