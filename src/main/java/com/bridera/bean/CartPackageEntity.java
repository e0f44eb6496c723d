/*
 * Holds one package line of a cart as a greenDAO entity: plain fields for its ids, menu name and
 * taste text, plus a printer that is loaded lazily through package_menu_id. A DaoSession must be
 * passed in through __setDaoSession before the printer can be loaded or delete, update or refresh
 * can run; without one, each of those throws DaoException. The printer getter and setter share the
 * cached printer and its resolved key, and both write that pair under the entity's own lock.
 */
package com.bridera.bean;

import com.bridera.dao.CartPackageEntityDao;
import com.bridera.dao.DaoSession;
import com.bridera.dao.PrinterEntityDao;

import de.greenrobot.dao.DaoException;

public class CartPackageEntity {

    private Long id;
    /**
     * CartEntity.getCartToPackage passes its own cart_id to the package DAO's query that fills its
     * package list.
     */
    private Long cart_id;
    /**
     * This is the foreign key for the printer relation: getCartPackcagePrinter loads by it, and
     * setCartPackcagePrinter overwrites it.
     */
    private Long package_menu_id;
    private String package_menu_name;
    private String package_taste;
    private String package_taste_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartPackageEntityDao myDao;

    private PrinterEntity cartPackcagePrinter;
    private Long cartPackcagePrinter__resolvedKey;

    public CartPackageEntity() {
    }

    public CartPackageEntity(Long id) {
        this.id = id;
    }

    public CartPackageEntity(Long id, Long cart_id, Long package_menu_id, String package_menu_name, String package_taste, String package_taste_id) {
        this.id = id;
        this.cart_id = cart_id;
        this.package_menu_id = package_menu_id;
        this.package_menu_name = package_menu_name;
        this.package_taste = package_taste;
        this.package_taste_id = package_taste_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw, and the printer getter throws whenever it has to reach the DAO.
        myDao = daoSession != null ? daoSession.getCartPackageEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCart_id() {
        return cart_id;
    }

    public void setCart_id(Long cart_id) {
        this.cart_id = cart_id;
    }

    public Long getPackage_menu_id() {
        return package_menu_id;
    }

    public void setPackage_menu_id(Long package_menu_id) {
        this.package_menu_id = package_menu_id;
    }

    public String getPackage_menu_name() {
        return package_menu_name;
    }

    public void setPackage_menu_name(String package_menu_name) {
        this.package_menu_name = package_menu_name;
    }

    public String getPackage_taste() {
        return package_taste;
    }

    public void setPackage_taste(String package_taste) {
        this.package_taste = package_taste;
    }

    public String getPackage_taste_id() {
        return package_taste_id;
    }

    public void setPackage_taste_id(String package_taste_id) {
        this.package_taste_id = package_taste_id;
    }

    /** To-one relationship, resolved on first access. */
    public PrinterEntity getCartPackcagePrinter() {
        Long __key = this.package_menu_id;
        // Reloads only when the key differs from the one last resolved. With package_menu_id at 5
        // and a resolved key of 5, the cached printer is returned; after setPackage_menu_id(7),
        // the next call loads key 7. A null key leaves the resolved key null, so every call goes
        // back to the DAO.
        if (cartPackcagePrinter__resolvedKey == null || !cartPackcagePrinter__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PrinterEntityDao targetDao = daoSession.getPrinterEntityDao();
            PrinterEntity cartPackcagePrinterNew = targetDao.load(__key);
            // The printer and its key are written together under the same lock that
            // setCartPackcagePrinter takes, so the two writers cannot interleave their pairs.
            synchronized (this) {
                cartPackcagePrinter = cartPackcagePrinterNew;
            	cartPackcagePrinter__resolvedKey = __key;
            }
        }
        return cartPackcagePrinter;
    }

    public void setCartPackcagePrinter(PrinterEntity cartPackcagePrinter) {
        synchronized (this) {
            this.cartPackcagePrinter = cartPackcagePrinter;
            // Copies the printer's menu id into package_menu_id and marks that key resolved, so
            // the next get returns this object without a load; passing null clears the key, the
            // resolved key and the printer.
            package_menu_id = cartPackcagePrinter == null ? null : cartPackcagePrinter.getMenu_id();
            cartPackcagePrinter__resolvedKey = package_menu_id;
        }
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
