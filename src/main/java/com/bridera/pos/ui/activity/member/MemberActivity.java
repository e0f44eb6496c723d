/*
 * Member lookup screen for a point-of-sale app. An on-screen keypad writes into the search box,
 * and its done key asks the presenter to search. The presenter answers through initMember, which
 * stores the member and fills the detail views. Open-card, recharge and points buttons act only
 * once a member is loaded. Open card and recharge go through MemberCardDialogFragment, whose
 * onCardOpen and onCardRecharge callbacks call the presenter. A recharge first asks for a payment
 * method. If mRuleMap does not grant the recharge rule, a password dialog comes first, and
 * onPasswordSuccess continues to the recharge dialog.
 */
package com.bridera.pos.ui.activity.member;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.constants.PaymentConstants;
import com.bridera.pos.listeners.MemberCardListener;
import com.bridera.pos.listeners.PasswordListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.MemberPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.dialog.MemberCardDialogFragment;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.utils.RuleUtil;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

public class MemberActivity extends BaseActivity implements PasswordListener, CommonView.MemberView, MemberCardListener, View.OnClickListener {

    @Bind(R.id.member_search_edit)
    EditText mSearchEdit;
    @Bind(R.id.member_balance)
    TextView mBalance;
    @Bind(R.id.member_birthday)
    TextView mBirthday;
    @Bind(R.id.member_card_id)
    TextView mCardID;
    @Bind(R.id.member_create_date)
    TextView mCreateDate;
    @Bind(R.id.member_email)
    TextView mEmail;
    @Bind(R.id.member_gender)
    TextView mGender;
    @Bind(R.id.member_level)
    TextView mLevel;
    @Bind(R.id.member_name)
    TextView mName;
    @Bind(R.id.member_phone)
    TextView mPhone;
    @Bind(R.id.member_points)
    TextView mPoints;
    @Bind(R.id.member_open_card)
    Button mOpenCardBtn;
    @Bind(R.id.member_recharge)
    Button mRechargeBtn;

    private CommonPresenter.MemberPresenter mMemberPresenter;

    /**
     * Stays null until a search succeeds. It guards every button action and supplies the phone
     * used by refreshMember.
     */
    private MemberBean mCurrentMemberBean = null;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_member;
    }

    @Override
    protected void initViewsAndEvents() {
        // Sets up the keypad before the presenter exists. Keypad clicks that reach onClick before
        // the presenter is created would search on a null reference.
        initKeyButton();
        mMemberPresenter = new MemberPresenter(this, this);
        mOpenCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMemberBean != null) {
                    // 86 is the request code passed for opening a card, as opposed to 85 for
                    // recharging.
                    MemberCardDialogFragment.show(MemberActivity.this, 86);
                } else {
                    showAlertMsg("先查询某个会员进行开卡", 3);
                }
            }
        });
        mRechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMemberBean != null) {
                    // When the recharge rule is granted, the card dialog opens directly. Otherwise
                    // the password dialog is shown with 404, which onPasswordSuccess recognises
                    // and then opens the same dialog with 85.
                    if (mRuleMap.get(RuleUtil.RULE_MEMBER_RECHARGE)) {
                        MemberCardDialogFragment.show(MemberActivity.this, 85);
                    } else {
                        PasswordDialogFragment.show(MemberActivity.this, 1L, 404);
                    }
                } else {
                    showAlertMsg("先查询某个会员进行充值", 3);
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean hasPrinterHere() {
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

    @Override
    public void initMember(MemberBean memberBean) {
        // A null result changes nothing, so the previous member and its fields stay on screen.
        if (memberBean != null) {
            mCurrentMemberBean = memberBean;
            // Concatenating with "" turns the phone into a String whatever type getPhone returns,
            // so setText receives text.
            mPhone.setText("" + mCurrentMemberBean.getPhone());
            mName.setText(mCurrentMemberBean.getMember_name());
            mBalance.setText(mCurrentMemberBean.getBalance());
            mLevel.setText(mCurrentMemberBean.getLevel());
            mBirthday.setText(mCurrentMemberBean.getBirthday());
            // An empty card ID shows a placeholder meaning no card has been opened.
            if (CommonUtils.isEmpty(mCurrentMemberBean.getCard_id())) {
                mCardID.setText("未开卡");
            } else {
                mCardID.setText("" + mCurrentMemberBean.getCard_id());
            }
            mCreateDate.setText(mCurrentMemberBean.getCreate_date());
            mGender.setText(mCurrentMemberBean.getGender());
            mEmail.setText(mCurrentMemberBean.getEmail());
            mPoints.setText(mCurrentMemberBean.getPoints());
        }
    }

    @Override
    public void refreshMember() {
        // Re-runs the search by the loaded member's phone so the view shows updated balance and
        // points. It does nothing if no member is loaded.
        if (mCurrentMemberBean != null)
            mMemberPresenter.searchMember("" + mCurrentMemberBean.getPhone());

    }

    @OnClick(R.id.points_exchange)
    void pointsExchange(View view) {
        if (mCurrentMemberBean != null) {
            Bundle bundle = new Bundle();
            // Both points actions send the same phone and member ID, differing only in this mode
            // value, 2 here and 1 for history.
            bundle.putInt("BUNDLE_MEMBER_POINTS_EXCHANGE", 2);
            bundle.putString("BUNDLE_MEMBER_PHONE", "" + mCurrentMemberBean.getPhone());
            bundle.putLong("BUNDLE_MEMBER_ID", mCurrentMemberBean.getMember_id());
            readyGo(MemberExchangeActivity.class, bundle);
        } else {
            showAlertMsg("先查询某个会员", 3);
        }
    }

    @OnClick(R.id.points_exchange_history)
    void pointsExchangeHistory(View view) {
        if (mCurrentMemberBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_MEMBER_POINTS_EXCHANGE", 1);
            bundle.putString("BUNDLE_MEMBER_PHONE", "" + mCurrentMemberBean.getPhone());
            bundle.putLong("BUNDLE_MEMBER_ID", mCurrentMemberBean.getMember_id());
            readyGo(MemberExchangeActivity.class, bundle);
        } else {
            showAlertMsg("先查询某个会员", 3);
        }
    }


    @Override
    protected void onResume() {
        // The presenter is told first, and the base class handling follows.
        mMemberPresenter.onResume();
        super.onResume();
    }


    @Override
    protected void onPause() {
        mMemberPresenter.onPause();
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        // Keypad handler shared by all key buttons, editing at the cursor. For example, with text
        // 138 and cursor at 3, back deletes range 2 to 3 to leave 13. Pressing 5 with the cursor
        // at 1 in 13 gives 153.
        Editable amoutEditable = mSearchEdit.getText();
        int start = mSearchEdit.getSelectionStart();

        if (v.getId() == R.id.btnback) {
            if (amoutEditable != null && amoutEditable.length() > 0) {
                // With the cursor at 0 there is nothing before it to delete, so the press is
                // ignored.
                if (start > 0) {
                    amoutEditable.delete(start - 1, start);
                }
            }
        } else if (v.getId() == R.id.btndone) {
            String mSearchStr = mSearchEdit.getText().toString();
            mMemberPresenter.searchMember(mSearchStr);
        } else {
            // Any other key inserts its label. This includes btnclear and btnd, which are hidden
            // in initKeyButton and so cannot be pressed.
            amoutEditable.insert(start, ((Button) v).getText().toString());
        }
    }

    protected void initKeyButton() {
        // Keyboard
        ButterKnife.findById(this, R.id.btn0).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn1).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn2).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn3).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn4).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn5).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn6).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn7).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn8).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn9).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btnd).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btnback).setOnClickListener(this);

        // The decimal and clear keys are hidden because search input is digits only. The done key
        // is relabelled with the word for search and triggers the presenter search.
        Button btnD = ButterKnife.findById(this, R.id.btnd);
        Button btnClear = ButterKnife.findById(this, R.id.btnclear);
        Button btnDone = ButterKnife.findById(this, R.id.btndone);

        btnDone.setText("搜索");

        btnD.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        btnD.setVisibility(View.GONE);
        btnClear.setVisibility(View.GONE);
        btnDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordSuccess(int payMethod) {
        // Only the 404 request started by the recharge button continues here, into the recharge
        // dialog.
        if (payMethod == 404) {
            MemberCardDialogFragment.show(MemberActivity.this, 85);
        }
    }

    @Override
    public void onCardOpen(String card_id) {
        // Reached only from the open-card dialog, which is shown only when mCurrentMemberBean is
        // set.
        mMemberPresenter.openCard(mCurrentMemberBean, card_id);
    }

    @Override
    public void onCardRecharge(double recharge_price) {
        // Asks which payment method pays for the recharge before anything is sent to the
        // presenter.
        final AlertView mAlertView = new AlertView(null, null, null, null, PaymentConstants.ALL_PAYMENT_SELECT,
                mContext,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int which) {
                        // The tapped index picks the flag at the same position in
                        // ALL_PAYMENT_FLAG_SELECT, so that array must line up with
                        // ALL_PAYMENT_SELECT.
                        mMemberPresenter.rechargeCard(mCurrentMemberBean, recharge_price, PaymentConstants.ALL_PAYMENT_FLAG_SELECT[which]);
                    }
                });
        // Cancelling the alert makes no presenter call, so no recharge happens.
        mAlertView.setCancelable(true).show();
    }
}
