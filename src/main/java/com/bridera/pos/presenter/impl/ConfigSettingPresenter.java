/*
 * Switches the restaurant printer on or off from the settings screen. addPrinter and removePrinter
 * show a loading dialog and hand off to SettingInteractorImpl, which holds this presenter as its
 * listener and answers through onResult. Lifecycle calls pass straight to the interactor.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.SettingInteractorImpl;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class ConfigSettingPresenter implements CommonPresenter.SettingPresenter, BaseMultiBooleanListener {

    private Context mContext;
    private CommonView.SettingView mSettingView;
    private CommonInteractor.SettingInteractor mSettingInteractor;

    public ConfigSettingPresenter(Context context, CommonView.SettingView settingView) {
        this.mContext = context;
        this.mSettingView = settingView;
        mSettingInteractor = new SettingInteractorImpl(mContext, this);
    }

    @Override
    public void onResume() {
        mSettingInteractor.onResume();
    }

    @Override
    public void onPause() {
        mSettingInteractor.onPause();
    }

    @Override
    public void addPrinter() {
        mSettingView.showAlertLoading("打开飞印中...");
        mSettingInteractor.addPrinter();
    }

    @Override
    public void removePrinter() {
        mSettingView.showAlertLoading("关闭飞印中...");
        mSettingInteractor.removePrinter();
    }

    @Override
    public void onResult(int request_code, Boolean success) {
        mSettingView.hideAlertLoading();
        if (success) {
            // Code 502 confirms switching on and 501 switching off. The loading dialog has already
            // been hidden in every case, and a failure shows a retry message.
            if (request_code == 502) {
                mSettingView.addPrinterSuccess();
            } else if (request_code == 501) {
                mSettingView.removePrinterSuccess();
            }
        } else {
            mSettingView.showAlertMsg("操作失败,请重试~", 1);
        }
    }
}
