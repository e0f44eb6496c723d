/*
 * Connects member-card screens to a remote API and to local database tables. Each network method
 * sends one request on the io scheduler and delivers the outcome on the Android main thread. Each
 * request's subscription is kept in a shared CompositeSubscription, so onPause can cancel pending
 * calls and onResume can supply a fresh set. Results go to one of two listeners: card search,
 * open, recharge and pay report through the BaseMultiLoadedListener, while points exchange,
 * history, rules and points recharge report through the PointsExchangeListener. Successful card
 * opens and recharges are also stored locally, and the load and total methods page and count the
 * stored open, recharge and pay records.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.MemberOpenEntity;
import com.bridera.bean.MemberPayEntity;
import com.bridera.bean.MemberRechargeEntity;
import com.bridera.dao.MemberOpenEntityDao;
import com.bridera.dao.MemberPayEntityDao;
import com.bridera.dao.MemberRechargeEntityDao;
import com.bridera.pos.R;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.ExchangeHistoryBean;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.MemberRuleBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.listeners.PointsExchangeListener;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.bridera.pos.utils.RxUtils;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MemberInteractorImpl implements CommonInteractor.MemberInteractor
{

    /**
     * Supplies the order deal number for the two-argument payCard; only the two listener
     * constructors set it.
     */
    private CommonInteractor.OrderInteractor mOrderInteractor;
    private Context mContext;
    /**
     * API client built with the application key; it stays null when the context-only constructor
     * is used.
     */
    private MaidaneApi maidaneApi;
    private BaseMultiLoadedListener<ResultBean> mBaseRxListener = null;
    private PointsExchangeListener mExchangeListener = null;
    /**
     * Trade number shared by rechargeCard and pointsRecharge. It is created when empty, reused
     * until a reply arrives, and then cleared. A request that ends in a thrown error keeps it, so
     * the next attempt sends the same number.
     */
    private String mTradeNo = null;

    /**
     * Holds every in-flight request subscription. An RxJava CompositeSubscription that has been
     * unsubscribed unsubscribes anything later added to it at once. For that reason each request
     * method checks isUnsubscribed and calls onResume before adding.
     */
    private CompositeSubscription _subscriptions = new CompositeSubscription();

    /**
     * Sets only the context; the API client, order interactor and both listeners stay null. addPay
     * and the load and total methods use nothing else.
     */
    public MemberInteractorImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Pairs with searchMember, openCard, rechargeCard and payCard, which report only to this
     * listener; mExchangeListener stays null.
     */
    public MemberInteractorImpl(Context context, BaseMultiLoadedListener<ResultBean> mBaseRxListener) {
        this.mContext = context;
        this.mBaseRxListener = mBaseRxListener;
        mOrderInteractor = new OrderInteractorImpl(mContext);
        maidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(mContext).getKey());
    }

    /**
     * Pairs with the points-exchange, history, rules and pointsRecharge methods, which report only
     * to this listener; mBaseRxListener stays null.
     */
    public MemberInteractorImpl(Context context, PointsExchangeListener mPointsExchangeListener) {
        this.mContext = context;
        this.mExchangeListener = mPointsExchangeListener;
        mOrderInteractor = new OrderInteractorImpl(mContext);
        maidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(mContext).getKey());
    }

    @Override
    public void searchMember(long phone, String search_key) {
        // Re-arms the subscription set after onPause, so the request below is not cancelled the
        // moment it is added.
        if (_subscriptions.isUnsubscribed())
            onResume();
        _subscriptions.add(maidaneApi.postMember(phone, search_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(final ResultBean resultBean) {
                        // Every reply goes to onSuccess whatever its code, and only a thrown error
                        // reaches onError. Both calls get the same tag, and each request kind uses
                        // its own: 84 here, 85 recharge, 86 open card, 88 pay.
                        mBaseRxListener.onSuccess(84, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseRxListener.onError(84, mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void addPointsExchange(final long member_id, final int shop_index, final int coupon_type, final String exchange_date, String exchange_value,
                                  final int exchange_points, String employee) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        _subscriptions.add(maidaneApi.addPointsExchange(member_id, shop_index, coupon_type, exchange_date, exchange_value, exchange_points, employee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean<ExchangeHistoryBean>>() {
                    @Override
                    public void call(ResultBean<ExchangeHistoryBean> exchangeHistoryBeanResultBean) {
                        // A reply counts as success only with code 0 and non-null data; otherwise
                        // the server message goes to onFail. For coupon_type 4 the listener gets
                        // the member id, the points and the returned history record through
                        // addAccountCash. Every other type gets only addExchangeSuccess.
                        if (exchangeHistoryBeanResultBean.getCode() == 0 && exchangeHistoryBeanResultBean.getData() != null) {
                            if (coupon_type == 4)
                                mExchangeListener.addAccountCash(member_id, exchange_points, exchangeHistoryBeanResultBean.getData());
                            else
                                mExchangeListener.addExchangeSuccess();
                        } else
                            mExchangeListener.onFail(exchangeHistoryBeanResultBean.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mExchangeListener.onFail(mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void getExchangeHistory(long member_id) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        _subscriptions.add(maidaneApi.getExchangeHistory(member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean<List<ExchangeHistoryBean>>>() {
                    @Override
                    public void call(ResultBean<List<ExchangeHistoryBean>> bean) {
                        // Uses the same success rule as addPointsExchange: code 0 and a non-null
                        // list, else the server message goes to onFail.
                        if (bean.getCode() == 0 && bean.getData() != null)
                            mExchangeListener.exchangeHistoryResult(bean.getData());
                        else
                            mExchangeListener.onFail(bean.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mExchangeListener.onFail(mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void delExchangeHistory(int exchange_id, final int flag) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        _subscriptions.add(maidaneApi.delMemberExchange(exchange_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Only the code is checked, because the reply's data is not read here;
                        // flag is handed back unchanged to delHistorySuccess.
                        if (resultBean.getCode() == 0)
                            mExchangeListener.delHistorySuccess(flag);
                        else
                            mExchangeListener.onFail(resultBean.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mExchangeListener.onFail(mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void getRules(long member_id) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        _subscriptions.add(maidaneApi.getRules(member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean<List<MemberRuleBean>>>() {
                    @Override
                    public void call(ResultBean<List<MemberRuleBean>> bean) {
                        // Success needs code 0 and a non-null rules list; a null list with code 0
                        // still goes to onFail with the server message.
                        if (bean.getCode() == 0 && bean.getData() != null)
                            mExchangeListener.rulesListResult(bean.getData());
                        else
                            mExchangeListener.onFail(bean.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mExchangeListener.onFail(mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void openCard(final MemberBean memberBean, final String cart_id) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        // The employee name is read when the request is built; addOpenCard reads it again when the
        // reply arrives.
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        _subscriptions.add(maidaneApi.openCard(memberBean.getPhone(), cart_id, employee_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The listener hears about every reply before anything is written. The
                        // local open record is added only when the code is 0, and that insert runs
                        // on the main thread because of observeOn.
                        mBaseRxListener.onSuccess(86, resultBean);
                        //写入会员卡
                        if (resultBean.getCode() == 0)
                            addOpenCard(memberBean, cart_id);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mBaseRxListener.onError(86, mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void pointsRecharge(long member_id, double price, final int exchange_id) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        // Reuses a pending trade number if one exists. Otherwise it builds SHOP_INDEX followed by
        // the current epoch milliseconds; for example, shop index 3 at 123456789 ms gives
        // "3123456789".
        if (CommonUtils.isEmpty(mTradeNo))
            mTradeNo = GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX + "" + new Date().getTime();//申请自己的交易号
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        // The literal "exchange" fills the payment slot of the same recharge endpoint that
        // rechargeCard calls with a real payment type.
        _subscriptions.add(maidaneApi.rechargCard(member_id, price, employee_name, "exchange", mTradeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // A nonzero code and a thrown error both end in addRechargeFail with the
                        // same exchange_id.
                        if (resultBean.getCode() == 0)
                            mExchangeListener.addExchangeSuccess();
                        else {
                            LogInfo.d("Huang", "失败" + resultBean.getMessage());
                            mExchangeListener.addRechargeFail(exchange_id);
                        }
                        // Cleared on any reply, success or not; the error callback leaves it set.
                        mTradeNo = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mExchangeListener.addRechargeFail(exchange_id);
                    }
                }));
    }

    @Override
    public void rechargeCard(final MemberBean memberBean, final double debit, final String payment) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        // Shares mTradeNo with pointsRecharge, so a number left behind by a failed points recharge
        // is reused here.
        if (CommonUtils.isEmpty(mTradeNo))
            mTradeNo = GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX + "" + new Date().getTime();//申请自己的交易号
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        _subscriptions.add(maidaneApi.rechargCard(memberBean.getMember_id(), debit, employee_name, payment, mTradeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // onSuccess sees every reply. The local recharge row is added only for
                        // code 0, using the debit and payment passed in rather than values from
                        // the reply.
                        mBaseRxListener.onSuccess(85, resultBean);
                        if (resultBean.getCode() == 0)
                            addRechargeCard(memberBean, debit, payment);
                        // Cleared after any reply; a thrown error keeps the number for the next
                        // recharge attempt.
                        mTradeNo = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseRxListener.onError(85, mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void payCard(MemberBean bean, double pay_price) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        // Takes the deal number from the order interactor at call time, where the three-argument
        // overload takes it from the caller. Neither overload writes a local pay record; addPay
        // does that separately.
        String order_dealno = mOrderInteractor.getDealNo();
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        _subscriptions.add(maidaneApi.payCard(bean.getMember_id(), pay_price, employee_name, order_dealno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        mBaseRxListener.onSuccess(88, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseRxListener.onError(88, mContext.getString(R.string.common_error_app_msg));
                    }
                }));
    }

    @Override
    public void payCard(MemberBean bean, double pay_price, String order_dealno) {
        if (_subscriptions.isUnsubscribed())
            onResume();
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        _subscriptions.add(maidaneApi.payCard(bean.getMember_id(), pay_price, employee_name, order_dealno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(final ResultBean resultBean) {
                        mBaseRxListener.onSuccess(88, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseRxListener.onError(88, mContext.getString(R.string.common_error_app_msg));
                    }
                }));

    }

    /**
     * Writes a pay record straight to the local table with no network call. The date is the
     * current time, and the card id, phone and member id come from the bean.
     */
    @Override
    public void addPay(MemberBean bean, double price, String order_dealno) {
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        MemberPayEntity entity = new MemberPayEntity();
        entity.setCard_id(bean.getCard_id());
        entity.setEmployee_name(employee_name);
        entity.setPay_date(new Date());
        entity.setPay_price(price);
        entity.setOrder_dealno(order_dealno);
        entity.setOpen_phone(bean.getPhone());
        entity.setOpen_member_id(bean.getMember_id());
        getMemberPayDao().insert(entity);
    }

    /**
     * offset counts the rows skipped and rows caps the page size; for example, offset 20 with rows
     * 10 returns the 21st to 30th rows.
     */
    @Override
    public List<MemberOpenEntity> loadOpenCard(int offset, int rows) {
        // Rows are listed newest open date first.
        return getMemberOpenDao().queryBuilder()
                .offset(offset)
                .limit(rows)
                .orderDesc(MemberOpenEntityDao.Properties.Open_date)
                .list();
    }

    @Override
    public List<MemberRechargeEntity> loadRechargeCard(int offset, int rows) {
        return getMemberRechargeDao().queryBuilder()
                .offset(offset)
                .limit(rows)
                .orderDesc(MemberRechargeEntityDao.Properties.Recharge_date)
                .list();
    }

    @Override
    public List<MemberPayEntity> loadPayCard(int offset, int rows) {
        // Only rows with a pay price of zero or more are listed, matching the filter in
        // getPayCardTotal.
        return getMemberPayDao().queryBuilder()
                .where(MemberPayEntityDao.Properties.Pay_price.ge(0))
                .offset(offset)
                .limit(rows)
                .orderDesc(MemberPayEntityDao.Properties.Pay_date)
                .list();
    }

    @Override
    public long getOpenCardTotal() {
        // Counts every open record without a filter, matching what loadOpenCard pages through.
        return getMemberOpenDao().count();
    }

    @Override
    public long getRechargeCardTotal() {
        return getMemberRechargeDao().count();
    }

    @Override
    public long getPayCardTotal() {
        // Applies the same non-negative price filter as loadPayCard, so the total agrees with the
        // pages.
        return getMemberPayDao().queryBuilder().where(MemberPayEntityDao.Properties.Pay_price.ge(0)).count();
    }

    /**
     * Reached only from the openCard success path on code 0. It stores cart_id as the card id and
     * the current time as the open date.
     */
    private void addOpenCard(MemberBean bean, String cart_id) {
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        MemberOpenEntity entity = new MemberOpenEntity();
        entity.setCard_id(cart_id);
        entity.setEmployee_name(employee_name);
        entity.setOpen_date(new Date());
        entity.setOpen_phone(bean.getPhone());
        entity.setOpen_member_id(bean.getMember_id());
        getMemberOpenDao().insert(entity);
    }

    /**
     * Reached only from rechargeCard on code 0. The card id comes from the bean, whereas
     * addOpenCard uses the id that was sent to the server.
     */
    private void addRechargeCard(MemberBean bean, double debit, String payment) {
        String employee_name = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getEmployee_name();
        MemberRechargeEntity entity = new MemberRechargeEntity();
        entity.setCard_id(bean.getCard_id());
        entity.setEmployee_name(employee_name);
        entity.setRecharge_date(new Date());
        entity.setRecharge_price(debit);
        entity.setPayment(payment);
        entity.setOpen_phone(bean.getPhone());
        entity.setOpen_member_id(bean.getMember_id());
        getMemberRechargeDao().insert(entity);
    }

    /**
     * Each DAO getter looks up the application's DAO session on every call instead of caching the
     * DAO.
     */
    private MemberOpenEntityDao getMemberOpenDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getMemberOpenEntityDao();
    }

    private MemberRechargeEntityDao getMemberRechargeDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getMemberRechargeEntityDao();
    }

    private MemberPayEntityDao getMemberPayDao() {
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getMemberPayEntityDao();
    }

    @Override
    public void onPause() {
        // After this, any request method sees isUnsubscribed and calls onResume before adding its
        // subscription.
        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    @Override
    public void onResume() {
        // Also called by each request method whenever the set reports unsubscribed, so a request
        // issued after onPause without a resume still runs.
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }
}
