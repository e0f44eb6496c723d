/*
 * Takes one line of keypad input for a member card. Depending on the event code given to show, the
 * input is treated either as a card number to open or as an amount to recharge. The code is stored
 * in the arguments and read into mCode in onCreate. onCreateView uses it to choose the label and
 * hint, and onSuccess checks it again to choose the listener call. Empty input shows an error
 * dialog and keeps this one open; accepted input goes to MemberCardListener and the dialog closes.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.MemberCardListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.DialogUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;

/**
 * 会员卡
 */

public class MemberCardDialogFragment extends BaseDilaogFrgment {

    public static String TAG = MemberCardDialogFragment.class.getSimpleName();
    private EditText mCardEd;
    private MemberCardListener mMemberCardListener;
    /**
     * Event code from show; 86 and 85 are the values that onSuccess acts on.
     */
    private int mCode;
    protected static final String ARG_EVENT_CODE = "ARG_EVENT_CODE";


    public static void show(FragmentActivity activity, int code) {

        MemberCardDialogFragment memberCardDialogFragment = new MemberCardDialogFragment();

        Bundle mBundle = new Bundle();
        mBundle.putInt(ARG_EVENT_CODE, code);
        memberCardDialogFragment.setArguments(mBundle);

        memberCardDialogFragment.show(activity.getSupportFragmentManager(), TAG);

    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement MemberCardListener, or this cast throws
        // ClassCastException.
        setListener((MemberCardListener) activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setCode(getArguments().getInt(ARG_EVENT_CODE));
        super.onCreate(savedInstanceState);
    }

    private void setListener(MemberCardListener memberCardListener) {
        mMemberCardListener = memberCardListener;
    }

    private void setCode(int code) {
        mCode = code;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.member_open_card_alertview, null);
        mCardEd = ButterKnife.findById(view, R.id.member_open_card_ed);
        // mCardEd is assigned before initKeyButton, so any MyKeyListener that mOnClickListener
        // builds from here on is bound to the live field.
        initKeyButton(view);
        TextView memberCardText = ButterKnife.findById(view, R.id.member_open_card_text);
        Button btnConfirm = ButterKnife.findById(view, R.id.alert_view_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSuccess();
            }
        });
        // 86: open card, otherwise recharge
        if (mCode == 86) {
            memberCardText.setText("会员卡号");
            mCardEd.setHint("请输入卡号");
        } else {
            memberCardText.setText("充值金额");
            mCardEd.setHint("请输入充值金额");
        }

        // Clears the field each time the view is built, so no earlier input is shown.
        mCardEd.setText("");


        return view;
    }

    /**
     * If the text is not empty and the code is neither 85 nor 86, no branch matches: nothing is
     * sent and the dialog stays open.
     */
    private void onSuccess() {
        String cardNum = mCardEd.getText().toString();
        // For empty input, the error message is chosen by mCode and the dialog stays open.
        if (CommonUtils.isEmpty(cardNum)) {
            if (mCode == 86) {
                DialogUtil.show(getActivity(), "请输入正确的卡号");
            } else {
                DialogUtil.show(getActivity(), "请输入正确的充值价钱");
            }
        } else if (mCode == 86) {
            //开卡
            if (mMemberCardListener != null) {
                // The card number is sent as text with no format check. Because the listener is
                // null-checked, the dialog closes whether or not a listener is set.
                mMemberCardListener.onCardOpen(cardNum);
            }
            dismiss();

        } else if (mCode == 85) {
            // recharge
            try {
                // Double.valueOf parses the text, so "50.5" gives 50.5. Text such as "5a" throws
                // NumberFormatException; the catch turns it into an error message and the dialog
                // stays open.
                double cardNumres = Double.valueOf(cardNum);
                if (mMemberCardListener != null) {
                    mMemberCardListener.onCardRecharge(cardNumres);
                }
                dismiss();
            } catch (Exception e) {
                DialogUtil.show(getActivity(), "请输入正确的充值价钱");

            }

        }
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
    protected int setWidth() {
        // Half the display width, truncated to an int: a 1280 px wide display gives 640.
        return (int) (DensityUtils.getDisplayWidth(getActivity()) * 0.5);
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected MyKeyListener mOnClickListener() {
        // Binds the base class's key listener to the card field; mCardEd is only non-null once
        // onCreateView has run.
        return new MyKeyListener(mCardEd);
    }

    @Override
    protected void doneClick() {

    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }
}
