/*
 * Logs in against the remote API and passes the raw String reply to a BaseRxListener. doLogin runs
 * the call on the io scheduler and delivers on the Android main thread, keeping the subscription
 * in a CompositeSubscription that onPause unsubscribes and onResume replaces.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.pos.R;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;
import com.github.cytetec.library.utils.CommonUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InitLoginInteractorImpl implements CommonInteractor.InitLoginInteractor {

    private Context mContext;
    private MaidaneApi maidaneApi;

    private BaseRxListener<String> mBaseRxListener = null;
    private CompositeSubscription _subscriptions = new CompositeSubscription();


    public InitLoginInteractorImpl(Context context, BaseRxListener<String> baseRxListener) {
        this.mContext = context;
        this.mBaseRxListener = baseRxListener;



        // The client is built once per instance, with the key held by the application object, in
        // its NoJson variant.
        maidaneApi = MaidaneService.createGithubServiceNoJson(GlobalVarSave.getApplicationContent(mContext).getKey());
    }

    @Override
    public void doLogin(String accout,String password) {
        // An unsubscribed CompositeSubscription cancels anything added to it at once, so after
        // onPause a fresh one is needed or the request would be dropped.
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }


        _subscriptions.add(maidaneApi.postLogin(accout,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null or empty error message falls back to the generic app error
                        // string, so the listener gets readable text either way.
                        if (!CommonUtils.isEmpty(e.getMessage())) {
                            mBaseRxListener.onError(e.getMessage());
                        } else {
                            mBaseRxListener.onError(mContext.getString(R.string.common_error_app_msg));
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        mBaseRxListener.onSuccess(response);
                    }

                }));
    }


    @Override
    public void onPause() {
        // Cancels a pending login; its callbacks then no longer reach the listener.
        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    @Override
    public void onResume() {
        // Replaces the container only if it has been unsubscribed; a live one is kept.
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }
}
