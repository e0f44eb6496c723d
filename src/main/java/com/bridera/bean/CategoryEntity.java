package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.ProductEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Menu category. Table "CATEGORY_ENTITY".
 */
public class CategoryEntity {

    private Long category_id;
    private String category_name;
    private Integer sort;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<ProductEntity> products;

    public CategoryEntity() {
    }

    public CategoryEntity(Long category_id, String category_name, Integer sort) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.sort = sort;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ProductEntity> getProducts() {
        if (products == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductEntityDao targetDao = daoSession.getProductEntityDao();
            List<ProductEntity> productsNew = targetDao._queryCategoryEntity_Products(category_id);
            synchronized (this) {
                if(products == null) {
                    products = productsNew;
                }
            }
        }
        return products;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProducts() {
        products = null;
    }

}
