/*
 * Points-exchange callbacks. Rule and history lists come back whole, and failures arrive as a
 * message or an int result. addAccountCash passes the order cost, the account points and the
 * history entry to record, all together.
 */
package com.bridera.pos.listeners;

import com.bridera.pos.bean.ExchangeHistoryBean;
import com.bridera.pos.bean.MemberRuleBean;

import java.util.List;

/**
 * 积分兑换监听所有操作和回传数据
 */

public interface PointsExchangeListener {
    public void rulesListResult(List<MemberRuleBean> rules);   //返回兑换规则列表
    public void exchangeHistoryResult(List<ExchangeHistoryBean> historyBeen);   //返回兑换历史列表
    public void onFail(String msg);   //返回错误信息
    public void delHistorySuccess(int pos);
    public void addAccountCash(long order_cost,int account_points,ExchangeHistoryBean exchangeHistoryBean);   //减积分加记录
    public void addExchangeSuccess();   //兑换成功
    public void addRechargeFail(int result);   //充值失败

}
