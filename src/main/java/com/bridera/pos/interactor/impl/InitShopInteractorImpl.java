/*
 * Supports first-time shop setup in two independent paths. getShops asks the remote API for the
 * shop list on the io scheduler and reports it on the main thread to a BaseRxListener, under the
 * same CompositeSubscription lifecycle that onPause cancels and onResume renews. initEmployee
 * writes the first employee and two roles to the local database synchronously and reports the
 * outcome through a BaseBooleanListener.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.EmployeeEntityDao;
import com.bridera.dao.RoleEntityDao;
import com.bridera.pos.R;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.ShopBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseBooleanListener;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InitShopInteractorImpl implements CommonInteractor.InitShopInteractor {
    private Context mContext;
    private MaidaneApi maidaneApi;

    private BaseRxListener<List<ShopBean>> mBaseRxListener = null;
    private BaseBooleanListener mBaseBooleanListener = null;
    private CompositeSubscription _subscriptions = new CompositeSubscription();

    public InitShopInteractorImpl(Context context, BaseRxListener<List<ShopBean>> baseRxListener, BaseBooleanListener baseBooleanListener) {
        this.mContext = context;
        this.mBaseRxListener = baseRxListener;
        this.mBaseBooleanListener = baseBooleanListener;

        maidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(mContext).getKey());
    }

    @Override
    public void getShops() {
        // Renews the container if onPause has unsubscribed it; otherwise the new request would be
        // cancelled as soon as it is added.
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }


        _subscriptions.add(maidaneApi.getShops()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShopBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!CommonUtils.isEmpty(e.getMessage())) {
                            mBaseRxListener.onError(e.getMessage());
                        } else {
                            mBaseRxListener.onError(mContext.getString(R.string.common_error_app_msg));
                        }
                    }

                    @Override
                    public void onNext(List<ShopBean> response) {
                        // A null or empty list is reported as an error, so onSuccess only ever
                        // sees at least one shop.
                        if (null != response && response.size() > 0) {
                            mBaseRxListener.onSuccess(response);
                        } else {
                            mBaseRxListener.onError(mContext.getString(R.string.common_error_app_msg));
                        }
                    }

                }));
    }

    @Override
    public void initEmployee(EmployeeEntity employeeEntity, RoleEntity adminRole, RoleEntity sysRole) {
        // insertOrReplace returns the row id, and the three ids are checked together below.
        long employ_user_id = getEmployeeDao().insertOrReplace(employeeEntity);
        long employ_role_admin_id = getRoleDao().insertOrReplace(adminRole);
        long employ_role_mobile_id = getRoleDao().insertOrReplace(sysRole);

        // All three ids must be positive; if any is not, both tables are emptied entirely, not
        // only the rows just written, so no partial setup is left and the listener gets false.
        if(employ_user_id>0 && employ_role_admin_id>0 && employ_role_mobile_id>0) {
            mBaseBooleanListener.getResult(true);
        } else {
            //强制不初始化成功
            getEmployeeDao().deleteAll();
            getRoleDao().deleteAll();
            mBaseBooleanListener.getResult(false);
        }
    }


    /**
     * DAOs are fetched from the application's session on each call rather than held in fields.
     */
    private EmployeeEntityDao getEmployeeDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getEmployeeEntityDao();
    }

    private RoleEntityDao getRoleDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getRoleEntityDao();
    }

    @Override
    public void onPause() {
        // Cancels a pending shop request; its callbacks then no longer reach the listeners.
        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    @Override
    public void onResume() {
        // Replaces the container only if it has been unsubscribed.
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }
}
