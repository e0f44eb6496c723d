/*
 * Connects a product report screen to the report interactor. A date range goes in, and the
 * interactor's product report is handed straight to the view's list in one synchronous call.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ReportInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

import java.util.Date;

public class ReportProductPresenter implements CommonPresenter.ReportProductPresenter {

    private Context mContext;
    private CommonView.ReportProductView mReportView;
    private CommonInteractor.ReportInteractor mReportInteractor;

    public ReportProductPresenter(Context context, CommonView.ReportProductView reportView) {
        mContext = context;
        mReportView = reportView;

        mReportInteractor = new ReportInteractorImpl(mContext);
    }

    @Override
    public void getList(Date startDate, Date endDate) {
        // Whatever reportProduct returns goes to initList unchanged, with no filtering or null
        // check on this side.
        mReportView.initList(mReportInteractor.reportProduct(startDate, endDate));
    }
}
