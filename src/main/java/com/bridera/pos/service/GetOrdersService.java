/*
 * Polls remote order feeds each time the service is started and stores or announces what they
 * return. The bill feed reached through MaidaneApi is read from a time cursor kept in SPUtils. New
 * bill numbers are filtered against the local order table, their details are downloaded, and each
 * bill is written as order, takeaway, payment, product, package and taste rows inside one database
 * transaction. The feeds reached through JdxOrderApi each keep their own cursor in SPUtils, either
 * a last id or an order time. They insert order and update rows, post EventCenter notices on the
 * EventBus and print tickets. At the end of every start the service sets a 30-second alarm
 * broadcast.
 */
package com.bridera.pos.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.bean.JdxOrderUpdateEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.dao.JdxOrderEntityDao;
import com.bridera.dao.JdxOrderUpdateEntityDao;
import com.bridera.dao.OrderEntityDao;
import com.bridera.dao.OrderPaymentEntityDao;
import com.bridera.dao.OrderProductEntityDao;
import com.bridera.dao.OrderProductPackageEntityDao;
import com.bridera.dao.OrderProductTasteEntityDao;
import com.bridera.dao.OrderTakewayEntityDao;
import com.bridera.dao.ProductPropEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.api.XldApi.JdxOrderApi;
import com.bridera.pos.api.XldApi.JdxOrderService;
import com.bridera.pos.bean.BillNoDetailBean;
import com.bridera.pos.bean.ExtraJsonBean;
import com.bridera.pos.bean.ExtraTypeBean;
import com.bridera.pos.bean.GetOrderBean;
import com.bridera.pos.bean.JdxBaseBen;
import com.bridera.pos.bean.JdxGetConfirmBean;
import com.bridera.pos.bean.OrderNotityBean;
import com.bridera.pos.bean.base.BaseEntity;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetOrdersService extends Service {

    private String TAG="GetOrdersService";
    /**
     * Used only to generate a local deal number for a downloaded bill that arrives without one.
     */
    private CommonInteractor.OrderInteractor mOrderInteractor;
    private MaidaneApi mMaidaneApi;
    /**
     * Built in onCreate, and rebuilt from the application context wherever it is found null before
     * printing.
     */
    private NetPrinterFactory mNetPrinterFactory;
    private JdxOrderApi mJdxOrderApi;
    /**
     * Returning null means the service cannot be bound, so it runs only through start requests.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mOrderInteractor = new OrderInteractorImpl(this);
        // The API clients are built once per service instance, and the MaidaneApi client is given
        // the application's APP_KEY.
        mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(this).APP_KEY);
        mJdxOrderApi = JdxOrderService.createGithubService();
        mNetPrinterFactory = new NetPrinterFactory(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start runs one round of polling and arms the next one. Without a network nothing
        // is requested.
        if (NetStateReceiver.isNetworkAvailable()) {
            getOrder();
            // Every call below is asynchronous, so their order here does not decide the order in
            // which their callbacks run. Each call reads its own SPUtils cursor when it is made.
            if (JdxConstants.isOpen){
                getNew();
                getConfirm();
                getJdxOrder();
                getJdxUpdate();
                // Auto-confirmation is a separate request that is sent only when the
                // JDX_AUTO_CONFIRM setting is exactly the string "1".
                if (JdxConstants.JDX_AUTO_CONFIRM.equals("1")){
                    confirm();
                }
            }

        }
        // The alarm is armed even when the network check failed, so a start with no network still
        // schedules the next round. ELAPSED_REALTIME_WAKEUP with elapsedRealtime() + 30000 fires
        // 30 000 ms later and can wake the device.
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        i.setAction("com.bridera.pos.SERVICE_GET_ORDERS");
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 30000, PendingIntent.getBroadcast(this, 0, i, 0));
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 0.0获取外卖订单。
     */
    private void getOrder(){
        // ORDER_SYNC_PRE_DATETIME is the time cursor for the bill feed. setData moves it to the
        // order date of each stored bill, and isNotExistBillNo moves it to the date of any bill
        // already on file.
        String preDate = (String)SPUtils.get(this,"ORDER_SYNC_PRE_DATETIME","");
        // On the first run the cursor is seeded with the current time, but this request still goes
        // out with the empty string. Only later rounds send a stored time, after converting it
        // with getSync.
        if (CommonUtils.isEmpty(preDate)){
            SPUtils.put(this,"ORDER_SYNC_PRE_DATETIME", DateTimeUtil.getNow());
        }else{
            preDate = DateTimeUtil.getSync(preDate);
        }
        // The request sends today's date formatted by getDateFormat, the cursor and the shop index
        // taken from the application object.
        mMaidaneApi.getBillNo(DateTimeUtil.getDateFormat(new Date()), preDate, GlobalVarSave.getApplicationContent(this).SHOP_INDEX).
                flatMap(new Func1<GetOrderBean,Observable<GetOrderBean.BillNo>>() {
                    @Override
                    public Observable<GetOrderBean.BillNo> call(GetOrderBean getOrderBean) {
                        if (getOrderBean.getData()!=null&&getOrderBean.getData().size()>0){
                            if (getOrderBean.getData().size()>1){
                                return Observable.just(getOrderBean.getData().get(0),getOrderBean.getData().get(1));
                            }else{
                                return Observable.just(getOrderBean.getData().get(0));
                            }
                        }else {
                            return Observable.empty();
                        }
                    }
                }).
                filter(new Func1<GetOrderBean.BillNo, Boolean>() { //0.1流程: 根据订单查询数据库存在否
                    @Override
                    public Boolean call(GetOrderBean.BillNo billNo) {
                        LogInfo.d(TAG,billNo.getBill_no());
                        return isNotExistBillNo(billNo.getBill_no());
                    }
                }).flatMap(new Func1<GetOrderBean.BillNo,Observable<BillNoDetailBean>>() {  //0.2流程:下载订单详情。

            @Override
            public Observable<BillNoDetailBean> call(GetOrderBean.BillNo billNo) {
                // One detail request is made per bill that survived the filter. flatMap can let
                // their results arrive in any order.
                return mMaidaneApi.getBillNoDetail(billNo.getBill_no());
            }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BillNoDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure nothing is written and the cursor stays where it was, so
                        // the next round asks again from the same point.
                        LogInfo.d(TAG,"下载订单失败:"+e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(BillNoDetailBean billNoDetailBean) {
                        try {
                            // 0.3流程:解析并写入数据库
                            if (billNoDetailBean.getCode() == 0) {
                                // The bill number is checked again on the main thread just before
                                // writing, because the filter ran earlier on another thread.
                                // Another round may have stored the same bill since then.
                                if (billNoDetailBean.getData() != null&&isNotExistBillNo(billNoDetailBean.getData().getBill_no())) {
                                    SQLiteDatabase db = getDb();
                                    // All inserts and updates made by setData go through DAOs of
                                    // the same session database, so they commit together. If
                                    // anything in setData throws, every row of this bill is rolled
                                    // back. The cursor written to SPUtils inside setData is not
                                    // part of the transaction.
                                    db.beginTransaction();
                                    try {
                                        setData(billNoDetailBean);
                                        db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 0.3解析并写入数据库
     * @param billNoDetailBean
     */
    private void setData(BillNoDetailBean billNoDetailBean) {
        // Builds the order row first, because its generated row id becomes the foreign key for the
        // takeaway, payment and product rows inserted after it. Product rows in turn key their
        // package and taste rows. For non-"pos" platforms the new order is then announced and can
        // be printed.
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setMember_id(billNoDetailBean.getData().getMember_id());
        // An employee id of zero or less is replaced by the id of the employee currently held by
        // the application object.
        if (billNoDetailBean.getData().getEmployee_id()>0){
            orderEntity.setEmployee_id(billNoDetailBean.getData().getEmployee_id());
        }else{
            orderEntity.setEmployee_id(GlobalVarSave.getApplicationContent(this).getEmployeeEntity().getId());
        }
        orderEntity.setBill_no(billNoDetailBean.getData().getBill_no());
        orderEntity.setMsg(billNoDetailBean.getData().getMsg());
        String remarkstr = billNoDetailBean.getData().getRemark();
        //修改同步时间
        SPUtils.put(this,"ORDER_SYNC_PRE_DATETIME", billNoDetailBean.getData().getOrder_date());
        // When the server supplies a deal number it is kept and sync_flag is 0. Otherwise a number
        // is generated locally from the order date, and sync_flag is 2 when status is 1, else 0.
        if (!CommonUtils.isEmpty(billNoDetailBean.getData().getDeal_no())){
            orderEntity.setDeal_no(billNoDetailBean.getData().getDeal_no());
            orderEntity.setOrder_date(DateTimeUtil.getDate(billNoDetailBean.getData().getOrder_date()));
            orderEntity.setSync_flag(0);
        }else {
            Date orderdate = DateTimeUtil.getDate(billNoDetailBean.getData().getOrder_date());
            orderEntity.setDeal_no(mOrderInteractor.getDealNoFromPhone(orderdate));
            if (billNoDetailBean.getData().getStatus()==1){
                orderEntity.setSync_flag(2);
            }else{
                orderEntity.setSync_flag(0);
            }
            orderEntity.setOrder_date(orderdate);
        }
        orderEntity.setPaid_total(billNoDetailBean.getData().getPaid_total());
        orderEntity.setPayment(billNoDetailBean.getData().getPayment());
        orderEntity.setPlatform(billNoDetailBean.getData().getPlatform());
        orderEntity.setRemark(remarkstr);
        String memberinfo = billNoDetailBean.getData().getPhone();
        // Member info is set only when a phone is present. For example, name "Ann" with phone
        // "5550" gives "Ann(5550)", while an empty phone leaves the field unset.
        if (!CommonUtils.isEmpty(memberinfo)){
            orderEntity.setMember_info(billNoDetailBean.getData().getMember_name() + "(" + memberinfo + ")");
        }
        orderEntity.setStatus(billNoDetailBean.getData().getStatus());
        orderEntity.setTable_number(billNoDetailBean.getData().getTable_number());
        orderEntity.setTotal(billNoDetailBean.getData().getTotal());
        orderEntity.setTakeaway(billNoDetailBean.getData().getTakeaway());
        // Every order inserted by this method gets phone_status 1, whatever its platform.
        orderEntity.setPhone_status(1);
        long order_id = getOrderDao().insert(orderEntity);
        if (billNoDetailBean.getData().getTakeaway_detail()!=null&&billNoDetailBean.getData().getTakeaway_detail().size()>0){
            // Only the first takeaway entry is stored. Its own id is set to the order's row id, so
            // the takeaway row shares its key with the order.
            OrderTakewayEntity orderTakewayEntity = billNoDetailBean.getData().getTakeaway_detail().get(0);
            orderTakewayEntity.setId(order_id);
            orderTakewayEntity.setOrder_id(order_id);
            getOrderTakeawayDao().insert(orderTakewayEntity);
        }
        List<BillNoDetailBean.Detail> detailList = billNoDetailBean.getData().getDetail();
        List<BillNoDetailBean.Multipayment> multipayments = billNoDetailBean.getData().getMultipayment();
        // A non-empty multipayment list gives one payment row per entry, using extra_name as the
        // method. Otherwise a single row records the bill's payment and paid_total.
        if (multipayments!=null&&multipayments.size()>0){
            for (int i =0;i<multipayments.size();i++){
                OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
                orderPaymentEntity.setOrder_id(order_id);
                orderPaymentEntity.setPayment_method(multipayments.get(i).getExtra_name());
                orderPaymentEntity.setPayment_price(multipayments.get(i).getPrice());
                getOrderPaymentDao().insert(orderPaymentEntity);
            }
        }else{
            OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
            orderPaymentEntity.setOrder_id(order_id);
            orderPaymentEntity.setPayment_method(billNoDetailBean.getData().getPayment());
            orderPaymentEntity.setPayment_price(billNoDetailBean.getData().getPaid_total());
            getOrderPaymentDao().insert(orderPaymentEntity);
        }
        if (detailList!=null){
            for (int i = 0;i<detailList.size();i++){
                OrderProductEntity orderProductEntity = new OrderProductEntity();
                orderProductEntity.setDel(0);
                orderProductEntity.setMenu_count(detailList.get(i).getMenu_count());
                orderProductEntity.setMenu_prop_id(detailList.get(i).getMenu_prop_id());
                orderProductEntity.setName_string(detailList.get(i).getName_string());
                orderProductEntity.setOrder_id(order_id);
                // The menu id is not sent by the server. It is looked up through the product
                // property row, and 0 is used when that row is missing.
                orderProductEntity.setMenu_id(getMenuId(detailList.get(i).getMenu_prop_id()));
                orderProductEntity.setMenu_price(detailList.get(i).getOrder_price());
                orderProductEntity.setBefore_price(detailList.get(i).getBefore_price());
                // The remark starts blank and is filled in only if a "refund" extra follows for
                // this product.
                orderProductEntity.setRefund_remark("");
                long order_product_id = getOrderProductDao().insert(orderProductEntity);
                //解析额外json
                List<ExtraJsonBean> extraJsonBeanList = detailList.get(i).getExtra_json();
                // Extras are read only when extra_json has exactly one element. A list of two or
                // more elements is ignored entirely, and so is an empty one.
                if (extraJsonBeanList!=null&&extraJsonBeanList.size()==1){
                  List<ExtraTypeBean> extraTypeBeanList = extraJsonBeanList.get(0).getExtra();
                  if (extraTypeBeanList!=null){
                      //按类型处理套餐、口味和退单
                      for (int j =0;j<extraTypeBeanList.size();j++){
                          if (extraTypeBeanList.get(j).getExtra_type()!=null) {
                              if (extraTypeBeanList.get(j).getExtra_type().equals("package")) {
                                  OrderProductPackageEntity orderProductPackageEntity = new OrderProductPackageEntity();
                                  orderProductPackageEntity.setOrder_product_id(order_product_id);
                                  String packagestr = extraTypeBeanList.get(j).getExtra_name();
                                  // The package text is split on '}', and exactly two parts are
                                  // required. For example, "{12}Burger(Spicy)" gives "{12" and
                                  // "Burger(Spicy)". Dropping the first character of "{12" gives
                                  // menu id 12. A text with nothing after '}' gives one part and
                                  // is skipped.
                                  String[] packagearry = packagestr.split("\\}");
                                  if (packagearry.length == 2) {
                                      String menuidstr = packagearry[0];
                                      // A non-numeric id throws here. The catch in onNext swallows
                                      // it, and the order, payment and product rows already
                                      // inserted are rolled back with the transaction.
                                      orderProductPackageEntity.setMenu_id(Long.valueOf(menuidstr.substring(1, menuidstr.length())));
                                      // "Burger(Spicy)" splits on '(' into "Burger" and "Spicy)",
                                      // and the last character of the second part is cut off,
                                      // giving the taste "Spicy". Without '(' the taste text is
                                      // empty. With two or more '(' the row is still inserted, but
                                      // no name or taste text is set.
                                      String[] nameandtastearray = packagearry[1].split("\\(");
                                      if (nameandtastearray.length == 2) {
                                          orderProductPackageEntity.setOrder_package_text(nameandtastearray[0]);
                                          orderProductPackageEntity.setOrder_package_taste_text(nameandtastearray[1].substring(0, nameandtastearray[1].length() - 1));
                                          orderProductPackageEntity.setOrder_package_taste_id("0");
                                      } else if (nameandtastearray.length == 1) {
                                          orderProductPackageEntity.setOrder_package_text(nameandtastearray[0]);
                                          orderProductPackageEntity.setOrder_package_taste_text("");
                                          orderProductPackageEntity.setOrder_package_taste_id("0");
                                      }
                                      getOrderProductPackagetDao().insert(orderProductPackageEntity);
                                  }
                              } else if (extraTypeBeanList.get(j).getExtra_type().equals("taste")) {
                                  OrderProductTasteEntity orderProductTasteEntity = new OrderProductTasteEntity();
                                  orderProductTasteEntity.setOrder_product_id(order_product_id);
                                  orderProductTasteEntity.setTaste_text(extraTypeBeanList.get(j).getExtra_name());
                                  // Tastes from the server get taste id 0L, since only their text
                                  // and price arrive.
                                  orderProductTasteEntity.setTaste_id(0L);
                                  orderProductTasteEntity.setTaste_price(extraTypeBeanList.get(j).getPrice());
                                  getOrderProductTasteDao().insert(orderProductTasteEntity);
                              }else if (extraTypeBeanList.get(j).getExtra_type().equals("refund")) {
                                  //如果 为退单,则标记
                                  OrderProductEntity orderProductEntity2 = getOrderProductDao().load(order_product_id);
                                  if (orderProductEntity2!=null){
                                      orderProductEntity2.setRefund_remark(extraTypeBeanList.get(j).getExtra_name());
                                      orderProductEntity2.setDel(1);
                                      getOrderProductDao().update(orderProductEntity2);
                                  }
                              }
                          }
                      }
                  }
                }
            }
        }

        //将新的订单进行分发
        //非本地pos下的订单
        if (!billNoDetailBean.getData().getPlatform().equals("pos")){
            OrderNotityBean orderNotityBean = new OrderNotityBean(order_id,orderEntity.getBill_no(),orderEntity.getMsg());
            EventCenter<OrderNotityBean> notityCenter = new EventCenter<>(22,orderNotityBean);
            EventBus.getDefault().post(notityCenter);
            //开启udp打印时打印手机订单
            if((Integer) SPUtils.get(this,"OPEN_UDP_PRINTER",0)==1){
                if (mNetPrinterFactory==null){
                    mNetPrinterFactory = new NetPrinterFactory(getApplicationContext());
                }
                mNetPrinterFactory.printerPhoneOrder(orderEntity.getMsg());
            }


        }
    }

    /**
     * 找出menuid
     * @param menu_prop_id
     * @return
     */
    private long getMenuId(long menu_prop_id){
        // Loads the product property row by its key and returns its menu id, or 0 when no such row
        // exists.
        ProductPropEntity productPropEntity = getProductProp().load(menu_prop_id);
        if (productPropEntity!=null){
            return productPropEntity.getMenu_id();
        }else{
            return 0;
        }
    }

    /**
     * 订单号是否不存在于数据库。
     * @param bill_no
     * @return
     */
    private boolean isNotExistBillNo(String bill_no){
        // unique() expects at most one order per bill number. This check runs both in the stream
        // filter and again just before writing.
        OrderEntity orderEntity = getOrderDao().queryBuilder().where(OrderEntityDao.Properties.Bill_no.eq(bill_no)).unique();
        if (orderEntity!=null){
            //修改同步时间
            LogInfo.d(TAG, DateTimeUtil.getDateFormat(orderEntity.getOrder_date()));
            // A bill found locally moves the sync cursor to that order's date, formatted with
            // getDateFormat. A repeated bill therefore also moves the cursor forward.
            SPUtils.put(this,"ORDER_SYNC_PRE_DATETIME", DateTimeUtil.getDateFormat(orderEntity.getOrder_date()));
            return false;
        }else {
            return true;
        }
    }

    private boolean isNotExistJdxOrderId(String orderid){
        // Orders from this feed are matched by their OrderId column rather than by row id.
        JdxOrderEntity jdxOrderEntity = getJdxOrderDao().queryBuilder().where(JdxOrderEntityDao.Properties.OrderId.eq(orderid)).unique();
        if (jdxOrderEntity!=null){
            //修改同步时间
            SPUtils.put(this,"JDX_ORDER_SYNC_PRE_DATETIME", jdxOrderEntity.getOrderTime()+1);
            return false;
        }else {
            return true;
        }
    }
    /**
     * 获取确认信息
     */
    private void getConfirm(){
        // JDX_ORDER_CONFIRM_LAST_ID holds the id of the last confirmation record handled. It is
        // read once here, and the callback compares against this captured value.
        long id = (Long)SPUtils.get(this,"JDX_ORDER_CONFIRM_LAST_ID",0L);
        mJdxOrderApi.getConfirm(id,GlobalVarSave.getApplicationContent(this).APP_KEY).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JdxGetConfirmBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JdxGetConfirmBean result) {
                        try {
                            if (result.getCode() == 0) {
                                if (result.getData()!=null){
                                    // With a cursor of 0 (first run) the returned id is only
                                    // recorded. Nothing is printed or announced, so records that
                                    // already existed are not replayed.
                                    if (id>0) {
                                        if (mNetPrinterFactory == null) {
                                            mNetPrinterFactory = new NetPrinterFactory(getApplicationContext());
                                        }
                                        // The operator value picks the action. 10 posts a
                                        // cancellation notice and prints customer and kitchen
                                        // tickets labelled "退单". 8 prints both tickets unlabelled.
                                        // 9 posts a refund-request notice. Any other value posts
                                        // an error notice naming the order id.
                                        if (result.getUpdate_data().getOperator() == 10) {
                                            EventCenter<BaseEntity> rejectCenter = new EventCenter<>(23, new BaseEntity(1, "您有订单已取消,请及时查看"));
                                            EventBus.getDefault().post(rejectCenter);
                                            mNetPrinterFactory.printerJdxTicket(result.getData(), "退单", "", result.getShop_name(), new PrinterListenter() {
                                                @Override
                                                public void printerResult(int status, String msg) {
                                                    // The listener treats status 0 as a failed print and
                                                    // posts an EventCenter with code 23. Its text is
                                                    // built from the platform name for wmType and the
                                                    // day sequence, for example "<platform>- #7".
                                                    if (status == 0) {
                                                        String platfom = BaseUtil.getPlatFormString(Integer.valueOf(result.getData().getWmType()));
                                                        String msgstr = platfom + "- #" + result.getData().getDaySeq();
                                                        EventCenter<BaseEntity> printercenter = new EventCenter<>(23, new BaseEntity(Integer.valueOf(result.getId() + ""), msgstr + "打印退单失败,请查看"));
                                                        EventBus.getDefault().post(printercenter);
                                                    }
                                                }
                                            });
                                            mNetPrinterFactory.printerJdxKitchen(result.getData(), Integer.valueOf(JdxConstants.JDX_KITCHEN), "退单", "", result.getShop_name());
                                        }else if (result.getUpdate_data().getOperator() ==8){
                                            mNetPrinterFactory.printerJdxTicket(result.getData(), "", "", result.getShop_name(), new PrinterListenter() {
                                                @Override
                                                public void printerResult(int status, String msg) {
                                                    if (status == 0) {
                                                        String platfom = BaseUtil.getPlatFormString(Integer.valueOf(result.getData().getWmType()));
                                                        String msgstr = platfom + "- #" + result.getData().getDaySeq();
                                                        // A failed print of an operator-8 ticket is also
                                                        // handed to GlobalVarSave together with the shop
                                                        // name and order data, as well as being announced.
                                                        GlobalVarSave.setJdxBaseBenList(getApplication(),
                                                                new JdxBaseBen("", null, result.getShop_name(), result.getData()));
                                                        EventCenter<BaseEntity> printercenter = new EventCenter<>(23,
                                                                new BaseEntity(Integer.valueOf(result.getId() + ""), msgstr + "打印订单失败,请查看"));
                                                        EventBus.getDefault().post(printercenter);
                                                    }
                                                }
                                            });
                                            mNetPrinterFactory.printerJdxKitchen(result.getData(), Integer.valueOf(JdxConstants.JDX_KITCHEN), "", "", result.getShop_name());
                                        }else if (result.getUpdate_data().getOperator() ==9){
                                            EventCenter<BaseEntity> rejectCenter = new EventCenter<>(23, new BaseEntity(0, "您有新的退款申请,请及时处理"));
                                            EventBus.getDefault().post(rejectCenter);
                                        }else{
                                            EventCenter<BaseEntity> rejectCenter = new EventCenter<>(23, new BaseEntity(0, "订单"+result.getData().getOrderId()+"出错,请及时处理"));
                                            EventBus.getDefault().post(rejectCenter);
                                        }
                                        // The cursor is advanced only after the branch above has
                                        // run without throwing. An exception leaves it unchanged,
                                        // so the same record is fetched again next round.
                                        SPUtils.put(GetOrdersService.this,"JDX_ORDER_CONFIRM_LAST_ID",result.getId());
                                    }else{
                                        SPUtils.put(GetOrdersService.this,"JDX_ORDER_CONFIRM_LAST_ID",result.getId());
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }
    private void getNew(){
        // JDX_ORDER_NEW_LAST_ID follows the same first-run rule as getConfirm. A cursor of 0 only
        // stores the returned id, and later ids post a new-order notice tagged with the order's
        // wmType.
        long id = (Long)SPUtils.get(this,"JDX_ORDER_NEW_LAST_ID",0L);
        mJdxOrderApi.getNew(id,GlobalVarSave.getApplicationContent(this).APP_KEY).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JdxGetConfirmBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JdxGetConfirmBean result) {
                        try {
                            if (result.getCode() == 0) {
                                if (result.getData()!=null){
                                    if (id>0){
                                        SPUtils.put(GetOrdersService.this,"JDX_ORDER_NEW_LAST_ID",result.getId());
                                        // Integer.valueOf throws on a non-numeric wmType. The
                                        // catch below then swallows it after the cursor has
                                        // already been written.
                                        EventCenter<BaseEntity> rejectCenter = new EventCenter<>(23, new BaseEntity(Integer.valueOf(result.getData().getWmType()), "您有新的外卖订单,请及时处理"));
                                        EventBus.getDefault().post(rejectCenter);
                                    }else{
                                        SPUtils.put(GetOrdersService.this,"JDX_ORDER_NEW_LAST_ID",result.getId());
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //自动确认订单
    private void confirm(){
        // Sends the auto-confirm request with the APP_KEY and ignores both its result and any
        // error.
        mJdxOrderApi.doConfirmOrder(GlobalVarSave.getApplicationContent(this).APP_KEY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

    }

    private void getJdxOrder(){
        // JDX_ORDER_SYNC_PRE_DATETIME is a long time cursor. The request covers the window from it
        // up to the current time in milliseconds, starting from 0 on the first run.
        long preDate = (Long) SPUtils.get(this,"JDX_ORDER_SYNC_PRE_DATETIME",0L);
        mJdxOrderApi.jdxgetOrder(preDate,new Date().getTime(), GlobalVarSave.getApplicationContent(this).SHOP_INDEX).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<JdxOrderEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity<JdxOrderEntity> jdxOrderEntityBaseEntity) {
                        try {
                            // 0.3流程:解析并写入数据库
                            if (jdxOrderEntityBaseEntity.getCode() == 0) {
                                // An order id already in the local table is not inserted again.
                                // The lookup still moves the cursor past that order's time.
                                if (jdxOrderEntityBaseEntity.getData() != null&&isNotExistJdxOrderId(jdxOrderEntityBaseEntity.getData().getOrderId())) {
                                    setJdxData(jdxOrderEntityBaseEntity.getData());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void getJdxUpdate(){
        // JDX_ORDER_UPDATE_ID is the id of the last update record stored. setJdxUpdateData
        // replaces it with each new record's id.
        long id = (Long) SPUtils.get(this,"JDX_ORDER_UPDATE_ID",0L);
        mJdxOrderApi.jdxgetOrderUpdate(id, GlobalVarSave.getApplicationContent(this).SHOP_INDEX).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<JdxOrderUpdateEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity<JdxOrderUpdateEntity> jdxOrderUpdateEntityBaseEntity) {
                        try {
                            // 0.3流程:解析并写入数据库
                            if (jdxOrderUpdateEntityBaseEntity.getCode() == 0) {
                                if (jdxOrderUpdateEntityBaseEntity.getData() != null) {
                                    setJdxUpdateData(jdxOrderUpdateEntityBaseEntity.getData());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 0.3解析并写入数据库
     * @param jdxOrderEntity
     */
    private void setJdxData(JdxOrderEntity jdxOrderEntity) {
        LogInfo.d(TAG,"下载接单侠订单:"+jdxOrderEntity.getOrderId());
        // The insert returns the new row id. The cursor and the new-order notice follow only when
        // that id is positive.
        long order_id = getJdxOrderDao().insert(jdxOrderEntity);
        if (order_id>0){
            // The cursor moves just past this order's time, for example from time 5000 to 5001.
            SPUtils.put(this,"JDX_ORDER_SYNC_PRE_DATETIME", jdxOrderEntity.getOrderTime()+1);
            //将新的订单进行分发
            EventCenter<BaseEntity> jdxcenter = new EventCenter<>(23,new BaseEntity(jdxOrderEntity.getWmType(),"您有新的外卖订单"));
            EventBus.getDefault().post(jdxcenter);
        }
    }
    private void setJdxUpdateData(JdxOrderUpdateEntity jdxOrderEntity) {
        LogInfo.d(TAG,"下载接单侠状态:"+jdxOrderEntity.getId());
        // Every update record is stored, and its id becomes the update cursor before the order
        // table is changed.
        getJdxOrderUpdateEntityDao().insert(jdxOrderEntity);
        //写入最后ID
        SPUtils.put(this,"JDX_ORDER_UPDATE_ID",jdxOrderEntity.getId());
        String orderid = jdxOrderEntity.getOrderId();
        // A non-empty refund status is copied into the Refund column of every JDX_ORDER_ENTITY row
        // with the same OrderId. The status "apply" also posts a refund-request notice.
        if (!CommonUtils.isEmpty(jdxOrderEntity.getRefundStatus())){
            //申请退货
            if (jdxOrderEntity.getRefundStatus().equals("apply")){
                //显示退货状态显示
                EventCenter<BaseEntity> rejectCenter = new EventCenter<>(23, new BaseEntity(0, "您有新的退款申请"));
                EventBus.getDefault().post(rejectCenter);
            }

            ContentValues cv = new ContentValues();
            cv.put(JdxOrderEntityDao.Properties.Refund.columnName,jdxOrderEntity.getRefundStatus());
            // The update goes straight to SQL by column name rather than through the DAO, so
            // JdxOrderEntity objects already loaded elsewhere are not refreshed by it.
            getDb().update("JDX_ORDER_ENTITY", cv,
                    JdxOrderEntityDao.Properties.OrderId.columnName + " = ? ", new String[]{orderid+""});
        }
        // Status 1400 posts a cancellation notice. The status is then written to the Status column
        // of the matching order rows in the same way as the refund status.
        if (!CommonUtils.isEmpty(jdxOrderEntity.getStatus()+"")){
            if (jdxOrderEntity.getStatus() == 1400){
                EventCenter<BaseEntity> rejectCenter = new EventCenter<>(23, new BaseEntity(0, "您有订单已取消"));
                EventBus.getDefault().post(rejectCenter);
            }
            ContentValues cv = new ContentValues();
            cv.put(JdxOrderEntityDao.Properties.Status.columnName,jdxOrderEntity.getStatus());
            getDb().update("JDX_ORDER_ENTITY", cv,
                    JdxOrderEntityDao.Properties.OrderId.columnName + " = ? ", new String[]{orderid+""});
        }
    }

    /**
     * This and every DAO getter below go through the application's shared DAO session, so they all
     * work on one database. That is why the transaction opened in getOrder covers the rows
     * inserted by setData.
     */
    private SQLiteDatabase getDb(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getDatabase();
    }

    private OrderEntityDao getOrderDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderEntityDao();
    }

    private ProductPropEntityDao getProductProp(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getProductPropEntityDao();
    }

    private OrderProductEntityDao getOrderProductDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderProductEntityDao();
    }

    private OrderPaymentEntityDao getOrderPaymentDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderPaymentEntityDao();
    }

    private OrderProductPackageEntityDao getOrderProductPackagetDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderProductPackageEntityDao();
    }

    private OrderTakewayEntityDao getOrderTakeawayDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderTakewayEntityDao();
    }

    private OrderProductTasteEntityDao getOrderProductTasteDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getOrderProductTasteEntityDao();
    }

    private JdxOrderEntityDao getJdxOrderDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getJdxOrderEntityDao();
    }

    private JdxOrderUpdateEntityDao getJdxOrderUpdateEntityDao(){
        return GlobalVarSave.getApplicationContent(this).getDaoSession().getJdxOrderUpdateEntityDao();
    }

}
