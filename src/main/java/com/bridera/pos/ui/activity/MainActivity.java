/*
 * Runs the main ordering screen of a point-of-sale app: a category radio list and per-category
 * product grids feed a cart list, and the cart view shows item count, pre-discount total, discount
 * and amount to pay. initViewsAndEvents builds the adapters and the MainPresenter, and the
 * presenter answers through the CommonView.MainView callbacks (initMenuList, loadCart, showWxPay
 * and others), which refresh the views and store totals in shared fields such as mPayTotal,
 * mBerforetotal and mDiscountNum. Dialogs started here report back through listener callbacks
 * carrying the numeric tag they were opened with, for example 303, 304, 404 or 401 to 405, and
 * setDiscount and onPasswordSuccess branch on that tag. Event-bus codes, UDP messages from a
 * printer link and JavaScript calls from an embedded BrowserLayout also drive notification
 * counters, payment follow-up and printing. Fields marked @AutoRestore are saved and restored by
 * MainActivityAutoSaveState around a configuration change.
 */
package com.bridera.pos.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.CategoryEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.PackageListEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.bean.TasteEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.JdxOrderBean;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.OrderNotityBean;
import com.bridera.pos.bean.base.BaseEntity;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.CheckoutListener;
import com.bridera.pos.listeners.DecimalListener;
import com.bridera.pos.listeners.MainListener;
import com.bridera.pos.listeners.NumListener;
import com.bridera.pos.listeners.PackageUpdateListener;
import com.bridera.pos.listeners.PasswordListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.listeners.PropUpdateListener;
import com.bridera.pos.listeners.TableNumListener;
import com.bridera.pos.listeners.UdpListener;
import com.bridera.pos.pay.wxpay.ScanPayCancelRequestData;
import com.bridera.pos.pay.wxpay.ScanPayReverseRequestData;
import com.bridera.pos.pay.wxpay.WxScanPayCancel;
import com.bridera.pos.pay.wxpay.WxScanPayQuery;
import com.bridera.pos.pay.wxpay.WxUtil;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.MainPresenter;
import com.bridera.pos.service.AlipayOrdersQueryService;
import com.bridera.pos.service.GetOrdersService;
import com.bridera.pos.service.PutOrdersService;
import com.bridera.pos.service.UpdateOrdersService;
import com.bridera.pos.service.WxOrdersQueryService;
import com.bridera.pos.udp.UDPClient;
import com.bridera.pos.udp.UdpMessageEntity;
import com.bridera.pos.udp.UdpReceive;
import com.bridera.pos.udp.UdpSend;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.activity.employee.JobChangeDetailActivity;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.bridera.pos.ui.dialog.CarTasteDialogFragment;
import com.bridera.pos.ui.dialog.CheckoutConfirmDialogFragment;
import com.bridera.pos.ui.dialog.DecimalDialogFragment;
import com.bridera.pos.ui.dialog.GuaDanDialogListFragment;
import com.bridera.pos.ui.dialog.GuaDanInputDialogFrgment;
import com.bridera.pos.ui.dialog.MainSettingDialogFragment;
import com.bridera.pos.ui.dialog.MemberPayDialogFragment;
import com.bridera.pos.ui.dialog.NumDialogFragment;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.ui.dialog.PayDialogFragment;
import com.bridera.pos.ui.dialog.PrinterDialogListFragment;
import com.bridera.pos.ui.dialog.TableNumDialogFragment;
import com.bridera.pos.ui.dialog.TakeawayInputDialogFrgment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.CartUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.bridera.pos.utils.PayStorageUtils;
import com.bridera.pos.utils.ToastUtil;
import com.bridera.pos.utils.RuleUtil;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.CheckoutWidget;
import com.bridera.pos.widgets.ProductPackageWidget;
import com.bridera.pos.widgets.ProductPropWidget;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;
import com.github.cytetec.library.widgets.BrowserLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements
        CommonView.MainView, UdpListener,
        View.OnClickListener,
        PropUpdateListener,
        PackageUpdateListener,
        RadioGroup.OnCheckedChangeListener,
        MainListener,
        AdapterView.OnItemClickListener,
        NumListener,
        DecimalListener,
        TableNumListener,
        CheckoutListener,
        PasswordListener,
        PrinterListenter {


    /**
     * Time in milliseconds of the last back press that showed the exit toast. onKeyDown exits only
     * when the next back press comes within 2000 ms of it. Because the field is static, its value
     * outlives a single activity instance.
     */
    private static long DOUBLE_CLICK_TIME;
    @Bind(R.id.main_udp_status)
    Button mUdpButton;
    @Bind(R.id.main_category_list_view)
    RadioGroup mCategoryListView;
    @Bind(R.id.cart_list)
    ListView mCartListView;
    @Bind(R.id.main_products_list_view)
    ListView mProductsListView;
    @Bind(R.id.main_discount_price)
    TextView mDisscountPrice;
    @Bind(R.id.main_table_num)
    TextView mTableNum;
    @Bind(R.id.main_cart_to_pay)
    TextView mPayText;
    @Bind(R.id.fast_key_add)
    Button mFastKeyAdd;
    @Bind(R.id.fast_key_remove)
    Button mFastKeyRemove;
    @Bind(R.id.fast_key_clear)
    Button mFastKeyClear;
    @Bind(R.id.fast_key_num)
    Button mFastKeyNum;
    @Bind(R.id.fast_key_del)
    Button mFastKeyDel;
    @Bind(R.id.fast_key_discount)
    Button mFastKeyDiscount;
    @Bind(R.id.fast_key_taste)
    Button mFastKeyTaset;
    @Bind(R.id.fast_key_guadan)
    Button mFastKeyGuaDan;
    @Bind(R.id.fast_key_qudan)
    Button mFastKeyQuDan;
    @Bind(R.id.fast_key_remark)
    Button mFastKeyRemark;
    @Bind(R.id.fast_phone)
    Button mFastKeyPhone;
    @Bind(R.id.fast_takeaway)
    Button mFastKeyTakeaway;
    @Bind(R.id.phone_notice_num)
    TextView mPhoneNoticNum;
    @Bind(R.id.main_member_btn)
    Button mMainMemberBtn;
    @Bind(R.id.main_order_btn)
    Button mMainOrderBtn;
    @Bind(R.id.xld_framelayout_view1)
    View mXldView1;
    @Bind(R.id.xld_framelayout_view2)
    RelativeLayout mXldView2;
    @Bind(R.id.main_cart_count)
    TextView mCartCount;
    @Bind(R.id.main_cart_total)
    TextView mCartTotal;
    @Bind(R.id.main_discount_num)
    TextView mDidscountNumTextView;
    @Bind(R.id.main_cart_checkout)
    Button mCheckoutConfirm;
    @Bind(R.id.main_left)
    LinearLayout mMainLeft;
    @Bind(R.id.main_fast_middle)
    ScrollView mMainFastMiddle;
    @Bind(R.id.jdx_web_browser_layout)
    BrowserLayout mBrowserLayout;
    @Bind(R.id.takeaway_notice_num)
    TextView mTakeawayNoticNum;
    @Bind(R.id.takeaway_check)
    RadioButton mTakeawayRadioBtn;
    @Bind(R.id.tangshi_check)
    RadioButton mTangShiRadioBtn;

    private ProductPackageWidget mProductPackageWidget;
    private ProductPropWidget mProductPropWidget;
    private CheckoutWidget mCheckoutWidget;
    private CommonPresenter.MainPresenter mMainPresenter;
    private ListViewDataAdapter<CategoryEntity> mProductsAdapter = null;
    private ListViewDataAdapter<CartEntity> mCartDataAdapter = null;
    private NetPrinterFactory mNetPrinterFactory = null;
    /**
     * Index of the highlighted row in mCartDataAdapter, where -1 means the cart is empty. loadCart
     * sets it to 0 for event 103, steps it back by one (not below 0) for event 106, and sets -1
     * for an empty cart. A row tap in onItemClick also sets it. Checkout and the hang-order keys
     * treat a negative value as an empty cart, and the fast keys use it as the list index.
     */
    private int mCartSelectItem = -1;
    /**
     * Whole-cart discount in tenths: 8 means discount-checked items cost 80% of their price. The
     * value -1 means unset, and loadCart turns it into 10, which means no discount. setDiscount
     * writes it for tags 304 and 404, and event 106 resets it to -1.
     */
    private double mDiscountNum = -1;
    /**
     * Takeaway details for the current order, filled in by takeawayCallBack and cleared for
     * dine-in checkout or by event 106. It is passed unchanged to every addOrder call.
     */
    @AutoRestore
    OrderTakewayEntity mOrderTakewayEntity = null;
    /**
     * Amount to collect. loadCart recomputes it after each cart change. Checkout, the pay-amount
     * dialog and payToAddOrder all read it.
     */
    @AutoRestore
    double mPayTotal = 0;
    /**
     * Free-text order remark. It is set by the remark dialog or by getGuaDan, and cleared by event
     * 106.
     */
    @AutoRestore
    String mRemark = "";
    /**
     * Sum of cart line prices before the whole-cart discount, rebuilt in each loadCart. The 404
     * branch of setDiscount divides by it, so a zero value (empty cart) makes that branch do
     * nothing.
     */
    private double mBerforetotal = 0;
    /**
     * 实例化UDP客户端广播
     */
    private UDPClient mUDPClient;
    /**
     * 发送心跳包
     */
    private UdpSend mUdpSend = null;
    private UdpReceive mUdpReceive = null;

    /**
     * Gates the state restore in onCreate. It is private and never reassigned in this class, so
     * restoring is on.
     */
    private static boolean enableSaveState = true;

    /**
     * Amount per payment method, keyed for example by "wxpay" or "alipay". It is stored by
     * showWxPay or showAliPay and read later by payToAddOrder once a scan payment is confirmed.
     * Keeping it in a restored field lets that later confirmation still find it.
     */
    @AutoRestore
    Map<String, Double> mPaymentMap = null;

    /**
     * Taste id to TasteEntity. The taste fast key clears it and refills it on every press, then
     * hands the same instance to CarTasteDialogFragment.
     */
    private Map<Long, TasteEntity> mTasteMap = new HashMap<>();

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @OnClick(R.id.button_bt_float_color)
    void floatClick(View view) {
        //打开全局设置
        MainSettingDialogFragment.show(this);
    }

    @OnClick(R.id.order_table_num)
    void tableNumClick(View view) {
        TableNumDialogFragment.show(this);
    }

    /**
     * The amount the cashier types is converted into a discount in the 404 branch of setDiscount.
     * Staff without the change-price rule first see a password dialog tagged 403, and
     * onPasswordSuccess answers tag 403 by opening this same 404 dialog. Either way, the path ends
     * with the same amount-to-discount conversion.
     */
    @OnClick(R.id.order_to_pay)
    void toPayClick(View view) {
        if (mRuleMap.get(RuleUtil.RULE_CHANGE_PRICE)) {
            //获取权限
            DecimalDialogFragment.show(this, mPayTotal, 404);
        } else {
            //密码框
            PasswordDialogFragment.show(this, 1, 403);
        }
    }

    @OnClick(R.id.order_discount)
    void discountClick(View view) {
        // Follows the same pattern as toPayClick but edits the discount rate directly. Tag 304 is
        // applied in setDiscount. Tag 402 is the password route, which reopens the 304 dialog
        // after success.
        if (mRuleMap.get(RuleUtil.RULE_CHANGE_PRICE)) {
            DecimalDialogFragment.show(this, mDiscountNum, 304);
        } else {
            PasswordDialogFragment.show(this, 1, 402);
        }
    }

    @OnClick(R.id.main_logo)
    void mainLogoClick(View view) {
        // The version name is shown as a toast. If the package lookup fails, the stack trace is
        // printed and no toast appears.
        String version = null;
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            ToastUtil.show(mContext, "当前版本号:" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The event codes come from other parts of the app. Codes 77 and 55 carry the results of
        // the payment query services that AliPayCallBack and WxPayCallBack start with exactly
        // those codes as extras.
        switch (eventCenter.getEventCode()) {
            case 103:
                //刷新购物车
                mMainPresenter.loadCart(103);
                break;
            case 77:
                //支付宝查询结果, 支付成功10000
                hideAlertLoading();
                // Result string "10000" counts as paid. payToAddOrder then records the order with
                // the stored mPaymentMap and mPayTotal and the arguments 0 and true. Any other
                // data is shown as the failure reason.
                if (eventCenter.getData().equals("10000")) {
                    payToAddOrder(0, true);
                    showAlertMsg("用户支付成功", 2);
                } else {
                    String result = (String) eventCenter.getData();
                    showAlertMsg("支付失败,失败原因:" + result, 3);
                }
                break;
            case 55:
                //微信查询结果, 支付成功SUCCESS
                hideAlertLoading();
                if (eventCenter.getData().equals("SUCCESS")) {
                    payToAddOrder(0, true);
                    showAlertMsg("用户支付成功", 2);
                } else {
                    String result = (String) eventCenter.getData();
                    showAlertMsg("支付失败,失败原因:" + result, 3);
                }
                break;
            case 22:
                //新订单通知
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isEmpty(mPhoneNoticNum.getText().toString())) {
                            mPhoneNoticNum.setText("" + (Integer.valueOf(mPhoneNoticNum.getText().toString()) + 1));
                        } else {
                            mPhoneNoticNum.setText("1");
                        }
                        mPhoneNoticNum.setVisibility(View.VISIBLE);
                    }
                });
                // The payload is cast to OrderNotityBean inside the try block, so a wrong payload
                // type or a notification failure is only printed. The badge has already been
                // updated by then.
                try {
                    if (eventCenter.getData() != null) {
                        OrderNotityBean orderNotityBean = (OrderNotityBean) eventCenter.getData();
                        createNotification(orderNotityBean.getOrder_id(), orderNotityBean.getBill_no());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                //清除订单提示
                mPhoneNoticNum.setText("");
                mPhoneNoticNum.setVisibility(View.GONE);
                break;
            case 43:
                //清除外卖提示
                mTakeawayNoticNum.setText("");
                mTakeawayNoticNum.setVisibility(View.GONE);
                break;
            case 23:
                //新外卖通知
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isEmpty(mTakeawayNoticNum.getText().toString())) {
                            mTakeawayNoticNum.setText("" + (Integer.valueOf(mTakeawayNoticNum.getText().toString()) + 1));
                        } else {
                            mTakeawayNoticNum.setText("1");
                        }
                        mTakeawayNoticNum.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    if (eventCenter.getData() != null) {
                        BaseEntity entity = (BaseEntity) eventCenter.getData();
                        // The entity's code becomes the notification id and sound choice in
                        // takeawayNotification, and its data is turned into the notification text.
                        takeawayNotification(entity.getCode(), entity.getData() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // The network receiver registered here is unregistered in finish. If no employee is logged
        // in, employeeLogout opens the login screen and finishes this activity, but the rest of
        // this method still runs afterwards.
        NetStateReceiver.registerNetworkStateReceiver(this);
        Intent updateOrderService = new Intent(mContext, UpdateOrdersService.class);
        startService(updateOrderService);
        Intent getOrderService = new Intent(mContext, GetOrdersService.class);
        startService(getOrderService);
        Intent putOrderService = new Intent(mContext, PutOrdersService.class);
        startService(putOrderService);
        if (getBaseApplication().getEmployeeEntity() == null) {
            employeeLogout();
        }
        mCategoryListView.setOnCheckedChangeListener(this);
        // Each cart row shows name, count, price, optional package and taste lines, a per-line
        // discount checkbox and, when discounted, the struck-through price before discount. The
        // highlight comes from comparing the row position with mCartSelectItem, so changing the
        // selection needs notifyDataSetChanged to repaint.
        mCartDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<CartEntity>() {
            @Override
            public ViewHolderBase<CartEntity> createViewHolder(int position) {
                return new ViewHolderBase<CartEntity>() {
                    TextView mName;
                    TextView mNum;
                    TextView mPrice;
                    TextView mPackage;
                    TextView mTaste;
                    CheckBox mDiscountCheckBox;
                    TextView mBerforePrice;
                    LinearLayout mCartItemBg;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.cart_list_item, null);
                        mName = ButterKnife.findById(view, R.id.cart_list_name);
                        mNum = ButterKnife.findById(view, R.id.cart_list_num);
                        mPrice = ButterKnife.findById(view, R.id.cart_list_price);
                        mPackage = ButterKnife.findById(view, R.id.cart_list_package);
                        mCartItemBg = ButterKnife.findById(view, R.id.cart_list_item_bg);
                        mDiscountCheckBox = ButterKnife.findById(view, R.id.cart_list_checkout);
                        mTaste = ButterKnife.findById(view, R.id.cart_list_taste);
                        mBerforePrice = ButterKnife.findById(view, R.id.cart_list_berfore_price);
                        return view;
                    }

                    @Override
                    public void showData(int position, final CartEntity itemData) {
                        if (position == mCartSelectItem) {
                            mCartItemBg.setBackgroundResource(R.color.cart_bg_press);
                        } else {
                            mCartItemBg.setBackgroundResource(R.color.white);
                        }
                        if (itemData != null) {
                            // The new listener is set before setChecked. That way, if binding a
                            // recycled row changes the checked state, the callback updates this
                            // row's item and not whichever item the row showed before. setChecked
                            // only fires the listener when the state actually changes.
                            mDiscountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    mMainPresenter.updateDiscountCheck(itemData, isChecked);
                                }
                            });
                            mDiscountCheckBox.setChecked(itemData.getDiscount_check());
                            String packageText = BaseUtil.getCartProductPackageText(itemData.getCartToPackage());
                            String tasteText = BaseUtil.getCartProductTasteText(itemData.getCartToTaste());
                            if (!CommonUtils.isEmpty(tasteText)) {
                                mTaste.setVisibility(View.VISIBLE);
                            } else {
                                mTaste.setVisibility(View.GONE);
                            }
                            if (!CommonUtils.isEmpty(packageText)) {
                                mPackage.setVisibility(View.VISIBLE);
                            } else {
                                mPackage.setVisibility(View.GONE);
                            }
                            mTaste.setText(tasteText);
                            mPackage.setText(packageText);
                            mName.setText(itemData.getCart_name());
                            mNum.setText(itemData.getCart_num() + "");
                            // A line discount of 0 or more marks the line as discounted, and the
                            // price before the discount is drawn with strike-through. A negative
                            // value means no line discount, so that text is hidden.
                            if (itemData.getDiscount() >= 0) {
                                mBerforePrice.setVisibility(View.VISIBLE);
                                mBerforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                                mBerforePrice.setText(CartUtil.getCartBreforePrice(mContext, itemData) + "");
                            } else {
                                mBerforePrice.setVisibility(View.GONE);
                            }
                            mPrice.setText(CartUtil.getCartPrice(mContext, itemData) + "");
                        }
                    }
                };
            }
        });
        // Each product row is a whole category: a header plus a GridView of its products. Tapping
        // a product asks the presenter to insert it into the cart. The size check ignores
        // positions past the list.
        mProductsAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<CategoryEntity>() {
            @Override
            public ViewHolderBase<CategoryEntity> createViewHolder(int position) {
                return new ViewHolderBase<CategoryEntity>() {
                    TextView mCategoryName;
                    GridView mProductsGridView;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.main_products_list_item, null);
                        mCategoryName = ButterKnife.findById(view, R.id.main_products_header_name);
                        mProductsGridView = ButterKnife.findById(view, R.id.main_products_gird_view);
                        return view;
                    }

                    @Override
                    public void showData(int position, final CategoryEntity itemData) {
                        mCategoryName.setText(itemData.getCategory_name());
                        final List<ProductEntity> productEntityList = itemData.getProducts();
                        // A category with no products gets a null adapter, which clears any grid
                        // left over from a recycled row.
                        if (productEntityList != null && productEntityList.size() > 0) {
                            mProductsGridView.setAdapter(getProductItemAdpter(productEntityList));
                        } else {
                            mProductsGridView.setAdapter(null);
                        }
                        mProductsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position < productEntityList.size()) {
                                    mMainPresenter.insertCart(productEntityList.get(position));
                                }
                            }
                        });
                    }
                };
            }
        });

        mCartListView.setAdapter(mCartDataAdapter);
        // The activity's own onItemClick handles row taps to change mCartSelectItem.
        mCartListView.setOnItemClickListener(this);

        mProductsListView.setAdapter(mProductsAdapter);

        // The presenter is created after both adapters exist, because the calls that follow can
        // call back into initMenuList and loadCart, which write into them. loadCart(103) selects
        // the first row of whatever cart is already stored.
        mMainPresenter = new MainPresenter(this, this);

        mMainPresenter.getCategoryAndProduct();
        mMainPresenter.initEmployeeInputPrice();

        //获取一次购物车
        mMainPresenter.loadCart(103);

        mProductPackageWidget = new ProductPackageWidget(mContext);
        mProductPropWidget = new ProductPropWidget(mContext);

        mFastKeyAdd.setOnClickListener(this);
        mFastKeyRemove.setOnClickListener(this);
        mFastKeyClear.setOnClickListener(this);
        mFastKeyNum.setOnClickListener(this);
        mFastKeyDel.setOnClickListener(this);
        mFastKeyDiscount.setOnClickListener(this);
        mFastKeyTaset.setOnClickListener(this);
        mFastKeyGuaDan.setOnClickListener(this);
        mFastKeyQuDan.setOnClickListener(this);
        mFastKeyRemark.setOnClickListener(this);
        mFastKeyPhone.setOnClickListener(this);
        mFastKeyTakeaway.setOnClickListener(this);
        // A negative selection means the cart is empty. Otherwise the pay total is stored through
        // PayStorageUtils. Takeaway mode first collects the delivery details, and takeawayCallBack
        // then opens the checkout. Dine-in clears any earlier takeaway details and opens the
        // checkout right away.
        mCheckoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCartSelectItem < 0) {
                    showAlertMsg("请先点单", 3);
                } else {
                    PayStorageUtils.updatePayTotal(mPayTotal);
                    if (mTakeawayRadioBtn.isChecked()) {
                        TakeawayInputDialogFrgment.show(MainActivity.this, mOrderTakewayEntity);
                    } else {
                        mOrderTakewayEntity = null;
                        showCheckout();
                    }
                }
            }
        });
        mMainMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button disables itself so a second tap cannot start the screen twice.
                // onResume enables it again when the activity comes back.
                mMainMemberBtn.setEnabled(false);
                readyGo(MemberActivity.class);
            }
        });
        mMainOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainOrderBtn.setEnabled(false);
                readyGo(ConfigActivity.class);
            }
        });
        // Only one printer factory is created for this activity, and this instance receives the
        // printer results through printerResult. The JavaScript print entry points build their own
        // factories instead.
        if (mNetPrinterFactory == null) {
            mNetPrinterFactory = new NetPrinterFactory(mContext, this);
        }

        // The page URL is the SDK base joined with the application key. The layout gets this
        // activity through setJs. The @JavascriptInterface methods below are called on a
        // background thread by the WebView, which is why each one posts its UI work with
        // runOnUiThread.
        mBrowserLayout.loadUrl(JdxConstants.JDX_UI_SDK + getBaseApplication().getKey());
        mBrowserLayout.setJs(this);
        mBrowserLayout.hideBrowserController();
        mBrowserLayout.hideProgressBar();
    }

    private void showCheckout() {
        // A new widget is built on every checkout. It is kept in the field so the pay callbacks
        // can hide it. The width passed in is the left panel plus the fast-key column.
        mCheckoutWidget = new CheckoutWidget(mContext, this);
        mCheckoutWidget.show(mPayTotal, mMainLeft.getWidth() + mMainFastMiddle.getWidth());
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // onStartUdp still checks the OPEN_UDP_PRINTER setting, so regaining the network starts
        // UDP only when that setting is on.
        onStartUdp();
        if (mUdpButton != null) {
            mUdpButton.setText("网络在线");
            mUdpButton.setBackgroundResource(R.color.common_green);
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Stopping drops the client, sender and receiver, so the next onStartUdp builds fresh
        // ones.
        onStopUdp();
        if (mUdpButton != null) {
            mUdpButton.setText("网络已掉线");
            mUdpButton.setBackgroundResource(R.color.common_red);
        }
    }

    /**
     * A new adapter is built each time a category row is bound. It holds its own copy of the
     * product list, so clearing that adapter's list does not touch the category's list.
     */
    private ListViewDataAdapter<ProductEntity> getProductItemAdpter(List<ProductEntity> productEntityList) {
        ListViewDataAdapter productsItemAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<ProductEntity>() {
            @Override
            public ViewHolderBase<ProductEntity> createViewHolder(int position) {
                return new ViewHolderBase<ProductEntity>() {
                    TextView mProductName;
                    TextView mPrice;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.main_products_girdview_item, null);
                        mProductName = ButterKnife.findById(view, R.id.main_products_name);
                        mPrice = ButterKnife.findById(view, R.id.main_products_price);
                        return view;
                    }

                    @Override
                    public void showData(int position, ProductEntity itemData) {
                        mProductName.setText(itemData.getName());
                        mPrice.setText(itemData.getPrice() + "");
                    }
                };
            }
        });
        productsItemAdapter.getDataList().clear();
        productsItemAdapter.getDataList().addAll(productEntityList);
        productsItemAdapter.notifyDataSetChanged();
        return productsItemAdapter;
    }

    @Override
    public void initMenuList(List<CategoryEntity> list) {
        //显示到菜单
        if (list != null && list.size() > 0) {
            // Each radio button's id is its index, and the products list holds the categories in
            // the same order. That lets onCheckedChanged scroll with setSelection(checkedId); for
            // example, tapping the third category scrolls to row 2. A null or empty list leaves
            // the current menu and products untouched.
            mCategoryListView.removeAllViews();
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < list.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.main_category_item_radiobtn, null);
                radioButton.setId(i);
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                radioButton.setText(list.get(i).getCategory_name());
                mCategoryListView.addView(radioButton, lp);
            }
            mProductsAdapter.getDataList().clear();
            mProductsAdapter.getDataList().addAll(list);
            mProductsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProp(List<ProductPropEntity> list) {
        //显示属性
        mProductPropWidget.showPropUpdate(list, this);
    }

    @Override
    public void showPackage(ProductPropEntity prop) {
        //显示套餐
        mProductPackageWidget.showPackageAdd(prop, this, mMainLeft.getWidth() + mMainFastMiddle.getWidth());
    }

    @Override
    public void loadCart(List<CartEntity> carts, int events) {

        // Event 106 also resets the order header: table text, discount rate, takeaway details,
        // remark, and the dine-in radio button.
        if (events == 106) {
            mTableNum.setText("无台号");
            mDiscountNum = -1;
            mOrderTakewayEntity = null;
            mRemark = "";
            mTangShiRadioBtn.setChecked(true);
        }

        // Number of decimal places used when rounding the discounted part, read from settings with
        // a default of 0.
        int scale = (int) SPUtils.get(mContext, "SETTING_SCALE", 0);
        double total = 0;
        double planCastTotal = 0;
        double castTotal = 0;
        mBerforetotal = 0;
        double discountTotal = 0;
        int count = 0;
        // Event 103 selects the first row, event 106 moves the selection back one row but not
        // below 0, and any other code, such as 104 from setDiscount, keeps the current selection.
        if (carts != null && carts.size() > 0) {
            if (events == 103) {
                mCartSelectItem = 0;
            } else if (events == 106) {
                mCartSelectItem = Math.max(0, mCartSelectItem - 1);
            }
            mCartDataAdapter.getDataList().clear();
            mCartDataAdapter.getDataList().addAll(carts);
            mCartDataAdapter.notifyDataSetChanged();
            for (int i = 0; i < carts.size(); i++) {
                // Every line counts toward mBerforetotal. Discount-checked lines also go into
                // discountTotal and the rest into castTotal; CartUtil.getCartPrice gives each
                // line's price.
                mBerforetotal = Arith.add(CartUtil.getCartPrice(mContext, carts.get(i)), mBerforetotal);
                if (carts.get(i).getDiscount_check()) {
                    discountTotal = Arith.add(CartUtil.getCartPrice(mContext, carts.get(i)), discountTotal);
                } else {
                    castTotal = Arith.add(CartUtil.getCartPrice(mContext, carts.get(i)), castTotal);
                }
                count = count + carts.get(i).getCart_num();
            }
        } else {
            mCartSelectItem = -1;
            mCartDataAdapter.getDataList().clear();
            mCartDataAdapter.notifyDataSetChanged();
        }
        // Example: lines at 30 (checked) and 20 (unchecked) with rate 8 and scale 0 give
        // discountTotal = round(30 × 0.8) = 24. Pay total is 24 + 20 = 44, mBerforetotal is 50,
        // and the discount label shows 6.
        if (mDiscountNum < 0) {
            mDiscountNum = 10;
        }
        discountTotal = Arith.round(Arith.mul(discountTotal, (mDiscountNum / 10)), scale);
        castTotal = Arith.add(discountTotal, castTotal);
        total = castTotal;
        mPayTotal = total;
        planCastTotal = mBerforetotal;
        mDisscountPrice.setText("¥" + Arith.sub(planCastTotal, total));
        mPayText.setText("¥" + total);
        mCartTotal.setText("¥" + mBerforetotal);
        mCartCount.setText(count + "");
        // Only a rate below 10 is displayed. Because the rate is a double, 8 appears as "(8.0折)".
        if (mDiscountNum >= 0 && mDiscountNum < 10) {
            mDidscountNumTextView.setText("(" + mDiscountNum + "折)");
        } else {
            mDidscountNumTextView.setText("");
        }
    }

    @Override
    public void initGuaDanList(List<GuaDanEntity> list) {
        GuaDanDialogListFragment.show(this, list);
    }

    @Override
    public void showCheckConfirm(double disscoutTotal, double payTotal, final Map<String, Double> map) {
        //全部收费
        CheckoutConfirmDialogFragment.show(this, disscoutTotal, payTotal, map);
        // The checkout widget may never have been shown, so it is hidden only when one exists.
        if (mCheckoutWidget != null) mCheckoutWidget.hide();
    }

    @Override
    public void memberPayCallBack(MemberBean bean, double total) {
        //回调支付
        String tableNum = mTableNum.getText().toString();
        // A member payment is recorded as one entry under "account" for the full total, with the
        // member bean attached.
        Map<String, Double> billmap = new HashMap<>();
        billmap.put("account", total);
        mMainPresenter.addOrder(total, billmap, tableNum, bean, mOrderTakewayEntity, mRemark, 0, false);
    }

    @Override
    public void WxPayCallBack(boolean isSuccess, String msg) {
        if (!isSuccess) {
            // "USERPAYING" (the customer is still entering a password) and "onFailure" both start
            // WxOrdersQueryService with code 55. Its answer comes back as event 55 in
            // onEventComming. A network-problem message asks the cashier to confirm by hand. Any
            // other message is shown as an error.
            if (msg.equals("USERPAYING")) {
                //30秒后关闭查询
                showAlertLoading("30秒后关闭,等待输入密码中...");
                Intent alertQueryServiceIntent = new Intent(mContext, WxOrdersQueryService.class);
                alertQueryServiceIntent.putExtra("SERVICE_WXPAY_EVENT_CODE", 55);
                startService(alertQueryServiceIntent);
            } else if (msg.equals("onFailure")) {
                //30秒后关闭查询
                showAlertLoading("30秒后关闭,交易查询中...");
                Intent alertQueryServiceIntent = new Intent(mContext, WxOrdersQueryService.class);
                alertQueryServiceIntent.putExtra("SERVICE_WXPAY_EVENT_CODE", 55);
                startService(alertQueryServiceIntent);
            } else if (msg.contains("网络访问出现问题")) {
                confirmPayError(msg, true);
            } else {
                showAlertMsg(msg, 3);
            }
        } else {
            showAlertMsg(msg, 2);
            payToAddOrder(0, true);
        }
    }

    @Override
    public void AliPayCallBack(boolean isSuccess, String msg) {
        if (!isSuccess) {
            // "10003" starts AlipayOrdersQueryService with code 77, whose answer comes back as
            // event 77. Network problems go to the manual confirmation, and any other message is
            // shown as an error.
            if (msg.equals("10003")) {
                showAlertLoading("30秒后关闭,等待输入密码中...");
                Intent alertQueryServiceIntent = new Intent(mContext, AlipayOrdersQueryService.class);
                alertQueryServiceIntent.putExtra("SERVICE_ALIPAY_EVENT_CODE", 77);
                startService(alertQueryServiceIntent);
            } else if (msg.contains("网络访问出现问题")) {
                confirmPayError(msg, false);
            } else {
                showAlertMsg(msg, 3);
            }
        } else {
            showAlertMsg(msg, 2);
            payToAddOrder(0, true);
        }
    }

    /**
     * Manual confirmation has two steps. This dialog's close and paid buttons both open
     * confirmAgainPayError, with isClose true and false respectively, and isWeiXinPay is only
     * passed along.
     */
    public void confirmPayError(final String errMsg, final boolean isWeiXinPay) {
        //您确认客户成功付款了么?
        SweetAlertDialog LCDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        LCDialog.setTitleText(errMsg)
                .setConfirmText("关闭")
                .setCancelText("已支付")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        confirmAgainPayError(errMsg, isWeiXinPay, true);
                        sDialog.dismiss();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        confirmAgainPayError(errMsg, isWeiXinPay, false);
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    public void confirmAgainPayError(final String errMsg, final boolean isWeiXinPay, boolean isClose) {
        //您确认客户成功付款了么?
        String showError = "";
        // Only the title depends on isClose. Confirming calls payToAddOrder(1, true) in both
        // cases. "重新选择" dismisses and reopens confirmPayError, so the cashier can go back and
        // forth between the two dialogs.
        if (isClose) {
            showError = "请再次确认：客户未支付，直接关闭!";
        } else {
            showError = "请再次确认：客户已支付，直接提交订单!";
        }
        SweetAlertDialog LCDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        LCDialog.setTitleText(showError)
                .setConfirmText("确定")
                .setCancelText("重新选择")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        payToAddOrder(1, true);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        confirmPayError(errMsg, isWeiXinPay);
                    }
                })
                .show();
    }

    private void payToAddOrder(int mPayEvent, boolean isGrank) {
        String tableNum = mTableNum.getText().toString();
        // A member id of 0 marks a non-member order. The payment split is the mPaymentMap stored
        // when the scan-pay dialog was opened.
        MemberBean memberBean = new MemberBean();
        memberBean.setMember_id(0L);
        mMainPresenter.addOrder(mPayTotal, mPaymentMap, tableNum, memberBean, mOrderTakewayEntity, mRemark, mPayEvent, isGrank);
    }

    @Override
    public void showMemberPay(double total) {
        //跳转到会员收银
        MemberPayDialogFragment.show(this, total, "");
        if (mCheckoutWidget != null) mCheckoutWidget.hide();
    }

    @Override
    public void showWxPay(Map<String, Double> map) {
        // The map is stored because the payment succeeds later and asynchronously, when
        // payToAddOrder needs it again.
        mPaymentMap = map;
        PayDialogFragment.show(this, map.get("wxpay"), "wxpay");
        if (mCheckoutWidget != null) mCheckoutWidget.hide();
    }

    @Override
    public void showAliPay(Map<String, Double> map) {
        mPaymentMap = map;
        PayDialogFragment.show(this, map.get("alipay"), "alipay");
        if (mCheckoutWidget != null) mCheckoutWidget.hide();
    }

    @Override
    public void checkoutConfirmCallBack(boolean isCancel, double payTotal, Map<String, Double> payMap) {

        //回调
        String tableNum = mTableNum.getText().toString();
        MemberBean memberBean = new MemberBean();
        memberBean.setMember_id(0L);
        mMainPresenter.addOrder(payTotal, payMap, tableNum, memberBean, mOrderTakewayEntity, mRemark, 0, false);
    }

    @Override
    public void guaDanResult(String tablename, String remake, boolean isTicket, boolean isKitchen) {
        //保存挂单，返回打印项
        List<CartEntity> carts = mMainPresenter.getCartList();
        // One timestamp is shared by both printouts and the saved held order, so they carry
        // matching times. Printing happens before guaDan saves the order.
        Date mDate = new Date();
        if (isTicket) {
            mNetPrinterFactory.printerGuaDanTicket(carts, mDate, tablename, remake);
        }
        if (isKitchen) {
            mNetPrinterFactory.printerGuaDanKitchen(carts, mDate, tablename, remake);
        }
        mMainPresenter.guaDan(carts, tablename, remake, mDate);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mProductsListView.setSelection(checkedId);
    }

    @Override
    public void onMenuPropUpdate(ProductPropEntity productPropEntity) {
        mMainPresenter.insertPropCart(productPropEntity);
    }

    @Override
    public void onMenuPackageUpdate(ProductPropEntity mCurrentProductPropEntity, List<PackageListEntity> packageListEntity) {
        //套餐更新
        mMainPresenter.insertPackageCart(mCurrentProductPropEntity, packageListEntity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index is stored here; notifyDataSetChanged repaints the highlight.
        mCartSelectItem = position;
        mCartDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clear, hang order, retrieve order, remark, phone and takeaway do not need a selected
        // line. Every other key acts on the line at mCartSelectItem. Retrieving is allowed only
        // while the cart is empty, and hanging only while it is not.
        if (v.getId() == R.id.fast_key_clear) {
            mMainPresenter.clearCart();
        } else if (v.getId() == R.id.fast_key_guadan) {
            if (mCartSelectItem < 0) {
                showAlertMsg("购物车为空", 3);
            } else {
                //挂单,输入台号/备注
                GuaDanInputDialogFrgment.show(this, mTableNum.getText().toString(), mRemark);
            }
        } else if (v.getId() == R.id.fast_key_qudan) {
            if (mCartSelectItem < 0)
                //取单
                mMainPresenter.getGuaDanList();
            else
                showAlertMsg("购物车还有菜品尚未处理", 3);
        } else if (v.getId() == R.id.fast_key_remark) {
            //输入备注
            final EditText inputServer = new EditText(this);
            inputServer.setText(mRemark);
            // The single action button is the negative action, and it saves the typed text as
            // mRemark. Dismissing the dialog any other way keeps the previous remark.
            final Dialog dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight).build(mContext);
            dialog.setContentView(inputServer);
            dialog.setTitle("请输入备注");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.negativeAction("确定");
            dialog.negativeActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRemark = inputServer.getText().toString();
                    dialog.dismiss();
                }
            });
            dialog.showDivider(true);
            dialog.show();
        } else if (v.getId() == R.id.fast_phone) {
            v.setEnabled(false);
            readyGo(PhoneCheckoutActivity.class);
        } else if (v.getId() == R.id.fast_takeaway) {
            // Opening the takeaway browser clears the takeaway badge. onKeyDown or
            // actionFromJsToClose hide the browser again.
            if (!mBrowserLayout.isShown()) {
                mTakeawayNoticNum.setText("");
                mTakeawayNoticNum.setVisibility(View.GONE);
                mBrowserLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The size check keeps mCartSelectItem inside the list. When the cart is empty, the
            // keys below only show a prompt.
            if (mCartDataAdapter.getDataList().size() > 0 && mCartDataAdapter.getDataList().size() > mCartSelectItem) {
                final CartEntity cartEntity = mCartDataAdapter.getDataList().get(mCartSelectItem);
                switch (v.getId()) {
                    case R.id.fast_key_add:
                        //数量+
                        mMainPresenter.updateCart(cartEntity, true);
                        break;
                    case R.id.fast_key_discount:
                        //打折
                        if (mRuleMap.get(RuleUtil.RULE_CHANGE_PRICE)) {
                            //获取权限
                            DecimalDialogFragment.show(this, cartEntity.getDiscount(), 303);
                        } else {
                            //密码框
                            PasswordDialogFragment.show(this, 1, 401);
                        }
                        break;
                    case R.id.fast_key_del:
                        //删除
                        mMainPresenter.delCart(cartEntity);
                        break;
                    case R.id.fast_key_num:
                        //菜品数量
                        NumDialogFragment.show(this, cartEntity.getCart_num(), 202);
                        break;
                    case R.id.fast_key_remove:
                        //数量-
                        mMainPresenter.updateCart(cartEntity, false);
                        break;
                    case R.id.fast_key_taste:
                        //选择口味
                        mTasteMap.clear();

                        // For a package line, the cashier first picks a member item. That item's
                        // comma-separated taste ids and names are paired by index with price 0;
                        // for example, ids "3,5" and names "spicy,mild" give {3: spicy, 5: mild}.
                        // A plain line starts from its existing tastes with their prices. The
                        // dialog then reports back through setTaste.
                        final List<CartPackageEntity> packageEntityList = cartEntity.getCartToPackage();
                        if (packageEntityList.size() > 0) {
                            String[] mPackageName = new String[packageEntityList.size()];
                            for (int i = 0; i < packageEntityList.size(); i++) {
                                mPackageName[i] = packageEntityList.get(i).getPackage_menu_name();
                            }
                            new AlertView("选择需要添加口味的单品", null, null, null,
                                    mPackageName, this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (!CommonUtils.isEmpty(packageEntityList.get(position).getPackage_taste_id())) {
                                        String[] tasteId = packageEntityList.get(position).getPackage_taste_id().split(",");
                                        String[] tasteName = packageEntityList.get(position).getPackage_taste().split(",");
                                        for (int i = 0; i < tasteId.length; i++) {
                                            TasteEntity tasteEntity = new TasteEntity();
                                            tasteEntity.setId(Long.valueOf(tasteId[i]));
                                            tasteEntity.setTaste_name(tasteName[i]);
                                            tasteEntity.setTaste_price(0.0);
                                            mTasteMap.put(Long.valueOf(tasteId[i]), tasteEntity);
                                        }
                                    }
                                    CarTasteDialogFragment.show(MainActivity.this,
                                            MainActivity.this,
                                            packageEntityList.get(position),
                                            mTasteMap);
                                }
                            }).setCancelable(true).show();
                        } else {
                            List<CartTasteEntity> tasteEntityList = cartEntity.getCartToTaste();
                            for (int i = 0; i < tasteEntityList.size(); i++) {
                                TasteEntity mTasteEntity = new TasteEntity();
                                mTasteEntity.setId(tasteEntityList.get(i).getTaste_id());
                                mTasteEntity.setTaste_name(tasteEntityList.get(i).getTaste_text());
                                mTasteEntity.setTaste_price(tasteEntityList.get(i).getTaste_price());
                                mTasteMap.put(tasteEntityList.get(i).getTaste_id(), mTasteEntity);
                            }
                            CarTasteDialogFragment.show(this, this,
                                    null,
                                    mTasteMap);
                        }
                        break;
                }
            } else {
                showAlertMsg("请先选择需要需要操作的菜品", 3);
            }
        }
    }

    @Override
    public void setDiscount(int type, double num) {
        // Routes by the tag each dialog was opened with. 407 is the opening float from
        // initInputPrice. 303 is a discount on the selected line. 304 sets the cart rate directly.
        // 404 turns a typed pay amount into a rate. Both 304 and 404 reload the cart with event
        // 104 so the totals are recomputed.
        if (type == 407) {
            //输入备用金
            mMainPresenter.startJobChange(num);
        } else if (type == 303) {
            if (mCartDataAdapter.getDataList().size() > 0 && mCartDataAdapter.getDataList().size() > mCartSelectItem) {
                final CartEntity cartEntity = mCartDataAdapter.getDataList().get(mCartSelectItem);
                mMainPresenter.updateDiscount(cartEntity, num);
            } else {
                showAlertMsg("请先选择需要需要操作的菜品", 3);
            }
        } else if (type == 304) {
            mDiscountNum = num;
            mMainPresenter.loadCart(104);
        } else if (type == 404 && mBerforetotal > 0) {
            // For example, mBerforetotal = 50 and an entered 40 give 40 ÷ 50 = 0.80 (division at
            // scale 2), times 10, so the rate is 8. An amount above the total gives more than 10
            // and is rejected. When mBerforetotal is 0, this branch is skipped entirely.
            double newDiscount = Arith.mul(Arith.div(num, mBerforetotal, 2), 10);
            if (newDiscount < 0 || newDiscount > 10) {
                showAlertMsg("请输入正确的数值", 3);
            } else {
                mDiscountNum = newDiscount;
                mMainPresenter.loadCart(104);
            }
        }
    }

    @Override
    public void onNumResult(int type, int num) {
        //数量
        if (mCartDataAdapter.getDataList().size() > 0 && mCartDataAdapter.getDataList().size() > mCartSelectItem) {
            final CartEntity cartEntity = mCartDataAdapter.getDataList().get(mCartSelectItem);
            mMainPresenter.updateCartNum(cartEntity, num);
        } else {
            showAlertMsg("请先选择需要需要操作的菜品", 3);
        }
    }

    @Override
    protected void onResume() {
        // Re-enables the buttons that disabled themselves when they opened another screen, and
        // tries to start UDP again in case the setting changed there.
        onStartUdp();
        mNetPrinterFactory.setValue();
        mMainMemberBtn.setEnabled(true);
        mMainOrderBtn.setEnabled(true);
        mCheckoutConfirm.setEnabled(true);
        mFastKeyPhone.setEnabled(true);
        mFastKeyTakeaway.setEnabled(true);
        mMainPresenter.onResume();

        //小乐点按钮
        if (JdxConstants.isOpen) {
            mXldView2.setVisibility(View.VISIBLE);
            mXldView1.setVisibility(View.VISIBLE);
        } else {
            mXldView2.setVisibility(View.GONE);
            mXldView1.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        mMainPresenter.onPause();
        super.onPause();
    }

    /**
     * 停止UDP服务
     */
    private void onStopUdp() {
        // The receiver is stopped before its socket is closed. All three references are nulled
        // because onStartUdp only builds new ones when mUDPClient is null. Calling this twice, as
        // finish followed by onDestroy does, is harmless.
        if (mUdpReceive != null) {
            mUdpReceive.stop();
        }
        if (mUDPClient != null) {
            mUDPClient.close();
        }
        mUDPClient = null;
        mUdpReceive = null;
        mUdpSend = null;
    }

    /**
     * 启动UDP服务
     */
    private void onStartUdp() {
        int openUDP = (int) SPUtils.get(this, "OPEN_UDP_PRINTER", 0);
        // UDP starts only when OPEN_UDP_PRINTER is 1, the network is up and no client exists yet.
        // The socket timeout is 4 seconds, and login is sent before the receiver starts. A setting
        // of 0 tears down a running link; a setting of 1 with no network does nothing.
        if (mUDPClient == null && openUDP == 1 && NetStateReceiver.isNetworkAvailable()) {
            LogInfo.d("Huang", "udp start");
            mUDPClient = new UDPClient();
            try {
                mUDPClient.setSoTimeout(4 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUdpSend = new UdpSend(getBaseApplication(), mUDPClient, this);
            mUdpSend.login();
            mUdpReceive = new UdpReceive(this, mUDPClient, this);
            mUdpReceive.Star();
            mUdpButton.setVisibility(View.VISIBLE);
        } else {
            if (openUDP == 0) {
                if (mUDPClient != null && mUdpReceive != null) {
                    mUDPClient.close();
                    mUdpReceive.stop();
                    mUDPClient = null;
                    mUdpReceive = null;
                    mUdpSend = null;
                    mUdpButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setTaste(CartPackageEntity cartPackageEntity, Map<Long, TasteEntity> tasteEntityMap) {
        //cartPackageEntity口味
        List<TasteEntity> mTasteEntityList = new ArrayList<>();
        // The map values become a list in the map's iteration order. A non-null package item gets
        // the tastes through addPackageTaste; otherwise they go to the selected cart line.
        for (Map.Entry<Long, TasteEntity> mEntry : tasteEntityMap.entrySet()) {
            mTasteEntityList.add(mEntry.getValue());
        }
        if (cartPackageEntity != null) {
            mMainPresenter.addPackageTaste(cartPackageEntity, mTasteEntityList);
        } else {
            if (mCartDataAdapter.getDataList().size() > 0 && mCartDataAdapter.getDataList().size() > mCartSelectItem) {
                final CartEntity cartEntity = mCartDataAdapter.getDataList().get(mCartSelectItem);
                mMainPresenter.addTaste(cartEntity, mTasteEntityList);
            } else {
                showAlertMsg("请先选择需要需要操作的菜品", 3);
            }
        }
    }

    @Override
    public void getGuaDan(long id) {
        // quDan answers "table|remark". Only exactly two parts are applied, and an empty part
        // keeps the current value. The limit -1 keeps trailing empties, so "5|" gives two parts and
        // only the table is applied.
        String result = mMainPresenter.quDan(id);
        if (!CommonUtils.isEmpty(result)) {
            String[] s = result.split("\\|", -1);
            if (s.length == 2) {
                if (!CommonUtils.isEmpty(s[0])) {
                    mTableNum.setText(s[0]);
                }
                if (!CommonUtils.isEmpty(s[1])) {
                    mRemark = s[1];
                }
            }
        }
    }

    @Override
    public void removeGuaDan(long mId) {
        mMainPresenter.delGuaDan(mId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the browser is visible, any key hides it and returns false, so the key is not
        // consumed. Otherwise a first back press shows a toast and records the time, and a second
        // press within 2 seconds finishes the activity and exits the app.
        if (mBrowserLayout.isShown()) {
            mFastKeyTakeaway.setEnabled(true);
            mBrowserLayout.setVisibility(View.GONE);
            return false;
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - DOUBLE_CLICK_TIME) > 2000) {
                    ToastUtil.show(mContext, getString(R.string.double_click_exit));
                    DOUBLE_CLICK_TIME = System.currentTimeMillis();
                } else {
                    finish();
                    getBaseApplication().exitApp();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setTableNum(String tablenum) {
        // An empty table number leaves the current label as it is.
        if (!CommonUtils.isEmpty(tablenum)) {
            mTableNum.setText(tablenum);
        }
    }

    @Override
    public void takeawayCallBack(OrderTakewayEntity entity) {
        //外卖信息填写完毕
        mOrderTakewayEntity = entity;
        showCheckout();
    }

    @Override
    public void settingClick(int type) {
        switch (type) {
            case R.id.ll_open_cash://打开钱箱
                // Tag 405 is handled in onPasswordSuccess, which opens the cash box once the
                // current employee's password checks out.
                PasswordDialogFragment.show(MainActivity.this, getBaseApplication().getEmployeeEntity().getId(), 405);
                break;
            case R.id.ll_pos_cloud_service:
                //刷新菜单
                mMainPresenter.loadMenu();
                break;
            case R.id.ll_pos_cloud_service_order:
                //启动上传数据服务
                Intent putOrderService = new Intent(mContext, PutOrdersService.class);
                startService(putOrderService);
                Intent getOrderService = new Intent(mContext, GetOrdersService.class);
                startService(getOrderService);
                break;
            case R.id.ll_pos_navigation_bar_lock_screen://锁定
                PasswordDialogFragment.show(MainActivity.this, getBaseApplication().getEmployeeEntity().getId(), 400);
                break;
            case R.id.ll_pos_navigation_bar_quit://退出
                employeeLogout();
                break;
            case R.id.ll_pos_navigation_bar_reprint://重印上一单
                OrderEntity orderEntity = mMainPresenter.getLastOrder();
                if (orderEntity != null) {
                    mNetPrinterFactory.printerOrderTicket(orderEntity, false);
                }
                break;
            case R.id.ll_pos_navigation_bar_setting://设置
                readyGo(ConfigActivity.class);
                break;
            case R.id.ll_pos_navigation_bar_shift://交班
                // Request code 123 is matched in onActivityResult, where RESULT_OK logs the
                // employee out.
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_DETAIL_JOBCHANGE_TYPE", 12);
                readyGoForResult(JobChangeDetailActivity.class, 123, bundle);
                break;
            case R.id.ll_pos_navigation_user_feedback:
                ToastUtil.show(MainActivity.this, "该功能暂时未开放");
                break;
        }
    }

    @Override
    public void finish() {
        // Pairs with the registration in initViewsAndEvents. onDestroy calls onStopUdp again,
        // which does nothing once the fields are null.
        onStopUdp();
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        onStopUdp();
        super.onDestroy();
    }

    @Override
    public void printerOrder(OrderEntity orderEntity) {
        // Every order prints a ticket and a kitchen slip. A takeaway flag of 1 also prints a tag.
        mNetPrinterFactory.printerOrderTicket(orderEntity, true);
        mNetPrinterFactory.printerOrderKitchen(orderEntity);
        if (orderEntity.getTakeaway() == 1) {
            mNetPrinterFactory.printerOrderTag(orderEntity);
        }
    }

    @Override
    public void initInputPrice() {
        //显示备用金Dialog
        DecimalDialogFragment.show(this, 0, 407);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful shift change (request 123) ends the session.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            employeeLogout();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void employeeLogout() {
        readyGo(LoginActivity.class);
        finish();
    }

    @Override
    public void onPasswordSuccess(int type) {
        // Each tag reopens the dialog that the missing permission had replaced. 401 reads the line
        // at mCartSelectItem directly, without the size check used elsewhere.
        switch (type) {
            case 405:
                //打开钱箱
                mNetPrinterFactory.openBox();
                break;
            case 401:
                //打折
                DecimalDialogFragment.show(this, mCartDataAdapter.getDataList().get(mCartSelectItem).getDiscount(), 303);
                break;
            case 402:
                //购物车折扣
                DecimalDialogFragment.show(this, mDiscountNum, 304);
                break;
            case 403:
                //购物车折扣
                DecimalDialogFragment.show(this, mPayTotal, 404);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The restore runs before super.onCreate, so the restored fields are already in place
        // during the setup that super performs.
        if (enableSaveState && savedInstanceState != null) {
            MainActivityAutoSaveState.onRestoreInstanceState(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MainActivityAutoSaveState.onSaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    private void createNotification(long order_id, String order_number) {
        Intent intent = new Intent(this, OrderDetailActity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BUNDLE_DETAIL_ORDER_ID", order_id);
        // The order id serves as both the PendingIntent request code and the notification id. Each
        // order therefore gets its own notification and extras, and FLAG_UPDATE_CURRENT refreshes
        // the extras if the same id arrives again.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.valueOf("" + order_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建通知管理器
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("主人,有新订单咯!")//设置通知栏标题
                .setContentText("订单号:" + order_number)
                .setContentIntent(pendingIntent)
                .setTicker("主人,有新订单咯!") //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_LOW) //设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        notificationManager.notify(Integer.valueOf("" + order_id), notification);
    }

    private void takeawayNotification(int wmType, final String showText) {
        Intent intent = new Intent(this, TakeawayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 means every takeaway notification shares one PendingIntent. The takeaway
        // type is the notification id, so a new notice of the same type replaces the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建通知管理器
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(showText)//设置通知栏标题
                .setContentText(showText)
                .setContentIntent(pendingIntent)
                .setTicker(showText) //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_LOW) //设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        // Types 3 and 2 play app-bundled sounds, and every other type uses the default sound.
        // Types above 6 also show an alert dialog.
        if (wmType == 3) {
            notification.sound = Uri.parse("android.resource://" + getPackageName() + "/2131558400");
        } else if (wmType == 2) {
            notification.sound = Uri.parse("android.resource://" + getPackageName() + "/2131558401");
        } else {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notificationManager.notify(wmType, notification);
        if (wmType > 6) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertMsg(showText, 3);
                }
            });
        }
    }

    @Override
    public void baseUdpListener(UdpMessageEntity entity) {
        //收到keepconnect reback,继续发送保持链接
        if (entity != null && !CommonUtils.isEmpty(entity.getServer())) {
            // A "keepconnect" reply triggers the next keep-alive. Any exception is swallowed; for
            // example, mUdpSend is null after onStopUdp while the button still exists.
            if (entity.getServer().equals("keepconnect") && mUdpButton != null) {
                try {
                    mUdpSend.keepOnLive();
                } catch (Exception e) {
                }
            }
            //电话订单打印
            if (entity.getServer().equals("sendserviceprint") && entity.getOrder_id() == 0 && entity.getMsg().contains("我要服务")) {
                mNetPrinterFactory.printerPhoneOrder(entity.getMsg());
            }
        }
        //重新登录连接
        if (entity != null && !CommonUtils.isEmpty(entity.getType())) {
            // A "login" message or a disconnected status makes the sender log in again.
            if (entity.getType().equals("login") && mUdpSend != null) {
                mUdpSend.login();
            }
            if (entity.getType().equals("SERVER_STATUS_DISCONNECTED")) {
                if (mUdpSend != null) {
                    mUdpSend.login();
                }
            }
        }
    }

    @Override
    public void printerResult(int resultCode, final String resultMsg) {
        // Only code 503 is reported to analytics and shown to the cashier. The work is posted to
        // the UI thread because this can be called from the printer side; errors while showing it
        // are ignored.
        if (resultCode == 503) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MobclickAgent.reportError(mContext, resultMsg);
                        showAlertMsg(resultMsg, 3);
                    } catch (Exception E) {
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void actionFromJsOpen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrinterDialogListFragment.show(MainActivity.this, getBaseApplication().getJdxBaseBenList());
            }
        });
    }

    @Override
    public void takeawayPrinter(String message) {
        final String showText = message;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertMsg(showText, 3);
            }
        });
    }

    @JavascriptInterface
    public void actionFromJs(final int wmType, final String showText) {//确定有新的外卖订单了
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isEmpty(mTakeawayNoticNum.getText().toString())) {
                    mTakeawayNoticNum.setText("" + (Integer.valueOf(mTakeawayNoticNum.getText().toString()) + 1));
                } else {
                    mTakeawayNoticNum.setText("1");
                }
                mTakeawayNoticNum.setVisibility(View.VISIBLE);
                takeawayNotification(wmType, showText);
            }
        });
    }

    @JavascriptInterface
    public void actionFromJsToPrint(final String message, final int mType, final String top, final String bottom, final String mShopName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                JdxOrderBean mJdxOrderBean = gson.fromJson(message, JdxOrderBean.class);
                // A new factory is built for each call. mType 0 prints the customer ticket and
                // passes this activity for the printer results; any other value prints a kitchen
                // slip and forwards mType to it.
                NetPrinterFactory mjdxNetPrinterFactory = new NetPrinterFactory(mContext);
                if (mType == 0) {
                    //打印小票，结账小票
                    mjdxNetPrinterFactory.printerJdxTicket(mJdxOrderBean, top, bottom, mShopName, MainActivity.this);
                } else {
                    mjdxNetPrinterFactory.printerJdxKitchen(mJdxOrderBean, mType, top, bottom, mShopName);
                }
            }
        });
    }

    @JavascriptInterface
    public void actionToPrint(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetPrinterFactory mjdxNetPrinterFactory = new NetPrinterFactory(mContext);
                mjdxNetPrinterFactory.printerPhoneOrder(message);
            }
        });
    }

    @JavascriptInterface
    public void actionFromJsToClose() {
        // Only the visible browser is hidden; the hide itself is posted to the UI thread.
        if (mBrowserLayout.isShown()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBrowserLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public void queryWeixinMoney() {
        new WxScanPayQuery().run(ScanPayReverseRequestData.getRequestData("mde_12022040600005004ka9"),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Log.d("AAAA", "time_out4：" + WxUtil.XmlToBean(stringResponseInfo.result));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.d("AAAA", "time_out5：" + s);
                    }
                });
    }

    public void refundWeixinMoney() {
        new WxScanPayCancel().run(ScanPayCancelRequestData.getRequestData(
                GlobalVarSave.getEmployeeName(mContext), "mde_12022040600005004ka9", 3230),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Log.d("AAAA", "time_out4：" + WxUtil.XmlToBean(stringResponseInfo.result));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.d("AAAA", "time_out5：" + s);
                    }
                });
    }
}
