/*
 * Persists GuaDanEntity objects in the GUA_DAN_ENTITY SQLite table through greenDAO's AbstractDao,
 * which calls bindValues when writing and readKey or readEntity when loading rows. All seven
 * non-key columns are nullable; each is bound only when its field is non-null and read back as
 * null when the column is NULL. The one Date field is stored as an INTEGER of epoch milliseconds
 * and rebuilt from it on read. Column positions in createTable, Property ordinals, statement
 * indexes (ordinal + 1) and cursor offsets (offset + ordinal) must change together.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.GuaDanEntity;

/** 
 * DAO for table "GUA_DAN_ENTITY".
*/
public class GuaDanEntityDao extends AbstractDao<GuaDanEntity, Long> {

    public static final String TABLENAME = "GUA_DAN_ENTITY";

    /**
     * Properties of entity GuaDanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as java.util.Date but kept in an INTEGER column; bindValues and readEntity
         * convert through Date.getTime() and new Date(long).
         */
        public final static Property Guadan_date = new Property(1, java.util.Date.class, "guadan_date", false, "GUADAN_DATE");
        public final static Property Guadan_remark = new Property(2, String.class, "guadan_remark", false, "GUADAN_REMARK");
        public final static Property Guadan_table = new Property(3, String.class, "guadan_table", false, "GUADAN_TABLE");
        public final static Property Guadan_employee = new Property(4, String.class, "guadan_employee", false, "GUADAN_EMPLOYEE");
        public final static Property Guadan_cart = new Property(5, String.class, "guadan_cart", false, "GUADAN_CART");
        public final static Property Guadan_taste = new Property(6, String.class, "guadan_taste", false, "GUADAN_TASTE");
        public final static Property Guadan_package = new Property(7, String.class, "guadan_package", false, "GUADAN_PACKAGE");
    };

    public GuaDanEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GuaDanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With IF NOT EXISTS an existing table is left as it is, so column changes made here do
        // not reach databases that already hold the table.
        db.execSQL("CREATE TABLE " + constraint + "\"GUA_DAN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GUADAN_DATE\" INTEGER," + // 1: guadan_date
                "\"GUADAN_REMARK\" TEXT," + // 2: guadan_remark
                "\"GUADAN_TABLE\" TEXT," + // 3: guadan_table
                "\"GUADAN_EMPLOYEE\" TEXT," + // 4: guadan_employee
                "\"GUADAN_CART\" TEXT," + // 5: guadan_cart
                "\"GUADAN_TASTE\" TEXT," + // 6: guadan_taste
                "\"GUADAN_PACKAGE\" TEXT);"); // 7: guadan_package
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUA_DAN_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GuaDanEntity entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them NULL
        // instead of leaving a value bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL on insert, so SQLite generates the key; AUTOINCREMENT keeps it
        // from reusing keys of deleted rows.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date guadan_date = entity.getGuadan_date();
        if (guadan_date != null) {
            // Example: a Date whose getTime() is 86400000 is bound as the long 86400000 to
            // parameter 2, the GUADAN_DATE column at ordinal 1.
            stmt.bindLong(2, guadan_date.getTime());
        }
 
        String guadan_remark = entity.getGuadan_remark();
        if (guadan_remark != null) {
            stmt.bindString(3, guadan_remark);
        }
 
        String guadan_table = entity.getGuadan_table();
        if (guadan_table != null) {
            stmt.bindString(4, guadan_table);
        }
 
        String guadan_employee = entity.getGuadan_employee();
        if (guadan_employee != null) {
            stmt.bindString(5, guadan_employee);
        }
 
        String guadan_cart = entity.getGuadan_cart();
        if (guadan_cart != null) {
            stmt.bindString(6, guadan_cart);
        }
 
        String guadan_taste = entity.getGuadan_taste();
        if (guadan_taste != null) {
            stmt.bindString(7, guadan_taste);
        }
 
        String guadan_package = entity.getGuadan_package();
        if (guadan_package != null) {
            stmt.bindString(8, guadan_package);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GuaDanEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same reader works
        // when other columns come first; with offset 0, guadan_date is read from column 1 and
        // guadan_package from column 7.
        GuaDanEntity entity = new GuaDanEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // guadan_date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // guadan_remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // guadan_table
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // guadan_employee
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // guadan_cart
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // guadan_taste
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // guadan_package
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GuaDanEntity entity, int offset) {
        // Fills an existing instance in place instead of creating one; every setter is called,
        // with null for a NULL column, so no old field value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuadan_date(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setGuadan_remark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGuadan_table(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGuadan_employee(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGuadan_cart(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGuadan_taste(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGuadan_package(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GuaDanEntity entity, long rowId) {
        // Copies the row id returned by the insert into the entity so later updates and deletes
        // find the row by _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GuaDanEntity entity) {
        // A null entity yields a null key instead of throwing.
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
