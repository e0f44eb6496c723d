/*
 * Runs the login screen: the employee spinner, the password check, the server-time check, the
 * version check and a two-step catalogue sync. The password check runs synchronously and stores
 * the matched employee in GlobalVarSave. Server time comes back through onSuccess, onError and
 * onException, the remote version through getVersion(int), and each sync step through onResult.
 * syncProduct starts the chain, and its result (request code 45) always goes on to syncTaste. Only
 * the taste result reaches the view through syncProductResult, while a failed menu step just shows
 * a toast.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.LoginInteractorImpl;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.listeners.VersionListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.ToastUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;

import java.util.Map;

public class LoginPresenter implements CommonPresenter.LoginPresenter, VersionListener, BaseRxListener<Map<String, String>>, BaseMultiBooleanListener {
    private Context mContext;
    private CommonView.LoginView mLoginView;
    private CommonInteractor.LoginInteractor mLoginInteractor;
    //商品
    private CommonInteractor.ProductInteractor mProductInteractor;

    public LoginPresenter(Context context, CommonView.LoginView loginView) {
        this.mContext = context;
        this.mLoginView = loginView;
        this.mLoginInteractor = new LoginInteractorImpl(mContext, this, this);
        this.mProductInteractor = new ProductInteractorImpl(mContext, this);
    }

    @Override
    public void vaildateLogin(long id, String password) {
        // The typed password is hashed with the same get32MD5 used when the admin was seeded. A
        // null result means no employee matched that id and hash.
        EmployeeEntity employeeEntity = mLoginInteractor.checkEmployeePassword(id, CommonUtils.get32MD5(password));
        boolean isSuccess = false;
        if (employeeEntity != null) {
            isSuccess = true;
            employeeEntity.refresh();
            // The employee is stored globally so later screens, such as the job change details,
            // can read the logged-in employee's id.
            GlobalVarSave.getApplicationContent(mContext).setEmployeeEntity(employeeEntity);
        }
        mLoginView.loginResult(isSuccess);
    }

    @Override
    public void getEmployeeList() {
        mLoginView.initSpinner(mLoginInteractor.getAllEmployee());
    }

    @Override
    public void getHostTime() {
        mLoginView.showAlertLoading("登录中...");
        mLoginInteractor.getHostTime();
    }

    @Override
    public void syncProduct() {
        mLoginView.showAlertLoading("同步菜单中...");
        // The fingerprint is read from SPUtils under "FINGERPRINT" and falls back to an empty
        // string. It is sent together with the shop index kept in GlobalVarSave.
        String fingerprint = (String) SPUtils.get(mContext, "FINGERPRINT", "");
        int shop = GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX;
        mProductInteractor.syncProduct(shop, fingerprint);
    }

    @Override
    public void getVersion() {
        mLoginInteractor.getVersion();
    }

    @Override
    public void onSuccess(Map<String, String> result) { //获取服务器时间
        mLoginView.hideAlertLoading();
        // If the map is null or has no "now" key, the alert is hidden and vaildHostTime is never
        // called.
        if (null != result && result.get("now") != null) {
            String host_time = result.get("now");
            //获取服务器时间和本机时间差
            boolean isTime = DateTimeUtil.dateCompare(host_time, 60L);
            // true lets the login go on without a prompt, and false asks the user whether to
            // continue.
            if (isTime) {
                mLoginView.vaildHostTime(true, "");
            } else {
                mLoginView.vaildHostTime(false, "系统时间与网络时间有偏差,是否继续?");
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        mLoginView.hideAlertLoading();
        // A failed time fetch does not block the login. The user is asked whether to continue, the
        // same as when the clocks differ.
        mLoginView.vaildHostTime(false, "获取网络时间失败,是否继续?");
    }

    @Override
    public void onException(String errorMsg) {
        mLoginView.hideAlertLoading();
        mLoginView.vaildHostTime(false, "获取网络时间失败,是否继续?");
    }

    @Override
    public void onResult(int requestCode, Boolean result) {
        // 45: 菜单同步结果；其他: 口味同步结果
        if (requestCode == 45) {
            if(!result){
                //登录时,商品同步失败
                ToastUtil.show(mContext, "同步菜单失败");
            }
            // The taste sync starts whatever the menu result was, so a failed menu step shows its
            // toast and the chain still goes on.
            mLoginView.showAlertLoading("同步口味中...");
            //则开启口味同步
            mProductInteractor.syncTaste();
        } else {
            if(!result){
                //登录时,口味同步失败
                ToastUtil.show(mContext, "同步口味失败");
            }
            // Only the taste sync result reaches the view.
            mLoginView.syncProductResult(result);
        }
    }

    @Override
    public void onResume() {
        mLoginInteractor.onResume();
        mProductInteractor.onResume();
    }

    @Override
    public void onPause() {
        mLoginInteractor.onPause();
        mProductInteractor.onPause();
    }

    @Override
    public void getVersion(int version) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            int localVersion = info.versionCode;
            // Only a strictly higher remote versionCode prompts: remote 12 against local 11 shows
            // the message, while 11 against 11 does nothing.
            if (version > localVersion) {
                mLoginView.showVersion("发现新版本,请下载更新");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the error is only logged and no message is
            // shown.
            e.printStackTrace();
        }
    }
}
