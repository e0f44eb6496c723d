package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.TasteEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Taste group. Table "TASTE_CATEGORY_ENTITY".
 */
public class TasteCategoryEntity {

    private Long id;
    private String taste_category_name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<TasteEntity> categoryToTaste;

    public TasteCategoryEntity() {
    }

    public TasteCategoryEntity(Long id, String taste_category_name) {
        this.id = id;
        this.taste_category_name = taste_category_name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaste_category_name() {
        return taste_category_name;
    }

    public void setTaste_category_name(String taste_category_name) {
        this.taste_category_name = taste_category_name;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TasteEntity> getCategoryToTaste() {
        if (categoryToTaste == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TasteEntityDao targetDao = daoSession.getTasteEntityDao();
            List<TasteEntity> categoryToTasteNew = targetDao._queryTasteCategoryEntity_CategoryToTaste(id);
            synchronized (this) {
                if(categoryToTaste == null) {
                    categoryToTaste = categoryToTasteNew;
                }
            }
        }
        return categoryToTaste;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategoryToTaste() {
        categoryToTaste = null;
    }

}
