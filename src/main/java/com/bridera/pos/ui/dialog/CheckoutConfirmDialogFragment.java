/*
 * Shows a confirmation dialog with the change amount and, on confirm, reports the payment to the
 * hosting activity. show() puts the change and the amount due into the argument bundle and sets
 * the payment map directly on the instance. onCreate reads the two amounts back, and onAttach
 * takes the activity as the CheckoutListener. The confirm button calls checkoutConfirmCallBack
 * with true, the amount due and the payment map, then dismisses.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.CheckoutListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;

import java.util.Map;

public class CheckoutConfirmDialogFragment extends BaseDilaogFrgment {

    protected static final String ARG_DEFAULT_MUSTPAY = "ARG_DEFAULT_MUSTPAY";
    protected static final String ARG_DEFAULT_ZAHOLING = "ARG_DEFAULT_ZAHOLING";
    private CheckoutListener mCheckoutListener;
    private Map<String, Double> mPayment;
    public static String TAG = "CheckoutConfirmDialogFragment";
    /**
     * Change to display and amount due; both stay 0 until onCreate copies them from the arguments.
     */
    private double mZhaoLing = 0, mMustPay = 0;

    public static void show(FragmentActivity activity, double zhaoLing, double mustPay, Map<String, Double> payment) {
        CheckoutConfirmDialogFragment checkoutConfirmDialogFragment = new CheckoutConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(ARG_DEFAULT_ZAHOLING, zhaoLing);
        bundle.putDouble(ARG_DEFAULT_MUSTPAY, mustPay);
        checkoutConfirmDialogFragment.setArguments(bundle);
        checkoutConfirmDialogFragment.setPayment(payment);
        checkoutConfirmDialogFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Precondition: the fragment is created through show(), since these reads expect the
        // bundle it sets.
        setZhaoLing(getArguments().getDouble(ARG_DEFAULT_ZAHOLING));
        setMustPay(getArguments().getDouble(ARG_DEFAULT_MUSTPAY));
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        // The hosting activity must implement CheckoutListener; any other activity fails this cast
        // with a ClassCastException.
        setListener((CheckoutListener) activity);
        super.onAttach(activity);
    }

    public void setPayment(Map<String, Double> payment) {
        this.mPayment = payment;
    }

    public void setMustPay(double mustpay) {
        mMustPay = mustpay;
    }

    private void setListener(CheckoutListener Listener) {
        mCheckoutListener = Listener;
    }

    private void setZhaoLing(double zhaoLing) {
        mZhaoLing = zhaoLing;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.checkou_confirm_alertview, null);
        Button btn = ButterKnife.findById(view, R.id.alert_view_confirm);
        TextView mZhaoLingTextView = ButterKnife.findById(view, R.id.checkout_confirm_zhaoling);
        // The change is shown as the raw double after a yen sign, so 12.5 becomes "¥12.5" and 3
        // becomes "¥3.0".
        mZhaoLingTextView.setText("¥" + mZhaoLing);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });
        return view;
    }

    private void onSuccess() {
        // Always reports true; the amount passed is the amount due from the arguments, not the
        // change shown in the view.
        mCheckoutListener.checkoutConfirmCallBack(true, mMustPay, mPayment);
        dismiss();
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
    protected MyKeyListener mOnClickListener() {
        return null;
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    protected int setWidth() {
        return 0;
    }

    @Override
    protected int setHeight() {
        return 0;
    }
}
