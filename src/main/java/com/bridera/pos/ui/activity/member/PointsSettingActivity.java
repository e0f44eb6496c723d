/*
 * Edits two points settings kept under the keys POINTS_SETTING_TO_CASH and
 * POINTS_SETTING_TO_VALUE. initViewsAndEvents reads both values into the form, using 10 and an
 * empty string as defaults. saveClick validates the first field as an integer and then writes both
 * values back.
 */
package com.bridera.pos.ui.activity.member;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.SPUtils;

public class PointsSettingActivity extends BaseActivity {

    @Bind(R.id.points_to_cash)
    EditText mPointsToCash;

    @Bind(R.id.points_value)
    EditText mPointsValue;

    @OnClick(R.id.points_setting_save) void saveClick(android.view.View view) {

        // Nothing is saved when the field is blank or not an integer.
        int pointsToCash = 0;

        try {
            // Integer.valueOf takes only decimal digits with an optional sign, so "10.5" or
            // "1,000" throw and nothing is saved.
            pointsToCash = Integer.valueOf(mPointsToCash.getText().toString());
        } catch (Exception ee) {
            ee.printStackTrace();
            // The field shows this error, and the early return keeps both settings unchanged,
            // including the second field.
            mPointsToCash.setError("请输入整数");
            return;
        }

        // The second field is stored as typed text with no format check beyond the comma
        // replacement below.
        String pointsValue = mPointsValue.getText().toString() ;

        // Written as an int, which is why initViewsAndEvents can cast the read value back to
        // Integer.
        SPUtils.put(mContext, "POINTS_SETTING_TO_CASH", pointsToCash);
        // Full-width commas are stored as ASCII commas
        SPUtils.put(mContext, "POINTS_SETTING_TO_VALUE", pointsValue.replace("，", ","));
        // The confirmation appears only after both values have been written.
        showAlertMsg("保存成功", 2);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_points_setting;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        // The default 10 appears when no value has been saved yet. The cast relies on saveClick
        // storing an int under this key.
        int pointsToCash = (Integer) SPUtils.get(mContext, "POINTS_SETTING_TO_CASH", 10);
        String pointsValue = (String) SPUtils.get(mContext, "POINTS_SETTING_TO_VALUE", "") ;

        // Appending "" makes the number a String, so setText shows it as text rather than using it
        // as a resource id.
        mPointsToCash.setText(pointsToCash + "") ;
        mPointsValue.setText(pointsValue);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
