/*
 * Pages through one employee's job change records. getJobChangeTotal returns the record count
 * directly, and getJobChangeList pushes one page of records to the view.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class JobChangePresenter implements CommonPresenter.JobChangePresenter {
    private Context mContext;
    private CommonView.JobChagneView mJobChagneView;
    private CommonInteractor.EmployeeInteractor mEmployeeInteractor;

    public JobChangePresenter(Context context, CommonView.JobChagneView jobChagneView) {
        this.mContext = context;
        this.mJobChagneView = jobChagneView;
        this.mEmployeeInteractor = new EmployeeInteractorImpl(mContext);
    }

    @Override
    public long getJobChangeTotal(long employee_id) {
        return mEmployeeInteractor.getJobChangeTotal(employee_id);
    }

    @Override
    public void getJobChangeList(int pageIndex, int pageSize, long employee_id) {
        // curPage holds a row offset, not a page: pageIndex 2 with pageSize 10 gives offset 10.
        int curPage = (pageIndex - 1) * pageSize;
        mJobChagneView.loadListData(mEmployeeInteractor.getJobChangeList(curPage, pageSize, employee_id));
    }
}
