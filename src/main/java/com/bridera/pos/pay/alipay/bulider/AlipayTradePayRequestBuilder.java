/*
 * Fluent builder in which each setter stores one field and returns this, so calls can be chained;
 * toJsonString serializes the object with Gson, using the field names as JSON keys and leaving out
 * unset fields.
 */
package com.bridera.pos.pay.alipay.bulider;

import com.google.gson.Gson;

/**
 * biz_content of alipay.trade.pay (bar code scene); null fields are left out of the JSON.
 */
public class AlipayTradePayRequestBuilder {
    private String out_trade_no;
    /**
     * scene is preset and has no setter, so every JSON output carries "scene":"bar_code".
     */
    private String scene = "bar_code";
    private String auth_code;
    private String subject;
    /**
     * The amount is a String sent exactly as the caller formats it, e.g. setTotalAmount("12.50")
     * puts "total_amount":"12.50" in the JSON.
     */
    private String total_amount;
    private String store_id;

    public AlipayTradePayRequestBuilder setOutTradeNo(String outTradeNo) {
        this.out_trade_no = outTradeNo;
        return this;
    }

    public AlipayTradePayRequestBuilder setAuthCode(String authCode) {
        this.auth_code = authCode;
        return this;
    }

    public AlipayTradePayRequestBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public AlipayTradePayRequestBuilder setTotalAmount(String totalAmount) {
        this.total_amount = totalAmount;
        return this;
    }

    public AlipayTradePayRequestBuilder setStoreId(String storeId) {
        this.store_id = storeId;
        return this;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
