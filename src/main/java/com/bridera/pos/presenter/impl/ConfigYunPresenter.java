/*
 * Syncs payment and basic settings to the cloud and backs up or restores the database. Each action
 * shows its own loading text and starts one SettingInteractorImpl call. That interactor holds this
 * presenter as its listener and reports back through onResult, which turns the request code into a
 * success message. Lifecycle calls are passed on unchanged.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.SettingInteractorImpl;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.view.CommonView;

public class ConfigYunPresenter implements CommonPresenter.ConfigYunPresenter, BaseMultiBooleanListener {

    private Context mContext;
    private CommonView.ConfigYunView mConfigYunView;
    private CommonInteractor.SettingInteractor mSettingInteractor;

    public ConfigYunPresenter(Context context, CommonView.ConfigYunView configYunView) {
        this.mContext = context;
        this.mConfigYunView = configYunView;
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
        // The dialog is hidden before any message, so a failure clears it too.
        mConfigYunView.hideAlertLoading();
        if (success) {
            // 508 is checked in its own if, ahead of the 507/509/510 chain. A code matches at most
            // one value, so exactly one message appears for these four codes and none for any
            // other successful code.
            if (request_code == 508) {
                mConfigYunView.showAlertMsg("配置成功,请尝试使用扫描支付~", 2);
            }
            if (request_code == 507) {
                mConfigYunView.showAlertMsg("POS基本配置成功~", 2);
            } else if (request_code == 509) {
                mConfigYunView.showAlertMsg("备份文件到云端成功~", 2);
            } else if (request_code == 510) {
                mConfigYunView.showAlertMsg("恢复文件到本地~", 2);
            }
        } else {
            mConfigYunView.showAlertMsg("操作失败,请重试~", 1);
        }
    }

    @Override
    public void payConfigYun() {
        mConfigYunView.showAlertLoading("同步支付配置中...");
        mSettingInteractor.payConfigSync();
    }

    @Override
    public void dbBackup() {
        mConfigYunView.showAlertLoading("数据库备份中...");
        mSettingInteractor.dbBackup();
    }

    @Override
    public void dbReset() {
        mConfigYunView.showAlertLoading("数据库恢复中...");
        mSettingInteractor.dbReset();
    }

    @Override
    public void baseConfigYun() {
        mConfigYunView.showAlertLoading("同步基本配置中...");
        mSettingInteractor.baseConfigSync();
    }
}
