/*
 * Shows one stored order in full: its product lines, its price totals, its takeaway contact
 * details and its payment data. From this screen the user can copy the products to the cart,
 * reprint tickets, refund chosen lines, change the payment method, cancel the order, repair or
 * delete an order flagged as faulty, refund a WeChat Pay, Alipay or stored-value payment, and set
 * takeaway states. The order id comes from the extras and is handed to
 * OrderDetailPresenter.getOrder. initOrder fills the views and the product adapter from an
 * OrderEntity handed to it. Actions that need an amount or a password open DecimalDialogFragment
 * or PasswordDialogFragment with a request code. Those dialogs come back through setDiscount or
 * onPasswordSuccess, which branch on that code. Most handlers read mOrder, which only initOrder
 * sets from a non-null order.
 */
package com.bridera.pos.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.ErrorPaymentEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.dao.ErrorPaymentDao;
import com.bridera.pos.R;
import com.bridera.pos.bean.ResultXmlbean;
import com.bridera.pos.constants.PaymentConstants;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.listeners.DecimalListener;
import com.bridera.pos.listeners.PasswordListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.pay.alipay.AlipayScanPay;
import com.bridera.pos.pay.alipay.result.AlipayRefundResponse;
import com.bridera.pos.pay.alipay.sign.Utils;
import com.bridera.pos.pay.wxpay.ScanPayCancelRequestData;
import com.bridera.pos.pay.wxpay.WxScanPayCancel;
import com.bridera.pos.pay.wxpay.WxUtil;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.OrderDetailPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.dialog.DecimalDialogFragment;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.DefaultAlertDialog;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.bridera.pos.utils.PayStorageUtils;
import com.bridera.pos.utils.RuleUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActity extends BaseActivity implements PasswordListener, DecimalListener, CommonView.OrderDetailView, View.OnClickListener, PrinterListenter {
    @Bind(R.id.order_before_total)
    TextView mBeforeTotal;
    @Bind(R.id.order_billno)
    TextView mBillNo;
    @Bind(R.id.order_dealno)
    TextView mDealNo;
    @Bind(R.id.order_payno)
    TextView mPayNo;
    @Bind(R.id.order_manual)
    TextView mManual;
    @Bind(R.id.order_status)
    TextView mStatus;
    @Bind(R.id.order_order_date)
    TextView mOrderDate;
    @Bind(R.id.order_total)
    TextView mTotal;
    @Bind(R.id.order_paid_total)
    TextView mPaidTotal;
    @Bind(R.id.order_table_number)
    TextView mTableNum;
    @Bind(R.id.order_payment)
    TextView mPayment;
    @Bind(R.id.order_platform)
    TextView mPlatform;
    @Bind(R.id.order_member_id)
    TextView mMemberId;
    @Bind(R.id.order_employee_id)
    TextView mEmployeeId;
    @Bind(R.id.order_remark)
    TextView mRemark;
    @Bind(R.id.order_takeway_remark)
    TextView mTakeWayRemark;
    @Bind(R.id.order_bag_fee)
    TextView mBagFee;
    @Bind(R.id.order_shipping_fee)
    TextView mShippingFee;

    @Bind(R.id.order_takeway_phone)
    TextView mTakeawayPhone;
    @Bind(R.id.order_takeway_address)
    TextView mTakeawayAddress;
    @Bind(R.id.order_takeway_name)
    TextView mTakeawayName;

    @Bind(R.id.order_discount_total)
    TextView mDisscountTotal;
    @Bind(R.id.order_zhaoling)
    TextView mZhaoLing;
    @Bind(R.id.order_reprinter)
    Button mReprinter;
    @Bind(R.id.order_update_payment)
    Button mUpdatePayment;
    @Bind(R.id.order_wxpay_cancel)
    Button mWxPayCancel;
    @Bind(R.id.order_alipay_cancel)
    Button mAliPayCancel;
    @Bind(R.id.order_account_cancel)
    Button mAccountCancel;
    @Bind(R.id.order_error_delete)
    Button btnErrorDel;
    @Bind(R.id.order_error_repair)
    Button btnErrorRepair;
    @Bind(R.id.order_product_listview)
    ListView orderProductList;
    @Bind(R.id.refund_radiogroup)
    RadioGroup mRefundRadioGroup;
    @Bind(R.id.order_refund_confirm)
    Button mRefundConfirm;
    @Bind(R.id.order_del)
    Button mOrderDel;

    @Bind(R.id.takeaway_no)
    Button mTakewayNo;
    @Bind(R.id.takeaway_yes)
    Button mTakewayYes;
    @Bind(R.id.takeaway_going)
    Button mTakewayGoing;
    @Bind(R.id.takeaway_finsh)
    Button mTakewayFinsh;
    @Bind(R.id.order_takeaway_status)
    TextView mOrderTakeawayStatus;
    @Bind(R.id.takeaway_status_linearlayout)
    LinearLayout mTakeawayLineaLayout;


    /**
     * Created in initViewsAndEvents. It loads the order and carries out the payment, status,
     * total, refund and takeaway updates; onResume and onPause forward to it.
     */
    private CommonPresenter.OrderDetailPresenter mOrderDetailPresenter;
    /**
     * Key for every presenter call that touches the stored order: getOrder, updatePayment,
     * setOrderStatus and updateOrderTotal.
     */
    private long mCurrenOrderID;
    /**
     * Product lines ticked for refund, keyed by order_product_id. Only the presence of a key
     * matters, because the value put in is always true. The row check boxes fill it, the
     * refund-confirm check requires it to be non-empty, and setDiscount hands it to the presenter
     * and then clears it.
     */
    private Map<Long, Boolean> mRefund = new HashMap<>();
    private ListViewDataAdapter<OrderProductEntity> mProductDataAdapter;
    /**
     * Built with this activity as the PrinterListenter, so print outcomes come back through
     * printerResult.
     */
    private NetPrinterFactory mNetPrinterFactory;
    /**
     * initOrder stores here the sum of before_price × menu_count over lines that are not deleted.
     */
    private double mBeforePrice = 0.0D;

    /**
     * How much the order total dropped in the last successful refund: the old total minus the
     * entered amount. finish returns it to the caller, and it stays 0 when no refund has happened.
     */
    private double mNewTotal = 0.0D;

    /**
     * Text of the checked reason button. It is reset to empty on each refund confirm and passed to
     * presenter.refund.
     */
    private String mRefundRemark = "";
    private OrderEntity mOrder;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is missing, so a caller that leaves out the id
        // makes the screen load order 0.
        this.mCurrenOrderID = extras.getLong("BUNDLE_DETAIL_ORDER_ID");
    }

    /**
     * Hands the order's whole product list to the presenter without filtering, then posts event
     * code 103 on the default EventBus and shows a success message.
     */
    @OnClick({R.id.order_get_product})
    void getProductToCart(View view) {
        List<OrderProductEntity> products = mOrder.getOrderToProducts();
        this.mOrderDetailPresenter.putProductToCart(products);
        EventBus.getDefault().post(new EventCenter<>(103));
        showAlertMsg("续单成功", 2);
    }

    @OnClick({R.id.order_printer_before})
    void printerBeforeClick(View v) {
        // Does nothing until an order has been loaded.
        if (this.mOrder != null)
            this.mNetPrinterFactory.printerBeforeOrderTicket(this.mOrder);
    }

    @OnClick({R.id.order_error_repair})
    void clickRepairErrorOrder(View v) {
        // Asks for confirmation first; repairErrorOrder runs only after the confirm button is
        // pressed.
        if (this.mOrder != null) {
            DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(this);
            defaultAlertDialog.setTitle("是否需要修复该订单金额？");
            defaultAlertDialog.setConfirmButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    OrderDetailActity.this.repairErrorOrder();
                }
            });
            defaultAlertDialog.setCancelButton("取消", null);
            defaultAlertDialog.showDialog();
        }
    }

    @OnClick({R.id.order_error_delete})
    void deleteErrorOrder(View v) {
        // Asks for confirmation; delErrorOrder runs only after the confirm button is pressed.
        if (this.mOrder != null) {
            DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(this);
            defaultAlertDialog.setTitle("是否删除订单?");
            defaultAlertDialog.setConfirmButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    OrderDetailActity.this.delErrorOrder();
                }
            });
            defaultAlertDialog.setCancelButton("取消", null);
            defaultAlertDialog.showDialog();
        }
    }

    /**
     * Decides whether the order counts as faulty. If it does, it rewrites the stored error payment
     * and asks for the amount to record.
     */
    void repairErrorOrder() {
        boolean paymentCancel;
        // Looks up the error-payment row by deal number. unique() expects at most one match and
        // gives null when there is none.
        ErrorPaymentEntity error = (ErrorPaymentEntity) GlobalVarSave.getApplicationContent(mContext).getDaoSession().getErrorPaymentDao().queryBuilder().where(ErrorPaymentDao.Properties.Deal_no.eq(mOrder.getDeal_no())).unique();
        if (mOrder.getPayment().contains("wxpay") || mOrder.getPayment().contains("alipay")) {
            paymentCancel = true;
        } else {
            paymentCancel = false;
        }
        // An order qualifies when its total is 0 and its payment string contains wxpay or alipay,
        // or when an error row exists. Example: wxpay with total 0 and no row qualifies; cash with
        // total 12 and a row qualifies; alipay with total 12 and no row is rejected.
        if ((mOrder.getTotal() == 0) && paymentCancel) {
            paymentCancel = true;
        } else if (error != null) {
            paymentCancel = true;
        } else {
            paymentCancel = false;
        }
        if (paymentCancel) {
            // The stored error payment is rewritten first. The amount dialog then opens preset to
            // the order total with code 404, and the entered amount arrives in setDiscount, which
            // records the repair and closes the screen with result 1001.
            PayStorageUtils.repairErrorPaymentDb(mOrder, false);
            DecimalDialogFragment.show(this, mOrder.getTotal().doubleValue(), 404);
            return;
        }
        showAlertMsg("修复失败，该订单不是问题订单", 1);
    }

    void delErrorOrder() {
        // The interactor returns an empty message on success and otherwise returns the text to
        // show.
        String result = new OrderInteractorImpl(this).delErrOrder(mOrder.getDeal_no(), mOrder.getOrder_id());
        if (Utils.isEmpty(result)) {
            setResult(1000, new Intent());
            // super.finish skips this class's finish, which would replace result 1000 with result
            // 0 and the total extra.
            super.finish();
            return;
        }
        showAlertMsg(result, 1);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // The adapter and the printer factory are created before getOrder, so they exist when
        // initOrder fills the list or a print is started.
        this.mProductDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<OrderProductEntity>() {
            public ViewHolderBase<OrderProductEntity> createViewHolder(int position) {
                return new ViewHolderBase<OrderProductEntity>() {
                    TextView mName;
                    CheckBox mCheckBox;
                    TextView mNum;
                    TextView mPrice;
                    TextView mPackage;
                    TextView mTaste;
                    TextView mBeforePrice;
                    Drawable mDefaultBackground;
                    int mDefaultButtonRes;

                    // Records the check box's own background and the theme's multiple-choice
                    // indicator once per row view. showData uses them to restore a recycled row
                    // that goes from a deleted line back to a normal one.
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.order_product_list_item, null);
                        this.mName = ButterKnife.findById(view, R.id.order_product_list_name);
                        this.mNum = ButterKnife.findById(view, R.id.order_product_list_num);
                        this.mPrice = ButterKnife.findById(view, R.id.order_product_list_price);
                        this.mPackage = ButterKnife.findById(view, R.id.order_product_list_package);
                        this.mCheckBox = ButterKnife.findById(view, R.id.order_product_list_checkout);
                        this.mTaste = ButterKnife.findById(view, R.id.order_product_list_taste);
                        this.mBeforePrice = ButterKnife.findById(view, R.id.order_product_list_before_price);
                        this.mDefaultBackground = this.mCheckBox.getBackground();
                        TypedValue typedValue = new TypedValue();
                        OrderDetailActity.this.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
                        this.mDefaultButtonRes = typedValue.resourceId;
                        return view;
                    }

                    public void showData(int position, final OrderProductEntity itemData) {
                        if (itemData != null) {
                            // The old listener is removed before setChecked. Otherwise restoring
                            // the tick on a recycled row would fire the listener left from its
                            // previous product and add or remove the wrong id.
                            this.mCheckBox.setOnCheckedChangeListener(null);
                            // A row is ticked only when the line is not deleted and its id is in
                            // mRefund, so ticks survive scrolling.
                            this.mCheckBox.setChecked(itemData.getDel() != 1 && OrderDetailActity.this.mRefund.containsKey(itemData.getOrder_product_id()));
                            // A deleted line (del == 1) loses the check box graphic and gets no
                            // listener, so it cannot be chosen for refund. Its refund reason, or a
                            // fallback text, is shown instead.
                            if (itemData.getDel() == 1) {
                                this.mCheckBox.setButtonDrawable(new ColorDrawable(0));
                                this.mCheckBox.setBackgroundResource(0);
                                if (!CommonUtils.isEmpty(itemData.getRefund_remark())) {
                                    this.mCheckBox.setText(itemData.getRefund_remark());
                                } else {
                                    this.mCheckBox.setText("未知退菜原因");
                                }
                            } else {
                                // Restores the default indicator, background and empty text that a
                                // recycled deleted row may have changed.
                                this.mCheckBox.setButtonDrawable(this.mDefaultButtonRes);
                                this.mCheckBox.setBackgroundDrawable(this.mDefaultBackground);
                                this.mCheckBox.setText("");
                                this.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b) {
                                            OrderDetailActity.this.mRefund.put(itemData.getOrder_product_id(), true);
                                        } else if (OrderDetailActity.this.mRefund.get(itemData.getOrder_product_id()) != null) {
                                            OrderDetailActity.this.mRefund.remove(itemData.getOrder_product_id());
                                        }
                                    }
                                });
                            }
                            // Builds one block per package entry, numbered by list position from
                            // 1, with its taste text on the next line when present and a newline
                            // between entries. Example: A with taste x, then B, gives
                            // "(1)A\nx\n(2)B". A null entry is skipped, but its number is not
                            // reused.
                            String orderProductPackageText = "";
                            List<OrderProductPackageEntity> productPackages = itemData.getOrderProductToPakcage();
                            int orderProductPackageSize = productPackages.size();
                            if (!(productPackages == null || orderProductPackageSize <= 0)) {
                                for (int i = 0; i < orderProductPackageSize; i++) {
                                    OrderProductPackageEntity productPackage = productPackages.get(i);
                                    if (productPackage != null) {
                                        orderProductPackageText = (orderProductPackageText + "(" + (i + 1) + ")") + productPackage.getOrder_package_text();
                                        if (!CommonUtils.isEmpty(productPackage.getOrder_package_taste_text())) {
                                            orderProductPackageText = (orderProductPackageText + "\n") + productPackage.getOrder_package_taste_text();
                                        }
                                        orderProductPackageText = (i + 1 == orderProductPackageSize) ? orderProductPackageText + "" : orderProductPackageText + "\n";
                                    }
                                }
                            }
                            // Joins the taste texts with commas. Example: tastes a and b give
                            // "a,b".
                            String orderProductTasteText = "";
                            List<OrderProductTasteEntity> orderProductTastes = itemData.getOrderProductToTaste();
                            int orderProductTasteCount = orderProductTastes.size();
                            if (!(orderProductTastes == null || orderProductTasteCount <= 0)) {
                                for (int i = 0; i < orderProductTasteCount; i++) {
                                    OrderProductTasteEntity orderProductTasteEntity = orderProductTastes.get(i);
                                    if (orderProductTasteEntity != null) {
                                        orderProductTasteText = orderProductTasteText + orderProductTasteEntity.getTaste_text();
                                        orderProductTasteText = (i + 1 == orderProductTasteCount) ? orderProductTasteText + "" : orderProductTasteText + ",";
                                    }
                                }
                            }
                            // Empty taste or package text hides that line, so rows without extras
                            // stay compact.
                            if (CommonUtils.isEmpty(orderProductTasteText)) {
                                this.mTaste.setVisibility(View.GONE);
                            } else {
                                this.mTaste.setVisibility(View.VISIBLE);
                            }
                            if (CommonUtils.isEmpty(orderProductPackageText)) {
                                this.mPackage.setVisibility(View.GONE);
                            } else {
                                this.mPackage.setVisibility(View.VISIBLE);
                            }
                            this.mTaste.setText(orderProductTasteText);
                            this.mPackage.setText(orderProductPackageText);
                            this.mName.setText(itemData.getName_string());
                            // Appending "" turns the numbers into their plain string form for
                            // display.
                            this.mNum.setText(itemData.getMenu_count() + "");
                            this.mBeforePrice.setText(itemData.getBefore_price() + "");
                            this.mPrice.setText(itemData.getMenu_price() + "");
                        }
                    }
                };
            }
        });
        this.mNetPrinterFactory = new NetPrinterFactory(this, this);
        this.mOrderDetailPresenter = new OrderDetailPresenter(this, this);
        this.mOrderDetailPresenter.getOrder(this.mCurrenOrderID);
        this.orderProductList.setAdapter(this.mProductDataAdapter);
        // These buttons share onClick, which switches on the view id.
        this.mRefundConfirm.setOnClickListener(this);
        this.mOrderDel.setOnClickListener(this);
        this.mUpdatePayment.setOnClickListener(this);
        this.mReprinter.setOnClickListener(this);
        // A long press on the change line opens the refund amount dialog, but only with the
        // RULE_REFUND permission. It returns false, so the long press is not marked as handled.
        this.mZhaoLing.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (OrderDetailActity.this.mRuleMap.get(RuleUtil.RULE_REFUND)) {
                    OrderDetailActity.this.inputTotal();
                }
                return false;
            }
        });

        this.mTakewayGoing.setOnClickListener(this);
        this.mTakewayYes.setOnClickListener(this);
        this.mTakewayNo.setOnClickListener(this);
        this.mTakewayFinsh.setOnClickListener(this);

        this.mAliPayCancel.setOnClickListener(this);
        this.mWxPayCancel.setOnClickListener(this);
        this.mAccountCancel.setOnClickListener(this);
    }

    /**
     * Fills every label from the order and sets which action buttons show.
     */
    public void initOrder(OrderEntity order) {
        if (order != null) {
            // Status 1 shows the error repair and delete buttons; any other status hides them.
            this.btnErrorDel.setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.GONE);
            this.btnErrorRepair.setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.GONE);
            this.mOrder = order;
            // Status 4 hides cancel and change-payment and reveals the refund button for the
            // order's payment through invalPayRefund. Status 0 hides only change-payment.
            if (this.mOrder.getStatus() == 4) {
                this.mOrderDel.setVisibility(View.GONE);
                this.mUpdatePayment.setVisibility(View.GONE);
                invalPayRefund();
            } else if (order.getStatus() == 0) {
                this.mUpdatePayment.setVisibility(View.GONE);
            }
            this.mBillNo.setText("订单编号:" + order.getBill_no());
            this.mDealNo.setText("交易编号:" + order.getDeal_no());
            this.mStatus.setText("状态:" + BaseUtil.getStatus(order.getStatus()));
            this.mOrderDate.setText("订单日期:" + DateTimeUtil.getDateFormat(order.getOrder_date()));
            try {
                // When no pay order number is stored, WeChat Pay and Alipay orders show a merchant
                // number made from "mde_", the shop index, the deal number and the pay string, the
                // same form onClick uses for refunds. Any exception here, such as a null payment
                // string, leaves the number empty.
                if (order.getPay_order_no() == null) {
                    String payment = order.getPayment();
                    if (payment.equals("wxpay") || payment.equals("alipay")) {
                        this.mPayNo.setText("商户订单号:mde_" + getBaseApplication().SHOP_INDEX + this.mOrder.getDeal_no() + this.mOrder.getPay_string());
                    } else {
                        this.mPayNo.setText("商户订单号:");
                    }
                } else {
                    this.mPayNo.setText("商户订单号:" + order.getPay_order_no());
                }
            } catch (Exception e) {
                this.mPayNo.setText("商户订单号:");
            }
            try {
                // If reading the manual flag throws, the label falls back to the system-submission
                // text.
                this.mManual.setText("提交方式:" + ((order.getManual() == 1) ? "手动提交" : "系统提交"));
            } catch (Exception e2) {
                this.mManual.setText("提交方式: 系统提交");
            }
            this.mTableNum.setText("台号:" + order.getTable_number());
            this.mPayment.setText("支付方式:" + BaseUtil.getPaymentWithPrice(order.getOrderToPayment()));
            this.mPlatform.setText("订单来源:" + BaseUtil.getPlatform(order.getPlatform()));
            // Member info is shown only when member_id is above 0.
            this.mMemberId.setText("会员:" + (order.getMember_id() > 0 ? this.mOrder.getMember_info() : "非会员"));
            this.mEmployeeId.setText("员工:" + BaseUtil.getEmployeeName(this.mContext, order.getEmployee_id()));
            this.mRemark.setText("备注:" + order.getRemark());
            // The takeaway labels are filled only when a takeaway entity exists. Without one, all
            // of them and the takeaway button row are hidden.
            if (order.getOrderTakewayEntity() != null) {
                this.mTakeWayRemark.setText("外卖备注:" + order.getOrderTakewayEntity().getRemark());
                this.mTakeawayName.setText("联系人:" + order.getOrderTakewayEntity().getUsername());
                this.mBagFee.setText("打包费:" + order.getOrderTakewayEntity().getBag_fee());
                this.mShippingFee.setText("送餐费:" + order.getOrderTakewayEntity().getShipping_fee());

                this.mTakeawayPhone.setText("电话号码:" + order.getOrderTakewayEntity().getPhone());
                this.mTakeawayAddress.setText("送餐地址:" + order.getOrderTakewayEntity().getAddress());
                this.mOrderTakeawayStatus.setText("外卖状态:" + BaseUtil.getTakeawayName(order.getOrderTakewayEntity().getStatus()));
            } else {
                this.mTakeawayName.setVisibility(View.GONE);
                this.mTakeWayRemark.setVisibility(View.GONE);
                this.mBagFee.setVisibility(View.GONE);
                this.mShippingFee.setVisibility(View.GONE);
                this.mOrderTakeawayStatus.setVisibility(View.GONE);
                this.mTakeawayPhone.setVisibility(View.GONE);
                this.mTakeawayAddress.setVisibility(View.GONE);
                this.mTakeawayLineaLayout.setVisibility(View.GONE);
            }
            List<OrderProductEntity> products = order.getOrderToProducts();
            double beforePriceCount = 0.0D;
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getDel() == 0) {
                        beforePriceCount = Arith.add(products.get(i).getBefore_price() * products.get(i).getMenu_count(), beforePriceCount);
                    }
                }
                // The rows are replaced rather than appended, so a reload after a refund does not
                // duplicate them. A null product list leaves the previous rows in place.
                this.mProductDataAdapter.getDataList().clear();
                this.mProductDataAdapter.getDataList().addAll(products);
                this.mProductDataAdapter.notifyDataSetChanged();
            }
            this.mBeforePrice = beforePriceCount;
            this.mBeforeTotal.setText("原价:" + beforePriceCount);
            this.mDisscountTotal.setText("优惠" + Arith.sub(beforePriceCount, order.getTotal()));
            this.mTotal.setText("总计:" + order.getTotal());
            this.mPaidTotal.setText("实收:" + order.getPaid_total());
            this.mZhaoLing.setText("找零:" + Arith.sub(order.getPaid_total(), order.getTotal()));
            return;
        }
        // A null order only hides the error buttons. The labels and mOrder keep what they held
        // before.
        this.btnErrorDel.setVisibility(View.GONE);
        this.btnErrorRepair.setVisibility(View.GONE);
    }

    public void getTakewayStatus(int status) {
        // Updates only the takeaway status label; mOrder is not changed.
        this.mOrderTakeawayStatus.setText("外卖状态:" + BaseUtil.getTakeawayName(status));
    }

    @SuppressLint({"ResourceType"})
    public void onClick(View v) {
        // Every branch reads mOrder, so these buttons depend on initOrder having received an
        // order.
        switch (v.getId()) {
            case R.id.order_alipay_cancel:
                showAlertLoading("退款中...");
                // Refunds the full order total through Alipay against the stored pay order number,
                // or the composed merchant number when none is stored. The outcome is shown in
                // AlipayCancelsyncTask.onPostExecute.
                new AlipayCancelsyncTask(mContext,TextUtils.isEmpty(mOrder.getPay_order_no()) ? "mde_" + getBaseApplication().SHOP_INDEX + this.mOrder.getDeal_no() + this.mOrder.getPay_string() : mOrder.getPay_order_no(),mOrder.getTotal()+"",GlobalVarSave.getEmployeeName(mContext)+"退款").execute();
                break;
            case R.id.order_wxpay_cancel:
                showAlertLoading("退款中...");
                // The WeChat Pay refund uses the stored pay order number, or the same composed
                // merchant number when none is stored. The amount is total × 10000 / 100; for
                // example, 12.5 gives 1250.0.
                WxScanPayCancel payCancel = new WxScanPayCancel();
                String mch_billno_str;
                String pay_order_no = mOrder.getPay_order_no();
                if (TextUtils.isEmpty(pay_order_no)) {
                    mch_billno_str = "mde_" + getBaseApplication().SHOP_INDEX + this.mOrder.getDeal_no() + this.mOrder.getPay_string();
                } else {
                    mch_billno_str = pay_order_no;
                }
                payCancel.run(ScanPayCancelRequestData.getRequestData(GlobalVarSave.getEmployeeName(mContext), mch_billno_str, ((this.mOrder.getTotal()*10000) / 100)), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hideAlertLoading();
                        ResultXmlbean xmlBean = WxUtil.XmlToBean(responseInfo.result);
                        if (xmlBean.getReturn_code().equals("SUCCESS")) {
                            if (xmlBean.getResult_code().equals("SUCCESS")) {
                                showAlertMsg("退款成功", 2);
                            } else {
                                showAlertMsg(xmlBean.getErr_code_des(), 3);
                            }
                        } else {
                            showAlertMsg(xmlBean.getReturn_msg(), 3);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogInfo.d("Morrow", msg + "错误");
                        error.printStackTrace();
                        // The loading indicator is hidden on failure too, so the screen does not
                        // stay blocked.
                        hideAlertLoading();
                        showAlertMsg("网络访问出现问题,退款失败请重试!", 3);
                    }
                });
                break;
            case R.id.order_account_cancel:
                showAlertLoading("退款中...");
                // Sends the member id, total, payment and bill number to the presenter, which
                // carries out the stored-value refund.
                mOrderDetailPresenter.accountCancel(mOrder.getMember_id(), mOrder.getTotal(), mOrder.getPayment(), mOrder.getBill_no());
                break;
            case R.id.order_update_payment:
                // Without the RULE_CHANGE_PAYMENT permission, a password dialog with code 407
                // opens, and onPasswordSuccess then calls updatePayment.
                if (this.mRuleMap.get(RuleUtil.RULE_CHANGE_PAYMENT)) {
                    updatePayment();
                    break;
                }
                PasswordDialogFragment.show(this, Long.valueOf(1L), 407);
                break;
            case R.id.order_refund_confirm:
                // The checks run in this order: at most one payment entry, payment not "account",
                // at least one ticked line, a reason chosen, then the permission. Each failure
                // shows its own message and stops.
                if (this.mOrder.getOrderToPayment().size() <= 1) {
                    if (!this.mOrder.getPayment().equals("account")) {
                        this.mRefundRemark = "";
                        // RadioGroup returns -1 when nothing is checked, so the reason stays empty
                        // in that case.
                        if (this.mRefundRadioGroup.getCheckedRadioButtonId() > 0) {
                            this.mRefundRemark = ((RadioButton) ButterKnife.findById(this, this.mRefundRadioGroup.getCheckedRadioButtonId())).getText().toString();
                        }
                        if (this.mRefund != null && this.mRefund.size() != 0) {
                            if (!CommonUtils.isEmpty(this.mRefundRemark)) {
                                // Without the RULE_REFUND permission, the password dialog opens
                                // with code 405, which leads back to refund.
                                if (!this.mRuleMap.get(RuleUtil.RULE_REFUND)) {
                                    PasswordDialogFragment.show(this, Long.valueOf(1), 405);
                                    break;
                                }
                                refund();
                                break;
                            }
                            showAlertMsg("请选择退菜原因", 3);
                            break;
                        }
                        showAlertMsg("请选择需要退菜的单品", 3);
                        break;
                    }
                    showAlertMsg("储值金支付无法退菜,请撤单重新下单", 3);
                    break;
                }
                showAlertMsg("多种支付方式无法退菜", 3);
                break;
            case R.id.order_reprinter:
                // Menu positions 0, 1 and 2 print the customer receipt, the kitchen ticket and the
                // tag ticket.
                new AlertView(null, null, null, null, new String[]{"重打小票", "重打厨房小票", "重打标签小票"}, this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            OrderDetailActity.this.mNetPrinterFactory.printerOrderTicket(OrderDetailActity.this.mOrder, false);
                        } else if (position == 1) {
                            OrderDetailActity.this.mNetPrinterFactory.printerOrderKitchen(OrderDetailActity.this.mOrder);
                        } else if (position == 2) {
                            OrderDetailActity.this.mNetPrinterFactory.printerOrderTag(OrderDetailActity.this.mOrder);
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.order_del:
                // Without the RULE_DEL_ORDER permission, the password dialog opens with code 406,
                // which leads back to delOrder.
                if (this.mRuleMap.get(RuleUtil.RULE_DEL_ORDER)) {
                    delOrder();
                    break;
                }
                PasswordDialogFragment.show(this, Long.valueOf(1), 406);
                break;
            case R.id.takeaway_no:
                // Each takeaway button sends its own fixed status code, together with the order id
                // and bill number, to the presenter.
                mOrderDetailPresenter.updateTakeawayStatus(mOrder.getOrder_id(), mOrder.getBill_no(), 0);
                break;
            case R.id.takeaway_yes:
                mOrderDetailPresenter.updateTakeawayStatus(mOrder.getOrder_id(), mOrder.getBill_no(), 2);
                break;
            case R.id.takeaway_going:
                mOrderDetailPresenter.updateTakeawayStatus(mOrder.getOrder_id(), mOrder.getBill_no(), 3);
                break;
            case R.id.takeaway_finsh:
                mOrderDetailPresenter.updateTakeawayStatus(mOrder.getOrder_id(), mOrder.getBill_no(), 4);
                break;
        }
    }

    /**
     * The refund itself happens after the amount is entered, in setDiscount under code 409.
     */
    private void refund() {
        inputTotal();
    }

    /**
     * The label array and the flag array are read at the same position, so their entries must stay
     * aligned. mOrder changes only when the presenter returns a positive count.
     * resetOrderToPayment lets getOrderToPayment reload the payment entries for the label.
     */
    private void updatePayment() {
        new AlertView(null, null, null, null, PaymentConstants.ALL_PAYMENT_SELECT, this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if (OrderDetailActity.this.mOrderDetailPresenter.updatePayment(OrderDetailActity.this.mCurrenOrderID, PaymentConstants.ALL_PAYMENT_FLAG_SELECT[position]) > 0) {
                    OrderDetailActity.this.mOrder.setPayment(PaymentConstants.ALL_PAYMENT_FLAG_SELECT[position]);
                    OrderDetailActity.this.mOrder.resetOrderToPayment();
                    OrderDetailActity.this.mPayment.setText("支付方式:" + BaseUtil.getPaymentWithPrice(OrderDetailActity.this.mOrder.getOrderToPayment()));
                } else {
                    OrderDetailActity.this.showAlertMsg("修改支付方式失败", 3);
                }
            }
        }).setCancelable(true).show();
    }

    private void inputTotal() {
        // Opens with the paid amount preset; the entered amount comes back to setDiscount with
        // code 409.
        DecimalDialogFragment.show(this, this.mOrder.getPaid_total(), 409);
    }

    private void delOrder() {
        // Cancelling is allowed when the order has a bill number or sync_flag is 0. Otherwise only
        // a message is shown.
        if (!CommonUtils.isEmpty(this.mOrder.getBill_no()) || this.mOrder.getSync_flag() == 0) {
            final EditText mInputEd = new EditText(this.mContext);
            final Dialog dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight).build(this.mContext);
            dialog.setContentView(mInputEd);
            dialog.setTitle((CharSequence) "请输入撤单原因");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.negativeAction("确定");
            dialog.negativeActionClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Sets status 4 with the typed reason. On success, the local order and the
                    // labels are updated to match, and the refund button for the payment is
                    // revealed. The dialog closes whether or not the update worked.
                    if (OrderDetailActity.this.mOrderDetailPresenter.setOrderStatus(OrderDetailActity.this.mCurrenOrderID, 4, mInputEd.getText().toString()) > 0) {
                        OrderDetailActity.this.mOrderDel.setVisibility(View.GONE);
                        OrderDetailActity.this.mOrder.setStatus(4);
                        OrderDetailActity.this.mUpdatePayment.setVisibility(View.GONE);
                        OrderDetailActity.this.mStatus.setText("状态:" + BaseUtil.getStatus(OrderDetailActity.this.mOrder.getStatus()));
                        OrderDetailActity.this.invalPayRefund();
                    } else {
                        OrderDetailActity.this.showAlertMsg("撤单失败,请重试", 3);
                    }
                    dialog.dismiss();
                }
            });
            dialog.showDivider(true);
            dialog.show();
            return;
        }
        showAlertMsg("未同步到云端无法撤单", 3);
    }

    private void invalPayRefund() {
        // Matches the payment string exactly, so a combined payment string reveals no refund
        // button. This method only shows buttons and never hides them.
        if (this.mOrder.getPayment().equals("wxpay")) {
            this.mWxPayCancel.setVisibility(View.VISIBLE);
        }
        if (this.mOrder.getPayment().equals("alipay")) {
            this.mAliPayCancel.setVisibility(View.VISIBLE);
        }
        if (this.mOrder.getPayment().equals("account")) {
            this.mAccountCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always returns result 0 with mNewTotal. The paths that call super.finish directly (results
     * 1000 and 1001) skip this.
     */
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("ORDER_TO_ORDER_DETAIL_TOTAL", this.mNewTotal);
        setResult(0, intent);
        super.finish();
    }

    public void setDiscount(int requestCode, double total) {
        // The total is updated first, and the ticked lines are refunded only if that update
        // succeeded.
        if (requestCode == 409) {
            if (this.mOrderDetailPresenter.updateOrderTotal(this.mCurrenOrderID, total) > 0) {
                this.mOrderDetailPresenter.refund(this.mRefund, this.mRefundRemark);
                this.mRefund.clear();
                // The difference is taken before refresh reloads the order, so it uses the old
                // total. Example: old total 50 and entered 42 give 8.
                this.mNewTotal = Arith.sub(this.mOrder.getTotal(), total);
                this.mOrder.refresh();
                // Reloading the order redraws the list, now showing the refunded lines as deleted,
                // with empty ticks since mRefund was cleared.
                this.mOrderDetailPresenter.getOrder(this.mCurrenOrderID);
                showAlertMsg("修改应收金额成功", 2);
                return;
            }
            showAlertMsg("修改应收金额失败", 3);
        } else if (requestCode == 404) {
            // Records the entered amount for the faulty order, then closes with result 1001, which
            // bypasses this class's finish.
            PayStorageUtils.repairErrorPayment(this.mOrder, total);
            setResult(1001, new Intent());
            super.finish();
        }
    }

    public void onPasswordSuccess(int requestCode) {
        // Routes each password request code back to the action that asked for it: 405 to refund,
        // 406 to cancel, 407 to change payment.
        if (requestCode == 405) {
            refund();
        } else if (requestCode == 406) {
            delOrder();
        } else if (requestCode == 407) {
            updatePayment();
        }
    }

    public void printerResult(final int code, final String msg) {
        // Only code 503 is shown to the user. The message is posted to the UI thread because this
        // callback may come from another thread, and any exception while showing it is ignored.
        if (code == 503) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        OrderDetailActity.this.showAlertMsg(msg, 3);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    protected void onNetworkDisConnected() {
    }

    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    protected boolean hasPrinterHere() {
        return true;
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * This activity posts to EventBus but does not subscribe, which is why onEventComming is
     * empty.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onResume() {
        // The presenter is notified before the base class on resume as well as on pause.
        this.mOrderDetailPresenter.onResume();
        super.onResume();
    }

    protected void onPause() {
        this.mOrderDetailPresenter.onPause();
        super.onPause();
    }

    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Refunds an Alipay order in the background.
     */
    private class AlipayCancelsyncTask extends AsyncTask<Void, Void, AlipayRefundResponse> {
        /**
         * The refund target: either the stored pay order number or the composed merchant number.
         */
        private String out_trade_no;
        /**
         * Held weakly, so onPostExecute does nothing once the context is gone.
         */
        private WeakReference<Context> weakReference;
        private String mEmployeeName, mTotal;

        /**
         * Arguments: context, trade number, amount as text, then the refund note passed on to the
         * service.
         */
        public AlipayCancelsyncTask(Context context, String out_trade_no, String total, String EmployName) {
            this.weakReference = new WeakReference<>(context);
            this.out_trade_no = out_trade_no;
            this.mEmployeeName = EmployName;
            this.mTotal = total;
        }

        /**
         * Runs off the main thread, and its result can be null, which onPostExecute handles.
         */
        protected AlipayRefundResponse doInBackground(Void... params) {
            return AlipayScanPay.toRefund(out_trade_no, mTotal, mEmployeeName);
        }

        protected void onPostExecute(AlipayRefundResponse result) {
            if (this.weakReference.get() != null) {
                hideAlertLoading();
                if (result != null) {
                    // Only code "10000" counts as success; any other code shows sub_msg. A null
                    // result shows the network-failure message.
                    if (result.getAlipay_trade_refund_response().getCode().equals("10000")) {
                        showAlertMsg("退款成功", 2);
                    } else {
                        showAlertMsg( result.getAlipay_trade_refund_response().getSub_msg(), 3);
                    }
                } else {
                    showAlertMsg("网络访问出现问题,支付失败请重试!", 3);
                }
            }
        }
    }
}
