/*
 * Uploads locally recorded orders to the server one at a time, in ascending order id, through an
 * alarm-driven loop. Each start picks the next order flagged for sync above the last accepted id,
 * packs its products, extras and payments into form fields plus a JSON string, and posts it. Two
 * preference keys hold the state: ORDER_UPDATE_ID is the last id the server accepted, and
 * ORDER_UPDATE_ID_ING is the id now in flight. Apart from an empty queue or a duplicate start,
 * updateOrder ends by scheduling the next start through AutoUpdateReceiver.
 */
package com.bridera.pos.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.ExtraTypeBean;
import com.bridera.pos.bean.JsonExtra;
import com.bridera.pos.bean.PostOrderBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.pay.alipay.sign.Utils;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PutOrdersService extends Service {
    private String TAG = "PutOrdersService";

    private CommonInteractor.OrderInteractor mOrderInteractor;
    /**
     * Created once per service instance with the app key, and used for every post.
     */
    private MaidaneApi mMaidaneApi;
    private Context mContext;

    @Override
    public void onCreate() {
        mOrderInteractor = new OrderInteractorImpl(this);

        mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(this).APP_KEY);
        mContext = this;
        // A new service instance has no request of its own in flight, so a stored marker is stale.
        SPUtils.put(mContext, "ORDER_UPDATE_ID_ING", 0L);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no network the upload is not attempted at all, and the error path retries in eight
        // seconds.
        if(NetStateReceiver.isNetworkAvailable()){
            updateOrder(); // 执行订单上传
        } else {
            autoUploadAfterError();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void autoUploadAfterError(){
        // 在出现错误时 或者是 无网络时 重复提交
        // 重置一下上个事务的ORDER_UPDATE_ID_ING 收到错误信息时 这个状态也要重置否则出现错误就在也执行不了
        SPUtils.put(mContext, "ORDER_UPDATE_ID_ING", 0L);

        AlarmManager manager = (AlarmManager)getSystemService(ALARM_SERVICE);

        // The retry gap depends on connectivity at scheduling time: 500 ms when a network is up,
        // 8000 ms when it is not.
        int sec = NetStateReceiver.isNetworkAvailable() ? 500 : 8000;

        long triggerAtTime = SystemClock.elapsedRealtime() + sec;
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        i.setAction("com.bridera.pos.SERVICE_PUT_ORDERS");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        // Both reschedule methods build an equal PendingIntent, so setting one replaces any alarm
        // the other left pending instead of adding a second start.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
    }

    private void autoUploadAfterSuccess(){
        // 一个订单上传成功后 稍等再上传下一个订单
        SPUtils.put(mContext, "ORDER_UPDATE_ID_ING", 0L);

        AlarmManager manager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // The next start picks the lowest flagged id above ORDER_UPDATE_ID, and only a code 0
        // reply advances that value. After a rejected post, the same order can be picked again.
        long triggerAtTime = SystemClock.elapsedRealtime() + 500;
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        i.setAction("com.bridera.pos.SERVICE_PUT_ORDERS");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
    }

    private void updateOrder(){
        // Both reads default to 0, so on the first run every flagged order with an id above 0
        // qualifies.
        final long last_order_id_ok = (Long)SPUtils.get(mContext, "ORDER_UPDATE_ID", 0L); // 上传成功
        final long last_order_id_ing = (Long)SPUtils.get(mContext, "ORDER_UPDATE_ID_ING", 0L); // 上传中

        OrderEntityDao orderEntityDao = getOrderDao();

        // Picks the single lowest Order_id with Sync_flag 1 above the last accepted id. For
        // example, with ORDER_UPDATE_ID at 41 and flagged orders 40, 42 and 45, order 42 is
        // chosen.
        OrderEntity orderEntity = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.Sync_flag.eq(1))
                .where(OrderEntityDao.Properties.Order_id.gt(last_order_id_ok))
                .orderAsc(OrderEntityDao.Properties.Order_id)
                .limit(1)
                .unique();
        if(orderEntity == null){
            // 没有待上传的订单
            SPUtils.put(mContext, "ORDER_UPDATE_ID_ING", 0L);
            return;
        } else {
            // A second start while this order's request is still out returns here. Only the
            // reschedule paths, the empty case and a new service instance clear the marker.
            if(orderEntity.getOrder_id() == last_order_id_ing) return; // 如果还是上一条上传的数据 不再重复提交
            // The marker is set before any network work, so a start that arrives while this post
            // is pending finds the same id and returns at the check above.
            SPUtils.put(mContext, "ORDER_UPDATE_ID_ING", orderEntity.getOrder_id());
        }

        // 清除本地的ERROR订单
        if(Utils.isEmpty(mOrderInteractor.delErrOrder(orderEntity.getDeal_no(), orderEntity.getOrder_id()))){
            autoUploadAfterError();
            return;
        }

        // 拼写数据发送到服务端
        final long current_id = orderEntity.getOrder_id();

        List<OrderProductEntity> orderProductEntityList = orderEntity.getOrderToProducts();

        String productIds = "";
        String productCounts = "";
        String productPrices = "";
        List<JsonExtra> jsonExtras = new ArrayList<JsonExtra>();
        List<ExtraTypeBean> extras;

        // Builds three parallel comma lists with one entry per product in the same order, plus one
        // JsonExtra per product. For example, prop ids 7 and 9 with counts 1 and 2 give "7,9" and
        // "1,2" once the trailing commas are trimmed below.
        for(OrderProductEntity orderProductEntity : orderProductEntityList){
            productIds += orderProductEntity.getMenu_prop_id() + ",";
            productCounts += orderProductEntity.getMenu_count() + ",";
            productPrices += orderProductEntity.getMenu_price() + ",";

            extras = new ArrayList<ExtraTypeBean>();

            if(orderProductEntity.getDel() == 1){ // 退货的商品 以负价记录
                String remark = orderProductEntity.getRefund_remark();
                // The unit price still goes into productPrices unchanged; only this extra carries
                // the negative amount.
                extras.add(new ExtraTypeBean("refund", remark, -orderProductEntity.getMenu_price()));
            }

            List<OrderProductPackageEntity> orderProductPackageEntityList = orderProductEntity.getOrderProductToPakcage();
            if(orderProductPackageEntityList.size() > 0){
                for(int i = 0; i < orderProductPackageEntityList.size(); i++){
                    // Each package line is encoded as {menu id}text(taste text) and sent with a
                    // zero price.
                    String mark = "{" + orderProductPackageEntityList.get(i).getMenu_id()
                            + "}" + orderProductPackageEntityList.get(i).getOrder_package_text()
                            + "(" + orderProductPackageEntityList.get(i).getOrder_package_taste_text() + ")";
                    extras.add(new ExtraTypeBean("package", mark, 0));
                }
            }

            List<OrderProductTasteEntity> orderProductTasteEntityList = orderProductEntity.getOrderProductToTaste();
            if(orderProductTasteEntityList.size() > 0){
                String mark = "";
                double taste_price = 0;
                for(int i = 0; i < orderProductTasteEntityList.size(); i++){
                    mark += orderProductTasteEntityList.get(i).getTaste_text() + ",";
                    // All tastes collapse into one extra, with the texts joined by commas and the
                    // prices summed by Arith.add. For example, taste A at 1.0 and taste B at 0.5
                    // give "A,B" and 1.5.
                    taste_price = Arith.add(orderProductTasteEntityList.get(i).getTaste_price(), taste_price);
                }
                // The size check above guarantees at least one trailing comma, so this never cuts
                // an empty string.
                mark = mark.substring(0, mark.length() - 1);
                extras.add(new ExtraTypeBean("taste", mark, taste_price));
            }
            jsonExtras.add(new JsonExtra(orderProductEntity.getMenu_prop_id(), extras));
        }

        // 多种方式支付时 上传每种支付方式
        List<OrderPaymentEntity> orderPaymentEntityList = orderEntity.getOrderToPayment();
        // A single payment sends no extra. Two or more become multipayment entries collected under
        // one JsonExtra with id 0.
        if(orderPaymentEntityList.size() > 1){
            List<ExtraTypeBean> payment = new ArrayList<ExtraTypeBean>();
            for(int i = 0; i < orderPaymentEntityList.size(); i++){
                payment.add(new ExtraTypeBean("multipayment", orderPaymentEntityList.get(i).getPayment_method(), orderPaymentEntityList.get(i).getPayment_price()));
            }
            jsonExtras.add(new JsonExtra(0, payment));
        }

        final String device_id = BaseUtil.getDeviceId(this);
        final long order_id = orderEntity.getOrder_id();
        final Date order_date = orderEntity.getOrder_date();
        final String date = DateTimeUtil.getDateFormat(order_date);
        String pay_type = orderEntity.getPayment();
        int shop_index = GlobalVarSave.getApplicationContent(this).SHOP_INDEX;
        int status = orderEntity.getStatus();
        int manual = orderEntity.getManual(); // 是否是手动录入
        String pay_order_no = orderEntity.getPay_order_no();
        final String deal_no = orderEntity.getDeal_no();
        String msg = orderEntity.getMsg();
        // Trims the trailing comma, and an order without products sends empty strings.
        productIds = productIds.length() > 0 ? productIds.substring(0, productIds.length() - 1) : "";
        productCounts = productCounts.length() > 0 ? productCounts.substring(0, productCounts.length() - 1) : "";
        productPrices = productPrices.length() > 0 ? productPrices.substring(0, productPrices.length() - 1) : "";
        final double total = orderEntity.getTotal();
        double paid_total = orderEntity.getPaid_total();
        long member_id = orderEntity.getMember_id();
        String table_number = orderEntity.getTable_number();
        long employee_id = orderEntity.getEmployee_id();
        String remark = orderEntity.getRemark();
        int is_takeaway = orderEntity.getTakeaway();
        OrderTakewayEntity orderTakewayEntity = orderEntity.getOrderTakewayEntity();

        String address       = "";
        String phone         = "";
        String username      = "";
        double bag_fee          = 0.0;
        double shipping_fee     = 0.0;
        String takeaway_remark = "";
        // Takeaway details are sent only when the flag is 1 and a takeaway record exists;
        // otherwise the empty strings and zero fees above go out.
        if(is_takeaway == 1 && orderTakewayEntity != null){
            address       = orderTakewayEntity.getAddress();
            phone         = orderTakewayEntity.getPhone();
            username      = orderTakewayEntity.getUsername();
            bag_fee         = orderTakewayEntity.getBag_fee();
            shipping_fee    = orderTakewayEntity.getShipping_fee();
            takeaway_remark = orderTakewayEntity.getRemark();
        }

        // Gson turns the per-product extras and any payment entry into the single json field.
        String json = new Gson().toJson(jsonExtras);

        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // preference writes and rescheduling happen.
        mMaidaneApi.postOrder(device_id, order_id, date, pay_type, shop_index, status, msg, productIds, productCounts, productPrices, total, paid_total,
                member_id, table_number, json, deal_no, employee_id, remark, is_takeaway, address, username, phone, bag_fee, shipping_fee, takeaway_remark, manual, pay_order_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean<PostOrderBean>>() {
                    @Override
                    public void call(ResultBean<PostOrderBean> bean) {
                        // Code 0 means the server accepted the order, and advancing
                        // ORDER_UPDATE_ID is what moves the next query past it.
                        if(bean.getCode() == 0){
                            // 保存现在已经上传的ID
                            SPUtils.put(mContext, "ORDER_UPDATE_ID", order_id);
                            // Because the bill-number write is wrapped, a missing data body or a
                            // local failure cannot stop the reschedule below.
                            try {
                                mOrderInteractor.updateBillNo(current_id, bean.getData().getBill_no());
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            mOrderInteractor.delErrOrder(deal_no, current_id); // 删除冲突的错误订单
                        }
                        // Runs for accepted and rejected replies alike, and it also clears the
                        // in-flight marker.
                        autoUploadAfterSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mOrderInteractor.delErrOrder(deal_no, current_id); // 删除有冲突的订单
                        // Any error from the call takes the error path, which retries after 500 ms
                        // or 8 s depending on connectivity.
                        autoUploadAfterError();
                    }
                });
    }

    // 判断这笔订单的单号是不是重复的
    private boolean isMoreDealNo(String deal_no, Date order_date){
        OrderEntityDao orderEntityDao = getOrderDao();

        // Counts orders sharing both the deal number and the exact order date. More than one match
        // means the pair appears more than once locally.
        long size = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.Deal_no.eq(deal_no), OrderEntityDao.Properties.Order_date.eq(order_date))
                .count();
        return size > 1;
    }

    private OrderEntityDao getOrderDao(){
        // Looked up on each call from the application's DAO session rather than kept in a field.
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderEntityDao();
    }
}
