/*
 * Holds a report view and a report interactor built from the given context, ready for report calls
 * passed between them.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.ReportInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class ReportPresenter implements CommonPresenter.ReportPresenter {

    private Context mContext;
    private CommonView.ReportView mReportView;
    private CommonInteractor.ReportInteractor mReportInteractor;

    public ReportPresenter(Context context, CommonView.ReportView reportView) {
        mContext = context;
        mReportView = reportView;

        // The interactor is built here from the stored context, so each presenter instance gets
        // its own.
        mReportInteractor = new ReportInteractorImpl(mContext);
    }

}
