/*
 * Maps ErrorPaymentEntity objects to and from rows of the ERROR_PAYMENT_ENTITY SQLite table for
 * greenDAO's AbstractDao, which calls these overrides when it inserts, updates and loads rows.
 * createTable and dropTable issue the DDL, bindValues copies an entity's fields into a prepared
 * statement by 1-based parameter index, and readKey and the two readEntity methods read columns
 * back by cursor position. The column order in createTable, the Property ordinals and those
 * indexes must stay in step: column n is ordinal n, statement parameter n+1 and cursor position
 * offset+n.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.bridera.bean.ErrorPaymentEntity;

/** 
 * DAO for table "ERROR_PAYMENT_ENTITY".
*/
public class ErrorPaymentDao extends AbstractDao<ErrorPaymentEntity, Long> {

    public static final String TABLENAME = "ERROR_PAYMENT_ENTITY";

    /**
     * Properties of entity ErrorPaymentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are the column positions that readEntity adds to its offset; Id is the only
         * property flagged as primary key (the true argument) and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Deal_no = new Property(1, String.class, "deal_no", false, "DEAL_NO");
        /**
         * pay_total uses the primitive double type to match the NOT NULL REAL column, so
         * bindValues binds it without a null check and readEntity reads it without isNull.
         */
        public final static Property Pay_total = new Property(2, double.class, "pay_total", false, "PAY_TOTAL");
        public final static Property Payment = new Property(3, String.class, "payment", false, "PAYMENT");
    };

    public ErrorPaymentDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorPaymentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_PAYMENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEAL_NO\" TEXT," + // 1: deal_no
                "\"PAY_TOTAL\" REAL NOT NULL," + // 2: pay_total
                "\"PAYMENT\" TEXT);"); // 3: payment
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_PAYMENT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ErrorPaymentEntity entity) {
        // Null fields are skipped rather than bound, so clearing first makes them go in as NULL
        // instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert; updateKeyAfterInsert then writes that key back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deal_no = entity.getDeal_no();
        if (deal_no != null) {
            stmt.bindString(2, deal_no);
        }
 
        stmt.bindDouble(3, entity.getPay_total());
 
        String payment = entity.getPayment();
        if (payment != null) {
            stmt.bindString(4, payment);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ErrorPaymentEntity readEntity(Cursor cursor, int offset) {
        ErrorPaymentEntity entity = new ErrorPaymentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deal_no
            cursor.getDouble(offset + 2), // pay_total
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // payment
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ErrorPaymentEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeal_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPay_total(cursor.getDouble(offset + 2));
        entity.setPayment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ErrorPaymentEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ErrorPaymentEntity entity) {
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
