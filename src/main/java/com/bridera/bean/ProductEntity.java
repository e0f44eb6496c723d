/*
 * Row holder for a menu item with three lazily resolved relations, all reached through the
 * attached DaoSession: its category by category_id, a printer by this product's own menu_id, and
 * its list of variants by menu_id. The to-one relations cache the object with the key it was
 * loaded for and reload when the key field changes. The variant list is loaded once and kept until
 * resetProductProps is called. __setDaoSession must run first, because every resolver and refresh
 * throws DaoException without a session.
 */
package com.bridera.bean;

import com.bridera.dao.CategoryEntityDao;
import com.bridera.dao.DaoSession;
import com.bridera.dao.PrinterEntityDao;
import com.bridera.dao.ProductEntityDao;
import com.bridera.dao.ProductPropEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Menu item; package_flag 1 marks a set menu. Table "PRODUCT_ENTITY".
 */
public class ProductEntity {

    /**
     * menu_id is the lookup key for both the printer and the variant list, so changing it changes
     * what both resolve to.
     */
    private Long menu_id;
    private Long category_id;
    private String name;
    private String info;
    private String icon;
    private String unit;
    private String image;
    private Double price;
    private Double mprice;
    private Integer sort;
    private Integer prop;
    private Integer package_flag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProductEntityDao myDao;

    /**
     * Each cached to-one relation is paired with the key it was resolved for; a null resolved key
     * means not resolved yet.
     */
    private CategoryEntity categoryEntity;
    private Long categoryEntity__resolvedKey;

    private PrinterEntity productPrinter;
    private Long productPrinter__resolvedKey;

    /**
     * null means not loaded yet; resetProductProps returns the list to that state.
     */
    private List<ProductPropEntity> productProps;

    public ProductEntity() {
    }

    public ProductEntity(Long menu_id, Long category_id, String name, String info, String icon, String unit, String image, Double price, Double mprice, Integer sort, Integer prop, Integer package_flag) {
        this.menu_id = menu_id;
        this.category_id = category_id;
        this.name = name;
        this.info = info;
        this.icon = icon;
        this.unit = unit;
        this.image = image;
        this.price = price;
        this.mprice = mprice;
        this.sort = sort;
        this.prop = prop;
        this.package_flag = package_flag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session, so passing null here also makes refresh throw.
        myDao = daoSession != null ? daoSession.getProductEntityDao() : null;
    }

    public Long getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(Long menu_id) {
        this.menu_id = menu_id;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getProp() {
        return prop;
    }

    public void setProp(Integer prop) {
        this.prop = prop;
    }

    public Integer getPackage_flag() {
        return package_flag;
    }

    public void setPackage_flag(Integer package_flag) {
        this.package_flag = package_flag;
    }

    /** To-one relationship, resolved on first access. */
    public CategoryEntity getCategoryEntity() {
        Long __key = this.category_id;
        // Reloads when nothing is cached or category_id has changed; e.g. cached for category 2,
        // then setCategory_id(4), and the next call loads category 4.
        if (categoryEntity__resolvedKey == null || !categoryEntity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CategoryEntityDao targetDao = daoSession.getCategoryEntityDao();
            CategoryEntity categoryEntityNew = targetDao.load(__key);
            synchronized (this) {
                categoryEntity = categoryEntityNew;
            	categoryEntity__resolvedKey = __key;
            }
        }
        return categoryEntity;
    }

    /** To-one relationship, resolved on first access. */
    public PrinterEntity getProductPrinter() {
        // The printer is looked up by this product's menu_id, not by a separate printer field.
        Long __key = this.menu_id;
        if (productPrinter__resolvedKey == null || !productPrinter__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PrinterEntityDao targetDao = daoSession.getPrinterEntityDao();
            PrinterEntity productPrinterNew = targetDao.load(__key);
            synchronized (this) {
                productPrinter = productPrinterNew;
            	productPrinter__resolvedKey = __key;
            }
        }
        return productPrinter;
    }

    public void setProductPrinter(PrinterEntity productPrinter) {
        synchronized (this) {
            this.productPrinter = productPrinter;
            // Copies the printer's menu_id into this product's menu_id and marks it resolved, so
            // the next getProductPrinter returns this object without a query. A null printer sets
            // menu_id to null.
            menu_id = productPrinter == null ? null : productPrinter.getMenu_id();
            productPrinter__resolvedKey = menu_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ProductPropEntity> getProductProps() {
        // The list is fetched once; a later setMenu_id does not refetch it until resetProductProps
        // is called.
        if (productProps == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductPropEntityDao targetDao = daoSession.getProductPropEntityDao();
            List<ProductPropEntity> productPropsNew = targetDao._queryProductEntity_ProductProps(menu_id);
            // Two threads may both run the query. The second null check keeps whichever list was
            // stored first, so every caller then sees that same list.
            synchronized (this) {
                if(productProps == null) {
                    productProps = productPropsNew;
                }
            }
        }
        return productProps;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProductProps() {
        productProps = null;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // refresh needs the DAO derived from the session; through it, this object's fields are
        // reloaded from the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
