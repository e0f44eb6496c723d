/*
 * Static helpers for Alipay trades: query, pay, refund and cancel, each keyed by out_trade_no.
 * Each one fills a builder, turns it into a RequestParametersHolder, and posts the application
 * parameters to a URL made of the gateway address plus the protocol parameters as a UTF-8 query
 * string. The JSON reply is parsed with Gson into a typed response. Calls block the caller for the
 * whole round trip and pass the same 30000 and 150000 values to WebUtils.doPost. An IOException is
 * only printed, and the method then returns null, so callers must treat null as no reply.
 */
package com.bridera.pos.pay.alipay;

import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.pay.alipay.bulider.AlipayTradeCancelRequestBuilder;
import com.bridera.pos.pay.alipay.bulider.AlipayTradePayRequestBuilder;
import com.bridera.pos.pay.alipay.bulider.AlipayTradeQueryRequestBuilder;
import com.bridera.pos.pay.alipay.bulider.AlipayTradeRefundRequestBuilder;
import com.bridera.pos.pay.alipay.request.AliPayRequestData;
import com.bridera.pos.pay.alipay.request.RequestParametersHolder;
import com.bridera.pos.pay.alipay.result.AlipayCancelResponse;
import com.bridera.pos.pay.alipay.result.AlipayPayResponse;
import com.bridera.pos.pay.alipay.result.AlipayQueryResponse;
import com.bridera.pos.pay.alipay.result.AlipayRefundResponse;
import com.google.gson.Gson;

import java.io.IOException;

public class AlipayScanPay {
    public static AlipayQueryResponse toQuery(String out_trade_no) {
        // The holder carries two parameter sets: protocol ones go into the URL, and application
        // ones go into the POST body.
        RequestParametersHolder roboot = AliPayRequestData.queryRequestParameters(new AlipayTradeQueryRequestBuilder().setOutTradeNo(out_trade_no));
        String response = null;
        try {
            response = WebUtils.doPost(getRequestUrl(roboot), roboot.getApplicationParams(), 30000, 150000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The response is null here only when doPost threw, and then Gson is never reached.
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        // Gson ignores reply fields that AlipayQueryResponse does not declare.
        return gson.fromJson(response, AlipayQueryResponse.class);
    }

    public static AlipayPayResponse toPay(String out_trade_no, String order_subject, String total_amount, String auth_code) {

        // Every payment sends the fixed string store_id as its store id. total_amount arrives as a
        // String, so the caller controls its formatting.
        RequestParametersHolder roboot = AliPayRequestData.payRequestParameters(new AlipayTradePayRequestBuilder().setOutTradeNo(out_trade_no).setSubject(order_subject).setAuthCode(auth_code).setTotalAmount(total_amount).setStoreId("store_id"));
        String response = null;
        try {
            response = WebUtils.doPost(getRequestUrl(roboot), roboot.getApplicationParams(), 30000, 150000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The raw reply and then the parsed result are written to standard output before
        // returning.
        System.out.print(response);
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        AlipayPayResponse result = gson.fromJson(response, AlipayPayResponse.class);
        System.out.print(result.toString());
        return result;
    }

    public static AlipayRefundResponse toRefund(String out_trade_no, String refund_amount, String refund_reason) {

        // The refund is identified by out_trade_no alone, and the amount and reason are passed
        // through as the caller's strings.
        RequestParametersHolder roboot = AliPayRequestData.refundRequestParameters(new AlipayTradeRefundRequestBuilder().setOutTradeNo(out_trade_no).setRefundAmount(refund_amount).setRefundReason(refund_reason));
        String response = null;
        try {
            response = WebUtils.doPost(getRequestUrl(roboot), roboot.getApplicationParams(), 30000, 150000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(response, AlipayRefundResponse.class);

    }

    public static AlipayCancelResponse toCanle(String out_trade_no) {
        // Cancel needs only the merchant's out_trade_no.
        RequestParametersHolder roboot = AliPayRequestData.cancelRequestParameters(new AlipayTradeCancelRequestBuilder().setOutTradeNo(out_trade_no));
        String response = null;
        try {
            response = WebUtils.doPost(getRequestUrl(roboot), roboot.getApplicationParams(), 30000, 150000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(response, AlipayCancelResponse.class);
    }

    /**
     * 拼接url
     */
    private static String getRequestUrl(RequestParametersHolder contents) {
        // If buildQuery throws, neither the "?" nor the query is appended, so the bare gateway URL
        // is returned and the request goes out without protocol parameters.
        StringBuffer sb = new StringBuffer(AlipayConstants.GATEWAY_URL);
        try {
            String str = WebUtils.buildQuery(contents.getProtocalMustParams(), "utf-8");
            sb.append("?");
            sb.append(str);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
