/*
 * Shows a numeric input dialog whose prompt, prefill and validation depend on an int type code,
 * and reports the accepted number to the hosting activity through
 * DecimalListener.setDiscount(type, value). show() stores the default value and the type in the
 * arguments, onCreate copies them into fields, and onAttach takes the activity as the listener.
 * onCreateView picks the title and hint per type and, for types 303 and 304, adds one quick-pick
 * button per saved discount. Confirm or a quick pick runs onSuccess, which validates by type and
 * dismisses once the value is passed on.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.DecimalListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.ToastUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;
import com.github.cytetec.library.utils.SPUtils;

public class DecimalDialogFragment extends BaseDilaogFrgment implements View.OnClickListener {
    public static String TAG = "DecimalDialogFragment";
    private DecimalListener mDecimalListener;
    protected static final String ARG_DEFAULT_DISSCOUNT = "ARG_DEFAULT_DISSCOUNT";
    protected static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Value from the caller: it is the prefill for 404 and the discount types, the upper bound for
     * 409 and the fallback for 404.
     */
    private double mDefalutDecimal;
    private EditText mDecimalEd;
    private int mType;

    public static void show(FragmentActivity activity, double discount, int type) {
        DecimalDialogFragment decimalDialogFragment = new DecimalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(ARG_DEFAULT_DISSCOUNT, discount);
        bundle.putInt(ARG_TYPE, type);
        decimalDialogFragment.setArguments(bundle);
        decimalDialogFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setDiscount(getArguments().getDouble(ARG_DEFAULT_DISSCOUNT));
        setType(getArguments().getInt(ARG_TYPE));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The hosting activity must implement DecimalListener; otherwise this cast throws
        // ClassCastException.
        setListener((DecimalListener) activity);
        super.onAttach(activity);
    }

    private void setType(int type) {
        mType = type;
    }

    private void setListener(DecimalListener Listener) {
        mDecimalListener = Listener;
    }

    private void setDiscount(double decimal) {
        mDefalutDecimal = decimal;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_decimal_alertview, null);
        TextView tvtitle = ButterKnife.findById(view, R.id.decimal_title);
        mDecimalEd = ButterKnife.findById(view, R.id.decimal_editview);
        initKeyButton(view);
        Button btn = ButterKnife.findById(view, R.id.alert_view_confirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccess();
            }
        });
        if (mType == 409) {
            tvtitle.setText("退菜成功,重新输入应收金额");
            mDecimalEd.setHint("请输入整单应收金额");
        } else if (mType == 407) {
            tvtitle.setText("备用金");
            mDecimalEd.setHint("请输入备用金金额");
        } else if (mType == 404) {
            tvtitle.setText("应收金额");
            mDecimalEd.setHint("请输入应收金额");
            // Prefills only a positive amount and puts the cursor after it; 0 leaves the hint
            // visible.
            if (mDefalutDecimal > 0) {
                mDecimalEd.setText(mDefalutDecimal + "");
                mDecimalEd.setSelection(mDecimalEd.length());
            }
        } else if (mType == 303 || mType == 304) {
            tvtitle.setText("折扣 例如8.8 既8.8折");
            mDecimalEd.setHint("例如8.8");

            LinearLayout layout = ButterKnife.findById(view, R.id.cart_discount_add_layout);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            // Saved quick discounts are one comma-separated string, and blank pieces are skipped:
            // "9,8.8,,7" gives three buttons, while an empty setting gives none because splitting
            // "" yields one empty piece.
            String disc = (String) SPUtils.get(getActivity(), "SETTING_DISCOUNT", "");
            String[] discLine = disc.split(",");
            if (discLine.length > 0) {
                for (int i = 0; i < discLine.length; i++) {
                    if (!CommonUtils.isEmpty(discLine[i])) {
                        TextView tv = (TextView) LinearLayout.inflate(getActivity(),
                                R.layout.discount_text_view, null);
                        // The label ends with 折, which onClick strips off again before submitting.
                        tv.setText(discLine[i] + "折");
                        tv.setOnClickListener(DecimalDialogFragment.this);
                        layout.addView(tv, lp);
                    }
                }
            }

            // Prefills any default from 0 up to but not including 10, so 8.8 shows "8.8" and 0
            // shows "0.0".
            if (mDefalutDecimal >= 0 && mDefalutDecimal < 10) {
                mDecimalEd.setText(mDefalutDecimal + "");
                mDecimalEd.setSelection(mDecimalEd.length());
            }
        }
        return view;
    }

    private void onSuccess() {
        if (mType == 409) {
            String s = mDecimalEd.getText().toString();
            double mAmount;
            try {
                mAmount = Double.valueOf(s);
                // The new amount may not exceed the caller's value: with 100 passed in, 80 is
                // accepted and 120 shows a toast; text that fails to parse, including empty text,
                // goes to the catch.
                if (mDefalutDecimal >= mAmount) {
                    if (mDecimalListener != null) {
                        mDecimalListener.setDiscount(mType, mAmount);
                        dismiss();
                    }
                } else {
                    ToastUtil.show(getActivity(), "应收金额大于实收金额");
                }
            } catch (Exception e) {
                ToastUtil.show(getActivity(), "请输入正确应收金额");
            }
        } else if (mType == 407) {
            //备用金
            String s = mDecimalEd.getText().toString();
            try {
                // Any parseable number is accepted here, negatives included; empty or bad text
                // shows a toast and keeps the dialog open.
                double mAmount = Double.valueOf(s);
                if (mDecimalListener != null) {
                    mDecimalListener.setDiscount(mType, mAmount);
                    dismiss();
                }
            } catch (Exception e) {
                ToastUtil.show(getActivity(), "请输入正确备用金额");
            }
        } else if (mType == 404) {
            String s = mDecimalEd.getText().toString();
            // Empty or unparsable input falls back to the caller's value, so a default of 50 with
            // input "abc" sends 50.
            double mAmount = mDefalutDecimal;
            if (!CommonUtils.isEmpty(s)) {
                try {
                    mAmount = Double.valueOf(s);
                } catch (Exception e) {
                    mAmount = mDefalutDecimal;
                }
            }
            if (mDecimalListener != null) {
                mDecimalListener.setDiscount(mType, mAmount);
                dismiss();
            }
        } else {
            // Discount rule: empty input sends -1 and closes. Otherwise values above 10 are
            // refused, so "12" shows a toast while "8.8" and "10" are sent, and the dialog closes
            // here even without a listener.
            if (!CommonUtils.isEmpty(mDecimalEd.getText().toString())) {
                try {
                    if (Double.valueOf(mDecimalEd.getText().toString()) > 10) {
                        ToastUtil.show(getActivity(), "请输入正确的数值");
                    } else {
                        if (mDecimalListener != null) {
                            mDecimalListener.setDiscount(mType, Double.valueOf(mDecimalEd.getText().toString()));
                        }
                        dismiss();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "请输入正确的数值");
                }
            } else {
                if (mDecimalListener != null) {
                    mDecimalListener.setDiscount(mType, -1);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the quick-pick buttons use this listener; dropping the last character turns "8.8折"
        // into "8.8", which then goes through the same validation as a typed value.
        TextView tv = (TextView) v;
        String disc = tv.getText().toString();
        mDecimalEd.setText(disc.substring(0, disc.length() - 1));
        mDecimalEd.setSelection(mDecimalEd.length());
        onSuccess();
    }

    @Override
    protected boolean isShowDian() {
        return true;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    protected int setWidth() {
        // Half the display width, for example 640 on a screen 1280 pixels wide.
        return (int) (DensityUtils.getDisplayWidth(getActivity()) * 0.5);
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        // The key handler is built around the amount field.
        return new MyKeyListener(mDecimalEd);
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    public void onResume() {
        // For type 407 the back key cannot close the dialog, so it is closed through the confirm
        // path.
        if (mType == 407) {
            getDialog().setCancelable(false);
        }
        super.onResume();
    }
}
