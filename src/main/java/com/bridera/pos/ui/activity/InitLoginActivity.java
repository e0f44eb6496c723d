/*
 * Lets a user sign in to set up the shop. The login button checks that both fields are filled,
 * then passes the user name and password to InitLoginPresenter. When the presenter reports success
 * through loginSuccess, the returned app key is saved and the screen moves on to InitShopActivity.
 * The presenter also follows the activity's resume and pause.
 */
package com.bridera.pos.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.bridera.pos.R;
import com.bridera.pos.presenter.impl.InitLoginPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

/*
* 描述:初始化店铺用户登录界面
*/

public class InitLoginActivity extends BaseActivity implements CommonView.InitLoginView {

    /**
     * 用户名输入框
     */
    @Bind(R.id.init_login_username)
    EditText mUserNameEdit;
    /**
     * 密码输入框
     */
    @Bind(R.id.init_login_password)
    EditText mPasswordEdit;
    /**
     * 登陆按钮
     */
    @Bind(R.id.init_login_confirm)
    Button mLoginBtn;

    /**
     * Set in initViewsAndEvents, and onResume and onPause call it, so it must be set before the
     * activity resumes.
     */
    private InitLoginPresenter mInitLoginPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_init_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        mInitLoginPresenter = new InitLoginPresenter(InitLoginActivity.this,this);
        //登录事件
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a failed check, both the field errors from validate and an alert are shown,
                // and no login request is sent.
                if (!validate()) {
                    showAlertMsg(getString(R.string.init_login_error_fail), 1);
                    return;
                }
                String mUserName = mUserNameEdit.getText().toString();
                String mPassword = mPasswordEdit.getText().toString();
                mInitLoginPresenter.doLogin(mUserName,mPassword);
            }
        });
    }


    /***
     * 验证登陆的数据
     *
     * @return 是否通过验证
     */
    private boolean validate() {
        String mUserName = mUserNameEdit.getText().toString();
        String mPassword = mPasswordEdit.getText().toString();
        // Both fields are always checked, so both errors can show at once, and a field that passes
        // has its earlier error cleared.
        boolean isValidate = true;
        if (CommonUtils.isEmpty(mUserName)) {
            mUserNameEdit.setError(getString(R.string.init_login_error_username));
            isValidate = false;
        } else {
            mUserNameEdit.setError(null);
        }


        if (CommonUtils.isEmpty(mPassword)) {
            mPasswordEdit.setError(getString(R.string.init_login_error_password));
            isValidate = false;
        } else {
            mPasswordEdit.setError(null);
        }
        return isValidate;
    }

    /**
     * The presenter calls this after a successful login, and the key is stored before the next
     * screen starts.
     */
    @Override
    public void loginSuccess(String appKey) {
        // 跳转到下一个界面
        GlobalVarSave.saveAppKey(mContext, appKey);
        readyGoThenKill(InitShopActivity.class);
    }


    @Override
    protected void onResume() {
        // The presenter is notified before the base class, on both resume and pause.
        mInitLoginPresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mInitLoginPresenter.onPause();
        super.onPause();
    }

    /**
     * The remaining overrides return fixed answers or do nothing, so network changes and bus
     * events are ignored on this screen.
     */
    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


}
