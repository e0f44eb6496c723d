package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.EmployeeEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Employee role; role_rule is the Gson JSON of its List<RuleBean>. Table "ROLE_ENTITY".
 */
public class RoleEntity {

    private Long id;
    private String role_name;
    private String role_rule;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient List<EmployeeEntity> employeeRole;

    public RoleEntity() {
    }

    public RoleEntity(Long id, String role_name, String role_rule) {
        this.id = id;
        this.role_name = role_name;
        this.role_rule = role_rule;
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

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_rule() {
        return role_rule;
    }

    public void setRole_rule(String role_rule) {
        this.role_rule = role_rule;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EmployeeEntity> getEmployeeRole() {
        if (employeeRole == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmployeeEntityDao targetDao = daoSession.getEmployeeEntityDao();
            List<EmployeeEntity> employeeRoleNew = targetDao._queryRoleEntity_EmployeeRole(id);
            synchronized (this) {
                if(employeeRole == null) {
                    employeeRole = employeeRoleNew;
                }
            }
        }
        return employeeRole;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEmployeeRole() {
        employeeRole = null;
    }

}
