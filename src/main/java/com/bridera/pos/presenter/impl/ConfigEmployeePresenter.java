/*
 * Drives employee upload and download from the settings screen. Each action shows a loading dialog
 * and starts the matching SettingInteractorImpl call. The interactor was given this presenter as
 * its listener and answers through onResult. onResume and onPause are passed to the interactor
 * unchanged.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.SettingInteractorImpl;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class ConfigEmployeePresenter implements CommonPresenter.ConfigEmployeePresenter, BaseMultiBooleanListener {

    private Context mContext;
    private CommonView.ConfigEmployeeView mConfigEmployeeView;
    private CommonInteractor.SettingInteractor mSettingInteractor;

    public ConfigEmployeePresenter(Context context, CommonView.ConfigEmployeeView configEmployeeView) {
        this.mContext = context;
        this.mConfigEmployeeView = configEmployeeView;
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
    public void onResult(int request_code, Boolean success) {
        // The dialog is hidden for every result. Code 504 maps to upload success and 505 to
        // download success, other successful codes show nothing, and any failure shows a retry
        // message. A null success fails when it is unboxed.
        mConfigEmployeeView.hideAlertLoading();
        if (success) {
            if (request_code == 504) {
                mConfigEmployeeView.upEmployeeSuccess();
            } else if (request_code == 505) {
                mConfigEmployeeView.dowonEmployeeSuccess();
            }
        } else {
            mConfigEmployeeView.showAlertMsg("操作失败,请重试~", 1);
        }
    }

    @Override
    public void upEmployee() {
        mConfigEmployeeView.showAlertLoading("上传员工数据中..");
        mSettingInteractor.upEmployee();
    }

    @Override
    public void downEmployee() {
        mConfigEmployeeView.showAlertLoading("下载员工数据中..");
        mSettingInteractor.downEmployee();
    }
}
