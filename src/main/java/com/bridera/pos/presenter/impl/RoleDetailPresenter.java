/*
 * Loads, saves and deletes a single role through the role interactor. Lookups and saves are
 * reported back to the detail view, and deletion reports nothing.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.bean.RoleEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.RoleInteractorImpl;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class RoleDetailPresenter implements CommonPresenter.RoleDetailPresenter {

    private Context mContext;
    private CommonView.RoleViewDetail mRoleViewDetail;
    private CommonInteractor.RoleInteractor mRoleInteractor;

    public RoleDetailPresenter(Context context, CommonView.RoleViewDetail roleViewDetail) {
        mContext = context;
        mRoleViewDetail = roleViewDetail;

        mRoleInteractor = new RoleInteractorImpl(mContext);
    }

    @Override
    public void getRole(long role_id) {
        RoleEntity res = mRoleInteractor.getOneRole(role_id);
        mRoleViewDetail.getEmployeeRole(res);
    }

    @Override
    public void addOrUpdateRole(RoleEntity role) {
        // A save counts as successful only when the interactor returns a value above zero. A zero
        // or negative result reports false.
        boolean res = mRoleInteractor.addOrUpdateRole(role) > 0;
        mRoleViewDetail.saveRoleSuccess(res);
    }

    @Override
    public void delRole(long role_id) {
        // The interactor's result is dropped and the view is not told, so the caller has to
        // refresh on its own.
        mRoleInteractor.delRole(role_id);
    }
}
