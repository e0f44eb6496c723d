package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.PackageListEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Choice group of a set menu. Table "PACKAGE_ENTITY".
 */
public class PackageEntity {

    private Long id;
    private Long menu_prop_id;
    private String package_subject;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<PackageListEntity> packageToList;

    public PackageEntity() {
    }

    public PackageEntity(Long id, Long menu_prop_id, String package_subject) {
        this.id = id;
        this.menu_prop_id = menu_prop_id;
        this.package_subject = package_subject;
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

    public Long getMenu_prop_id() {
        return menu_prop_id;
    }

    public void setMenu_prop_id(Long menu_prop_id) {
        this.menu_prop_id = menu_prop_id;
    }

    public String getPackage_subject() {
        return package_subject;
    }

    public void setPackage_subject(String package_subject) {
        this.package_subject = package_subject;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PackageListEntity> getPackageToList() {
        if (packageToList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PackageListEntityDao targetDao = daoSession.getPackageListEntityDao();
            List<PackageListEntity> packageToListNew = targetDao._queryPackageEntity_PackageToList(id);
            synchronized (this) {
                if(packageToList == null) {
                    packageToList = packageToListNew;
                }
            }
        }
        return packageToList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPackageToList() {
        packageToList = null;
    }

}
