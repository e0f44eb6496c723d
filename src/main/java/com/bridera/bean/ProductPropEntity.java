/*
 * Row holder for a product variant that can resolve its parent product and its list of package
 * groups through the attached DaoSession. getProductEntity loads by menu_id and caches the result
 * with the key used, reloading when menu_id changes. getPropPackage queries by menu_prop_id once
 * and keeps the list until resetPropPackage is called. Both throw DaoException if __setDaoSession
 * was never given a session, and there is no setter for the product relation, so it is changed
 * through setMenu_id.
 */
package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.PackageEntityDao;
import com.bridera.dao.ProductEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Priced variant (size/spec) of a product. Table "PRODUCT_PROP_ENTITY".
 */
public class ProductPropEntity {

    /**
     * menu_prop_id keys the package query, and menu_id keys the parent product lookup.
     */
    private Long menu_prop_id;
    private Long menu_id;
    private String name;
    private Integer in_take;
    private Double price;
    private Double mprice;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached parent product and the menu_id it was loaded for.
     */
    private ProductEntity productEntity;
    private Long productEntity__resolvedKey;

    private List<PackageEntity> propPackage;

    public ProductPropEntity() {
    }

    public ProductPropEntity(Long menu_prop_id, Long menu_id, String name, Integer in_take, Double price, Double mprice) {
        this.menu_prop_id = menu_prop_id;
        this.menu_id = menu_id;
        this.name = name;
        this.in_take = in_take;
        this.price = price;
        this.mprice = mprice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIn_take() {
        return in_take;
    }

    public void setIn_take(Integer in_take) {
        this.in_take = in_take;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getMprice() {
        return mprice;
    }

    public void setMprice(Double mprice) {
        this.mprice = mprice;
    }

    /** To-one relationship, resolved on first access. */
    public ProductEntity getProductEntity() {
        Long __key = this.menu_id;
        // e.g. loaded for menu_id 12, then setMenu_id(15): the keys differ and product 15 is
        // loaded. A null menu_id keeps the key null and triggers a load on every call.
        if (productEntity__resolvedKey == null || !productEntity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductEntityDao targetDao = daoSession.getProductEntityDao();
            ProductEntity productEntityNew = targetDao.load(__key);
            synchronized (this) {
                productEntity = productEntityNew;
            	productEntity__resolvedKey = __key;
            }
        }
        return productEntity;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PackageEntity> getPropPackage() {
        if (propPackage == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PackageEntityDao targetDao = daoSession.getPackageEntityDao();
            // The query uses menu_prop_id as it is now; changing it later has no effect until
            // resetPropPackage clears the cached list.
            List<PackageEntity> propPackageNew = targetDao._queryProductPropEntity_PropPackage(menu_prop_id);
            synchronized (this) {
                // Rechecked under the lock so that a list stored by a concurrent first call is
                // kept rather than replaced.
                if(propPackage == null) {
                    propPackage = propPackageNew;
                }
            }
        }
        return propPackage;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPropPackage() {
        // Synchronized on the same object as the assignment in getPropPackage, so a reset and a
        // concurrent store do not interleave inside the lock.
        propPackage = null;
    }

}
