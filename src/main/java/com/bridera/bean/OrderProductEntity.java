package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.OrderProductEntityDao;
import com.bridera.dao.OrderProductPackageEntityDao;
import com.bridera.dao.OrderProductTasteEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class OrderProductEntity {
    /**
     * order_product_id keys this line's package and taste lists. order_id links it to its
     * OrderEntity, which queries product lines by that value.
     */
    private Long order_product_id;
    private Long order_id;
    private Long menu_prop_id;
    private Long menu_id;
    private String name_string;
    private Integer menu_count;
    private Double menu_price;
    private Double before_price;
    private Integer del;
    private String refund_remark;
    /**具体产品的包含套餐与做法*/
    private List<OrderProductPackageEntity> orderProductToPakcage;
    /**
     * Cached for the order_product_id seen at first read. Changing order_product_id later does not
     * refresh either list until its reset method is called.
     */
    private List<OrderProductTasteEntity> orderProductToTaste;

    /**
     * Set by __setDaoSession. While null, the list getters and delete, update and refresh throw
     * DaoException.
     */
    private transient DaoSession daoSession;
    private transient OrderProductEntityDao myDao;

    /**商品价格*/
    public void setMenu_price(Double text) {
        menu_price = text;
    }

    /**商品数量*/
    public void setMenu_count(Integer text) {
        menu_count = text;
    }

    public void setName_string(String s){
        name_string = s;
    }

    public OrderProductEntity() {
    }

    public OrderProductEntity(Long order_product_id) {
        this.order_product_id = order_product_id;
    }

    /**
     * Arguments follow field order. menu_prop_id and menu_id are adjacent Longs, and menu_price
     * and before_price are adjacent Doubles, so a swap still compiles.
     */
    public OrderProductEntity(Long order_product_id, Long order_id, Long menu_prop_id, Long menu_id, String name_string, Integer menu_count, Double menu_price, Double before_price, Integer del, String refund_remark) {
        this.order_product_id = order_product_id;
        this.order_id = order_id;
        this.menu_prop_id = menu_prop_id;
        this.menu_id = menu_id;
        this.name_string = name_string;
        this.menu_count = menu_count;
        this.menu_price = menu_price;
        this.before_price = before_price;
        this.del = del;
        this.refund_remark = refund_remark;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both daoSession and myDao become null.
        myDao = daoSession != null ? daoSession.getOrderProductEntityDao() : null;
    }

    public Long getOrder_product_id() {
        return this.order_product_id;
    }

    public void setOrder_product_id(Long order_product_id) {
        this.order_product_id = order_product_id;
    }

    public Long getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public Long getMenu_prop_id() {
        return this.menu_prop_id;
    }

    public void setMenu_prop_id(Long menu_prop_id) {
        this.menu_prop_id = menu_prop_id;
    }

    public Long getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(Long menu_id) {
        this.menu_id = menu_id;
    }

    public String getName_string() {
        return this.name_string;
    }

    public Integer getMenu_count() {
        return this.menu_count;
    }

    public Double getMenu_price() {
        return this.menu_price;
    }

    public Double getBefore_price() {
        return this.before_price;
    }

    public void setBefore_price(Double before_price) {
        this.before_price = before_price;
    }

    public Integer getDel() {
        return this.del;
    }

    public void setDel(Integer del) {
        this.del = del;
    }

    public String getRefund_remark() {
        return this.refund_remark;
    }

    public void setRefund_remark(String refund_remark) {
        this.refund_remark = refund_remark;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderProductPackageEntity> getOrderProductToPakcage() {
        if (orderProductToPakcage == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderProductPackageEntityDao targetDao = daoSession.getOrderProductPackageEntityDao();
            // Queried by order_product_id, not order_id. The query runs outside the lock, and the
            // re-check keeps whichever list was stored first.
            List<OrderProductPackageEntity> orderProductToPakcageNew = targetDao._queryOrderProductEntity_OrderProductToPakcage(order_product_id);
            synchronized (this) {
                if (orderProductToPakcage == null) {
                    orderProductToPakcage = orderProductToPakcageNew;
                }
            }
        }
        return orderProductToPakcage;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderProductToPakcage() {
        orderProductToPakcage = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderProductTasteEntity> getOrderProductToTaste() {
        if (orderProductToTaste == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderProductTasteEntityDao targetDao = daoSession.getOrderProductTasteEntityDao();
            // Same lookup key and caching as the package list above.
            List<OrderProductTasteEntity> orderProductToTasteNew = targetDao._queryOrderProductEntity_OrderProductToTaste(order_product_id);
            synchronized (this) {
                if (orderProductToTaste == null) {
                    orderProductToTaste = orderProductToTasteNew;
                }
            }
        }
        return orderProductToTaste;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderProductToTaste() {
        orderProductToTaste = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs an attached session. An entity never given one throws here, as it does in update
        // and refresh.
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
