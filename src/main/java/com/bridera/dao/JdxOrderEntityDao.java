/*
 * Maps JdxOrderEntity objects to rows of the JDX_ORDER_ENTITY SQLite table and back, as a greenDAO
 * AbstractDao keyed by the String orderId. Writes go through bindValues, which copies entity
 * fields into a prepared statement; reads go through readEntity and readKey, which pull the same
 * fields out of a Cursor. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * positions and the 0-based cursor offsets all follow one 29-column order, so adding or moving a
 * column means changing all four together. The DaoSession given at construction is stored and
 * handed to every entity this DAO attaches.
 */
package com.bridera.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bridera.bean.JdxOrderEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "JDX_ORDER_ENTITY".
*/
public class JdxOrderEntityDao extends AbstractDao<JdxOrderEntity, String> {

    /**
     * Table name used by greenDAO when it builds SQL for this DAO; it must match the quoted name
     * in createTable and dropTable.
     */
    public static final String TABLENAME = "JDX_ORDER_ENTITY";

    /**
     * Properties of entity JdxOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * OrderId is the only property flagged as primary key (the true argument), matching the
         * TEXT PRIMARY KEY NOT NULL column and the String key type of this DAO.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property Activities = new Property(1, String.class, "activities", false, "ACTIVITIES");
        /**
         * Boolean properties such as Book have no native SQLite type; they live in INTEGER columns
         * as 1 or 0, as bindValues and readEntity show.
         */
        public final static Property Book = new Property(2, Boolean.class, "book", false, "BOOK");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property DaySeq = new Property(4, Integer.class, "daySeq", false, "DAY_SEQ");
        /**
         * Long time values are stored as plain INTEGER; nothing here converts them, so their unit
         * is whatever the entity holds.
         */
        public final static Property DeliveryTime = new Property(5, Long.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property DinnerNumber = new Property(6, Integer.class, "dinnerNumber", false, "DINNER_NUMBER");
        public final static Property Dishes = new Property(7, String.class, "dishes", false, "DISHES");
        public final static Property ErpShopId = new Property(8, String.class, "erpShopId", false, "ERP_SHOP_ID");
        public final static Property InvoiceTitle = new Property(9, String.class, "invoiceTitle", false, "INVOICE_TITLE");
        public final static Property NeedInvoice = new Property(10, Boolean.class, "needInvoice", false, "NEED_INVOICE");
        public final static Property OnlinePaid = new Property(11, String.class, "onlinePaid", false, "ONLINE_PAID");
        public final static Property OrderTime = new Property(12, Long.class, "orderTime", false, "ORDER_TIME");
        public final static Property OrderViewId = new Property(13, String.class, "orderViewId", false, "ORDER_VIEW_ID");
        /**
         * Float amounts go into REAL columns; they are widened to double when bound and narrowed
         * back to float when read.
         */
        public final static Property OriginAmount = new Property(14, Float.class, "originAmount", false, "ORIGIN_AMOUNT");
        public final static Property OriginStatus = new Property(15, String.class, "originStatus", false, "ORIGIN_STATUS");
        public final static Property ShippingType = new Property(16, String.class, "shippingType", false, "SHIPPING_TYPE");
        public final static Property PackageFee = new Property(17, Float.class, "packageFee", false, "PACKAGE_FEE");
        public final static Property PayAmount = new Property(18, Float.class, "payAmount", false, "PAY_AMOUNT");
        public final static Property PoiReceiveDetails = new Property(19, String.class, "poiReceiveDetails", false, "POI_RECEIVE_DETAILS");
        public final static Property RecipientAddress = new Property(20, String.class, "recipientAddress", false, "RECIPIENT_ADDRESS");
        public final static Property RecipientName = new Property(21, String.class, "recipientName", false, "RECIPIENT_NAME");
        public final static Property RecipientPhone = new Property(22, String.class, "recipientPhone", false, "RECIPIENT_PHONE");
        public final static Property ShippingFee = new Property(23, Float.class, "shippingFee", false, "SHIPPING_FEE");
        public final static Property Status = new Property(24, Integer.class, "status", false, "STATUS");
        public final static Property TaxPayerId = new Property(25, String.class, "taxPayerId", false, "TAX_PAYER_ID");
        public final static Property WmShopId = new Property(26, String.class, "wmShopId", false, "WM_SHOP_ID");
        public final static Property WmType = new Property(27, Integer.class, "wmType", false, "WM_TYPE");
        /**
         * The ordinal of each Property, here 28 for Refund, is its 0-based cursor offset in
         * readEntity; its bind position is one higher, 29.
         */
        public final static Property Refund = new Property(28, String.class, "refund", false, "REFUND");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session; entities it attaches get a null session.
     */
    public JdxOrderEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity needs to pass it to each entity,
     * beyond what the superclass keeps.
     */
    public JdxOrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the indexes used in bindValues
        // and readEntity; a mismatch would silently put values in the wrong columns.
        db.execSQL("CREATE TABLE " + constraint + "\"JDX_ORDER_ENTITY\" (" +
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"ACTIVITIES\" TEXT," + // 1: activities
                "\"BOOK\" INTEGER," + // 2: book
                "\"COMMENT\" TEXT," + // 3: comment
                "\"DAY_SEQ\" INTEGER," + // 4: daySeq
                "\"DELIVERY_TIME\" INTEGER," + // 5: deliveryTime
                "\"DINNER_NUMBER\" INTEGER," + // 6: dinnerNumber
                "\"DISHES\" TEXT," + // 7: dishes
                "\"ERP_SHOP_ID\" TEXT," + // 8: erpShopId
                "\"INVOICE_TITLE\" TEXT," + // 9: invoiceTitle
                "\"NEED_INVOICE\" INTEGER," + // 10: needInvoice
                "\"ONLINE_PAID\" TEXT," + // 11: onlinePaid
                "\"ORDER_TIME\" INTEGER," + // 12: orderTime
                "\"ORDER_VIEW_ID\" TEXT," + // 13: orderViewId
                "\"ORIGIN_AMOUNT\" REAL," + // 14: originAmount
                "\"ORIGIN_STATUS\" TEXT," + // 15: originStatus
                "\"SHIPPING_TYPE\" TEXT," + // 16: shippingType
                "\"PACKAGE_FEE\" REAL," + // 17: packageFee
                "\"PAY_AMOUNT\" REAL," + // 18: payAmount
                "\"POI_RECEIVE_DETAILS\" TEXT," + // 19: poiReceiveDetails
                "\"RECIPIENT_ADDRESS\" TEXT," + // 20: recipientAddress
                "\"RECIPIENT_NAME\" TEXT," + // 21: recipientName
                "\"RECIPIENT_PHONE\" TEXT," + // 22: recipientPhone
                "\"SHIPPING_FEE\" REAL," + // 23: shippingFee
                "\"STATUS\" INTEGER," + // 24: status
                "\"TAX_PAYER_ID\" TEXT," + // 25: taxPayerId
                "\"WM_SHOP_ID\" TEXT," + // 26: wmShopId
                "\"WM_TYPE\" INTEGER," + // 27: wmType
                "\"REFUND\" TEXT);"); // 28: refund
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDX_ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JdxOrderEntity entity) {
        // Clearing first matters because the statement is reused across entities: a field that is
        // null now would otherwise keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // The key is bound like any other column; if it is null nothing is bound and the NOT NULL
        // constraint on ORDER_ID makes the insert fail.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            // Bind positions are 1-based, so column offset 0 (ORDER_ID) is bound at position 1.
            stmt.bindString(1, orderId);
        }
 
        String activities = entity.getActivities();
        if (activities != null) {
            stmt.bindString(2, activities);
        }
 
        Boolean book = entity.getBook();
        if (book != null) {
            // True is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(3, book ? 1L: 0L);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
 
        Integer daySeq = entity.getDaySeq();
        if (daySeq != null) {
            stmt.bindLong(5, daySeq);
        }
 
        Long deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            // Null fields are skipped rather than bound, leaving the parameter as SQL NULL after
            // clearBindings.
            stmt.bindLong(6, deliveryTime);
        }
 
        Integer dinnerNumber = entity.getDinnerNumber();
        if (dinnerNumber != null) {
            stmt.bindLong(7, dinnerNumber);
        }
 
        String dishes = entity.getDishes();
        if (dishes != null) {
            stmt.bindString(8, dishes);
        }
 
        String erpShopId = entity.getErpShopId();
        if (erpShopId != null) {
            stmt.bindString(9, erpShopId);
        }
 
        String invoiceTitle = entity.getInvoiceTitle();
        if (invoiceTitle != null) {
            stmt.bindString(10, invoiceTitle);
        }
 
        Boolean needInvoice = entity.getNeedInvoice();
        if (needInvoice != null) {
            stmt.bindLong(11, needInvoice ? 1L: 0L);
        }
 
        String onlinePaid = entity.getOnlinePaid();
        if (onlinePaid != null) {
            stmt.bindString(12, onlinePaid);
        }
 
        Long orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindLong(13, orderTime);
        }
 
        String orderViewId = entity.getOrderViewId();
        if (orderViewId != null) {
            stmt.bindString(14, orderViewId);
        }
 
        Float originAmount = entity.getOriginAmount();
        if (originAmount != null) {
            // The Float is widened to double for bindDouble; reading it back with getFloat narrows
            // it again, so the stored value can carry more digits than the entity ever had.
            stmt.bindDouble(15, originAmount);
        }
 
        String originStatus = entity.getOriginStatus();
        if (originStatus != null) {
            stmt.bindString(16, originStatus);
        }
 
        String shippingType = entity.getShippingType();
        if (shippingType != null) {
            stmt.bindString(17, shippingType);
        }
 
        Float packageFee = entity.getPackageFee();
        if (packageFee != null) {
            stmt.bindDouble(18, packageFee);
        }
 
        Float payAmount = entity.getPayAmount();
        if (payAmount != null) {
            stmt.bindDouble(19, payAmount);
        }
 
        String poiReceiveDetails = entity.getPoiReceiveDetails();
        if (poiReceiveDetails != null) {
            stmt.bindString(20, poiReceiveDetails);
        }
 
        String recipientAddress = entity.getRecipientAddress();
        if (recipientAddress != null) {
            stmt.bindString(21, recipientAddress);
        }
 
        String recipientName = entity.getRecipientName();
        if (recipientName != null) {
            stmt.bindString(22, recipientName);
        }
 
        String recipientPhone = entity.getRecipientPhone();
        if (recipientPhone != null) {
            stmt.bindString(23, recipientPhone);
        }
 
        Float shippingFee = entity.getShippingFee();
        if (shippingFee != null) {
            stmt.bindDouble(24, shippingFee);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(25, status);
        }
 
        String taxPayerId = entity.getTaxPayerId();
        if (taxPayerId != null) {
            stmt.bindString(26, taxPayerId);
        }
 
        String wmShopId = entity.getWmShopId();
        if (wmShopId != null) {
            stmt.bindString(27, wmShopId);
        }
 
        Integer wmType = entity.getWmType();
        if (wmType != null) {
            stmt.bindLong(28, wmType);
        }
 
        String refund = entity.getRefund();
        if (refund != null) {
            // The last bind is position 29, the 29th column, so the statement must have exactly 29
            // parameters in CREATE TABLE order.
            stmt.bindString(29, refund);
        }
    }

    @Override
    protected void attachEntity(JdxOrderEntity entity) {
        // The superclass attaches the entity first; then the entity receives the session so it can
        // reach other DAOs through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the row slice starting at offset; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JdxOrderEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through its 29-argument constructor, whose parameter order must
        // follow the column order; offset lets the row start part-way into a wider cursor, for
        // example one that joins several tables.
        JdxOrderEntity entity = new JdxOrderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activities
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // book
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // daySeq
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // deliveryTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dinnerNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dishes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // erpShopId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // invoiceTitle
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // needInvoice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // onlinePaid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // orderTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // orderViewId
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // originAmount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // originStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shippingType
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // packageFee
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // payAmount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // poiReceiveDetails
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // recipientAddress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // recipientName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // recipientPhone
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // shippingFee
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // status
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // taxPayerId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // wmShopId
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // wmType
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // refund
        );
        // The returned entity is not attached to the session here; attachment is left to the
        // caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JdxOrderEntity entity, int offset) {
        // Fills an existing entity in place instead of creating one, overwriting every field,
        // including with null where the column is NULL.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActivities(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDaySeq(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeliveryTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDinnerNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDishes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setErpShopId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInvoiceTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNeedInvoice(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setOnlinePaid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setOrderViewId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOriginAmount(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setOriginStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShippingType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPackageFee(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setPayAmount(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setPoiReceiveDetails(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRecipientAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRecipientName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRecipientPhone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShippingFee(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setStatus(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setTaxPayerId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWmShopId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWmType(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setRefund(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(JdxOrderEntity entity, long rowId) {
        // The key is the orderId the entity already carries, so the SQLite rowId from the insert
        // is ignored.
        return entity.getOrderId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(JdxOrderEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO treat entities of this type as updatable, so update and
        // refresh calls are allowed on them.
        return true;
    }
    
}
