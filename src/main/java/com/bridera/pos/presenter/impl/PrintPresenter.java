/*
 * Connects the print view to a PrintInteractorImpl created from the same context. It declares no
 * methods beyond the constructor, which only stores the view and builds the interactor.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.PrintInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class PrintPresenter implements CommonPresenter.PrintPresenter {
    private Context mContext;
    private CommonView.PrintView mPrintView;
    private CommonInteractor.PrintInteractor mPrintInteractor;

    public PrintPresenter(Context context, CommonView.PrintView printView) {
        this.mContext = context;
        this.mPrintView = printView;
        this.mPrintInteractor = new PrintInteractorImpl(this.mContext);
    }
}
