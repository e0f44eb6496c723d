/*
 * Keeps locally stored orders in step with the server by polling on a timer. Each start pushes the
 * newest order whose sync flag is 3 as a bill-number and status update. It then pushes the newest
 * order whose sync flag is 2 as a full mobile-order upload, with per-product extras and any split
 * payments serialized to JSON. A confirmed response resets that order's flag to 0, so the next
 * pass picks the next pending order. Every start sets an alarm 30 seconds ahead that broadcasts to
 * AutoUpdateReceiver, so passes repeat while the service keeps being restarted.
 */
package com.bridera.pos.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.ExtraTypeBean;
import com.bridera.pos.bean.JsonExtra;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.github.cytetec.library.utils.Arith;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自动更新订单服务
 */
public class UpdateOrdersService extends Service {

    private String TAG = "UpdateOrdersService";
    /**
     * Order interactor and API client are created in onCreate, which runs before any
     * onStartCommand, so both are set before either sync step or callback uses them.
     */
    private CommonInteractor.OrderInteractor mOrderInteractor;
    private MaidaneApi mMaidaneApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mOrderInteractor = new OrderInteractorImpl(this);
        // The API client is built with the app key held in application-level state.
        mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(this).APP_KEY);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Offline passes skip both sync steps, but the alarm below is still set, so polling
        // continues until the network returns.
        if (NetStateReceiver.isNetworkAvailable()) {
            updateOrderStaus();//更新订单结账状态
            updateOrder(); //更新手机端订单
        }
        /**重复定时、并且重复使用一个action*/
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        long triggerAtTime = SystemClock.elapsedRealtime() + 30000; //半分钟
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        i.setAction("com.bridera.pos.SERVICE_UPDATE_ORDERS");
        // The request code, component and action are the same every time, so the same
        // PendingIntent is reused and set() replaces the previous pending alarm instead of adding
        // a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);

        return super.onStartCommand(intent, flags, startId);
    }

    private void updateOrderStaus(){
        // Selects at most one order, the one with the latest order date among those flagged 3;
        // unique() yields null when none match, and any other flagged orders wait for later
        // passes.
        final OrderEntity order = getOrderDao().queryBuilder().where(OrderEntityDao.Properties.Sync_flag.eq(3))
                .orderDesc(OrderEntityDao.Properties.Order_date).limit(1).unique();
        if (order != null) {
            LogInfo.d(TAG, "更新订单");
            // The request runs on the IO scheduler and its callbacks arrive on the main thread.
            mMaidaneApi.putOrderUpdate(order.getBill_no(),order.getStatus()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean bean) {
                            // Any non-negative code counts as accepted here; on errors or
                            // rejections the flag stays 3, so the same order is retried on the
                            // next pass.
                            if (bean != null && bean.getCode() >= 0) {
                                mOrderInteractor.updateSyncStatus(order.getOrder_id(), 0);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            LogInfo.d(TAG, "更新订单失败");
                        }
                    });
        }
    }

    /**
     * 更新手机端点餐生成的订单
     **/
    private void updateOrder() {
        // Same selection as the status step, but for orders flagged 2.
        final OrderEntity order = getOrderDao().queryBuilder().where(OrderEntityDao.Properties.Sync_flag.eq(2))
                .orderDesc(OrderEntityDao.Properties.Order_date).limit(1).unique();

        if (order != null) {
            LogInfo.d(TAG, "更新手机订单");
            List<OrderProductEntity> orderToProducts = order.getOrderToProducts();
            List<JsonExtra> extras = new ArrayList<>();
            // Every product yields one JsonExtra, even when none of the refund, package or taste
            // entries below apply and its type list stays empty.
            for (OrderProductEntity product : orderToProducts) {
                List<ExtraTypeBean> type = new ArrayList<>();
                if (product.getDel()  == 1) {
                    //退菜：类型、退菜理由、退掉金额(负数)
                    ExtraTypeBean bean = new ExtraTypeBean("refund",product.getRefund_remark(),-product.getMenu_price());
                    type.add(bean);
                }
                //套餐信息：{菜品id}套餐名称(口味)
                List<OrderProductPackageEntity> orderProductToPakcage = product.getOrderProductToPakcage();
                if (orderProductToPakcage.size() > 0) {
                    for (int i = 0; i < orderProductToPakcage.size(); i++) {
                        // Each package row becomes its own entry with price 0, for example menu id
                        // 7, text A and taste B give "{7}A(B)".
                        ExtraTypeBean bean = new ExtraTypeBean("package",
                                "{" + orderProductToPakcage.get(i).getMenu_id() + "}"
                                        + orderProductToPakcage.get(i).getOrder_package_text()
                                        + "(" + orderProductToPakcage.get(i).getOrder_package_taste_text() + ")",0);
                        type.add(bean);
                    }
                }
                List<OrderProductTasteEntity> orderProductToTaste = product.getOrderProductToTaste();
                if (orderProductToTaste.size() > 0) {
                    String betail = "";
                    double price = 0;
                    for (int i = 0; i < orderProductToTaste.size(); i++) {
                        betail += orderProductToTaste.get(i).getTaste_text() + ",";
                        // Taste names are joined with a trailing comma and prices summed with
                        // Arith.add, so tastes priced 1.5 and 2 give 3.5.
                        price  = Arith.add(orderProductToTaste.get(i).getTaste_price(), price);
                    }
                    //口味：名称以逗号拼接，价格累加
                    ExtraTypeBean bean = new ExtraTypeBean("taste",betail.substring(0, betail.length() - 1),price);
                    type.add(bean);
                }
                JsonExtra jsonExtra = new JsonExtra(product.getMenu_prop_id(),type);
                extras.add(jsonExtra);
            }

            //多方式支付
            List<OrderPaymentEntity> orderToPayment = order.getOrderToPayment();
            // Payments are listed only when there are more than one; a single payment adds no
            // extra entry.
            if (orderToPayment.size() > 1){
                List<ExtraTypeBean> ptype = new ArrayList<>();
                for (int i = 0; i < orderToPayment.size(); i++) {
                    ExtraTypeBean bean = new ExtraTypeBean("multipayment", orderToPayment.get(i).getPayment_method(),orderToPayment.get(i).getPayment_price());
                    ptype.add(bean);
                }
                // This entry uses 0 where product entries carry the menu prop id.
                JsonExtra jsonExtra = new JsonExtra(0, ptype);
                extras.add(jsonExtra);
            }

            final String bill_no = order.getBill_no();
            final int status = order.getStatus();
            final double paid_total = order.getPaid_total();
            final String payment = order.getPayment();
            final String remark = order.getRemark();
            // The order date is formatted by DateTimeUtil before being sent.
            final String order_date = DateTimeUtil.getDateFormat(order.getOrder_date());
            final long employee_id = order.getEmployee_id();
            final String deal_no = order.getDeal_no();
            final String table_number = order.getTable_number();
            final double total = order.getTotal();
            // Gson turns the whole extras list into one JSON string that is sent as a single
            // parameter.
            final String jsonExtras = new Gson().toJson(extras);
            mMaidaneApi.postMobileUpdate(bill_no, status, total, paid_total, payment, order_date, employee_id, remark,
                    deal_no, table_number, jsonExtras)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean bean) {
                            // Only a code of exactly 0 clears the flag here, which is stricter
                            // than the status update's non-negative check.
                            if (bean != null && bean.getCode() == 0) {
                                mOrderInteractor.updateSyncStatus(order.getOrder_id(), 0);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            LogInfo.d(TAG, "更新订单失败" + bill_no);
                        }
                    });
        }
    }

    private OrderEntityDao getOrderDao() {
        // The DAO is looked up from the application's DAO session on every call.
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderEntityDao();
    }
}
