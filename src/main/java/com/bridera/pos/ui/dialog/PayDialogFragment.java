/*
 * Shows the amount to collect, waits for a scanned payment code, charges it through WeChat or
 * Alipay scan pay, and reports the outcome to the hosting activity. The amount and payment kind
 * are written into the arguments by show and read back in onCreate; onAttach takes the activity as
 * the CheckoutListener and builds the order interactor. When the code field receives Enter,
 * onSuccess builds a trade number and sends the request. Each result path then calls the listener
 * with a flag and a message and dismisses the dialog. Alipay runs on a background task, WeChat
 * through a request callback.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.bean.ResultXmlbean;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.listeners.CheckoutListener;
import com.bridera.pos.pay.alipay.AlipayScanPay;
import com.bridera.pos.pay.alipay.result.AlipayPayResponse;
import com.bridera.pos.pay.wxpay.ScanPayRequestData;
import com.bridera.pos.pay.wxpay.WxScanPay;
import com.bridera.pos.pay.wxpay.WxUtil;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.ref.WeakReference;

public class PayDialogFragment extends BaseDilaogFrgment {

    /**
     * Bundle keys written by show and read back in onCreate, so the values are restored when the
     * fragment is recreated from its arguments.
     */
    protected static final String ARG_DEFAULT_PRICE = "ARG_DEFAULT_PRICE";
    protected static final String ARG_DEFAULT_PAYMENT = "ARG_DEFAULT_PAYMENT";

    public static String TAG = PayDialogFragment.class.getSimpleName();

    private OrderInteractorImpl mOrderInteractor;

    private Context mContext;

    /**
     * Amount to collect in yuan as a double; it is displayed as is and converted per provider in
     * onSuccess.
     */
    private double mMustPay = 0;

    /**
     * Payment kind, where "wxpay" or "alipay" selects a provider in onSuccess; it must not be
     * null, because onCreateView and onSuccess call equals on it.
     */
    private String mPayment;

    /**
     * Passes price and payment through arguments rather than the setters, so onCreate restores
     * them; the fragment is added under TAG.
     */
    public static void show(FragmentActivity fragmentActivity, double defaultPrice, String payment) {
        PayDialogFragment dialog = new PayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(ARG_DEFAULT_PRICE, defaultPrice);
        bundle.putString(ARG_DEFAULT_PAYMENT, payment);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    private CheckoutListener mCheckoutListener;

    public void setPrice(double defaultPrice) {
        this.mMustPay = defaultPrice;
    }

    public void setPayment(String payment) {
        this.mPayment = payment;
    }


    @Override
    protected int setWidth() {
        return 0;
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        return null;
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the fields hold them before the view is
        // built.
        setPrice(getArguments().getDouble(ARG_DEFAULT_PRICE));
        setPayment(getArguments().getString(ARG_DEFAULT_PAYMENT));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement CheckoutListener or this cast throws
        // ClassCastException; every payment result is sent to it.
        setListener((CheckoutListener) activity);
        mContext = activity;
        // Built here because onSuccess needs it for a deal number, and onAttach runs before any
        // view exists.
        mOrderInteractor = new OrderInteractorImpl(mContext);
        super.onAttach(activity);
    }

    private void setListener(CheckoutListener checkoutListener) {
        mCheckoutListener = checkoutListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.checkou_wxpay_confirm_alertview, null);
        Button cancelBt = ButterKnife.findById(view, R.id.wxpay_cancel_confirm);
        TextView priceTv = ButterKnife.findById(view, R.id.checkout_wxpay_price);
        TextView scanPayTv = ButterKnife.findById(view, R.id.scan_msg);
        // Any payment other than "alipay" shows the WeChat waiting message.
        if (mPayment.equals("alipay")) {
            scanPayTv.setText("支付宝扫码支付,等待中");
        } else {
            scanPayTv.setText("微信扫码支付,等待中");
        }
        final EditText barcodeEd = ButterKnife.findById(view, R.id.auth_code_editview);
        // Shows the raw double, e.g. 12.5 as "¥12.5" and 12 as "¥12.0".
        priceTv.setText("¥" + mMustPay);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        // the scanner ends the auth code with Enter
        barcodeEd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is KeyEvent.KEYCODE_ENTER; only the key-down is handled and consumed, so the
                // key-up of the same press does not start a second payment.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onSuccess(((EditText) v).getText().toString());
                    return true;
                }

                return false;
            }
        });


        return view;
    }

    private void onCancel() {
        dismiss();
    }


    private void onSuccess(String auth_code) {
        // Starts the loading alert; every result path below hides it before reporting.
        showAlertLoading("订单支付中...");
        // A deal number saved under PAY_PHONE_DEAL_NO is used once and then cleared, so the next
        // payment falls back to the interactor's number.
        String phone_deal_no = (String) SPUtils.get(mContext, "PAY_PHONE_DEAL_NO", "");
        String deal_no = "";
        if (CommonUtils.isEmpty(phone_deal_no)) {
            deal_no = mOrderInteractor.getDealNo();
        } else {
            deal_no = phone_deal_no;
            SPUtils.put(mContext, "PAY_PHONE_DEAL_NO", "");
        }
        String random_string = BaseUtil.getRandomStringByLength(6);
        // Example: shop index 3, deal number 0012 and random string abc123 give "mde_30012abc123";
        // the random suffix varies the trade number between attempts on the same deal.
        String out_trade_no = "mde_" + GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX + deal_no + random_string;

        // The random suffix of this attempt is kept in preferences under PAY_RANDOM_STRING and
        // replaces the previous one.
        SPUtils.put(mContext, "PAY_RANDOM_STRING", random_string);

        if (mPayment.equals("wxpay")) {
            WxScanPay wxScanPay = new WxScanPay();
            // The amount is mMustPay * 100 rounded to whole fen and sent as a string, e.g. 12.5
            // gives "1250" and 0.57 gives "57".
            String scanPayRequestData = ScanPayRequestData.getRequestData("商品订单" + out_trade_no, Math.round(mMustPay * 100) + "", auth_code, out_trade_no);
            wxScanPay.run(scanPayRequestData, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    hideAlertLoading();
                    ResultXmlbean resultXmlbean = WxUtil.XmlToBean(arg0.result);
                    // Both return_code and result_code must be SUCCESS for a paid result; when
                    // return_code fails, return_msg is reported instead.
                    if (resultXmlbean.getReturn_code().equals("SUCCESS")) {
                        if (resultXmlbean.getResult_code().equals("SUCCESS")) {
                            // 支付成功
                            mCheckoutListener.WxPayCallBack(true, "支付成功");
                        } else {
                            // For USERPAYING the trade number is kept under WXPAY_TRANSACTION_ID
                            // and the listener receives the code itself, unlike other business
                            // failures, which pass err_code_des.
                            if (resultXmlbean.getErr_code().equals("USERPAYING")) {
                                SPUtils.put(mContext, "WXPAY_TRANSACTION_ID", out_trade_no);
                                mCheckoutListener.WxPayCallBack(false, resultXmlbean.getErr_code());
                            } else {
                                mCheckoutListener.WxPayCallBack(false, resultXmlbean.getErr_code_des());
                            }
                        }
                    } else {
                        mCheckoutListener.WxPayCallBack(false, resultXmlbean.getReturn_msg());
                    }
                    // The dialog is dismissed after the listener has been told, on every response
                    // that reaches this callback.
                    dismiss();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    hideAlertLoading();
                    // On a transport failure the trade number is kept under WXPAY_TRANSACTION_ID,
                    // as for USERPAYING, and the listener gets the literal message "onFailure".
                    SPUtils.put(mContext, "WXPAY_TRANSACTION_ID", out_trade_no);
                    mCheckoutListener.WxPayCallBack(false, "onFailure");
                    dismiss();
                }
            });
        } else if (mPayment.equals("alipay")) {
            // Alipay gets the amount as the double's string form in yuan, e.g. 12.5 as "12.5",
            // while WeChat above gets whole fen.
            MyAsyncTask mAlipayTask = new MyAsyncTask(getActivity(), out_trade_no, "商品订单" + out_trade_no, "" + mMustPay, auth_code);
            mAlipayTask.execute();
        }
    }

    /**
     * Runs the Alipay request off the UI thread and reports the result on it. It holds the
     * activity only weakly: if the activity is gone by onPostExecute, nothing is reported and the
     * dialog is not dismissed.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, AlipayPayResponse> {
        private WeakReference<Context> mWeakReference;
        private String out_trade_no;
        private String mSubject;
        private String total_amount;
        private String auth_code;

        public MyAsyncTask(Context context, String out_trade_no, String subject, String total_amount, String auth_code) {
            mWeakReference = new WeakReference<Context>(context);
            this.out_trade_no = out_trade_no;
            this.mSubject = subject;
            this.total_amount = total_amount;
            this.auth_code = auth_code;
        }

        @Override
        protected AlipayPayResponse doInBackground(Void... params) {
            return AlipayScanPay.toPay(out_trade_no, mSubject, total_amount, auth_code);
        }

        @Override
        protected void onPostExecute(AlipayPayResponse mAliPayResponse) {
            if (mWeakReference.get() != null) {
                hideAlertLoading();

                if (mAliPayResponse != null) {
                    String code = mAliPayResponse.getAlipay_trade_pay_response().getCode();
                    // Code 10000 is reported as paid. Code 10003 keeps the trade number under
                    // ALIPAY_TRANSACTION_ID and passes the code to the listener. Any other code
                    // passes sub_msg.
                    if ("10000".equals(code)) {
                        mCheckoutListener.AliPayCallBack(true, "支付成功");
                    } else {
                        if (mAliPayResponse.getAlipay_trade_pay_response() != null && mAliPayResponse.getAlipay_trade_pay_response().getCode() != null && mAliPayResponse.getAlipay_trade_pay_response().getCode().equals("10003")) {
                            SPUtils.put(mContext, "ALIPAY_TRANSACTION_ID", out_trade_no);

                            mCheckoutListener.AliPayCallBack(false, code);
                        } else {
                            mCheckoutListener.AliPayCallBack(false, mAliPayResponse.getAlipay_trade_pay_response().getSub_msg());
                        }
                    }
                } else {
                    // A null response from toPay is reported to the listener as a network failure
                    // message.
                    mCheckoutListener.AliPayCallBack(false, "网络访问出现问题,支付失败请重试!");
                }
                dismiss();
            }
        }
    }
}
