/*
 * Takes payment for an amount from a member's stored balance. The cashier types a phone or card
 * number and the interactor looks the member up. The confirm button then submits a card payment,
 * but only once a member is loaded and the balance covers the amount. The amount and an optional
 * deal number arrive as fragment arguments set by show(), and the host activity must implement
 * CheckoutListener. Both network replies come back through onSuccess(int, ResultBean), keyed by
 * request type. mCurrentMemberBean is the state that links the search step to the payment step,
 * and a successful payment hands that member and the amount to the listener before the dialog
 * closes.
 */
package com.bridera.pos.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.listeners.CheckoutListener;
import com.bridera.pos.ui.activity.base.BaseDilaogFrgment;
import com.bridera.pos.utils.DialogUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.DensityUtils;

public class MemberPayDialogFragment extends BaseDilaogFrgment implements BaseMultiLoadedListener<ResultBean> {
    public static String TAG = "MemberPayDialogFragment";

    private CheckoutListener mCheckoutListener;
    private EditText mCardEd;
    private TextView mMemberName;
    private TextView mMemberCardId;
    private TextView mMemberGender;
    private TextView mMemberPhone;
    private TextView mMemberLevel;
    private TextView mMemberBalance;

    protected static final String ARG_PAY_PRICE = "ARG_PAY_PRICE";
    protected static final String ARG_DEAL_NO = "ARG_DEAL_NO";

    private String mDealNo = "";
    private double mPayPrice;

    private MemberBean mCurrentMemberBean;
    private MemberInteractorImpl mMemberInteractor;

    /**
     * The price and deal number go into the argument Bundle rather than fields, so onCreate can
     * read them back even if the fragment is recreated. For example, show(activity, 25.5, "")
     * later charges 25.5 without a deal number.
     */
    public static void show(FragmentActivity activity, double kouhuo, String dealNo) {
        MemberPayDialogFragment dialog = new MemberPayDialogFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_PAY_PRICE, kouhuo);
        args.putString(ARG_DEAL_NO, dealNo);

        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException when the host activity does not implement
        // CheckoutListener, so every activity that opens this dialog must implement it.
        setListener((CheckoutListener) activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Expects the arguments written by show(); both values must be read before the views are
        // built, because onCreateView prints the price.
        setPayPrice(getArguments().getDouble(ARG_PAY_PRICE));
        setDealNo(getArguments().getString(ARG_DEAL_NO));
        // The interactor reports back to this fragment as its BaseMultiLoadedListener, so its
        // results arrive in onSuccess, onError and onException below.
        mMemberInteractor = new MemberInteractorImpl(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    private void setListener(CheckoutListener listener) {
        mCheckoutListener = listener;
    }

    public void setDealNo(String mDealNo) {
        this.mDealNo = mDealNo;
    }

    private void setPayPrice(double price) {
        mPayPrice = price;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.checkout_member_pay_alertview, null);
        mCardEd = ButterKnife.findById(view, R.id.checkout_member_keyword);
        mMemberName = ButterKnife.findById(view, R.id.checkout_member_name);
        mMemberPhone = ButterKnife.findById(view, R.id.checkout_member_phone);
        mMemberGender = ButterKnife.findById(view, R.id.checkout_member_gender);
        mMemberCardId = ButterKnife.findById(view, R.id.checkout_member_card_id);
        mMemberBalance = ButterKnife.findById(view, R.id.checkout_member_balance);
        mMemberLevel = ButterKnife.findById(view, R.id.checkout_member_level);

        initKeyButton(view);
        Button button = ButterKnife.findById(view, R.id.alert_view_confirm);
        Button search = ButterKnife.findById(view, R.id.checkout_member_search);
        TextView mToPay = ButterKnife.findById(view, R.id.checkout_to_pay);
        // The raw double is shown as is, so a price of 25.5 renders as 应收金额:25.5.
        mToPay.setText("应收金额:" + mPayPrice);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchStr = mCardEd.getText().toString();
                if (!CommonUtils.isEmpty(searchStr)) {
                    // Non-numeric input, such as text containing a dash, makes Long.valueOf throw,
                    // and id then stays 0. The parsed id and the raw text are both passed to
                    // searchMember.
                    long id = 0;
                    try {
                        id = Long.valueOf(searchStr);
                    } catch (Exception e) {

                    }
                    // Each of the three callbacks hides this loading indicator, whichever way the
                    // request ends.
                    showAlertLoading("查询中..");
                    mMemberInteractor.searchMember(id, searchStr);
                } else {
                    DialogUtil.show(getActivity(), "输入需要查询的手机号或卡号");
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMemberBean != null) {
                    // The balance is held as text and parsed here. With a balance of 30 and a
                    // price of 25.5 the payment is submitted; with a balance of 20 the
                    // insufficient-balance message is shown instead.
                    if (Double.valueOf(mCurrentMemberBean.getBalance()) >= mPayPrice) {
                        showAlertLoading("提交消费中..");
                        // When a deal number is present, the three-argument overload is used so
                        // the payment carries that deal number.
                        if (!CommonUtils.isEmpty(mDealNo)) {
                            mMemberInteractor.payCard(mCurrentMemberBean, mPayPrice, mDealNo);
                        } else {
                            mMemberInteractor.payCard(mCurrentMemberBean, mPayPrice);
                        }
                    } else {
                        DialogUtil.show(getActivity(), "余额不足,请及时充值");
                    }
                } else {
                    DialogUtil.show(getActivity(), "先查询会员手机号或卡号");
                }
            }
        });
        mCardEd.setText("");
        return view;
    }

    /**
     * The listener receives the member and the amount before dismiss(), while both fields are
     * still set.
     */
    private void onSuccess() {
        if (mCheckoutListener != null) {
            mCheckoutListener.memberPayCallBack(mCurrentMemberBean, mPayPrice);
        }
        dismiss();
    }

    @Override
    protected int setWidth() {
        return (int) (DensityUtils.getDisplayWidth(getActivity()) * 0.7);
    }

    @Override
    protected int setHeight() {
        return 0;
    }

    @Override
    protected boolean isShowDone() {
        return false;
    }

    @Override
    protected boolean isShowDian() {
        return false;
    }

    @Override
    protected void doneClick() {

    }

    @Override
    protected MyKeyListener mOnClickListener() {
        return new MyKeyListener(mCardEd);
    }

    @Override
    public void onSuccess(int requestType, ResultBean resultBean) {
        hideAlertLoading();
        // 84: member search result, 88: card payment result
        if (requestType == 84) {
            // A code above 0 counts as failure. The previous member is cleared so that confirm
            // cannot pay against a stale lookup.
            if (resultBean.getCode() > 0) {
                mCurrentMemberBean = null;
                DialogUtil.show(getActivity(), "未能找到该会员");
            } else {
                // initMember ignores null, so a success reply with no data leaves the current
                // member unchanged.
                initMember((MemberBean) resultBean.getData());
            }
        } else if (requestType == 88) {
            if (resultBean.getCode() > 0) {
                // On a failed payment the dialog stays open and the member stays loaded, so the
                // cashier can retry.
                DialogUtil.show(getActivity(), "消费失败" + resultBean.getMessage());
            } else {
                onSuccess();
            }
        }
    }

    private void initMember(MemberBean member) {
        if (member != null) {
            // The member is stored before the labels are filled, so confirm becomes usable as soon
            // as the details appear.
            mCurrentMemberBean = member;
            mMemberPhone.setText("手机:" + member.getPhone());
            // A member without a card id is shown with the 未开卡 label instead of an empty number.
            if (CommonUtils.isEmpty(member.getCard_id())) {
                mMemberCardId.setText("卡号:未开卡");
            } else {
                mMemberCardId.setText("卡号:" + member.getCard_id());
            }
            mMemberBalance.setText("余额:" + member.getBalance());
            mMemberGender.setText("性别:" + member.getGender());
            mMemberLevel.setText("等级:" + member.getLevel());
            mMemberName.setText("姓名:" + member.getMember_name());
        }
    }

    @Override
    public void onError(int requestType, String message) {
        // Both error paths hide the loading indicator and show the message, leaving the dialog
        // open for another attempt.
        hideAlertLoading();
        DialogUtil.show(getActivity(), message);
    }

    @Override
    public void onException(int requestType, String message) {
        hideAlertLoading();
        DialogUtil.show(getActivity(), message);
    }

    @Override
    public int getTheme() {
        return R.style.MyDialogTheme;
    }

    @Override
    public void onResume() {
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Each time the dialog resumes, its window width is set to half the display width.
        lp.width = (int) (defaultDisplay.getWidth() * 0.5);
        getDialog().getWindow().setAttributes(lp);
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mMemberInteractor.onPause();
        super.onDismiss(dialog);
    }
}
