/*
 * Shows a bottom-sheet checkout dialog where the cashier types an amount on a keypad, assigns it
 * to a payment method, and sees the recorded payments and the change. All shared state lives in
 * mPayMap, from method key to amount: the keypad reads it to work out what is still due, the
 * method buttons write to it, and loadPaymenList rebuilds the list, saves the map through
 * PayStorageUtils, and decides the outcome. That outcome is a warning message, an early return
 * while payment is short, or a hand-off to CheckoutListener followed by closing the dialog. show
 * must run before any click handler, because the views the handlers touch are only created there.
 */
package com.bridera.pos.widgets;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import static butterknife.ButterKnife.findById;

import com.bridera.bean.OrderPaymentEntity;
import com.bridera.pos.R;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.listeners.CheckoutListener;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DialogUtil;
import com.bridera.pos.utils.PayStorageUtils;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*支付结算*/
public class CheckoutWidget implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Built again on every show and stays null until the first one, which is why hide checks for
     * null.
     */
    private BottomSheetDialog mBottomSheetDialog = null;
    private EditText mPriceEd;//实收
    private TextView mZhaoLingText;//找零
    private ListView mPaymentListView;
    private ListViewDataAdapter<OrderPaymentEntity> mPaymentListAdapter;
    private CheckoutListener mCheckoutListener;
    /**
     * False is single-method mode, where one button press settles the whole bill; true lets
     * several methods add up, and the member-card button is then disabled.
     */
    private boolean isMorePay = false;//是否多方式支付
    /**
     * Total paid minus the amount due; only non-negative values are ever displayed.
     */
    private double mZhaoLing = 0; //找零
    /**
     * show seeds this with mPrice, but onClick and loadPaymenList always recompute it as the sum
     * of mPayMap before use.
     */
    private double mPayPrice = 0; //已付金额
    private double mPrice = 0; //应收金额
    private Context mContext;
    /**
     * Keyed by method string, so pressing the same method twice replaces its amount instead of
     * adding a second entry.
     */
    private Map<String, Double> mPayMap = new HashMap<String, Double>();
    private Button mMemberPay;//会员支付

    /**
     * Only builds the row adapter; dialog views do not exist until show is called.
     */
    public CheckoutWidget(Context context, CheckoutListener listener) {
        this.mContext = context;
        this.mCheckoutListener = listener;
        this.mPaymentListAdapter = new ListViewDataAdapter<OrderPaymentEntity>(new ViewHolderCreator<OrderPaymentEntity>() {

            @Override
            public ViewHolderBase<OrderPaymentEntity> createViewHolder(int position) {
                return new ViewHolderBase<OrderPaymentEntity>() {
                    TextView mPayment;
                    TextView mPrice;
                    ImageButton mDel;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.checkout_payment_linearlayout, null);
                        mPayment = (TextView) findById(view, R.id.checkout_payment_method);
                        mPrice = (TextView) findById(view, R.id.checkout_payment_price);
                        mDel = (ImageButton) findById(view, R.id.checkout_payment_del);
                        return view;
                    }

                    @Override
                    public void showData(final int position, final OrderPaymentEntity itemData) {
                        mPayment.setText(BaseUtil.getPaymentName(itemData.getPayment_method()));
                        mPrice.setText("¥" + itemData.getPayment_price());
                        mDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPaymentListAdapter.getDataList().remove(position);
                                mPaymentListAdapter.notifyDataSetChanged();
                                mPayMap.remove(itemData.getPayment_method());
                                loadPaymenList();
                            }
                        });

                    }

                };
            }
        });
    }

    /**
     * Resets per-session state and builds a fresh dialog. Its width grows with the space left
     * beside the caller's view: a 1280 px display with width 800 gives 150 + 240 = 390 px, and its
     * height is 80% of the display, 640 px on an 800 px screen.
     */
    public void show(double price, int width) {
        this.mPrice = price;
        mZhaoLing = 0;
        mPayMap.clear();
        mPayPrice = mPrice;
        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.Material_App_BottomSheetDialog);
        Window win = mBottomSheetDialog.getWindow();
        int mWidth = 150 + (DensityUtils.getDisplayWidth(mContext) - width) / 2;
        int mHeight = (int) (DensityUtils.getDisplayHeight(mContext) * 0.8);
        win.setLayout(mWidth, mHeight);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.checkout_view, null);
        //数字按钮赋予功能
        findById(view, R.id.btn0).setOnClickListener(this);
        findById(view, R.id.btn1).setOnClickListener(this);
        findById(view, R.id.btn2).setOnClickListener(this);
        findById(view, R.id.btn3).setOnClickListener(this);
        findById(view, R.id.btn4).setOnClickListener(this);
        findById(view, R.id.btn5).setOnClickListener(this);
        findById(view, R.id.btn6).setOnClickListener(this);
        findById(view, R.id.btn7).setOnClickListener(this);
        findById(view, R.id.btn8).setOnClickListener(this);
        findById(view, R.id.btn9).setOnClickListener(this);
        findById(view, R.id.btnd).setOnClickListener(this);
        findById(view, R.id.btn10).setOnClickListener(this);
        findById(view, R.id.btn20).setOnClickListener(this);
        findById(view, R.id.btn50).setOnClickListener(this);
        findById(view, R.id.btn100).setOnClickListener(this);
        findById(view, R.id.btnback).setOnClickListener(this);//退回一位数
        findById(view, R.id.checkout_pay_price_btn).setOnClickListener(this);//填入剩余应付金额

        mPriceEd = (EditText) findById(view, R.id.checkout_to_pay_price);
        mZhaoLingText = (TextView) findById(view, R.id.checkout_zhaoling);
        TextView mustPrice = (TextView) findById(view, R.id.checkout_must_price);

        //设定支付按钮事件
        findById(view, R.id.btn_bank).setOnClickListener(mOnClickListener);
        findById(view, R.id.btn_other1).setOnClickListener(mOnClickListener);
        findById(view, R.id.btn_other2).setOnClickListener(mOnClickListener);
        findById(view, R.id.btn_other3).setOnClickListener(mOnClickListener);
        mMemberPay = (Button) findById(view, R.id.btn_account);
        mMemberPay.setOnClickListener(mOnClickListener);
        findById(view, R.id.btn_alipay).setOnClickListener(mOnClickListener); //支付宝
        findById(view, R.id.btn_weixin).setOnClickListener(mOnClickListener); //微信
        findById(view, R.id.btn_meituan).setOnClickListener(mOnClickListener);//美团
        findById(view, R.id.btn_dazong).setOnClickListener(mOnClickListener);//大众点评
        findById(view, R.id.btn_cash).setOnClickListener(mOnClickListener);//现金支付

        //设定单方式和多方式的tab事件
        RadioGroup radioGroup = (RadioGroup) findById(view, R.id.more_payment_tab);
        radioGroup.setOnCheckedChangeListener(this);

        mPaymentListView = (ListView) findById(view, R.id.checkout_payment_linearlayout);
        mPaymentListView.setAdapter(mPaymentListAdapter);

        mustPrice.setText("应收金额:¥" + price);
        // Pre-fills the entered amount with the full amount due, in Java's double text form, for
        // example 25.0. The first keypad press clears it because the field is not yet focused.
        mPriceEd.setText(price + "");
        mBottomSheetDialog.contentView(view);
        mBottomSheetDialog.show();
    }

    //数字按钮事件
    @Override
    public void onClick(View v) {
        // While the field lacks focus, the first key press wipes the text and takes focus, so
        // typing replaces a pre-filled or auto-filled value rather than appending to it.
        Editable editable = mPriceEd.getText();
        if (!mPriceEd.hasFocus()) {
            editable.clear();
            mPriceEd.setFocusable(true);
            mPriceEd.setFocusableInTouchMode(true);
            mPriceEd.requestFocus();
        }
        int start = mPriceEd.getSelectionStart();
        // A decimal point on an empty field first inserts "0", and the final branch then adds ".",
        // giving "0." so Double.valueOf below can parse it.
        if (v.getId() == R.id.btnd && CommonUtils.isEmpty(editable.toString())) {
            editable.insert(start, "0");
            start++;
        }
        mZhaoLing = 0;
        mZhaoLingText.setText("¥" + mZhaoLing);
        mPayPrice = 0;
        //加起来付款的金额
        for (Map.Entry<String, Double> entry : mPayMap.entrySet()) {
            mPayPrice = Arith.add(entry.getValue(), mPayPrice);
        }
        double mToPayPrice = Arith.sub(this.mPrice, mPayPrice);
        if (mToPayPrice < 0) {
            mToPayPrice = 0;
        }
        if (v.getId() == R.id.btnback) {
            if (editable != null && editable.length() > 0) {
                // Backspace removes the character before the cursor and does nothing at position
                // 0.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (v.getId() == R.id.checkout_pay_price_btn) {
            // Fills in exactly the remaining amount and drops focus, so the next key press starts
            // a fresh entry.
            editable.clear();
            editable.insert(0, mToPayPrice + "");
            mPriceEd.clearFocus();
        } else if (v.getId() == R.id.btn10 || v.getId() == R.id.btn20 || v.getId() == R.id.btn50 || v.getId() == R.id.btn100) {
            editable.clear();
            editable.insert(0, ((Button) v).getText().toString());
        } else {
            String powerName = ((Button) v).getText().toString();
            // A second decimal point is ignored; any other key is inserted at the cursor.
            if (!(v.getId() == R.id.btnd && editable.toString().contains("."))) {
                editable.insert(start, powerName);
            }
        }
        if (!CommonUtils.isEmpty(editable.toString())) {
            // Entered amount minus remaining due, for example 100 entered against 70 remaining
            // gives 30. A negative result leaves the "¥0.0" written earlier on screen.
            mZhaoLing = Arith.sub(Double.valueOf(editable.toString()), Arith.sub(this.mPrice, mPayPrice));
            if (mZhaoLing >= 0) {
                mZhaoLingText.setText("¥" + mZhaoLing);
            }
        } else {
            mZhaoLing = 0;
            mZhaoLingText.setText("¥" + mZhaoLing);
        }
    }

    /*支付方式点击事件*/
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String paymentType = "";
            switch (v.getId()) {
                case R.id.btn_alipay:  //支付宝
                    paymentType = "alipay";
                    break;
                case R.id.btn_cash:
                    paymentType = "cash";
                    break;
                case R.id.btn_weixin: //微信
                    paymentType = "wxpay";
                    break;
                case R.id.btn_bank://银联
                    paymentType = "bank";
                    break;
                case R.id.btn_meituan://美团
                    paymentType = "meituan";
                    break;
                case R.id.btn_dazong://大众点评
                    paymentType = "dazong";
                    break;
                case R.id.btn_account://储值卡
                    paymentType = "account";
                    break;
                case R.id.btn_other1:
                    paymentType = "other_1";
                    break;
                case R.id.btn_other2:
                    paymentType = "other_2";
                    break;
                case R.id.btn_other3:
                    paymentType = "other_3";
                    break;
                default:
                    break;
            }
            // Rejects an empty field before parsing; loadPaymenList empties the field after every
            // assignment, so a new amount must be typed each time.
            if (CommonUtils.isEmpty(mPriceEd.getText().toString())) {
                DialogUtil.show(mContext, "请输入正确的实收金额~");
                return;
            }
            double price = Double.valueOf(mPriceEd.getText().toString());
            if (isMorePay) {
                mPayMap.put(paymentType, price);
                loadPaymenList();
            } else {
                // A member card bypasses mPayMap and loadPaymenList entirely and must match the
                // amount due exactly; it is handed to showMemberPay and the dialog closes.
                if (paymentType.equals("account")) {
                    if (price == mPrice) {
                        mCheckoutListener.showMemberPay(price);
                        mBottomSheetDialog.dismiss();
                    } else {
                        DialogUtil.show(mContext, "会员卡不可找零,必须满额付款");
                    }
                } else {
                    // Any other single method must cover the whole bill, and it replaces whatever
                    // the map held.
                    if (price >= mPrice) {  //找零支付
                        mPayMap.clear();
                        mPayMap.put(paymentType, price);
                        loadPaymenList();
                    } else {
                        DialogUtil.show(mContext, "现金支付金额小于找零金额");
                    }
                }
            }
        }
    };

    /**
     * Clears the input and re-totals from the map. Rows follow HashMap iteration order, not the
     * order of entry. While the total is below the amount due it shows zero change and returns,
     * keeping the dialog open for more payments.
     */
    private void loadPaymenList() {
        mPriceEd.setText("");
        mPriceEd.setSelection(0);
        mPayPrice = 0;
        List<OrderPaymentEntity> orderPaymentEntityList = new ArrayList<OrderPaymentEntity>();
        //保存一份支付方式
        if (mPayMap != null) {
            PayStorageUtils.updatePayment(mPayMap);
        } else {
            PayStorageUtils.clearPayment();
        }
        for (Map.Entry<String, Double> entry : mPayMap.entrySet()) {
            OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
            orderPaymentEntity.setPayment_method(entry.getKey());
            orderPaymentEntity.setPayment_price(entry.getValue());
            mPayPrice = Arith.add(entry.getValue(), mPayPrice);
            orderPaymentEntityList.add(orderPaymentEntity);
        }
        mPaymentListAdapter.getDataList().clear();
        mPaymentListAdapter.getDataList().addAll(orderPaymentEntityList);
        mPaymentListAdapter.notifyDataSetChanged();
        //更改找零金额
        mZhaoLing = Arith.sub(mPayPrice, mPrice);
        if (mZhaoLing >= 0) {
            mZhaoLingText.setText("¥" + mZhaoLing);
        } else {
            mZhaoLingText.setText("¥0.0");
            return;
        }
        // Checks run in order, and the first that matches wins. A payment with change but no cash
        // is refused, so a 100 WeChat payment against 88 stops here before the WeChat check is
        // reached.
        if (mZhaoLing > 0 && mPayMap.get("cash") == null) {
            DialogUtil.show(mContext, "找零必须有现金支付");
        } else if (mZhaoLing > 0 && WxPayConstants.isOpen && mPayMap.get("wxpay") != null) {
            DialogUtil.show(mContext, "微信支付不能有找零");
        } else if (mZhaoLing > 0 && AlipayConstants.isOpen && mPayMap.get("alipay") != null) {
            DialogUtil.show(mContext, "支付宝支付不能有找零");
        } else if (mPayMap.get("cash") != null && mZhaoLing > mPayMap.get("cash")) {
            DialogUtil.show(mContext, "现金支付金额小于找零金额");
        } else if (mPayMap.get("wxpay") != null && WxPayConstants.isOpen) {
            mCheckoutListener.showWxPay(mPayMap);
            mBottomSheetDialog.dismiss();
        } else if (mPayMap.get("alipay") != null && AlipayConstants.isOpen) {
            mCheckoutListener.showAliPay(mPayMap);
            mBottomSheetDialog.dismiss();
        } else {
            // The remaining cases, such as cash with change covered or non-cash exact payments,
            // are confirmed with the change, the amount due and the full map.
            mCheckoutListener.showCheckConfirm(mZhaoLing, mPrice, mPayMap);
            mBottomSheetDialog.dismiss();
        }

    }

    //支付方式切换事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching mode clears the map, and the reload then shows zero change. The member card is
        // enabled only in single mode, because it requires one exact payment.
        switch (checkedId) {
            case R.id.one_pay:  //单方式支付
                mMemberPay.setBackgroundResource(R.drawable.white_bg_linearlayout_background);
                mMemberPay.setEnabled(true);
                isMorePay = false;
                mPayMap.clear();
                loadPaymenList();
                break;
            case R.id.more_pay:  //多方式支付
                mMemberPay.setBackgroundResource(R.color.base_bg);
                mMemberPay.setEnabled(false);
                isMorePay = true;
                mPayMap.clear();
                loadPaymenList();
                break;
        }
    }

    /**
     * Does nothing if show was never called or the dialog is already closed.
     */
    public void hide() {
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
    }
}
