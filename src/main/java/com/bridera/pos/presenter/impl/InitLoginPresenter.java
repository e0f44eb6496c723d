/*
 * Runs the initial sign-in. doLogin shows a loading dialog and hands the credentials to
 * InitLoginInteractorImpl, which was given this presenter as its listener and answers through
 * onSuccess, onError or onException. Each callback first hides the dialog, then shows the returned
 * info on success or the error text otherwise.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.R;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.InitLoginInteractorImpl;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

/**
 * 初始化登陆中介(注册登陆+更新登陆界面)
 */
public class InitLoginPresenter implements CommonPresenter.InitLoginPresenter, BaseRxListener<String> {

    private Context mContext;
    private CommonView.InitLoginView mInitLogin;
    private CommonInteractor.InitLoginInteractor mInitLoginInteractor;

    public InitLoginPresenter(Context context, CommonView.InitLoginView initLoginView) {
        this.mContext = context;
        this.mInitLogin = initLoginView;
        mInitLoginInteractor = new InitLoginInteractorImpl(mContext, this);
    }

    @Override
    public void doLogin(String username, String password) {
        mInitLogin.showAlertLoading(mContext.getString(R.string.common_loading_message));
        mInitLoginInteractor.doLogin(username, password);
    }

    @Override
    public void onSuccess(String info) {
        mInitLogin.hideAlertLoading();
        mInitLogin.loginSuccess(info);
    }

    @Override
    public void onError(String error) {
        mInitLogin.hideAlertLoading();
        mInitLogin.showAlertMsg(error, 1);
    }

    @Override
    public void onException(String error) {
        mInitLogin.hideAlertLoading();
        mInitLogin.showAlertMsg(error, 1);
    }

    @Override
    public void onResume() {
        // Host screens are expected to call onResume and onPause here so that they reach the
        // interactor.
        mInitLoginInteractor.onResume();
    }

    @Override
    public void onPause() {
        mInitLoginInteractor.onPause();
    }
}
