/*
 * Two groups of callbacks. The CallBack methods deliver outcomes of WeChat, Alipay and member-card
 * payments and of checkout confirmation. The show methods ask the host to display a payment panel,
 * passing the order amount or a payList map of String keys to Double amounts.
 */
package com.bridera.pos.listeners;

import com.bridera.pos.bean.MemberBean;

import java.util.Map;

/**
 * checkoutplus中帧布局的所有操作监听
 */

public interface CheckoutListener {
    public void WxPayCallBack(boolean isSuccess,String msg);
    public void AliPayCallBack(boolean isSuccess,String msg);
    public void memberPayCallBack(MemberBean memberBean,double leftOver);
    public void checkoutConfirmCallBack(boolean is_takeaway,double balance,Map<String,Double> payList);

    public void showWxPay(Map<String,Double> payList);
    public void showAliPay(Map<String,Double> payList);
    public void showMemberPay(double order_cost);
    public void showCheckConfirm(double order_cost_tatol,double balance,Map<String,Double> payList);


}
