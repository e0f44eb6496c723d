/*
 * Holds one order as a greenDAO entity identified by the String orderId, with nullable wrapper
 * fields for amounts, times, recipient data and status codes. Once __setDaoSession attaches a
 * session, getJdxOrderUpdateEntityList queries the update rows by orderId on its first call and
 * caches the list until resetJdxOrderUpdateEntityList clears it, while delete, update and refresh
 * pass the entity to its own DAO. A detached entity throws DaoException from each of these calls,
 * except the list getter when a list is already cached.
 */
package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.JdxOrderEntityDao;
import com.bridera.dao.JdxOrderUpdateEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class JdxOrderEntity {

    /**
     * orderId is the value handed to the update-row query, so after a change the cached list still
     * belongs to the old id.
     */
    private String orderId;
    private String activities;
    /**
     * This and the other wrapper fields may be null; unboxing one into a primitive, as in if
     * (getBook()), throws NullPointerException.
     */
    private Boolean book;
    private String comment;
    private Integer daySeq;
    /**
     * deliveryTime and orderTime are stored as Long numbers, with no unit or conversion applied in
     * this class.
     */
    private Long deliveryTime;
    private Integer dinnerNumber;
    private String dishes;
    private String erpShopId;
    private String invoiceTitle;
    private Boolean needInvoice;
    private String onlinePaid;
    private Long orderTime;
    private String orderViewId;
    /**
     * Amounts are float, with about seven significant digits: 12345.67f is held as
     * 12345.669921875, and sums of such values carry that rounding.
     */
    private Float originAmount;
    private String originStatus;
    private String shippingType;
    /**
     * packageFee, payAmount and shippingFee are independent fields; nothing here derives one from
     * the others.
     */
    private Float packageFee;
    private Float payAmount;
    private String poiReceiveDetails;
    private String recipientAddress;
    private String recipientName;
    private String recipientPhone;
    private Float shippingFee;
    /**
     * status and wmType are plain Integer codes; this class attaches no meaning or range check to
     * them.
     */
    private Integer status;
    private String taxPayerId;
    private String wmShopId;
    private Integer wmType;
    private String refund;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient JdxOrderEntityDao myDao;

    /**
     * Null means not loaded yet; getJdxOrderUpdateEntityList queries only while this field is
     * null.
     */
    private List<JdxOrderUpdateEntity> jdxOrderUpdateEntityList;

    public JdxOrderEntity() {
    }

    /**
     * Sets only orderId and leaves every other field null, which is enough for the update-list
     * query once a session is attached.
     */
    public JdxOrderEntity(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Arguments are assigned in field order; many adjacent parameters share a type, such as String
     * or Float, so a swapped pair compiles unnoticed.
     */
    public JdxOrderEntity(String orderId, String activities, Boolean book, String comment, Integer daySeq, Long deliveryTime, Integer dinnerNumber, String dishes, String erpShopId, String invoiceTitle, Boolean needInvoice, String onlinePaid, Long orderTime, String orderViewId, Float originAmount, String originStatus, String shippingType, Float packageFee, Float payAmount, String poiReceiveDetails, String recipientAddress, String recipientName, String recipientPhone, Float shippingFee, Integer status, String taxPayerId, String wmShopId, Integer wmType, String refund) {
        this.orderId = orderId;
        this.activities = activities;
        this.book = book;
        this.comment = comment;
        this.daySeq = daySeq;
        this.deliveryTime = deliveryTime;
        this.dinnerNumber = dinnerNumber;
        this.dishes = dishes;
        this.erpShopId = erpShopId;
        this.invoiceTitle = invoiceTitle;
        this.needInvoice = needInvoice;
        this.onlinePaid = onlinePaid;
        this.orderTime = orderTime;
        this.orderViewId = orderViewId;
        this.originAmount = originAmount;
        this.originStatus = originStatus;
        this.shippingType = shippingType;
        this.packageFee = packageFee;
        this.payAmount = payAmount;
        this.poiReceiveDetails = poiReceiveDetails;
        this.recipientAddress = recipientAddress;
        this.recipientName = recipientName;
        this.recipientPhone = recipientPhone;
        this.shippingFee = shippingFee;
        this.status = status;
        this.taxPayerId = taxPayerId;
        this.wmShopId = wmShopId;
        this.wmType = wmType;
        this.refund = refund;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so delete, update and refresh throw until a session is
        // set again.
        myDao = daoSession != null ? daoSession.getJdxOrderEntityDao() : null;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The cached update list is not cleared here; call resetJdxOrderUpdateEntityList after
     * changing orderId so the next get queries the new id.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public Boolean getBook() {
        return book;
    }

    public void setBook(Boolean book) {
        this.book = book;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(Integer daySeq) {
        this.daySeq = daySeq;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getDinnerNumber() {
        return dinnerNumber;
    }

    public void setDinnerNumber(Integer dinnerNumber) {
        this.dinnerNumber = dinnerNumber;
    }

    public String getDishes() {
        return dishes;
    }

    public void setDishes(String dishes) {
        this.dishes = dishes;
    }

    public String getErpShopId() {
        return erpShopId;
    }

    public void setErpShopId(String erpShopId) {
        this.erpShopId = erpShopId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public Boolean getNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(Boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public String getOnlinePaid() {
        return onlinePaid;
    }

    public void setOnlinePaid(String onlinePaid) {
        this.onlinePaid = onlinePaid;
    }

    public Long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderViewId() {
        return orderViewId;
    }

    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public Float getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(Float originAmount) {
        this.originAmount = originAmount;
    }

    public String getOriginStatus() {
        return originStatus;
    }

    public void setOriginStatus(String originStatus) {
        this.originStatus = originStatus;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public Float getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(Float packageFee) {
        this.packageFee = packageFee;
    }

    public Float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Float payAmount) {
        this.payAmount = payAmount;
    }

    public String getPoiReceiveDetails() {
        return poiReceiveDetails;
    }

    public void setPoiReceiveDetails(String poiReceiveDetails) {
        this.poiReceiveDetails = poiReceiveDetails;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public Float getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(Float shippingFee) {
        this.shippingFee = shippingFee;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTaxPayerId() {
        return taxPayerId;
    }

    public void setTaxPayerId(String taxPayerId) {
        this.taxPayerId = taxPayerId;
    }

    public String getWmShopId() {
        return wmShopId;
    }

    public void setWmShopId(String wmShopId) {
        this.wmShopId = wmShopId;
    }

    public Integer getWmType() {
        return wmType;
    }

    public void setWmType(Integer wmType) {
        this.wmType = wmType;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<JdxOrderUpdateEntity> getJdxOrderUpdateEntityList() {
        // Any non-null list, an empty one included, counts as loaded, so an empty result is not
        // queried again until reset.
        if (jdxOrderUpdateEntityList == null) {
            // Checked only on a cache miss, so a detached entity still returns a list it loaded
            // earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            JdxOrderUpdateEntityDao targetDao = daoSession.getJdxOrderUpdateEntityDao();
            // The query runs outside the lock, so two threads may both run it while the field is
            // null.
            List<JdxOrderUpdateEntity> jdxOrderUpdateEntityListNew = targetDao._queryJdxOrderEntity_JdxOrderUpdateEntityList(orderId);
            synchronized (this) {
                // Second check under the lock: if another thread stored its list first, that list
                // is kept and this one is dropped, so both callers get the same list object.
                if(jdxOrderUpdateEntityList == null) {
                    jdxOrderUpdateEntityList = jdxOrderUpdateEntityListNew;
                }
            }
        }
        // Returns the shared cached list itself, so a caller that adds or removes items changes
        // what later callers see.
        return jdxOrderUpdateEntityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetJdxOrderUpdateEntityList() {
        // Only clears the cache; a list already handed out by an earlier get is left as it is.
        jdxOrderUpdateEntityList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all need __setDaoSession to have been called with a non-null
        // session; otherwise they fail before touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
