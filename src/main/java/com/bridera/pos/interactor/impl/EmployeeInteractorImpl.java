/*
 * Reads and writes employees, shift-change records and roles straight through the greenDAO session
 * kept on the application object, so every call runs synchronously on the caller's thread. Each
 * DAO is fetched afresh from GlobalVarSave with the stored context on every call.
 * getEmployeeJobChange looks for status 0 records, while the list and total look at status 1
 * records.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.EmployeeEntityDao;
import com.bridera.dao.JobChangeEntityDao;
import com.bridera.dao.RoleEntityDao;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.utils.GlobalVarSave;

import java.util.List;

public class EmployeeInteractorImpl implements CommonInteractor.EmployeeInteractor {
    private Context mContext;

    public EmployeeInteractorImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public JobChangeEntity getEmployeeJobChange(long employee_id) {
        // unique() returns null when no status 0 record exists and throws if more than one does,
        // so each employee may have at most one such record at a time.
        return (JobChangeEntity) getJoeChangeDao().queryBuilder().where(JobChangeEntityDao.Properties.Employee_id.eq(employee_id), JobChangeEntityDao.Properties.Status.eq(0)).unique();

    }

    @Override
    public void addEmployeeJobChange(JobChangeEntity jobChangeEntity) {
        getJoeChangeDao().insert(jobChangeEntity);
    }

    @Override
    public void finshEmployeeJobChange(JobChangeEntity jobChangeEntity) {
        getJoeChangeDao().update(jobChangeEntity);
    }

    @Override
    public JobChangeEntity getJobChange(long id) {
        return getJoeChangeDao().load(id);
    }

    @Override
    public List<JobChangeEntity> getJobChangeList(int offset, int item_num, long employee_id) {
        // Example: employee_id 0 lists the status 1 records of every employee; 7 lists only
        // employee 7's.
        if (employee_id > 0) {
            // Offset is applied before limit, and rows come newest End_date first.
            return getJoeChangeDao().queryBuilder().where(JobChangeEntityDao.Properties.Employee_id.eq(employee_id), JobChangeEntityDao.Properties.Status.eq(1)).offset(offset).limit(item_num).orderDesc(JobChangeEntityDao.Properties.End_date).list();
        } else {
            return getJoeChangeDao().queryBuilder().where(JobChangeEntityDao.Properties.Status.eq(1)).offset(offset).limit(item_num).orderDesc(JobChangeEntityDao.Properties.End_date).list();
        }
    }

    @Override
    public long getJobChangeTotal(long employee_id) {
        if (employee_id > 0) {
            // Same branch and filters as getJobChangeList, so the total matches its pages.
            return getJoeChangeDao().queryBuilder().where(JobChangeEntityDao.Properties.Employee_id.eq(employee_id), JobChangeEntityDao.Properties.Status.eq(1)).count();
        } else {
            return getJoeChangeDao().queryBuilder().where(JobChangeEntityDao.Properties.Status.eq(1)).count();
        }
    }


    @Override
    public List<EmployeeEntity> getAllEmployee(int offset, int item_num) {
        // Sorting by Id keeps page boundaries stable between calls.
        return getEmployeeDao().queryBuilder().offset(offset).limit(item_num).orderAsc(EmployeeEntityDao.Properties.Id).list();
    }

    @Override
    public EmployeeEntity getOneEmployee(long id) {
        return getEmployeeDao().load(id);
    }

    @Override
    public long addOrUpdateEmployee(EmployeeEntity employeeEntity) {
        // insertOrReplace returns the row id, which the caller gets back whether the row was added
        // or replaced.
        return getEmployeeDao().insertOrReplace(employeeEntity);
    }

    @Override
    public long getEmployeeTotal() {
        return getEmployeeDao().count();
    }


    @Override
    public List<RoleEntity> getRoleList() {
        return getRoleDao().loadAll();
    }

    @Override
    public void delEmployee(long id) {
        getEmployeeDao().deleteByKey(id);
    }


    private EmployeeEntityDao getEmployeeDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getEmployeeEntityDao();
    }

    private JobChangeEntityDao getJoeChangeDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getJobChangeEntityDao();
    }

    private RoleEntityDao getRoleDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getRoleEntityDao();
    }

}
