/*
 * Maps PrinterEntity objects to the two-column PRINTER_ENTITY table, a MENU_ID key and a
 * PRINTER_ID value, following the same bind, read and key steps as the other DAOs. The key is
 * MENU_ID itself rather than a separate _id, so getKey, readKey and updateKeyAfterInsert all work
 * on menu_id, and the table holds at most one row per menu id.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.PrinterEntity;

/** 
 * DAO for table "PRINTER_ENTITY".
*/
public class PrinterEntityDao extends AbstractDao<PrinterEntity, Long> {

    public static final String TABLENAME = "PRINTER_ENTITY";

    /**
     * Properties of entity PrinterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Menu_id is the primary key (true flag) and maps to column MENU_ID, not _id; Printer_id
         * is an ordinary Integer column.
         */
        public final static Property Menu_id = new Property(0, Long.class, "menu_id", true, "MENU_ID");
        public final static Property Printer_id = new Property(1, Integer.class, "printer_id", false, "PRINTER_ID");
    };

    public PrinterEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PrinterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MENU_ID INTEGER PRIMARY KEY makes it SQLite's row id: a plain insert of a menu id
        // already present fails on the key, and a null menu id lets SQLite choose one.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_ENTITY\" (" + //
                "\"MENU_ID\" INTEGER PRIMARY KEY ," + // 0: menu_id
                "\"PRINTER_ID\" INTEGER);"); // 1: printer_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PrinterEntity entity) {
        // The statement is reused, so bindings are cleared first and a null printer_id is stored
        // as NULL rather than the previous value.
        stmt.clearBindings();
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            // A null menu id stays unbound, so SQLite assigns the key on insert.
            stmt.bindLong(1, menu_id);
        }
 
        Integer printer_id = entity.getPrinter_id();
        if (printer_id != null) {
            stmt.bindLong(2, printer_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrinterEntity readEntity(Cursor cursor, int offset) {
        PrinterEntity entity = new PrinterEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // menu_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // printer_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrinterEntity entity, int offset) {
        entity.setMenu_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrinter_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PrinterEntity entity, long rowId) {
        // The row id is written back as menu_id; when menu_id was bound, the row id equals it.
        entity.setMenu_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrinterEntity entity) {
        if(entity != null) {
            // Returns menu_id as the key, or null for a null entity.
            return entity.getMenu_id();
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
