/*
 * Holds a refund reply: a result body of type AlipaySubResponse under a field named
 * alipay_trade_refund_response, and a sign string, with plain accessors and a toString that prints
 * both.
 */
package com.bridera.pos.pay.alipay.result;

public class AlipayRefundResponse {

    /**
     * Reuses the general response fields, so refund results read code, msg, sub_code and the
     * amounts through AlipaySubResponse.
     */
    private AlipaySubResponse alipay_trade_refund_response;

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public AlipaySubResponse getAlipay_trade_refund_response() {
        return alipay_trade_refund_response;
    }

    public void setAlipay_trade_refund_response(AlipaySubResponse alipay_trade_refund_response) {
        this.alipay_trade_refund_response = alipay_trade_refund_response;
    }

    @Override
    public String toString() {
        return "AlipayRefundResponse{" +
                "alipay_trade_refund_response=" + alipay_trade_refund_response +
                ", sign='" + sign + '\'' +
                '}';
    }
}
