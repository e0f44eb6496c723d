/*
 * Shows a paged list of orders and lets the operator select one order to print, open, discount,
 * finish or check out. The int mOrderSelectItem, an index into the adapter's data list, is the
 * shared state: row buttons, item clicks and page loads set it, and the action and payment
 * callbacks read the order at that index. Orders arrive through the presenter's getOrderList
 * calling initListData. Payments start in CheckoutWidget, continue through dialogs that call back
 * into the listener methods here, and pending wallet results return as EventBus events 66 and 88.
 * Most presenter updates are followed by entity.refresh() and an adapter redraw.
 */
package com.bridera.pos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.OrderEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.CheckoutListener;
import com.bridera.pos.listeners.DecimalListener;
import com.bridera.pos.listeners.PasswordListener;
import com.bridera.pos.listeners.PhoneOrderLinenter;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.CheckoutPresenter;
import com.bridera.pos.service.AlipayOrdersQueryService;
import com.bridera.pos.service.WxOrdersQueryService;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.bridera.pos.ui.dialog.CheckoutConfirmDialogFragment;
import com.bridera.pos.ui.dialog.DecimalDialogFragment;
import com.bridera.pos.ui.dialog.MemberPayDialogFragment;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.ui.dialog.PayDialogFragment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.RuleUtil;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.CheckoutWidget;
import com.bridera.pos.widgets.LoadMoreListView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The listener interfaces let the presenter, printer factory, checkout widget and dialogs, each
 * given this, call back into the activity.
 */
public class PhoneCheckoutActivity extends BaseActivity implements PasswordListener, View.OnClickListener, DecimalListener,
        CheckoutListener, CommonView.CheckoutView, PhoneOrderLinenter, PrinterListenter, LoadMoreListView.OnLoadMoreListener {
    /**
     * -1 means nothing is selected, which the action methods test for; row clicks and the first
     * non-empty page set it to an index into the data list.
     */
    private int mOrderSelectItem = -1;                       //单选序号
    @Bind(R.id.phone_order_list)
    LoadMoreListView mPhoneOrderListView;                    //外卖单列表
    private ListViewDataAdapter<OrderEntity> mPhoneOrderAdapter;//适配器
    @Bind(R.id.phone_order_disscout)
    Button mDisscountBtn;                                           //整单打折
    @Bind(R.id.phone_order_must_topay)
    Button mMustPayButton;                                          //整单计价
    /**
     * Page size and 1-based page number for getOrderList; onLoadMore raises the page before each
     * further request.
     */
    private int limit = 20;
    private int mCurrentPage = 1;
    /**
     * Order count from getPhoneListTotal; once the loaded rows reach it, load-more is switched
     * off.
     */
    private long mDataTotal = 0;
    /**
     * Payment split chosen in showWxPay or showAliPay, kept until the wallet result arrives so
     * payToUpdateOrder can record it; null before either has run.
     */
    private Map<String, Double> mPaymentMap = null;
    private NetPrinterFactory mNetPrinterFactory;
    private CommonPresenter.CheckoutPresenter mCheckoutPresenter;

    @OnClick(R.id.phone_order_printer)
    void printerClick(View view) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要打印的订单", 3);
            return;
        }
        // The selection comes from a row click or the first page load, so it indexes the adapter's
        // current data list.
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        printerTicket(entity);
    }

    @OnClick(R.id.phone_order_detail)
    void detailClick(View view) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要打印的订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        onDetail(entity);
    }


    @OnClick(R.id.phone_order_printer_before)
    void printerBefore(View view) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要打印的订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        mNetPrinterFactory.printerBeforeOrderTicket(entity);
    }


    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Codes 66 and 88 match the extras WxPayCallBack and AliPayCallBack pass to their query
        // services; each case first closes the loading dialog those callbacks opened.
        switch (eventCenter.getEventCode()) {
            case 66:               //微信支付状态
                hideAlertLoading();
                // Only the exact string SUCCESS counts as paid, and the payment is recorded before
                // the success message; any other payload is shown as the failure reason.
                if (eventCenter.getData().equals("SUCCESS")) {
                    payToUpdateOrder();
                    showAlertMsg("用户支付成功", 2);
                } else {
                    showAlertMsg("支付失败,失败原因:" + (String) eventCenter.getData(), 3);
                }
                break;
            case 88:               //支付宝支付状态
                hideAlertLoading();
                // Same flow for the Alipay query, where the success payload is 10000.
                if (eventCenter.getData().equals("10000")) {
                    payToUpdateOrder();
                    showAlertMsg("用户支付成功", 2);
                } else {
                    showAlertMsg("支付失败,失败原因:" + (String) eventCenter.getData(), 3);
                }
                break;
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


    /**
     * discountType is handed to DecimalDialogFragment and returns as the type in setDiscount: 304
     * scales the total by a discount, 404 replaces it. Only status 0 orders, which the message
     * calls unpaid, may be changed.
     */
    private void updateTotal(int discountType) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要打印的订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        if (entity.getStatus() == 0) {
            DecimalDialogFragment.show(this, -1.0, discountType);
        } else {
            showAlertMsg("订单状态必须是未支付才可以打折!", 3);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().post(new EventCenter<String>(33));

        mCheckoutPresenter = new CheckoutPresenter(this, this);
        mNetPrinterFactory = new NetPrinterFactory(this, this);
        // Rows are built by a holder that looks its views up once in createView and fills them in
        // showData for each position it is bound to.
        mPhoneOrderAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<OrderEntity>() {
            @Override
            public ViewHolderBase<OrderEntity> createViewHolder(int position) {
                return new ViewHolderBase<OrderEntity>() {
                    TextView mBillNo;
                    TextView mDate;
                    TextView mPayment;
                    TextView mPrice;
                    TextView mPlatform;
                    TextView mStatus;
                    TextView mDealNo;
                    TextView mTableNum;
                    Button mCheckout;
                    Button mPrinter;
                    Button mFinsh;
                    LinearLayout mLinearLayoutBg;

                    @Override
                    public View createView(LayoutInflater inflater) {
                        final View view = inflater.inflate(R.layout.phone_orders_list_item, null);
                        mBillNo = ButterKnife.findById(view, R.id.order_list_billno);
                        mDate = ButterKnife.findById(view, R.id.order_list_date);
                        mDealNo = ButterKnife.findById(view, R.id.order_list_dealno);
                        mPrice = ButterKnife.findById(view, R.id.order_list_price);
                        mPlatform = ButterKnife.findById(view, R.id.order_list_platform);
                        mPayment = ButterKnife.findById(view, R.id.order_list_payment);
                        mTableNum = ButterKnife.findById(view, R.id.order_list_table_num);
                        mStatus = ButterKnife.findById(view, R.id.order_list_status);
                        mCheckout = ButterKnife.findById(view, R.id.phone_order_checkout);
                        mPrinter = ButterKnife.findById(view, R.id.phone_order_printer);
                        mFinsh = ButterKnife.findById(view, R.id.phone_order_finsh);

                        mLinearLayoutBg = ButterKnife.findById(view, R.id.phone_order_product_list_bg);
                        return view;
                    }

                    @Override
                    public void showData(final int position, final OrderEntity itemData) {

                        // Highlights the row whose position equals the selection;
                        // notifyDataSetChanged after each selection change repaints all rows.
                        if (position == mOrderSelectItem) {
                            mLinearLayoutBg.setBackgroundResource(R.color.cart_bg_press);
                        } else {
                            mLinearLayoutBg.setBackgroundResource(R.color.white);
                        }
                        mBillNo.setText(itemData.getBill_no());
                        mDealNo.setText(itemData.getDeal_no());
                        mDate.setText(DateTimeUtil.getDateFormat(itemData.getOrder_date()));
                        mPrice.setText("" + itemData.getTotal());
                        mTableNum.setText(itemData.getTable_number());
                        mPayment.setText(BaseUtil.getPayment(itemData.getPayment()));
                        String plateform = BaseUtil.getPlatform(itemData.getPlatform());
                        // Takeaway flag 1 adds the takeaway marker on a second line under the
                        // platform name.
                        if (itemData.getTakeaway() == 1) {
                            plateform = plateform + "\n" + "(外卖单)";
                        }

                        mPlatform.setText(plateform);
                        mStatus.setText(BaseUtil.getStatus(itemData.getStatus()));
                        mStatus.setText(BaseUtil.getStatus(itemData.getStatus()));
                        // Status 0 gets red text and the checkout button; any other status gets
                        // green text and the finish button instead.
                        if (itemData.getStatus() == 0) {
                            mStatus.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            mCheckout.setVisibility(View.VISIBLE);
                            mFinsh.setVisibility(View.GONE);
                        } else {
                            mStatus.setTextColor(mContext.getResources().getColor(R.color.common_green));
                            mCheckout.setVisibility(View.GONE);
                            mFinsh.setVisibility(View.VISIBLE);
                        }
                        // phone_status 2, which onPrinter saves after printing to the kitchen,
                        // shows the 已落厨 label on a blue button.
                        if (itemData.getPhone_status() == 2) {
                            mPrinter.setText("已落厨");
                            mPrinter.setBackgroundResource(R.drawable.common_blue_btn_bg);
                        } else {
                            mPrinter.setText("未落厨");
                            mPrinter.setBackgroundResource(R.drawable.common_red_btn_bg);
                        }

                        // Listeners are set again on each bind so a reused row acts on its current
                        // position and item; each selects the row and redraws before acting, so
                        // the callbacks find this order at mOrderSelectItem.
                        mCheckout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderSelectItem = position;
                                mPhoneOrderAdapter.notifyDataSetChanged();
                                onCheckout(itemData);
                            }
                        });
                        mPrinter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderSelectItem = position;
                                mPhoneOrderAdapter.notifyDataSetChanged();
                                onPrinter(itemData);
                            }
                        });
                        // onFinsh also gets the position because it removes that row from the
                        // list.
                        mFinsh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderSelectItem = position;
                                mPhoneOrderAdapter.notifyDataSetChanged();
                                onFinsh(itemData, position);

                            }
                        });
                    }
                };
            }
        });
        mPhoneOrderListView.setAdapter(mPhoneOrderAdapter);
        mPhoneOrderListView.setOnLoadMoreListener(this);
        mPhoneOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data size are ignored so the selection stays a valid
                // index into the data list.
                if (position < mPhoneOrderAdapter.getDataList().size()) {
                    mOrderSelectItem = position;
                    mPhoneOrderAdapter.notifyDataSetChanged();
                }
            }
        });
        // The total is read before the first page is requested because initListData compares it
        // with the loaded count; the adapter is already set, since that callback appends to it.
        mDataTotal = mCheckoutPresenter.getPhoneListTotal();
        mCheckoutPresenter.getOrderList(mCurrentPage, limit);

        mDisscountBtn.setOnClickListener(this);
        mMustPayButton.setOnClickListener(this);
    }

    @Override
    public void initListData(List<OrderEntity> entityList) {
        // Ends the loading state even when the page is empty or null.
        if (mPhoneOrderListView != null) {
            mPhoneOrderListView.onLoadMoreComplete();
        }

        if (entityList != null && entityList.size() > 0) {
            // The first non-empty page selects row 0 when nothing is selected yet; later pages
            // keep the current selection and are appended after the rows already shown.
            if (mOrderSelectItem < 0) {
                mOrderSelectItem = 0;
            }
            mPhoneOrderAdapter.getDataList().addAll(entityList);
            mPhoneOrderAdapter.notifyDataSetChanged();
        }
        // Example: total 45 with limit 20 loads 20, 40, then 45 rows; at 45 the check passes and
        // load-more is turned off. An empty page stops it only if the count already matches.
        if (mDataTotal <= mPhoneOrderAdapter.getDataList().size()) {
            mPhoneOrderListView.setCanLoadMore(false);
        }
    }


    @Override
    public void onFinsh(final OrderEntity itemData, final int index) {
        new AlertView("提示", "确定完成该订单处理,并忽略显示", "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The only other-button entry, 确定, has position 0, so this runs only for it.
                if (position >= 0) {
                    try {
                        // Passes status 0 to updatePhoneOrderStatus, then drops the row from the
                        // local list instead of reloading. The row click set the selection to
                        // index beforehand, so the decrement moves it to the previous row:
                        // finishing row 2 leaves row 1 selected, and finishing row 0 leaves -1, no
                        // selection.
                        mCheckoutPresenter.updatePhoneOrderStatus(itemData.getOrder_id(), 0);
                        mPhoneOrderAdapter.getDataList().remove(index);
                        mOrderSelectItem = mOrderSelectItem -1;
                        mPhoneOrderAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        System.out.print("have a error");
                    }
                }
            }
        }).show();
    }

    @Override
    public void onPrinter(OrderEntity itemData) {
        // Sends the kitchen print first, then stores phone_status 2 so the row, after refresh and
        // redraw, shows the 已落厨 label.
        printerKitchen(itemData);
        mCheckoutPresenter.updatePhoneOrderStatus(itemData.getOrder_id(), 2);
        itemData.refresh();
        mPhoneOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Created only in onCheckout, so the show methods check it for null before hiding it once
     * their payment dialog is open.
     */
    private CheckoutWidget mCheckoutWidget;

    @Override
    public void onCheckout(OrderEntity itemData) {
        // The deal number stays in shared preferences from the start of checkout until onPause
        // writes an empty string over it.
        SPUtils.put(mContext, "PAY_PHONE_DEAL_NO", itemData.getDeal_no());
        mCheckoutWidget = new CheckoutWidget(mContext, this);
        mCheckoutWidget.show(itemData.getTotal(), 535);
    }

    @Override
    protected void onPause() {
        SPUtils.put(mContext, "PAY_PHONE_DEAL_NO", "");
        super.onPause();
    }

    @Override
    public void onDetail(OrderEntity itemData) {
        Bundle paramBundle = new Bundle();
        paramBundle.putLong("BUNDLE_DETAIL_ORDER_ID", itemData.getOrder_id());
        readyGoForResult(OrderDetailActity.class, 129, paramBundle);
    }

    @Override
    public void showCheckConfirm(double tatolPrice, double cash, Map<String, Double> paymentList) {
        // The confirmation dialog answers through checkoutConfirmCallBack.
        CheckoutConfirmDialogFragment.show(this, tatolPrice, cash, paymentList);
        if (mCheckoutWidget != null) {
            mCheckoutWidget.hide();
        }
    }

    @Override
    public void showMemberPay(double mShowAmount) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要会员支付的订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        // The member dialog gets the deal number and reports back through memberPayCallBack.
        MemberPayDialogFragment.show(this, mShowAmount, entity.getDeal_no());
        if (mCheckoutWidget != null) {
            mCheckoutWidget.hide();
        }
    }

    @Override
    public void showWxPay(Map<String, Double> paymentMap) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要微信支付的订单", 3);
            return;
        }
        // The split is kept for payToUpdateOrder, which records it once the payment succeeds; only
        // the wxpay amount is passed to the dialog.
        mPaymentMap = paymentMap;
        PayDialogFragment.show(this, mPaymentMap.get("wxpay"), "wxpay");
        if (mCheckoutWidget != null) {
            mCheckoutWidget.hide();
        }
    }

    @Override
    public void showAliPay(Map<String, Double> paymentMap) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请选择需要支付宝支付的订单", 3);
            return;
        }
        mPaymentMap = paymentMap;
        PayDialogFragment.show(this, mPaymentMap.get("alipay"), "alipay");
        if (mCheckoutWidget != null) {
            mCheckoutWidget.hide();
        }
    }

    @Override
    public void checkoutConfirmCallBack(boolean isClick, double cash, Map<String, Double> paymentList) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请先选择订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        // Unlike memberPayCallBack, passes a MemberBean with id 0 along with the confirmed cash
        // and split, then refreshes the row.
        MemberBean bean = new MemberBean();
        bean.setMember_id(0L);
        mCheckoutPresenter.updatePhoneOrder(entity, cash, paymentList, bean);
        entity.refresh();
        mPhoneOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void memberPayCallBack(MemberBean memberBean, double mShowAmount) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请先选择订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        // The whole shown amount is recorded as a single account entry and as the paid amount,
        // e.g. 58.0 gives {account=58.0}.
        Map<String, Double> paymentList = new HashMap<>();
        paymentList.put("account", mShowAmount);
        mCheckoutPresenter.updatePhoneOrder(entity, mShowAmount, paymentList, memberBean);
        entity.refresh();
        mPhoneOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void WxPayCallBack(boolean isClick, String wcPayInfo) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请先选择订单", 3);
            return;
        }
        // isClick false means the payment did not complete at once: USERPAYING starts
        // WxOrdersQueryService with event code 66 and leaves a loading dialog up until
        // onEventComming handles the result, while any other text is shown as an error. True
        // records the payment immediately.
        if (!isClick) {
            if (wcPayInfo.equals("USERPAYING")) {
                showAlertLoading("30秒后关闭,等待输入密码中...");
                Intent orderQueryIntent = new Intent(mContext, WxOrdersQueryService.class);
                orderQueryIntent.putExtra("SERVICE_WXPAY_EVENT_CODE", 66);
                startService(orderQueryIntent);
            } else {
                showAlertMsg(wcPayInfo, 3);
            }
        } else {
            showAlertMsg(wcPayInfo, 2);
            payToUpdateOrder();
        }
    }

    @Override
    public void AliPayCallBack(boolean isClick, String aliPayInfo) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请先选择订单", 3);
            return;
        }
        if (!isClick) {
            // Same branches as WxPayCallBack: code 10003 starts AlipayOrdersQueryService with
            // event code 88.
            if (aliPayInfo.equals("10003")) {
                showAlertLoading("30秒后关闭,等待输入密码中...");
                Intent orderQueryIntent = new Intent(mContext, AlipayOrdersQueryService.class);
                orderQueryIntent.putExtra("SERVICE_ALIPAY_EVENT_CODE", 88);
                startService(orderQueryIntent);
            } else {
                showAlertMsg(aliPayInfo, 3);
            }
        } else {
            showAlertMsg(aliPayInfo, 2);
            payToUpdateOrder();
        }
    }

    /**
     * Records a wallet payment for the selected order with its full total as the paid amount and
     * the split saved in mPaymentMap by showWxPay or showAliPay, so one of those must have run
     * first.
     */
    private void payToUpdateOrder() {
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        MemberBean bean = new MemberBean();
        bean.setMember_id(0L);
        mCheckoutPresenter.updatePhoneOrder(entity, entity.getTotal(), mPaymentMap, bean);
        entity.refresh();
        mPhoneOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDiscount(int type, double discount) {
        if (mOrderSelectItem < 0) {
            showAlertMsg("请先选择订单", 3);
            return;
        }
        OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
        double newTotal = 0;
        // 304 treats discount as tenths: total 88.0 with discount 8.5 gives 88.0 × 0.85 = 74.8,
        // rounded to SETTING_SCALE places (default 0), so 75.0.
        if (type == 304) {
            int scale = (int) SPUtils.get(mContext, "SETTING_SCALE", 0);
            newTotal = Arith.round(Arith.mul(entity.getTotal(), discount / 10), scale);
        } else if (type == 404) {
            // 404 takes the entered value as the new total.
            newTotal = discount;
        }
        // The total is saved through the presenter, then refresh() and a redraw show it in the
        // row.
        mCheckoutPresenter.updatePhoneOrderTotal(entity.getOrder_id(), newTotal);
        entity.refresh();
        mPhoneOrderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 129 is the request code onDetail uses; resultCode 0 is Activity.RESULT_CANCELED,
        // returned when the detail screen finishes without setting a result, and then the selected
        // row is refreshed.
        if (requestCode == 129 && resultCode == 0) {
            if (mOrderSelectItem >= 0) {
                OrderEntity entity = mPhoneOrderAdapter.getDataList().get(mOrderSelectItem);
                entity.refresh();
                mPhoneOrderAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_order_disscout:
                //整单打折
                if (mRuleMap.get(RuleUtil.RULE_CHANGE_PRICE)) {
                    updateTotal(304);
                } else {
                    //进行授权
                    PasswordDialogFragment.show(this, 1L, 401);
                }
                break;
            case R.id.phone_order_must_topay:
                //整单计价
                if (mRuleMap.get(RuleUtil.RULE_CHANGE_PRICE)) {
                    updateTotal(404);
                } else {
                    //进行授权
                    PasswordDialogFragment.show(this, 1L, 403);
                }
                break;
        }
    }

    @Override
    public void onPasswordSuccess(int passwrodType) {
        if (passwrodType == 403) {
            updateTotal(404);
        } else if (passwrodType == 401) {
            updateTotal(304);
        }
    }

    private void printerTicket(OrderEntity entity) {
        mNetPrinterFactory.printerOrderTicket(entity, true);
    }

    /**
     * Takeaway orders, flag 1, also get a tag printed after the kitchen ticket.
     */
    private void printerKitchen(OrderEntity entity) {
        mNetPrinterFactory.printerOrderKitchen(entity);
        if (entity.getTakeaway() == 1) {
            mNetPrinterFactory.printerOrderTag(entity);
        }
    }

    @Override
    public void printerResult(int resultCode, final String msg) {
        // Only code 503 is acted on; its message is posted to the UI thread so it can be shown
        // whatever thread the factory calls from, and any error while showing it is swallowed.
        if (resultCode == 503) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAlertMsg(msg, 3);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, and initListData appends the new rows to
        // those already loaded.
        mCurrentPage++;
        mCheckoutPresenter.getOrderList(mCurrentPage, limit);
    }
}
