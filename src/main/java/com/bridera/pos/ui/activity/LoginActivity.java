/*
 * Runs the keypad login for a device that has been set up. If no shop index or app key is stored,
 * the user is sent to InitLoginActivity. Otherwise the screen loads employees into the spinner and
 * checks for a new version. The on-screen keypad edits the password, and the done key validates
 * the input and asks the presenter to log in. A successful login triggers product sync and then a
 * host-time check; only after that does MainActivity replace this screen, with a warning dialog
 * first if the clock is off.
 */
package com.bridera.pos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.LoginPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.update.VersionDownloadService;
import com.bridera.pos.utils.ToolPermissions;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements CommonView.LoginView, View.OnClickListener {

    @Bind(R.id.login_employee) Spinner mUserNameEdit;
    @Bind(R.id.login_password) EditText mPasswordEdit;

    private ArrayAdapter<String> mSpinnerAdapter;
    /**
     * Starts empty; once initSpinner replaces it, its order matches the spinner entries, and
     * onClick indexes it by the selected spinner position.
     */
    private List<EmployeeEntity> mEmployeeEntityList = new ArrayList<>();
    private CommonPresenter.LoginPresenter mLoginPresenter;

    private ToolPermissions mToolPermissions;

    /**
     * The cancel-to-settings callback finishes this activity; allPermissionGranted does nothing.
     */
    private ToolPermissions.OnPermissionsResult mPermissionsResult = new ToolPermissions.OnPermissionsResult() {
        @Override public void cancelToSettings() {
            finish();
        }

        @Override public void allPermissionGranted() {

        }
    };

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override protected void onNetworkDisConnected() {

    }

    @Override protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override protected void getBundleExtras(Bundle extras) {

    }

    @Override protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 用于显示加载框（例如页面初始化数据中时）
     */
    @Override protected View getLoadingTargetView() {
        return null;
    }

    @Override protected void initViewsAndEvents() {
        // A SHOP_INDEX below zero or an empty APP_KEY is treated as setup not done, and the user
        // is sent to the setup login screen.
        if (getBaseApplication().SHOP_INDEX < 0 || CommonUtils.isEmpty(getBaseApplication().APP_KEY)) {
            readyGoThenKill(InitLoginActivity.class);
        }

        initKeyButton();

        // A one-entry placeholder keeps the spinner non-empty until initSpinner supplies real
        // names; mEmployeeEntityList stays empty meanwhile, which _validate rejects.
        mSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.common_row_spn, new String[] { "请选择员工" });
        mSpinnerAdapter.setDropDownViewResource(R.layout.common_row_spn_dropdown);
        mUserNameEdit.setAdapter(mSpinnerAdapter);

        mLoginPresenter = new LoginPresenter(this, this);

        mLoginPresenter.getVersion();
        mLoginPresenter.getEmployeeList();
    }

    @Override protected void onEventComming(EventCenter eventCenter) {

    }

    @Override protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Returns true only if at least one employee is loaded and the password is exactly six
     * characters, so 12345 fails and 123456 passes; each failure shows its own alert.
     */
    private boolean _validate() {
        boolean isValidate = false;
        String password = mPasswordEdit.getText().toString();
        if (mEmployeeEntityList.size() <= 0) {
            showAlertMsg(getString(R.string.login_error_employee), 3);
        } else if (CommonUtils.isEmpty(password) || password.length() != 6) {
            showAlertMsg(getString(R.string.login_error_password), 3);
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @Override public void loginResult(boolean loginResult) {
        if (loginResult) {//登录成功
            mLoginPresenter.syncProduct();
        } else {
            // A failed login clears the password so the next attempt starts empty.
            mPasswordEdit.setText("");
            showAlertMsg(getString(R.string.login_error_fail), 3);
        }
    }

    @Override public void initSpinner(List<EmployeeEntity> employeeEntityList) {
        // A null or empty list leaves the placeholder adapter and the previous employee list in
        // place.
        if (null != employeeEntityList) {
            final int size = employeeEntityList.size();
            if (size > 0) {
                String[] names = new String[size];
                for (int i = 0; i < size; i++) {
                    names[i] = employeeEntityList.get(i).getEmployee_name();
                }
                // Spinner position i holds the name of employeeEntityList.get(i), which lets
                // onClick map the selection back to an employee id.
                mSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.common_row_spn, names);
                mUserNameEdit.setAdapter(mSpinnerAdapter);
                mEmployeeEntityList = employeeEntityList;
            }
        }
    }

    @Override public void vaildHostTime(boolean isAccurate, String timeError) {
        // Both paths end on MainActivity with BUNDLE_LOGIN_TO_MAIN set. An inaccurate clock only
        // adds a dialog showing timeError, and any non-negative button choice continues.
        if (isAccurate) {
            Bundle b = new Bundle();
            b.putBoolean("BUNDLE_LOGIN_TO_MAIN", true);
            readyGoThenKill(MainActivity.class, b);
        } else {
            new AlertView("提示", timeError, getString(R.string.common_cancel), new String[] { getString(R.string.common_confirm) },
                    null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override public void onItemClick(Object o, int position) {
                    if (position >= 0) {
                        Bundle b = new Bundle();
                        b.putBoolean("BUNDLE_LOGIN_TO_MAIN", true);
                        readyGoThenKill(MainActivity.class, b);
                    }
                }
            }).show();
        }

    }

    // 获取数据后
    @Override public void syncProductResult(boolean loadResult) {
        // Runs whatever loadResult is, so a failed sync still moves on to the host-time check.
        mLoginPresenter.getHostTime();
    }

    @Override protected void onResume() {
        mLoginPresenter.onResume();
        super.onResume();
    }

    @Override protected void onPause() {
        mLoginPresenter.onPause();
        super.onPause();
    }

    @Override protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Keypad edits act on the live Editable at the cursor, so text is inserted or removed
        // where the cursor sits, not only at the end.
        Editable mEtConnectDatabase = mPasswordEdit.getText();
        int index = mPasswordEdit.getSelectionStart();//获取光标所在位置
        if (v.getId() == R.id.btnback) {
            if (mEtConnectDatabase != null && mEtConnectDatabase.length() > 0) {
                // Removes the character before the cursor: with the cursor at 3 in 12345,
                // delete(2,3) leaves 1245; at position 0 nothing happens.
                if (index > 0) {
                    mEtConnectDatabase.delete(index - 1, index);
                }
            }
        } else if (v.getId() == R.id.btndone) {
            String psw = mPasswordEdit.getText().toString();
            // This fixed entry skips validation and opens the pre-login settings screen, clearing
            // the field first.
            if ("248780".equals(psw)) {
                mPasswordEdit.setText("");
                readyGo(LoginBreforeSettingActivity.class);
            } else {
                //检测是否正确选择员工和输入密码
                if (!_validate()) {
                    return;
                }
                long employeeID = mEmployeeEntityList.get(mUserNameEdit.getSelectedItemPosition()).getId();
                mLoginPresenter.vaildateLogin(employeeID, psw);
            }
        } else {
            // Any other view routed here is cast to Button, and its label text is inserted at the
            // cursor, as the digit keys do.
            Button button = ((Button) v);
            mEtConnectDatabase.insert(index, button.getText().toString());
        }
    }

    /**
     * Registers this activity as click listener for the digit, back, d, clear and done keys, then
     * hides d and clear. Input therefore comes from the digits, back, and the done key relabelled
     * for login.
     */
    protected void initKeyButton(){
        ButterKnife.findById(this, R.id.btn0).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn1).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn2).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn3).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn4).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn5).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn6).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn7).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn8).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn9).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btnd).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btnback).setOnClickListener(this);

        //修改键盘显示文字
        Button key_d = ButterKnife.findById(this, R.id.btnd);
        Button key_clear = ButterKnife.findById(this, R.id.btnclear);
        Button key_done = ButterKnife.findById(this, R.id.btndone);

        key_done.setText("登录");
        key_d.setOnClickListener(this);
        key_clear.setOnClickListener(this);
        key_done.setOnClickListener(this);

        key_d.setVisibility(View.GONE);
        key_clear.setVisibility(View.GONE);
        key_done.setVisibility(View.VISIBLE);
    }

    @Override public void showVersion(String message) {
        // The dialog cannot be cancelled. Confirm (position 0) starts VersionDownloadService, and
        // every click then shows a waiting indicator.
        new AlertView(getString(R.string.version_get_new), message, null, new String[] { getString(R.string.common_confirm) },
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override public void onItemClick(Object o, int position) {
                if (position == 0) {
                    Intent service = new Intent(mContext, VersionDownloadService.class);
                    startService(service);
                }
                showAlertLoading("正在等待更新...");
            }
        }).setCancelable(false).show();
    }

    @Override public void configPermission() {
        requestPermission();
    }

    /**
     * Asks for read and write external storage permission; the outcome goes to mPermissionsResult.
     */
    protected void requestPermission() {
        //请求动态权限
        mToolPermissions = new ToolPermissions.Builder()
                .readExternalStorage()
                .writeExternalStorage()
                .setPermissionsResult(mPermissionsResult).bulid();
        mToolPermissions.requestPermissions(this);
    }

}
