/*
 * Feeds the paged employee list. getEmployeeList reads one page through EmployeeInteractorImpl and
 * pushes it to the view, and getEmployeeListTotal returns the full count for paging.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class EmployeePresenter implements CommonPresenter.EmployeePresenter {

    private Context mContext;
    private CommonView.EmployeeView mEmployeeView;
    private CommonInteractor.EmployeeInteractor mEmployeeInteractor;

    public EmployeePresenter(Context context, CommonView.EmployeeView employeeView) {
        this.mContext = context;
        this.mEmployeeView = employeeView;
        mEmployeeInteractor = new EmployeeInteractorImpl(mContext);
    }

    @Override
    public void getEmployeeList(int page, int limit) {
        // Pages are 1-based: page 2 with limit 15 reads from offset 15.
        mEmployeeView.loadListData(mEmployeeInteractor.getAllEmployee((page - 1) * limit, limit));
    }

    @Override
    public long getEmployeeListTotal() {
        return mEmployeeInteractor.getEmployeeTotal();
    }
}
