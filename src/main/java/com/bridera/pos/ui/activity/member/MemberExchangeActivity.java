/*
 * Runs a member's points screen in one of two modes chosen from the launch extras: exchanging
 * points for a rule picked from a list, or listing past exchanges with a delete button on each
 * row. initViewsAndEvents builds both list adapters and creates the presenter, then either fills
 * the rule list from saved preferences or asks the presenter for the history. The presenter
 * reports back through initHistoryList, iniRuleList, pointsExchangeSuccess and delHistorySuccess.
 * An on-screen keypad edits the points field through onClick. mSelectItem, the index of the chosen
 * rule row, is shared by the rule adapter, the row click listener and the confirm step.
 */
package com.bridera.pos.ui.activity.member;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.bean.ExchangeHistoryBean;
import com.bridera.pos.bean.MemberRuleBean;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.MemberExchangePresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberExchangeActivity extends BaseActivity implements CommonView.MemberExchangeView, View.OnClickListener {
    @Bind(R.id.member_exchange_list_view)
    ListView mHistoryListView;
    @Bind(R.id.member_points_edit)
    EditText mPointsEdit;
    @Bind(R.id.member_exchange_rule_listview)
    ListView mRulesListView;
    @Bind(R.id.exchange_add)
    LinearLayout mExchangeAddLinearLayout;
    @Bind(R.id.exchange_history)
    LinearLayout mExchangeHistoryLinearLayout;

    /**
     * Created in initViewsAndEvents. onResume, onPause and the dialog callbacks all dereference
     * it, so it must be set before any of them run.
     */
    private CommonPresenter.MemberExchangePresenter mMemberExchangePresenter;
    // 为2时显示积分兑换, 其他值显示兑换历史
    private int mActivityType = 2;
    /**
     * Stays 0 unless the extras carry an id. While it is 0, initViewsAndEvents loads neither rules
     * nor history. It is the key passed for history requests, deletes and new exchanges.
     */
    private long mMemberID = 0;
    /**
     * Shown in the phone column of every history row, instead of a value taken from the row's
     * item.
     */
    private String mMemberPhone = "";
    private ListViewDataAdapter<ExchangeHistoryBean> mExchangeHistoryBeanDataAdapter = null;
    private ListViewDataAdapter<MemberRuleBean> mRuleBeanListViewDataAdapter = null;
    /**
     * Index into the rule adapter's data list of the row the user tapped. -1 means nothing is
     * chosen, which blocks the confirm step and hides every row's marker.
     */
    private int mSelectItem = -1;

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_member_exchange;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys fall back to mode 2 and member id 0. getString has no default here, so an
        // absent phone leaves mMemberPhone null.
        mActivityType = extras.getInt("BUNDLE_MEMBER_POINTS_EXCHANGE", 2);
        mMemberPhone = extras.getString("BUNDLE_MEMBER_PHONE");
        mMemberID = extras.getLong("BUNDLE_MEMBER_ID", 0);
    }

    @Override
    protected void initViewsAndEvents() {
        // Registers the keypad before the lists are built. onClick reads mPointsEdit, so the bound
        // views must already exist at this point.
        initKeyButton();
        mExchangeHistoryBeanDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<ExchangeHistoryBean>() {
            @Override
            public ViewHolderBase<ExchangeHistoryBean> createViewHolder(int position) {
                return new ViewHolderBase<ExchangeHistoryBean>() {
                    TextView mType, mPhone, mEmployee, mPoints, mValue, mDate;
                    Button mHandle;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.member_exchange_list_item, null);
                        mDate = ButterKnife.findById(convertView, R.id.member_exchange_date);
                        mEmployee = ButterKnife.findById(convertView, R.id.member_exchange_employee);
                        mPhone = ButterKnife.findById(convertView, R.id.member_exchange_phone);
                        mPoints = ButterKnife.findById(convertView, R.id.member_exchange_points);
                        mType = ButterKnife.findById(convertView, R.id.member_exchange_type);
                        mValue = ButterKnife.findById(convertView, R.id.member_exchange_value);
                        mHandle = ButterKnife.findById(convertView, R.id.member_exchange_handle);
                        return convertView;
                    }

                    // Called for each row as it is shown. The delete listener is set again every
                    // time, so a reused row deletes the item it now displays and not an earlier
                    // one.
                    @Override
                    public void showData(int position, final ExchangeHistoryBean itemData) {
                        mPhone.setText(mMemberPhone);
                        // Appending an empty string hands setText text, not a number it could read
                        // as a string resource id.
                        mEmployee.setText(itemData.getRemarkBean().getEmployee() + "");
                        mType.setText(BaseUtil.getCouponType(itemData.getCoupon_type()));
                        mDate.setText(itemData.getExchange_date());
                        mValue.setText(itemData.getExchange_value() + "");
                        mPoints.setText(itemData.getExchange_points() + "");
                        mHandle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Asks for confirmation first; the message says deleting an
                                // exchange returns its points.
                                new AlertView("提示", "删除退还积分,确定要执行该操作?", "取消",
                                        new String[]{"确定"}, null, mContext, AlertView.Style.Alert,
                                        new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                // The button array has a single entry, at index 0,
                                                // and only a non-negative position starts the
                                                // delete. When the presenter reports success,
                                                // delHistorySuccess reloads the list.
                                                if (position >= 0) {
                                                    mMemberExchangePresenter.delHistory(itemData.getExchange_id());
                                                }
                                            }
                                        }).setCancelable(true).show();
                            }
                        });
                    }
                };
            }
        });
        mHistoryListView.setAdapter(mExchangeHistoryBeanDataAdapter);
        mRuleBeanListViewDataAdapter = new ListViewDataAdapter<MemberRuleBean>(new ViewHolderCreator<MemberRuleBean>() {
            @Override
            public ViewHolderBase<MemberRuleBean> createViewHolder(int position) {
                return new ViewHolderBase<MemberRuleBean>() {
                    TextView mType, mValue, mHandle;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.member_rule_list_item, null);
                        mType = ButterKnife.findById(convertView, R.id.member_rule_type);
                        mValue = ButterKnife.findById(convertView, R.id.member_rule_value);
                        mHandle = ButterKnife.findById(convertView, R.id.member_rule_handel);
                        return convertView;
                    }

                    // The marker view appears only on the row whose position equals mSelectItem,
                    // so at most one rule row is highlighted.
                    @Override
                    public void showData(int position, MemberRuleBean itemData) {
                        mType.setText(BaseUtil.getCouponType(itemData.getCoupon_type()));
                        mValue.setText(itemData.getCoupon_name());
                        if (position == mSelectItem) {
                            mHandle.setVisibility(View.VISIBLE);
                        } else {
                            mHandle.setVisibility(View.GONE);
                        }
                    }
                };
            }
        });
        mRulesListView.setAdapter(mRuleBeanListViewDataAdapter);
        mMemberExchangePresenter = new MemberExchangePresenter(this, this);
        // Without a member id neither branch runs. Both layouts keep their visibility from the
        // layout file, and both lists stay empty.
        if (mMemberID > 0) {
            if (mActivityType == 2) {
                mExchangeAddLinearLayout.setVisibility(View.VISIBLE);
                mExchangeHistoryLinearLayout.setVisibility(View.GONE);
                //获取换现的区间以及对应的现金
                String mRuleStr = (String) com.github.cytetec.library.utils.SPUtils.get(mContext, "POINTS_SETTING_TO_VALUE", "");
                List<MemberRuleBean> mMemberRuleBeanList = new ArrayList<MemberRuleBean>();
                // The ratio is read from preferences with a default of 10. It is only embedded in
                // the label of the fixed first entry.
                int mCouponCashRule = (int) SPUtils.get(mContext, "POINTS_SETTING_TO_CASH", 10);
                // Entry 0, with second argument 4, is always added, so the rule list is never
                // empty in this mode.
                mMemberRuleBeanList.add(new MemberRuleBean(0, 4, "积分兑换储值金\n当前比例:" + mCouponCashRule + "积分兑换一元"));
                // Each comma-separated piece of the saved string becomes its own entry, numbered
                // from 1 with second argument 2. For example, a saved value "A,B" yields entries 1
                // "A" and 2 "B" after the fixed entry 0. An empty saved string adds nothing.
                if (!CommonUtils.isEmpty(mRuleStr)) {
                    String[] mRuleArray = mRuleStr.split(",");
                    for (int i = 0; i < mRuleArray.length; i++) {
                        mMemberRuleBeanList.add(new MemberRuleBean(i + 1, 2, mRuleArray[i]));
                    }
                }
                // Uses the same method the presenter calls, replacing whatever the adapter held.
                iniRuleList(mMemberRuleBeanList);
            } else {
                mExchangeAddLinearLayout.setVisibility(View.GONE);
                mExchangeHistoryLinearLayout.setVisibility(View.VISIBLE);
                // In history mode the presenter is asked for the rows, which arrive later through
                // initHistoryList.
                mMemberExchangePresenter.getHistoryList(mMemberID);
            }
        }
        mRulesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped index and redraws the rows so showData moves the marker to it.
                mSelectItem = i;
                mRuleBeanListViewDataAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initHistoryList(List<ExchangeHistoryBean> historyBeanList) {
        // A null or empty result still clears the list, so deleting the last exchange leaves the
        // view empty instead of showing stale rows.
        if (historyBeanList != null && historyBeanList.size() > 0) {
            mExchangeHistoryBeanDataAdapter.getDataList().clear();
            mExchangeHistoryBeanDataAdapter.getDataList().addAll(historyBeanList);
            mExchangeHistoryBeanDataAdapter.notifyDataSetChanged();
        } else {
            mExchangeHistoryBeanDataAdapter.getDataList().clear();
            mExchangeHistoryBeanDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void iniRuleList(List<MemberRuleBean> ruleBeanList) {
        // Unlike initHistoryList, a null or empty list is ignored and the current rules stay on
        // screen.
        if (ruleBeanList != null && ruleBeanList.size() > 0) {
            mRuleBeanListViewDataAdapter.getDataList().clear();
            mRuleBeanListViewDataAdapter.getDataList().addAll(ruleBeanList);
            mRuleBeanListViewDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pointsExchangeSuccess() {
        // Clearing the selection and the input makes the user pick a rule and type points again
        // before the next exchange. The redraw hides the marker.
        mSelectItem = -1;
        mPointsEdit.setText("");
        mRuleBeanListViewDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void delHistorySuccess() {
        // Fetches the whole history again instead of removing the row locally, so the list shows
        // what the presenter returns.
        mMemberExchangePresenter.getHistoryList(mMemberID);
    }

    @Override
    protected void onResume() {
        // Forwards to the presenter before the base class handles the event; onPause uses the same
        // order.
        mMemberExchangePresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMemberExchangePresenter.onPause();
        super.onPause();
    }

    /**
     * Handles every keypad button. Backspace removes the character left of the cursor. The done
     * button validates the input and confirms an exchange. Any other button inserts its label at
     * the cursor.
     */
    @Override
    public void onClick(View view) {
        // 1.获得输入框的内容
        Editable str = mPointsEdit.getText();
        // 2.获得光标所在位置
        int selectionStart = mPointsEdit.getSelectionStart();
        if (view.getId() == R.id.btnback) {
            if (str != null && str.length() > 0) { // 3.删除的是光标前一个位置
                // At cursor 0 there is nothing to the left, so nothing is deleted. With "123" and
                // the cursor at 2, delete(1, 2) leaves "13".
                if (selectionStart > 0) {
                    str.delete(selectionStart - 1, selectionStart);
                }
            }
        } else if (view.getId() == R.id.btndone) {
            String mPointsStr = mPointsEdit.getText().toString();
            if (CommonUtils.isEmpty(mPointsStr)) {
                showAlertMsg("请输入正确的积分数值", 3);
                return;
            }
            // Checked before parsing, so both empty input and no selection return with an alert
            // before any number is read.
            if (mSelectItem < 0) {
                showAlertMsg("请选择右边所需要的兑换内容", 3);
                return;
            }
            // Text outside int range, for example "3000000000", shows the same alert as empty input.
            final int points;
            try {
                points = Integer.valueOf(mPointsStr);
            } catch (NumberFormatException e) {
                showAlertMsg("请输入正确的积分数值", 3);
                return;
            }
            // Captured now, together with points, so the dialog callback uses the rule selected
            // when the button was pressed, even if the selection changes while the dialog is open.
            final MemberRuleBean memberRuleBean = mRuleBeanListViewDataAdapter.getDataList().get(mSelectItem);
            new AlertView("提示", "确定要用" + mPointsStr + "积分换取吗", "取消",
                    new String[]{"确定"}, null, mContext, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only the confirm button, at index 0 of the button array, gives a
                            // non-negative position. The request carries the member id, the rule's
                            // coupon type and name, and the parsed points.
                            if (position >= 0) {
                                mMemberExchangePresenter.addPointsExchange(mMemberID,
                                        memberRuleBean.getCoupon_type(), memberRuleBean.getCoupon_name(), points);
                            }
                        }
                    }).setCancelable(true).show();
        } else {
            // 3.将点击的按钮追加到光标所在位置
            str.insert(selectionStart, ((Button) view).getText().toString());
        }
    }

    /**
     * 初始化输入按键
     */
    protected void initKeyButton() {
        // Every button here shares this activity's onClick, which tells them apart by id. Any id
        // other than btnback and btndone is cast to Button and its label is inserted.
        findViewById(R.id.btn0).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.btn7).setOnClickListener(this);
        findViewById(R.id.btn8).setOnClickListener(this);
        findViewById(R.id.btn9).setOnClickListener(this);
        findViewById(R.id.btnd).setOnClickListener(this);
        findViewById(R.id.btnback).setOnClickListener(this);
        Button mBtnD = (Button) findViewById(R.id.btnd);
        Button mBtnClear = (Button) findViewById(R.id.btnclear);
        Button mBtnDone = (Button) findViewById(R.id.btndone);
        mBtnDone.setText("确定兑换");
        mBtnD.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        // btnd and btnclear are hidden, so the on-screen keypad offers only digits, backspace and
        // the done button.
        mBtnD.setVisibility(View.GONE);
        mBtnClear.setVisibility(View.GONE);
        mBtnDone.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
