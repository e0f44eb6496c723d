/*
 * Maps OrderEntity objects to rows of the ORDER_ENTITY SQLite table for greenDAO's AbstractDao.
 * The base class calls bindValues to write an entity's 21 fields into an insert or update
 * statement, and readKey or readEntity to rebuild entities from cursor rows. Column order is the
 * shared contract: property ordinal n is column n in createTable, bind index n+1 and cursor column
 * offset+n, so all of these must change together. The deep-load methods add a LEFT JOIN to
 * ORDER_TAKEWAY_ENTITY and read the order's columns first and the joined entity's columns after
 * them; they use the DaoSession given to the two-argument constructor.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bridera.bean.OrderEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * DAO for table "ORDER_ENTITY".
*/
public class OrderEntityDao extends AbstractDao<OrderEntity, Long> {

    /**
     * Must match the quoted table name used in createTable, dropTable and the deep SELECT.
     */
    public static final String TABLENAME = "ORDER_ENTITY";

    /**
     * Properties of entity OrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property marked as primary key (fourth argument true); its column ORDER_ID is
         * declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias.
         */
        public final static Property Order_id = new Property(0, Long.class, "order_id", true, "ORDER_ID");
        public final static Property Bill_no = new Property(1, String.class, "bill_no", false, "BILL_NO");
        public final static Property Deal_no = new Property(2, String.class, "deal_no", false, "DEAL_NO");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        /**
         * Stored in an INTEGER column as milliseconds since the epoch: bindValues writes getTime
         * and readEntity rebuilds it with new Date.
         */
        public final static Property Order_date = new Property(4, Date.class, "order_date", false, "ORDER_DATE");
        public final static Property Total = new Property(5, Double.class, "total", false, "TOTAL");
        public final static Property Paid_total = new Property(6, Double.class, "paid_total", false, "PAID_TOTAL");
        public final static Property Table_number = new Property(7, String.class, "table_number", false, "TABLE_NUMBER");
        public final static Property Payment = new Property(8, String.class, "payment", false, "PAYMENT");
        public final static Property Platform = new Property(9, String.class, "platform", false, "PLATFORM");
        public final static Property Takeaway = new Property(10, Integer.class, "takeaway", false, "TAKEAWAY");
        public final static Property Member_id = new Property(11, Long.class, "member_id", false, "MEMBER_ID");
        public final static Property Member_info = new Property(12, String.class, "member_info", false, "MEMBER_INFO");
        public final static Property Employee_id = new Property(13, Long.class, "employee_id", false, "EMPLOYEE_ID");
        public final static Property Sync_flag = new Property(14, Integer.class, "sync_flag", false, "SYNC_FLAG");
        public final static Property Msg = new Property(15, String.class, "msg", false, "MSG");
        public final static Property Remark = new Property(16, String.class, "remark", false, "REMARK");
        public final static Property Pay_string = new Property(17, String.class, "pay_string", false, "PAY_STRING");
        public final static Property Phone_status = new Property(18, Integer.class, "phone_status", false, "PHONE_STATUS");
        public final static Property Manual = new Property(19, Integer.class, "manual", false, "MANUAL");
        public final static Property Pay_order_no = new Property(20, String.class, "pay_order_no", false, "PAY_ORDER_NO");
    };

    /**
     * Set only by the two-argument constructor and null with the one-argument one; attachEntity
     * passes it on and the deep queries call through it, so deep loading needs the session
     * constructor.
     */
    private DaoSession daoSession;


    public OrderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order; AUTOINCREMENT keeps SQLite from reusing
        // the ids of deleted orders.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ENTITY\" (" + //
                "\"ORDER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: order_id
                "\"BILL_NO\" TEXT," + // 1: bill_no
                "\"DEAL_NO\" TEXT," + // 2: deal_no
                "\"STATUS\" INTEGER," + // 3: status
                "\"ORDER_DATE\" INTEGER," + // 4: order_date
                "\"TOTAL\" REAL," + // 5: total
                "\"PAID_TOTAL\" REAL," + // 6: paid_total
                "\"TABLE_NUMBER\" TEXT," + // 7: table_number
                "\"PAYMENT\" TEXT," + // 8: payment
                "\"PLATFORM\" TEXT," + // 9: platform
                "\"TAKEAWAY\" INTEGER," + // 10: takeaway
                "\"MEMBER_ID\" INTEGER," + // 11: member_id
                "\"MEMBER_INFO\" TEXT," + // 12: member_info
                "\"EMPLOYEE_ID\" INTEGER," + // 13: employee_id
                "\"SYNC_FLAG\" INTEGER," + // 14: sync_flag
                "\"MSG\" TEXT," + // 15: msg
                "\"REMARK\" TEXT," + // 16: remark
                "\"PAY_STRING\" TEXT," + // 17: pay_string
                "\"PHONE_STATUS\" INTEGER," + // 18: phone_status
                "\"MANUAL\" INTEGER," + // 19: manual
                "\"PAY_ORDER_NO\" TEXT);"); // 20: pay_order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        // The compiled statement is reused across entities, so old values are cleared first; a
        // field that is null here is then left unbound and written as NULL rather than inheriting
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null order_id stays unbound, so an insert writes NULL into ORDER_ID and SQLite assigns
        // the next id, which updateKeyAfterInsert copies back.
        Long order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindLong(1, order_id);
        }
 
        String bill_no = entity.getBill_no();
        if (bill_no != null) {
            stmt.bindString(2, bill_no);
        }
 
        String deal_no = entity.getDeal_no();
        if (deal_no != null) {
            stmt.bindString(3, deal_no);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(4, status);
        }
 
        java.util.Date order_date = entity.getOrder_date();
        if (order_date != null) {
            stmt.bindLong(5, order_date.getTime());
        }
 
        Double total = entity.getTotal();
        if (total != null) {
            stmt.bindDouble(6, total);
        }
 
        Double paid_total = entity.getPaid_total();
        if (paid_total != null) {
            // Example: paid_total has ordinal 6 and binds to index 7, because SQLite parameter
            // indexes start at 1 while ordinals start at 0.
            stmt.bindDouble(7, paid_total);
        }
 
        String table_number = entity.getTable_number();
        if (table_number != null) {
            stmt.bindString(8, table_number);
        }
 
        String payment = entity.getPayment();
        if (payment != null) {
            stmt.bindString(9, payment);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(10, platform);
        }
 
        Integer takeaway = entity.getTakeaway();
        if (takeaway != null) {
            stmt.bindLong(11, takeaway);
        }
 
        Long member_id = entity.getMember_id();
        if (member_id != null) {
            stmt.bindLong(12, member_id);
        }
 
        String member_info = entity.getMember_info();
        if (member_info != null) {
            stmt.bindString(13, member_info);
        }
 
        Long employee_id = entity.getEmployee_id();
        if (employee_id != null) {
            stmt.bindLong(14, employee_id);
        }
 
        Integer sync_flag = entity.getSync_flag();
        if (sync_flag != null) {
            stmt.bindLong(15, sync_flag);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(16, msg);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
 
        String pay_string = entity.getPay_string();
        if (pay_string != null) {
            stmt.bindString(18, pay_string);
        }
 
        Integer phone_status = entity.getPhone_status();
        if (phone_status != null) {
            stmt.bindLong(19, phone_status);
        }
 
        Integer manual = entity.getManual();
        if (manual != null) {
            stmt.bindLong(20, manual);
        }
 
        String pay_order_no = entity.getPay_order_no();
        if (pay_order_no != null) {
            // Index 21 is the last column. A new column needs a bind here, a new constructor
            // argument and a setter call in the two readEntity methods, a Property, and a
            // createTable entry.
            stmt.bindString(21, pay_order_no);
        }
    }

    @Override
    protected void attachEntity(OrderEntity entity) {
        // The base class registers the entity first; then the entity receives this DAO's session,
        // which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, ORDER_ID; SQL NULL maps to a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of
        // whatever getLong, getInt or getDouble would yield. The offset lets a row start partway
        // along the cursor; in the deep join the order's columns start at 0.
        OrderEntity entity = new OrderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // order_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bill_no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deal_no
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // order_date
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // total
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // paid_total
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // table_number
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // payment
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // platform
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // takeaway
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // member_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // member_info
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // employee_id
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sync_flag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // msg
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remark
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // pay_string
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // phone_status
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // manual
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // pay_order_no
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        // Refills an existing entity in place using the same offsets as the constructor form
        // above; the two must stay in step.
        entity.setOrder_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBill_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeal_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOrder_date(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setTotal(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPaid_total(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTable_number(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPayment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlatform(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTakeaway(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMember_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMember_info(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEmployee_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setSync_flag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMsg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPay_string(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPhone_status(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setManual(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setPay_order_no(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrderEntity entity, long rowId) {
        // ORDER_ID is the rowid alias, so the rowId of the insert is the new order_id; storing it
        // keeps the entity in step with its row.
        entity.setOrder_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderEntity entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getOrder_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh entities in place through readEntity(cursor,
        // entity, offset).
        return true;
    }

    /** Clears the identity scope so the next queries read fresh entities (greenDAO 3 API). */
    public void detachAll() {
        // Without an identity scope there is nothing cached and the call does nothing; with one,
        // cached entities are dropped, so later loads build new objects from the database.
        if (identityScope != null) {
            identityScope.clear();
        }
    }
    
    /**
     * Built once on first use and reused by every deep query.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Alias T holds this table's 21 columns and T0 holds the takeaway DAO's columns, in
            // that order; loadCurrentDeep depends on this order when it splits the row.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOrderTakewayEntityDao().getAllColumns());
            builder.append(" FROM ORDER_ENTITY T");
            // The LEFT JOIN keeps orders with no matching takeaway row, leaving every T0 column
            // NULL for them; the join matches the order's ORDER_ID to the takeaway row's _id.
            builder.append(" LEFT JOIN ORDER_TAKEWAY_ENTITY T0 ON T.\"ORDER_ID\"=T0.\"_id\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OrderEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        OrderEntity entity = loadCurrent(cursor, 0, lock);
        // Example: the order takes 21 columns, so offset is 21 and the takeaway entity is read
        // from cursor column 21 onward.
        int offset = getAllColumns().length;

        entity.setOrderTakewayEntity(loadCurrentOther(daoSession.getOrderTakewayEntityDao(), cursor, offset));

        return entity;    
    }
    
    public OrderEntity loadDeep(Long key) {
        // Deep loading by key assumes one primary-key column; a null key returns null before any
        // query runs.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the ? placeholder that appendColumnsEqValue
        // writes after T.ORDER_ID.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row means no such order and gives null; more than one row throws, for example two
            // rows give "count was 2".
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not wrapped in the batch lock that
            // loadAllDeepFromCursor takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OrderEntity objects. */
    public List<OrderEntity> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count.
        int count = cursor.getCount();
        List<OrderEntity> list = new ArrayList<OrderEntity>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and room is reserved for count
                // entries, which is why each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocks even if a row fails to load, so later loads are not blocked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not reading succeeds, so callers of queryDeep own no cursor.
     */
    protected List<OrderEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OrderEntity> queryDeep(String where, String... selectionArg) {
        // where is appended after the trailing space of the deep SELECT, so it must begin with its
        // keyword, for example WHERE T."STATUS"=?, with columns qualified by T or T0; selectionArg
        // fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
