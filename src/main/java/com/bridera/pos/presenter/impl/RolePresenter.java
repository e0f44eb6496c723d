/*
 * Fetches every role from the role interactor and passes the list to the role view in one
 * synchronous call.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.RoleInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class RolePresenter implements CommonPresenter.RolePresenter {

    private Context mContext;
    private CommonView.RoleView mRoleView;
    private CommonInteractor.RoleInteractor mRoleInteractor;

    public RolePresenter(Context context, CommonView.RoleView roleView) {
        mContext = context;
        mRoleView = roleView;

        mRoleInteractor = new RoleInteractorImpl(mContext);
    }

    @Override
    public void getRoleList() {
        // There is no paging or filtering here; the view receives exactly what getAllRole returns.
        mRoleView.initializeViews(mRoleInteractor.getAllRole());
    }

}
