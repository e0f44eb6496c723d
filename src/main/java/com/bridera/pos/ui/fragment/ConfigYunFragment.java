/*
 * Settings page with four buttons, each forwarding its tap to one ConfigYunPresenter call:
 * payConfigYun, baseConfigYun, dbBackup or dbReset. The presenter answers through the
 * ConfigYunView callbacks, and the two shown here display a message dialog of type 2 through the
 * base fragment. The presenter also gets the fragment's resume and pause events. The
 * lazy-visibility hooks and onEventComming do nothing, and isBindEventBusHere returns false.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import com.bridera.pos.R;
import com.bridera.pos.presenter.impl.ConfigYunPresenter;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.eventbus.EventCenter;

/**
 * Cloud settings page: syncs the payment and POS settings from the server, backs up and restores
 * the database. Shown in the settings hub and before login, so it needs no logged-in employee.
 */
public class ConfigYunFragment extends BaseFragment implements CommonView.ConfigYunView, View.OnClickListener {

    private ConfigYunPresenter mConfigYunPresenter;

    public static ConfigYunFragment newInstance() {
        return new ConfigYunFragment();
    }

    @Override
    protected void initViewsAndEvents() {
        // onResume and onPause use this presenter without a null check, so it has to exist before
        // the fragment first resumes.
        mConfigYunPresenter = new ConfigYunPresenter(mContext, this);
        // getView() is only non-null once the layout has been created. All four buttons share this
        // fragment as their listener, and onClick tells them apart by id.
        for (int id : new int[]{R.id.config_yun_pay, R.id.config_yun_base, R.id.config_yun_backup, R.id.config_yun_reset}) {
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each known button id maps to exactly one presenter call; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.config_yun_pay:
                mConfigYunPresenter.payConfigYun();
                break;
            case R.id.config_yun_base:
                mConfigYunPresenter.baseConfigYun();
                break;
            case R.id.config_yun_backup:
                mConfigYunPresenter.dbBackup();
                break;
            case R.id.config_yun_reset:
                mConfigYunPresenter.dbReset();
                break;
        }
    }

    @Override
    public void wxpaySyncSuccess() {
        showAlertMsg("微信支付配置成功", 2);
    }

    @Override
    public void alipaySyncSuccess() {
        showAlertMsg("支付宝配置成功", 2);
    }

    @Override
    public void onResume() {
        // Paired with onPause, so the presenter sees every resume and pause the fragment gets.
        mConfigYunPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mConfigYunPresenter.onPause();
        super.onPause();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_yun_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
