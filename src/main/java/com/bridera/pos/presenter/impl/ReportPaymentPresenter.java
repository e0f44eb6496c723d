/*
 * Supplies the payment report screen. For a date range, the list from reportPayment goes to the
 * view, while the order count, the order total and the getOrderFromPos count are returned to the
 * caller. All of them come from a ReportInteractorImpl that answers within the call.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ReportInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

import java.util.Date;

public class ReportPaymentPresenter implements CommonPresenter.ReportPaymentPresenter {
    private Context mContext;
    private CommonView.ReportPaymentView mReportView;
    private CommonInteractor.ReportInteractor mReportInteractor;

    public ReportPaymentPresenter(Context context, CommonView.ReportPaymentView reportView) {
        this.mContext = context;
        this.mReportView = reportView;
        this.mReportInteractor = new ReportInteractorImpl(this.mContext);
    }

    @Override
    public void getList(Date serverDateBegin, Date serverDateEnd) {
        this.mReportView.initList(this.mReportInteractor.reportPayment(serverDateBegin, serverDateEnd));
    }

    @Override
    public long getTableConut() {
        // Unlike the other queries, this count takes no date range.
        return this.mReportInteractor.getTableConut();
    }

    @Override
    public long getOrderCount(Date serverDateBegin, Date serverDateEnd) {
        return this.mReportInteractor.getOrderCount(serverDateBegin, serverDateEnd);
    }

    @Override
    public double getOrderTotal(Date serverDateBegin, Date serverDateEnd) {
        // The total is returned as a double, while the count queries return long.
        return this.mReportInteractor.getOrderTotal(serverDateBegin, serverDateEnd);
    }

    @Override
    public long getOrderFromPos(Date serverDateBegin, Date serverDateEnd) {
        return this.mReportInteractor.getOrderFromPos(serverDateBegin, serverDateEnd);
    }
}
