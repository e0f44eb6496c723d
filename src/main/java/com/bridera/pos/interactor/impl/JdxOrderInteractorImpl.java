/*
 * Serves delivery-platform orders in two ways: local greenDAO reads and writes on the
 * JDX_ORDER_ENTITY table, and signed remote actions on an order sent through JdxOrderApi on
 * RxJava. The list, count and payment-sum queries share one filter, so a page, its row count and
 * its money total describe the same set of orders. Each remote action picks a token by wmType,
 * signs token, order id and timestamp, and reports "ok" or failure to the BaseRxListener on the
 * main thread. The pending requests live in one CompositeSubscription, which onPause clears and
 * onResume replaces; every remote method calls onResume first if the subscription was cleared.
 * Remote calls and local delivery use the listener, API client and subscription set by the
 * two-argument constructor.
 */
package com.bridera.pos.interactor.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.dao.JdxOrderEntityDao;
import com.bridera.dao.JdxOrderUpdateEntityDao;
import com.bridera.pos.api.XldApi.JdxOrderApi;
import com.bridera.pos.api.XldApi.JdxOrderService;
import com.bridera.pos.bean.base.BaseEntity;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseRxListener;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class JdxOrderInteractorImpl implements CommonInteractor.JdxOrderInteractor {
    private Context mContext = null;
    /**
     * Holds in-flight network requests; it can be replaced by onResume, so code must read the
     * field at call time rather than keep a reference.
     */
    private CompositeSubscription _subscriptions = null;
    private JdxOrderApi mJdxOrderApi;
    /**
     * Receives the outcome strings of every remote action and of jdxDeliverOrderBySelf.
     */
    private BaseRxListener<String> mBaseRxListener;
    public JdxOrderInteractorImpl(Context context) {
        this.mContext = context;
    }

    public JdxOrderInteractorImpl(Context context, BaseRxListener<String> baseRxListener) {
        this.mContext = context;
        mBaseRxListener = baseRxListener;
        _subscriptions = new CompositeSubscription();
        mJdxOrderApi = JdxOrderService.createGithubService();
    }

    /**
     * An orderType of 1300 filters on the Refund column equal to "apply" instead of on Status, and
     * a wmType of 0 skips the channel filter. Rows come newest first by OrderTime, then offset and
     * limit cut a page: offset 20 with pageSize 10 returns the 21st to 30th matching orders.
     */
    @Override
    public List<JdxOrderEntity> getJdxOrderList(int offset, int pageSize, int orderType, int wmType) {
        QueryBuilder<JdxOrderEntity> queryorder = getJdxOrderEntityDao().queryBuilder();
        if (orderType == 1300) {
            queryorder.where(JdxOrderEntityDao.Properties.Refund.eq("apply"));
        } else {
            queryorder.where(JdxOrderEntityDao.Properties.Status.eq(orderType));
        }
        if(wmType!=0) {
            queryorder.where(JdxOrderEntityDao.Properties.WmType.eq(wmType));
        }
        queryorder.offset(offset);
        queryorder.limit(pageSize);
        queryorder.orderDesc(JdxOrderEntityDao.Properties.OrderTime);

        return queryorder.list();
    }

    /**
     * Sums PayAmount over all matching rows, ignoring paging, with the same filter as
     * getJdxOrderList built as raw SQL. total starts at 0 and is returned if the cursor has no
     * first row.
     */
    @Override
    public double getJdxOrderListTotal(int orderType, int wmType) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT SUM(" + JdxOrderEntityDao.Properties.PayAmount.columnName + ") AS SUMTOTAL FROM JDX_ORDER_ENTITY ");
        if (orderType == 1300) {
            sql.append("WHERE  " + JdxOrderEntityDao.Properties.Refund.columnName + " = 'apply' ");
        } else {
            sql.append("WHERE  " + JdxOrderEntityDao.Properties.Status.columnName + " = " + orderType + " ");
        }
        if(wmType!=0) {
            sql.append(" AND " + JdxOrderEntityDao.Properties.WmType.columnName + " = '" + wmType + "'");
        }
        Cursor cursor = getDb().rawQuery(sql.toString(), null);
        double total = 0;
        try {
            if (cursor.moveToFirst()) {
                total =  cursor.getDouble(0);
            }
        } finally {
            // Closing in finally releases the cursor even when reading the value throws.
            cursor.close();
        }
        return total;
    }

    /**
     * Counts every row matching the list filter, with no offset or limit, so callers get the full
     * size behind the paged list.
     */
    @Override
    public long getJdxOrderListCount(int orderType, int wmType) {
        QueryBuilder<JdxOrderEntity> queryorder = getJdxOrderEntityDao().queryBuilder();
        if (orderType == 1300) {
            queryorder.where(JdxOrderEntityDao.Properties.Refund.eq("apply"));
        } else {
            queryorder.where(JdxOrderEntityDao.Properties.Status.eq(orderType));}
        if(wmType!=0) {
            queryorder.where(JdxOrderEntityDao.Properties.WmType.eq(wmType));
        }
        return queryorder.count();
    }

    /**
     * Confirms the order remotely. The listener gets success only when the server's data says
     * "ok".
     */
    @Override
    public void jdxConfirmOrder(String orderId, int wmType) {
        // Adding to an unsubscribed CompositeSubscription would unsubscribe the new request at
        // once, so a fresh one is obtained first.
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        // wmType 3 selects the other token constant; any other value keeps the default token.
        String token = JdxConstants.JDX_MEITUAN_TOKEN;
        if(wmType==3){
            token = JdxConstants.JDX_ELME_TOKEN;
        }
        // The same millisecond timestamp is sent as a parameter and fed into the signature, so
        // both match.
        String time = "" + new Date().getTime();
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers both callbacks
        // on the Android main thread, where the listener may touch views.
        _subscriptions.add(
                mJdxOrderApi.jdxConfirmOrder
                        (token, getSign(token, orderId, time), time, orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<BaseEntity<String>>() {
                            @Override
                            public void call(BaseEntity<String> entity) {
                                // Comparison is case-insensitive, so "OK" or "Ok" also count as
                                // success; any other text goes to onError.
                                if(entity.getData().toLowerCase().equals("ok")){
                                    mBaseRxListener.onSuccess("成功");
                                }else{
                                    mBaseRxListener.onError("失败");
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every transport or parsing error maps to one fixed retry
                                // message; the throwable itself is not passed on.
                                mBaseRxListener.onError("网络出错,请重试");

                            }
                        }));
    }

    /**
     * Cancels the order remotely, with the same token choice, signing, threading and reporting as
     * jdxConfirmOrder.
     */
    @Override
    public void jdxCancelOrder(String orderId, int wmType) {
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        String token = JdxConstants.JDX_MEITUAN_TOKEN;
        if(wmType==3){
            token = JdxConstants.JDX_ELME_TOKEN;
        }
        String time = "" + new Date().getTime();
        _subscriptions.add(
                mJdxOrderApi.jdxCancelOrder
                        (token, getSign(token,orderId,time),time,orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<BaseEntity<String>>() {
                            @Override
                            public void call(BaseEntity<String> entity) {
                                if(entity.getData().toLowerCase().equals("ok")){
                                    mBaseRxListener.onSuccess("成功");
                                }else{
                                    mBaseRxListener.onError("失败");
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mBaseRxListener.onError("网络出错,请重试");

                            }
                        }));
    }

    /**
     * Accepts the refund request on the order, following the same request and reporting flow as
     * jdxConfirmOrder.
     */
    @Override
    public void jdxAgreeRefund(String orderId, int wmType) {
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        String token = JdxConstants.JDX_MEITUAN_TOKEN;
        if(wmType==3){
            token = JdxConstants.JDX_ELME_TOKEN;
        }
        String time = "" + new Date().getTime();
        _subscriptions.add(
                mJdxOrderApi.jdxAgreeRefund
                        (token, getSign(token,orderId,time),time,orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<BaseEntity<String>>() {
                            @Override
                            public void call(BaseEntity<String> entity) {
                                if(entity.getData().toLowerCase().equals("ok")){
                                    mBaseRxListener.onSuccess("成功");
                                }else{
                                    mBaseRxListener.onError("失败");
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mBaseRxListener.onError("网络出错,请重试");

                            }
                        }));
    }

    /**
     * Rejects the refund request on the order, following the same request and reporting flow as
     * jdxConfirmOrder.
     */
    @Override
    public void jdxDisAgreeRefund(String orderId, int wmType) {
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        String token = JdxConstants.JDX_MEITUAN_TOKEN;
        if(wmType==3){
            token = JdxConstants.JDX_ELME_TOKEN;
        }
        String time = "" + new Date().getTime();
        _subscriptions.add(
                mJdxOrderApi.jdxDisAgreeRefund
                        (token, getSign(token,orderId,time),time,orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<BaseEntity<String>>() {
                            @Override
                            public void call(BaseEntity<String> entity) {
                                if(entity.getData().toLowerCase().equals("ok")){
                                    mBaseRxListener.onSuccess("成功");
                                }else{
                                    mBaseRxListener.onError("失败");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mBaseRxListener.onError("网络出错,请重试");

                            }
                        }));
    }

    /**
     * Marks the order as self-delivered only in the local database, by setting Status to 1111 on
     * rows whose OrderId matches. No request is sent and wmType is not read. The listener is told
     * of success whatever number of rows the update touched.
     */
    @Override
    public void jdxDeliverOrderBySelf(String orderId, int wmType) {
        ContentValues values = new ContentValues();
        values.put(JdxOrderEntityDao.Properties.Status.columnName, 1111);
        getDb().update("JDX_ORDER_ENTITY", values, JdxOrderEntityDao.Properties.OrderId.columnName + " = ? ", new String[]{orderId + ""});
        mBaseRxListener.onSuccess("成功");
    }

    /**
     * Looks the DAO up through the application's DaoSession on each call instead of caching it.
     */
    private JdxOrderEntityDao getJdxOrderEntityDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getJdxOrderEntityDao();
    }

    private JdxOrderUpdateEntityDao getJdxOrderUpdateEntityDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getJdxOrderUpdateEntityDao();
    }

    /**
     * Raw database behind the same DaoSession, used for the SUM query and the status update.
     */
    private SQLiteDatabase getDb() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getDatabase();
    }

    /**
     * Unsubscribes every pending request so its callbacks no longer reach the listener.
     */
    @Override
    public void onPause() {
        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    @Override
    public void onResume() {
        // Swaps in the composite that RxUtils returns; the remote methods add their requests to
        // whatever this field holds.
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }

    /**
     * Puts the three values under fixed keys "token", "orderId" and "timestamp" and lets
     * BaseUtil.getJdxSign compute the signature. If that throws UnsupportedEncodingException, an
     * empty string is returned and sent as the sign.
     */
    private String getSign(String token,String orderId, String timestamp) {
        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put("token", token);
        signMap.put("orderId", orderId);
        signMap.put("timestamp", timestamp);
        try {
            return BaseUtil.getJdxSign(signMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
