/*
 * Works on a single job change record. It loads and finishes the record through
 * EmployeeInteractorImpl and builds the payment summary for a time range through
 * ReportInteractorImpl. Every call runs synchronously, with no loading alert and no callbacks.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.JobChangeEntity;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.interactor.impl.ReportInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.view.CommonView;

import java.util.Date;
import java.util.List;

public class JobChangeDetailPresenter implements CommonPresenter.JobChangeDetailPresenter {
    private Context mContext;
    private CommonView.JobChangeDetailView mJobChangeDetailView;
    private CommonInteractor.EmployeeInteractor mEmployeeInteractor;
    private CommonInteractor.ReportInteractor mReportInteractor;

    public JobChangeDetailPresenter(Context context, CommonView.JobChangeDetailView jobChangeDetailView) {
        this.mContext = context;
        this.mJobChangeDetailView = jobChangeDetailView;
        this.mEmployeeInteractor = new EmployeeInteractorImpl(context);
        this.mReportInteractor = new ReportInteractorImpl(context);
    }

    @Override
    public void getJobChang(long id) {
        // The record found by id goes straight to the view. Nothing is cached here.
        mJobChangeDetailView.getJobChange(mEmployeeInteractor.getJobChange(id));
    }

    @Override
    public void finshJobChange(JobChangeEntity jobChangeEntity) {
        mEmployeeInteractor.finshEmployeeJobChange(jobChangeEntity);
    }

    @Override
    public long finshJobChangeId() {
        // This depends on an employee already being stored in GlobalVarSave, which
        // LoginPresenter.vaildateLogin does after a successful login.
        long employee_id = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getId();
        JobChangeEntity jobChangeEntity = mEmployeeInteractor.getEmployeeJobChange(employee_id);
        // This returns the job change record's own id, not the employee id it was looked up by.
        return jobChangeEntity.getId();
    }

    @Override
    public List<ReportPaymentBean> getJobContent(Date begin, Date end, long employee_id) {
        //交班统计
        return mReportInteractor.reportPayment(begin, end, employee_id);
    }
}
