package com.bridera.pos.pay.alipay.result;

/**
 * Gson target of the alipay.trade.cancel reply: the detail fields sit under
 * alipay_trade_cancel_response, and sign is carried beside them.
 */
public class AlipayCancelResponse {

    private AlipaySubResponse alipay_trade_cancel_response;

    private String sign;

    public AlipaySubResponse getAlipay_trade_cancel_response() {
        return alipay_trade_cancel_response;
    }

    @Override
    public String toString() {
        return "AlipayCancelResponse{" +
                "alipay_trade_cancel_response=" + alipay_trade_cancel_response +
                ", sign='" + sign + '\'' +
                '}';
    }
}
