/*
 * Drives the member points-exchange screen. Each request method shows a loading alert and hands
 * the work to a MemberInteractorImpl that is built with this object as its PointsExchangeListener.
 * The listener callbacks hide the alert and push lists or messages back to the view. A
 * points-to-cash exchange can chain: addAccountCash converts the points and requests a recharge
 * tied to the exchange id. addRechargeFail then deletes that exchange record with flag 2, and
 * delHistorySuccess reports flag 2 as a failed exchange.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;

import com.bridera.pos.bean.ExchangeHistoryBean;
import com.bridera.pos.bean.MemberRuleBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.listeners.PointsExchangeListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.bridera.pos.view.CommonView;

import java.util.List;

public class MemberExchangePresenter implements CommonPresenter.MemberExchangePresenter, PointsExchangeListener {
    private Context mContext;
    private CommonView.MemberExchangeView mMemberExchangeView;
    private CommonInteractor.MemberInteractor mMemberInteractor;

    public MemberExchangePresenter(Context context, CommonView.MemberExchangeView memberExchangeView) {
        this.mContext = context;
        this.mMemberExchangeView = memberExchangeView;
        // Passing this as the listener routes the interactor's results into the callbacks below.
        // onResume and onPause are forwarded to the same interactor.
        this.mMemberInteractor = new MemberInteractorImpl(this.mContext, this);
    }

    @Override
    public void getHistoryList(long account_id) {
        this.mMemberExchangeView.showAlertLoading("获取会员兑换历史中...");
        this.mMemberInteractor.getExchangeHistory(account_id);
    }

    @Override
    public void getRuleList(long account_id) {
        this.mMemberExchangeView.showAlertLoading("获取会员优惠列表中...");
        this.mMemberInteractor.getRules(account_id);
    }

    @Override
    public void delHistory(int exchange_id) {
        this.mMemberExchangeView.showAlertLoading("删除兑换记录中...");
        // Flag 1 is the value delHistorySuccess treats as a completed delete. addRechargeFail
        // passes 2 instead.
        this.mMemberInteractor.delExchangeHistory(exchange_id, 1);
    }

    @Override
    public void addPointsExchange(long account_id, int exchange_type, String target_text, int points_change) {
        // Shop index, current time and employee name are read at request time, so the record
        // carries the values current when the exchange is submitted.
        int shop_index = GlobalVarSave.getApplicationContent(this.mContext).SHOP_INDEX;
        String exchange_time = DateTimeUtil.getNow();
        String employee_name = GlobalVarSave.getEmployeeName(this.mContext);
        // Only exchange_type 4 is checked: its points_change must pass BaseUtil.pointsToScale,
        // otherwise an error alert is shown and nothing is sent. No loading alert is shown on
        // either path.
        if (exchange_type == 4 && !BaseUtil.pointsToScale(this.mContext, points_change)) {
            this.mMemberExchangeView.showAlertMsg("积分兑换储值金的比例错误", 3);
        } else {
            this.mMemberInteractor.addPointsExchange(account_id, shop_index, exchange_type, exchange_time, target_text, points_change, employee_name);
        }
    }

    @Override
    public void onResume() {
        this.mMemberInteractor.onResume();
    }

    @Override
    public void onPause() {
        this.mMemberInteractor.onPause();
    }

    @Override
    public void exchangeHistoryResult(List<ExchangeHistoryBean> exchangeHistoryBeans) {
        this.mMemberExchangeView.hideAlertLoading();
        this.mMemberExchangeView.initHistoryList(exchangeHistoryBeans);
    }

    @Override
    public void addExchangeSuccess() {
        this.mMemberExchangeView.hideAlertLoading();
        this.mMemberExchangeView.showAlertMsg("兑换成功", 2);
        this.mMemberExchangeView.pointsExchangeSuccess();
    }

    @Override
    public void addAccountCash(long account_id, int change_points, ExchangeHistoryBean data) {
        LogInfo.d("DevLog", data.toString());
        // Points become a cash amount through BaseUtil.pointsToCash, which is recharged to the
        // account along with the exchange id from data. data must be non-null, since it is logged
        // and read first.
        double scale_number = BaseUtil.pointsToCash(this.mContext, change_points);
        this.mMemberInteractor.pointsRecharge(account_id, scale_number, data.getExchange_id());
    }

    @Override
    public void rulesListResult(List<MemberRuleBean> memberRuleBeans) {
        this.mMemberExchangeView.hideAlertLoading();
        this.mMemberExchangeView.iniRuleList(memberRuleBeans);
    }

    @Override
    public void onFail(String msg) {
        this.mMemberExchangeView.hideAlertLoading();
        this.mMemberExchangeView.showAlertMsg(msg, 1);
    }

    @Override
    public void delHistorySuccess(int flag) {
        this.mMemberExchangeView.hideAlertLoading();
        // Flag 2 matches the value addRechargeFail passes, and flag 1 matches the value delHistory
        // passes. Any other flag only hides the loading alert.
        if (flag == 2) {
            this.mMemberExchangeView.showAlertMsg("积分兑换储蓄金失败,请重试", 3);
        } else if (flag == 1) {
            this.mMemberExchangeView.delHistorySuccess();
        }
    }

    @Override
    public void addRechargeFail(int exchange_id) {
        //充值失败,删除积分兑换记录
        this.mMemberInteractor.delExchangeHistory(exchange_id, 2);
    }
}
