package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.TableEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Table area (dining room section). Table "TABLE_CATEGORY_ENTITY".
 */
public class TableCategoryEntity {

    private Long id;
    private String table_category_name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<TableEntity> tableEntityList;

    public TableCategoryEntity() {
    }

    public TableCategoryEntity(Long id, String table_category_name) {
        this.id = id;
        this.table_category_name = table_category_name;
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

    public String getTable_category_name() {
        return table_category_name;
    }

    public void setTable_category_name(String table_category_name) {
        this.table_category_name = table_category_name;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TableEntity> getTableEntityList() {
        if (tableEntityList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TableEntityDao targetDao = daoSession.getTableEntityDao();
            List<TableEntity> tableEntityListNew = targetDao._queryTableCategoryEntity_TableEntityList(id);
            synchronized (this) {
                if(tableEntityList == null) {
                    tableEntityList = tableEntityListNew;
                }
            }
        }
        return tableEntityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTableEntityList() {
        tableEntityList = null;
    }

}
