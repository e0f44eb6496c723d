/*
 * Row holder for an employee whose role is resolved lazily through the DAO session.
 * __setDaoSession stores the session and derives myDao from it. getRoleEntity loads the role by
 * role_id on demand and caches it with the key it was loaded for, while setRoleEntity writes the
 * role object and role_id in one step. A session must be attached before getRoleEntity or refresh
 * is called, or they throw DaoException.
 */
package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.EmployeeEntityDao;
import com.bridera.dao.RoleEntityDao;

import de.greenrobot.dao.DaoException;

/**
 * Employee; employee_password holds the 32-char MD5 hex. Table "EMPLOYEE_ENTITY".
 */
public class EmployeeEntity {

    private Long id;
    private String employee_name;
    private String employee_no;
    private String employee_phone;
    private String employee_password;
    private Long role_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmployeeEntityDao myDao;

    /**
     * Cached role and the role_id it was loaded for. Both are transient, so serializers that
     * honour that modifier leave the cache out. When this key differs from role_id, the role is
     * loaded again.
     */
    private transient RoleEntity roleEntity;
    private transient Long roleEntity__resolvedKey;

    public EmployeeEntity() {
    }

    public EmployeeEntity(Long id, String employee_name, String employee_no, String employee_phone, String employee_password, Long role_id) {
        this.id = id;
        this.employee_name = employee_name;
        this.employee_no = employee_no;
        this.employee_phone = employee_phone;
        this.employee_password = employee_password;
        this.role_id = role_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEmployeeEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getEmployee_phone() {
        return employee_phone;
    }

    public void setEmployee_phone(String employee_phone) {
        this.employee_phone = employee_phone;
    }

    public String getEmployee_password() {
        return employee_password;
    }

    public void setEmployee_password(String employee_password) {
        this.employee_password = employee_password;
    }

    public Long getRole_id() {
        return role_id;
    }

    public void setRole_id(Long role_id) {
        this.role_id = role_id;
    }

    /** To-one relationship, resolved on first access. */
    public RoleEntity getRoleEntity() {
        Long __key = this.role_id;
        // Reloads when nothing has been resolved yet or role_id has changed since; e.g. resolved
        // key 3 with role_id now 5 loads role 5. With a null role_id the resolved key stays null,
        // so every call goes back to the DAO.
        if (roleEntity__resolvedKey == null || !roleEntity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RoleEntityDao targetDao = daoSession.getRoleEntityDao();
            RoleEntity roleEntityNew = targetDao.load(__key);
            // The object and its key are written together under the same lock that setRoleEntity
            // uses.
            synchronized (this) {
                roleEntity = roleEntityNew;
            	roleEntity__resolvedKey = __key;
            }
        }
        return roleEntity;
    }

    public void setRoleEntity(RoleEntity roleEntity) {
        synchronized (this) {
            this.roleEntity = roleEntity;
            // A null role clears role_id. Recording role_id as the resolved key lets the next
            // getRoleEntity return this object without a query.
            role_id = roleEntity == null ? null : roleEntity.getId();
            roleEntity__resolvedKey = role_id;
        }
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
