package com.bridera.bean;

import com.bridera.dao.CartEntityDao;
import com.bridera.dao.CartPackageEntityDao;
import com.bridera.dao.CartTasteEntityDao;
import com.bridera.dao.DaoSession;
import com.bridera.dao.PrinterEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Persisted cart line with a lazily loaded printer and lazily loaded taste and package lists.
 * Every relation getter needs an attached DaoSession and throws DaoException without one.
 */
public class CartEntity {

    private Long cart_id;
    private Long menu_prop_id;
    private Long menu_id;
    private Integer cart_num;
    private String cart_name;
    private Double price;
    private Double discount;
    private Boolean discount_check;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartEntityDao myDao;

    /**
     * The cached printer is valid only while cartPrinter__resolvedKey equals the current menu_id.
     * The getter reloads whenever the two differ.
     */
    private PrinterEntity cartPrinter;
    private Long cartPrinter__resolvedKey;

    private List<CartTasteEntity> cartToTaste;
    private List<CartPackageEntity> cartToPackage;

    public CartEntity() {
    }

    public CartEntity(Long cart_id) {
        this.cart_id = cart_id;
    }

    public CartEntity(Long cart_id, Long menu_prop_id, Long menu_id, Integer cart_num, String cart_name, Double price, Double discount, Boolean discount_check) {
        this.cart_id = cart_id;
        this.menu_prop_id = menu_prop_id;
        this.menu_id = menu_id;
        this.cart_num = cart_num;
        this.cart_name = cart_name;
        this.price = price;
        this.discount = discount;
        this.discount_check = discount_check;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity. myDao also becomes null, so delete, update and
        // refresh throw from then on.
        myDao = daoSession != null ? daoSession.getCartEntityDao() : null;
    }

    public Long getCart_id() {
        return cart_id;
    }

    public void setCart_id(Long cart_id) {
        this.cart_id = cart_id;
    }

    public Long getMenu_prop_id() {
        return menu_prop_id;
    }

    public void setMenu_prop_id(Long menu_prop_id) {
        this.menu_prop_id = menu_prop_id;
    }

    public Long getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(Long menu_id) {
        this.menu_id = menu_id;
    }

    public Integer getCart_num() {
        return cart_num;
    }

    public void setCart_num(Integer cart_num) {
        this.cart_num = cart_num;
    }

    public String getCart_name() {
        return cart_name;
    }

    public void setCart_name(String cart_name) {
        this.cart_name = cart_name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Boolean getDiscount_check() {
        return discount_check;
    }

    public void setDiscount_check(Boolean discount_check) {
        this.discount_check = discount_check;
    }

    /** To-one relationship, resolved on first access. */
    public PrinterEntity getCartPrinter() {
        // The printer is looked up by this cart's menu_id, not by cart_id. A null menu_id leaves
        // the resolved key null, so every call goes back to the DAO.
        Long __key = this.menu_id;
        if (cartPrinter__resolvedKey == null || !cartPrinter__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PrinterEntityDao targetDao = daoSession.getPrinterEntityDao();
            // This load runs outside the lock, so two threads may both load. Each write pairs the
            // object with the key it was loaded for, which keeps the cache consistent.
            PrinterEntity cartPrinterNew = targetDao.load(__key);
            synchronized (this) {
                cartPrinter = cartPrinterNew;
            	cartPrinter__resolvedKey = __key;
            }
        }
        return cartPrinter;
    }

    public void setCartPrinter(PrinterEntity cartPrinter) {
        synchronized (this) {
            this.cartPrinter = cartPrinter;
            // Setting a printer overwrites this cart's menu_id with the printer's menu_id. Passing
            // null clears menu_id.
            menu_id = cartPrinter == null ? null : cartPrinter.getMenu_id();
            // Marks the printer as already resolved, so the next get skips the query. After a null
            // printer the next get queries again.
            cartPrinter__resolvedKey = menu_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CartTasteEntity> getCartToTaste() {
        if (cartToTaste == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CartTasteEntityDao targetDao = daoSession.getCartTasteEntityDao();
            // Keyed by cart_id at load time. Changing cart_id later keeps the old list cached
            // until resetCartToTaste is called.
            List<CartTasteEntity> cartToTasteNew = targetDao._queryCartEntity_CartToTaste(cart_id);
            synchronized (this) {
                // Checked again under the lock, so concurrent first calls return the same list and
                // a later result never replaces it.
                if(cartToTaste == null) {
                    cartToTaste = cartToTasteNew;
                }
            }
        }
        return cartToTaste;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCartToTaste() {
        cartToTaste = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CartPackageEntity> getCartToPackage() {
        if (cartToPackage == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CartPackageEntityDao targetDao = daoSession.getCartPackageEntityDao();
            // The same caching applies here: keyed by cart_id and cleared only by
            // resetCartToPackage.
            List<CartPackageEntity> cartToPackageNew = targetDao._queryCartEntity_CartToPackage(cart_id);
            synchronized (this) {
                if(cartToPackage == null) {
                    cartToPackage = cartToPackageNew;
                }
            }
        }
        return cartToPackage;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCartToPackage() {
        cartToPackage = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
