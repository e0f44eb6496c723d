/*
 * Backs the login step: local employee lookups through greenDAO, and two remote calls, host time
 * and app version, made with clients built from the application's APP_KEY. Host time goes through
 * a JSON-converting client and reports a map to the BaseRxListener. The version comes as a raw
 * string from a second client and goes to the VersionListener as an integer. Both remote calls run
 * on the IO scheduler and report on the main thread, and they share one CompositeSubscription that
 * onPause clears and onResume replaces.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.dao.EmployeeEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.listeners.VersionListener;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginInteractorImpl implements CommonInteractor.LoginInteractor {
    private Context mContext;
    private BaseRxListener<Map<String ,String>> mMapBaseRxListener = null;
    /**
     * Created at declaration so the remote calls can add to it right after construction; onPause
     * clears it and the remote methods call onResume to replace it.
     */
    private CompositeSubscription _subscriptions = new CompositeSubscription();
    /**
     * mMaidaneApi parses JSON responses for the host date; mMaidaneApiNoJson hands back the raw
     * body for the version call.
     */
    private MaidaneApi mMaidaneApi,mMaidaneApiNoJson;
    private VersionListener mVersionListener;

    public LoginInteractorImpl(Context context, BaseRxListener<Map<String ,String>> mapBaseRxListener,VersionListener versionListener) {
        this.mContext = context;
        this.mMapBaseRxListener = mapBaseRxListener;
        this.mVersionListener = versionListener;
        mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent
                (mContext).APP_KEY);
        mMaidaneApiNoJson = MaidaneService.createGithubServiceNoJson(GlobalVarSave.getApplicationContent
                (mContext).APP_KEY);
    }

    /**
     * Both conditions must hold together. unique() returns the single matching employee, or null
     * when the id and password pair does not match.
     */
    @Override
    public EmployeeEntity checkEmployeePassword(long id, String password) {
        QueryBuilder<EmployeeEntity> queryfoods = getEmployeeDao().queryBuilder();
        queryfoods.where(EmployeeEntityDao.Properties.Id.eq(id), EmployeeEntityDao.Properties.Employee_password.eq(password));
        EmployeeEntity employeeEntity = queryfoods.unique();
        return employeeEntity;
    }

    @Override
    public List<EmployeeEntity> getAllEmployee() {
        // Returns every stored employee, unfiltered.
        return getEmployeeDao().loadAll();
    }

    /**
     * Reports the server's date map only when code is 0 and data is present; otherwise the message
     * goes to onError. The "" prefix turns a null message into the text "null" instead of passing
     * null.
     */
    @Override
    public void getHostTime() {
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        _subscriptions.add(
                mMaidaneApi.getHostdate()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultBean<Map<String, String>>>() {
                            @Override
                            public void call(ResultBean<Map<String, String>> resultBean) {
                                if (resultBean.getCode() == 0 && resultBean.getData() != null) {
                                    mMapBaseRxListener.onSuccess(resultBean.getData());
                                } else {
                                    mMapBaseRxListener.onError("" + resultBean.getMessage());
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mMapBaseRxListener.onError("" + throwable.getLocalizedMessage());

                            }
                        }));
    }

    /**
     * The response body is parsed as an integer, so "12" reaches the listener as 12. A non-numeric
     * body, an exception from the listener, and network errors are all swallowed. The listener is
     * called only on a parsable reply.
     */
    @Override
    public void getVersion() {
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        _subscriptions.add(
                mMaidaneApiNoJson.getVersion(GlobalVarSave.getApplicationContent
                        (mContext).APP_KEY)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String versionCode) {
                                try {
                                    mVersionListener.getVersion
                                            (Integer.valueOf(versionCode));
                                } catch (Exception e) {
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }));
    }

    /**
     * Fetches the employee DAO from the application's DaoSession on each use.
     */
    private EmployeeEntityDao getEmployeeDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getEmployeeEntityDao();
    }

    /**
     * Unsubscribes pending requests so no callback reaches the listeners after the pause.
     */
    @Override
    public void onPause() {

        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    /**
     * Replaces the composite through RxUtils; getHostTime and getVersion call this themselves when
     * they find the old one unsubscribed.
     */
    @Override
    public void onResume() {
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }
}
