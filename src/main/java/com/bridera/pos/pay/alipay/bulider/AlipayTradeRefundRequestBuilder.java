/*
 * Fluent builder for the order number, refund amount and reason, each set by a setter that returns
 * this. Gson serializes the fields that are set under their field names and leaves null ones out.
 */
package com.bridera.pos.pay.alipay.bulider;

import com.google.gson.Gson;

/**
 * biz_content of alipay.trade.refund.
 */
public class AlipayTradeRefundRequestBuilder {
    private String out_trade_no;
    /**
     * Kept as a String, so the amount goes out exactly as formatted by the caller, e.g. "5.00".
     */
    private String refund_amount;
    private String refund_reason;

    public AlipayTradeRefundRequestBuilder setOutTradeNo(String outTradeNo) {
        this.out_trade_no = outTradeNo;
        return this;
    }

    public AlipayTradeRefundRequestBuilder setRefundAmount(String refundAmount) {
        this.refund_amount = refundAmount;
        return this;
    }

    public AlipayTradeRefundRequestBuilder setRefundReason(String refundReason) {
        this.refund_reason = refundReason;
        return this;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
