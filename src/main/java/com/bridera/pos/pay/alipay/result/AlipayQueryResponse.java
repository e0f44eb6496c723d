package com.bridera.pos.pay.alipay.result;

/**
 * Gson target of the alipay.trade.query reply: the detail fields sit under
 * alipay_trade_query_response.
 */
public class AlipayQueryResponse {

    private AlipaySubResponse alipay_trade_query_response;

    public AlipaySubResponse getAlipay_trade_query_response() {
        return alipay_trade_query_response;
    }
}
