/*
 * Maps one order row in a greenDAO store and lazily reaches its related rows through a DaoSession
 * attached by __setDaoSession. The takeaway record is loaded by this order's own order_id and
 * cached together with the key it was loaded for. The product and payment lists are queried by
 * order_id once and cached until the matching reset method clears them. delete, update and refresh
 * hand this object to the OrderEntityDao taken from the same session, so relation loading and
 * persistence calls need the entity to be attached first, or a DaoException is thrown.
 */
package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.OrderEntityDao;
import com.bridera.dao.OrderPaymentEntityDao;
import com.bridera.dao.OrderProductEntityDao;
import com.bridera.dao.OrderTakewayEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * 订单数据
 */
public class OrderEntity {
    /**
     * Primary key of the order and the only key used for relations: it is the lookup key for the
     * takeaway record and the filter value for both to-many queries.
     */
    private Long order_id;
    private String bill_no;
    private String deal_no;
    private Integer status;
    private Date order_date;
    private Double total;
    private Double paid_total;
    private String table_number;
    private String payment;
    private String platform;
    private Integer takeaway;
    private Long member_id;
    private String member_info;
    private Long employee_id;
    private Integer sync_flag;
    private String msg;
    private String remark;
    private String pay_string;
    private Integer phone_status;
    private Integer manual;
    private String pay_order_no;

    /**
     * Marked transient, so Java serialization skips both fields; a deserialized copy has them null
     * and behaves as detached until __setDaoSession runs again.
     */
    private transient DaoSession daoSession;
    private transient OrderEntityDao myDao;

    /**外卖信息*/
    private OrderTakewayEntity orderTakewayEntity;
    /**
     * Key the cached takeaway record was loaded for; null means not loaded yet. For example, after
     * a load with order_id 5 it holds 5, and if order_id later becomes 6 the mismatch makes the
     * next getOrderTakewayEntity call load again with 6.
     */
    private Long orderTakewayEntity__resolvedKey;

    /**具体产品数据（包括菜单）*/
    private List<OrderProductEntity> OrderToProducts;

    /**支付方式详情*/
    private List<OrderPaymentEntity> orderToPayment;

    public void setMsg(String msg){
        this.msg = msg;
    }

    public OrderEntity() {
    }

    public OrderEntity(Long order_id) {
        this.order_id = order_id;
    }

    /**
     * Fields are assigned strictly in parameter order. status, takeaway, sync_flag, phone_status
     * and manual are all Integer and most text fields are String, so a shifted argument compiles
     * and lands in the wrong field.
     */
    public OrderEntity(Long order_id, String bill_no, String deal_no, Integer status, Date order_date, Double total, Double paid_total, String table_number, String payment, String platform, Integer takeaway, Long member_id, String member_info, Long employee_id, Integer sync_flag, String msg, String remark, String pay_string, Integer phone_status, Integer manual, String pay_order_no) {
        this.order_id = order_id;
        this.bill_no = bill_no;
        this.deal_no = deal_no;
        this.status = status;
        this.order_date = order_date;
        this.total = total;
        this.paid_total = paid_total;
        this.table_number = table_number;
        this.payment = payment;
        this.platform = platform;
        this.takeaway = takeaway;
        this.member_id = member_id;
        this.member_info = member_info;
        this.employee_id = employee_id;
        this.sync_flag = sync_flag;
        this.msg = msg;
        this.remark = remark;
        this.pay_string = pay_string;
        this.phone_status = phone_status;
        this.manual = manual;
        this.pay_order_no = pay_order_no;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. myDao becomes null, so delete, update and refresh
        // throw, and relation getters throw too unless their value is already cached, since they
        // check daoSession only when loading.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOrderEntityDao() : null;
    }

    public Long getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public String getBill_no() {
        return this.bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getDeal_no() {
        return this.deal_no;
    }

    public void setDeal_no(String deal_no) {
        this.deal_no = deal_no;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getOrder_date() {
        return this.order_date;
    }

    public void setOrder_date(Date order_date) {
        this.order_date = order_date;
    }

    public Double getTotal() {
        return this.total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getPaid_total() {
        return this.paid_total;
    }

    public void setPaid_total(Double paid_total) {
        this.paid_total = paid_total;
    }

    public String getTable_number() {
        return this.table_number;
    }

    public void setTable_number(String table_number) {
        this.table_number = table_number;
    }

    public String getPayment() {
        return this.payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getTakeaway() {
        return this.takeaway;
    }

    public void setTakeaway(Integer takeaway) {
        this.takeaway = takeaway;
    }

    public Long getMember_id() {
        return this.member_id;
    }

    public void setMember_id(Long member_id) {
        this.member_id = member_id;
    }

    public String getMember_info() {
        return this.member_info;
    }

    public void setMember_info(String member_info) {
        this.member_info = member_info;
    }

    public Long getEmployee_id() {
        return this.employee_id;
    }

    public void setEmployee_id(Long employee_id) {
        this.employee_id = employee_id;
    }

    public Integer getSync_flag() {
        return this.sync_flag;
    }

    public void setSync_flag(Integer sync_flag) {
        this.sync_flag = sync_flag;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getPay_string() {
        return this.pay_string;
    }

    public void setPay_string(String pay_string) {
        this.pay_string = pay_string;
    }

    public Integer getPhone_status() {
        return this.phone_status;
    }

    public void setPhone_status(Integer phone_status) {
        this.phone_status = phone_status;
    }

    public Integer getManual() {
        return this.manual;
    }

    public void setManual(Integer manual) {
        this.manual = manual;
    }

    public String getPay_order_no() {
        return this.pay_order_no;
    }

    public void setPay_order_no(String pay_order_no) {
        this.pay_order_no = pay_order_no;
    }

    /** To-one relationship, resolved on first access. */
    public OrderTakewayEntity getOrderTakewayEntity() {
        // The takeaway row shares the order's key, so the order_id value is itself the key passed
        // to load.
        Long __key = this.order_id;
        // Loads when nothing has been resolved yet or order_id has changed since the last load.
        // While order_id is null, resolvedKey is also stored as null, so this condition holds on
        // every call and a lookup is made each time.
        if (orderTakewayEntity__resolvedKey == null || !orderTakewayEntity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderTakewayEntityDao targetDao = daoSession.getOrderTakewayEntityDao();
            // The query runs outside the lock, so two threads may both load. The lock only keeps
            // the entity and its key updated as a pair, and the last writer wins.
            OrderTakewayEntity orderTakewayEntityNew = targetDao.load(__key);
            synchronized (this) {
                orderTakewayEntity = orderTakewayEntityNew;
                orderTakewayEntity__resolvedKey = __key;
            }
        }
        return orderTakewayEntity;
    }

    public void setOrderTakewayEntity(OrderTakewayEntity orderTakewayEntity) {
        synchronized (this) {
            this.orderTakewayEntity = orderTakewayEntity;
            // Setting the takeaway record rewrites this order's own order_id to that record's id,
            // and passing null clears order_id. This also changes the filter used by any to-many
            // query that is not yet cached.
            order_id = orderTakewayEntity == null ? null : orderTakewayEntity.getId();
            // Recording the new key as resolved means the next getter returns this object without
            // a query.
            orderTakewayEntity__resolvedKey = order_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderPaymentEntity> getOrderToPayment() {
        // Null means not loaded. Once a list is cached it is returned as is even if order_id has
        // since changed, so call resetOrderToPayment after changing the key to see the new order's
        // rows.
        if (orderToPayment == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderPaymentEntityDao targetDao = daoSession.getOrderPaymentEntityDao();
            List<OrderPaymentEntity> orderToPaymentNew = targetDao._queryOrderEntity_OrderToPayment(order_id);
            synchronized (this) {
                // Checked again under the lock so that if another thread stored a list first, that
                // list is kept and this query's result is dropped, leaving all callers with one
                // shared list.
                if (orderToPayment == null) {
                    orderToPayment = orderToPaymentNew;
                }
            }
        }
        return orderToPayment;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderToPayment() {
        // Only clears the cache; nothing is queried until the next getOrderToPayment call.
        orderToPayment = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderProductEntity> getOrderToProducts() {
        // Same lazy pattern as getOrderToPayment: null means not loaded, the cached list ignores
        // later order_id changes, and resetOrderToProducts forces a new query.
        if (OrderToProducts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderProductEntityDao targetDao = daoSession.getOrderProductEntityDao();
            List<OrderProductEntity> OrderToProductsNew = targetDao._queryOrderEntity_OrderToProducts(order_id);
            synchronized (this) {
                if (OrderToProducts == null) {
                    OrderToProducts = OrderToProductsNew;
                }
            }
        }
        return OrderToProducts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderToProducts() {
        OrderToProducts = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor cannot
        // delete, update or refresh itself until the session attaches it.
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
        // Refresh overwrites field values with the stored row, so changes made through setters and
        // not yet saved are lost.
        myDao.refresh(this);
    }

}
