/*
 * Row holder for one shift record that can lazily resolve its employee. After __setDaoSession
 * attaches a session, getEmployeeEntity loads the EmployeeEntity for employee_id and caches it
 * with the key it used. There is no relation setter, so the employee is changed by setting
 * employee_id, which the next getEmployeeEntity notices and reloads. Dates and prices are nullable
 * wrappers, and content_json is kept as raw text and not parsed here.
 */
package com.bridera.bean;

import com.bridera.dao.DaoSession;
import com.bridera.dao.EmployeeEntityDao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/**
 * One shift of an employee; status 0 open, 1 handed over. Table "JOB_CHANGE_ENTITY".
 */
public class JobChangeEntity {

    private Long id;
    private Long employee_id;
    private Date start_date;
    private Date end_date;
    private Double first_price;
    private Double last_price;
    private String remark;
    private String content_json;
    private Integer status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached employee and the employee_id it was loaded for. Unlike the session, these fields are
     * not transient.
     */
    private EmployeeEntity employeeEntity;
    private Long employeeEntity__resolvedKey;

    public JobChangeEntity() {
    }

    public JobChangeEntity(Long id, Long employee_id, Date start_date, Date end_date, Double first_price, Double last_price, String remark, String content_json, Integer status) {
        this.id = id;
        this.employee_id = employee_id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.first_price = first_price;
        this.last_price = last_price;
        this.remark = remark;
        this.content_json = content_json;
        this.status = status;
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

    public Long getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(Long employee_id) {
        this.employee_id = employee_id;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public Double getFirst_price() {
        return first_price;
    }

    public void setFirst_price(Double first_price) {
        this.first_price = first_price;
    }

    public Double getLast_price() {
        return last_price;
    }

    public void setLast_price(Double last_price) {
        this.last_price = last_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent_json() {
        return content_json;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** To-one relationship, resolved on first access. */
    public EmployeeEntity getEmployeeEntity() {
        Long __key = this.employee_id;
        // Compares the cached key with the current employee_id; e.g. cached 7 with employee_id
        // since set to 9 loads employee 9. A null employee_id leaves the key null, so a load runs
        // on each call.
        if (employeeEntity__resolvedKey == null || !employeeEntity__resolvedKey.equals(__key)) {
            // Thrown when no session is attached, for example on an instance created with new
            // whose __setDaoSession was never called with a session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmployeeEntityDao targetDao = daoSession.getEmployeeEntityDao();
            EmployeeEntity employeeEntityNew = targetDao.load(__key);
            // The load runs outside the lock; only the assignment of the object and its key is
            // locked, so both change together.
            synchronized (this) {
                employeeEntity = employeeEntityNew;
            	employeeEntity__resolvedKey = __key;
            }
        }
        return employeeEntity;
    }

}
