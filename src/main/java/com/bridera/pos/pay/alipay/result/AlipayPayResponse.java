package com.bridera.pos.pay.alipay.result;

/**
 * Gson target of the alipay.trade.pay reply: the detail fields sit under
 * alipay_trade_pay_response, and sign is carried beside them.
 */
public class AlipayPayResponse {

    private AlipaySubResponse alipay_trade_pay_response;

    private String sign;

    public AlipaySubResponse getAlipay_trade_pay_response() {
        return alipay_trade_pay_response;
    }

    @Override
    public String toString() {
        return "AlipayPayResponse{" +
                "alipay_trade_pay_response=" + alipay_trade_pay_response +
                ", sign='" + sign + '\'' +
                '}';
    }
}
