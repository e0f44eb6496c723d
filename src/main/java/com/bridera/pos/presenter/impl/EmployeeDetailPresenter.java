/*
 * Backs the employee edit screen. It reads one employee and the role list through
 * EmployeeInteractorImpl and pushes them into the view, and passes saves and deletes straight to
 * the interactor.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class EmployeeDetailPresenter implements CommonPresenter.EmployeeDetailPresenter {

    private Context mContext;
    private CommonView.EmployeeDetailView mEmployeeDetailView;
    private CommonInteractor.EmployeeInteractor mEmployeeInteractor;

    public EmployeeDetailPresenter(Context context, CommonView.EmployeeDetailView employeeDetailView) {
        this.mContext = context;
        this.mEmployeeDetailView = employeeDetailView;
        mEmployeeInteractor = new EmployeeInteractorImpl(mContext);
    }

    @Override
    public void getEmployee(long employee_id) {
        mEmployeeDetailView.getEmployee(mEmployeeInteractor.getOneEmployee(employee_id));
    }

    @Override
    public long addOrUpdateEmployee(EmployeeEntity employeeEntity) {
        // Returns the interactor's long result unchanged and updates no view, so the caller
        // decides what to show after saving.
        return mEmployeeInteractor.addOrUpdateEmployee(employeeEntity);
    }

    @Override
    public void getRole() {
        mEmployeeDetailView.initRoleList(mEmployeeInteractor.getRoleList());
    }

    @Override
    public void delEmployee(long employee_id) {
        // Deletion likewise leaves the view untouched, and the caller has to refresh or close the
        // screen.
        mEmployeeInteractor.delEmployee(employee_id);
    }
}
