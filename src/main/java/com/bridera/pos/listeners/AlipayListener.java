package com.bridera.pos.listeners;

/**
 * 支付宝的支付状态回传接口
 */
public interface AlipayListener {
    /**
     * The bill number arrives only on success; failures carry a message instead.
     */
    public void alipaySuccess(String alipayNum);   //支付成功通知  并且返回支付宝账单号
    public void alipayError(String msg);    //支付失败通知  并且返回错误信息
}
