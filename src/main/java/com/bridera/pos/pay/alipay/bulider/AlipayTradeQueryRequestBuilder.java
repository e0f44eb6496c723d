/*
 * A single setter fills out_trade_no and returns this; Gson writes that field under its own name
 * and omits it when null.
 */
package com.bridera.pos.pay.alipay.bulider;

import com.google.gson.Gson;

/**
 * biz_content of alipay.trade.query.
 */
public class AlipayTradeQueryRequestBuilder {
    private String out_trade_no;

    public AlipayTradeQueryRequestBuilder setOutTradeNo(String outTradeNo) {
        this.out_trade_no = outTradeNo;
        return this;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
