/*
 * Maps MemberPayEntity objects to rows of the MEMBER_PAY_ENTITY table for greenDAO's AbstractDao,
 * which calls bindValues on writes and readKey or readEntity on reads. Each field is an object
 * type: a null field leaves its column NULL, and a NULL column comes back as null. pay_date is
 * kept as an INTEGER of epoch milliseconds and pay_price as a nullable REAL. Column n in
 * createTable is Property ordinal n, statement parameter n+1 and cursor position offset+n, so the
 * four places must change together.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.MemberPayEntity;

/** 
 * DAO for table "MEMBER_PAY_ENTITY".
*/
public class MemberPayEntityDao extends AbstractDao<MemberPayEntity, Long> {

    public static final String TABLENAME = "MEMBER_PAY_ENTITY";

    /**
     * Properties of entity MemberPayEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Open_phone = new Property(1, Long.class, "open_phone", false, "OPEN_PHONE");
        public final static Property Open_member_id = new Property(2, Long.class, "open_member_id", false, "OPEN_MEMBER_ID");
        public final static Property Card_id = new Property(3, String.class, "card_id", false, "CARD_ID");
        public final static Property Order_dealno = new Property(4, String.class, "order_dealno", false, "ORDER_DEALNO");
        /**
         * pay_price is a Double, so a missing price is stored as NULL rather than 0.0 and comes
         * back as null.
         */
        public final static Property Pay_price = new Property(5, Double.class, "pay_price", false, "PAY_PRICE");
        public final static Property Employee_name = new Property(6, String.class, "employee_name", false, "EMPLOYEE_NAME");
        public final static Property Pay_date = new Property(7, java.util.Date.class, "pay_date", false, "PAY_DATE");
    };

    public MemberPayEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MemberPayEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Eight columns whose positions match Property ordinals 0 to 7; adding a column here also
        // requires adding it at the same position in bindValues and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_PAY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPEN_PHONE\" INTEGER," + // 1: open_phone
                "\"OPEN_MEMBER_ID\" INTEGER," + // 2: open_member_id
                "\"CARD_ID\" TEXT," + // 3: card_id
                "\"ORDER_DEALNO\" TEXT," + // 4: order_dealno
                "\"PAY_PRICE\" REAL," + // 5: pay_price
                "\"EMPLOYEE_NAME\" TEXT," + // 6: employee_name
                "\"PAY_DATE\" INTEGER);"); // 7: pay_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_PAY_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MemberPayEntity entity) {
        // Fields that are null are skipped rather than bound, so clearing first makes them NULL
        // instead of keeping a value bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id, _id goes in as NULL and SQLite assigns an AUTOINCREMENT key, which
            // never reuses keys of deleted rows.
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
 
        String order_dealno = entity.getOrder_dealno();
        if (order_dealno != null) {
            // Example: ORDER_DEALNO has ordinal 4, so it binds to parameter 5 and is read from
            // cursor column offset + 4.
            stmt.bindString(5, order_dealno);
        }
 
        Double pay_price = entity.getPay_price();
        if (pay_price != null) {
            stmt.bindDouble(6, pay_price);
        }
 
        String employee_name = entity.getEmployee_name();
        if (employee_name != null) {
            stmt.bindString(7, employee_name);
        }
 
        java.util.Date pay_date = entity.getPay_date();
        if (pay_date != null) {
            // pay_date is bound as Date.getTime() milliseconds and rebuilt with new Date(long) in
            // readEntity, keeping millisecond precision.
            stmt.bindLong(8, pay_date.getTime());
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
    public MemberPayEntity readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in the cursor row; with offset 0,
        // pay_price is read from column 5 and pay_date from column 7.
        MemberPayEntity entity = new MemberPayEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // open_phone
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // open_member_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // card_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // order_dealno
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // pay_price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // employee_name
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // pay_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberPayEntity entity, int offset) {
        // Refills an existing instance instead of creating one; every setter is called, with null
        // for a NULL column, so no old field value remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpen_phone(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOpen_member_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCard_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder_dealno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPay_price(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setEmployee_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPay_date(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MemberPayEntity entity, long rowId) {
        // Writes the SQLite row id of the new row into the entity so later updates and deletes
        // address it by _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MemberPayEntity entity) {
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
