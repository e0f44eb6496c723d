/*
 * Shows the POS main menu as a dialog with nine rows, identified in the layout by ids for setting,
 * shift, reprint, open cash, lock screen, cloud service, cloud service order, user feedback and
 * quit. Every row shares one click handler. That handler passes the tapped row's view id to
 * MainListener.settingClick and then closes the dialog, so the host activity tells the actions
 * apart by resource id alone.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;

/**
 * pos 模块操作
 */
public class MainSettingDialogFragment extends BaseDilaogFrgment implements View.OnClickListener {

    public static String TAG = MainSettingDialogFragment.class.getSimpleName();
    private MainListener mMainListener;

    /**
     * Needs no arguments, because the menu content is fixed by the layout.
     */
    public static void show(FragmentActivity activity) {

        MainSettingDialogFragment mainSettingDialogFragment = new MainSettingDialogFragment();
        mainSettingDialogFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement MainListener, or this cast throws ClassCastException.
        setListener((MainListener) activity);
        super.onAttach(activity);
    }

    private void setListener(MainListener mainListener) {
        mMainListener = mainListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_menu_listview, null);
        LinearLayout settingLl = ButterKnife.findById(view, R.id.ll_pos_navigation_bar_setting);
        LinearLayout shiftLl = ButterKnife.findById(view, R.id.ll_pos_navigation_bar_shift);
        LinearLayout reprintLl = ButterKnife.findById(view, R.id.ll_pos_navigation_bar_reprint);
        LinearLayout openCashLl = ButterKnife.findById(view, R.id.ll_open_cash);
        LinearLayout lockScreenLl = ButterKnife.findById(view, R.id.ll_pos_navigation_bar_lock_screen);
        LinearLayout cloudServiceLl = ButterKnife.findById(view, R.id.ll_pos_cloud_service);
        LinearLayout cloudServiceOrderLl = ButterKnife.findById(view, R.id.ll_pos_cloud_service_order);
        LinearLayout quitLl = ButterKnife.findById(view, R.id.ll_pos_navigation_bar_quit);
        LinearLayout feedbackLl = ButterKnife.findById(view, R.id.ll_pos_navigation_user_feedback);

        // All nine rows register this fragment as their listener. A row added to the layout also
        // needs a line here, and the host must handle its id.
        shiftLl.setOnClickListener(this);
        reprintLl.setOnClickListener(this);
        openCashLl.setOnClickListener(this);
        lockScreenLl.setOnClickListener(this);
        cloudServiceLl.setOnClickListener(this);
        cloudServiceOrderLl.setOnClickListener(this);
        quitLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        settingLl.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The view id is forwarded unchanged; tapping the row with id ll_pos_navigation_bar_quit
        // sends R.id.ll_pos_navigation_bar_quit. dismiss follows, so every tap closes the menu
        // once the listener returns.
        mMainListener.settingClick(view.getId());
        dismiss();
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected int setWidth() {
        return 0;
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        return null;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }
}
