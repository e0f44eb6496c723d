/*
 * Builds signed Alipay gateway request parameters for four trade calls: pay, query, refund and
 * cancel. Each method follows the same steps. It puts the builder's JSON into an application map
 * under biz_content. It puts fixed protocol values into a second map. It stores both maps in a new
 * RequestParametersHolder. It then computes the signature content from that holder, signs it with
 * RSA2 and the app private key, and puts the result under "sign" in the protocol map. The four
 * methods differ only in the method value, so a change to the shared steps has to be made in all
 * four.
 */
package com.bridera.pos.pay.alipay.request;

import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.pay.alipay.bulider.AlipayApiException;
import com.bridera.pos.pay.alipay.bulider.AlipayHashMap;
import com.bridera.pos.pay.alipay.bulider.AlipayTradeCancelRequestBuilder;
import com.bridera.pos.pay.alipay.bulider.AlipayTradePayRequestBuilder;
import com.bridera.pos.pay.alipay.bulider.AlipayTradeQueryRequestBuilder;
import com.bridera.pos.pay.alipay.bulider.AlipayTradeRefundRequestBuilder;
import com.bridera.pos.pay.alipay.sign.AlipaySignature;
import com.bridera.pos.pay.alipay.sign.StringUtils;
import com.bridera.pos.utils.DateTimeUtil;

/**
 * 请求数据格式
 */
public class AliPayRequestData {


    /**
     * 支付请求参数
     * @param builder builder
     * @return 请求参数
     */
    public static RequestParametersHolder payRequestParameters(AlipayTradePayRequestBuilder builder){
        RequestParametersHolder holder = new RequestParametersHolder();
        // biz_content is the only application parameter, and the builder's JSON is passed through
        // as one string value.
        AlipayHashMap alipayHashMap = new AlipayHashMap();
        alipayHashMap.put("biz_content",builder.toJsonString());
        holder.setApplicationParams(alipayHashMap);

        AlipayHashMap hashMap = new AlipayHashMap();
        // The method value picks the gateway operation, and it is the only protocol value that
        // differs between the four methods.
        hashMap.put("method", "alipay.trade.pay");
        hashMap.put("version", "1.0");
        hashMap.put("app_id", AlipayConstants.APP_ID);
        // sign_type and charset must agree with the algorithm and charset passed to rsaSign below,
        // or the signed content and its declared scheme no longer match.
        hashMap.put("sign_type", "RSA2");
        hashMap.put("charset", "utf-8");
        // The timestamp is read anew on each call and becomes part of the signed content, so two
        // holders built from the same builder can carry different signatures.
        hashMap.put("timestamp", DateTimeUtil.getNow());
        // Both maps must be set on the holder before getSignatureContent runs, because the content
        // to sign is read from the holder.
        holder.setProtocalMustParams(hashMap);

        if (!StringUtils.isEmpty("RSA2")) {
            // The content is computed before any "sign" entry exists, so the signature never
            // covers itself.
            String signSrc = AlipaySignature.getSignatureContent(holder);
            String signValue;
            try {
                signValue = AlipaySignature.rsaSign(signSrc, AlipayConstants.RSA_PRIVATE, "utf-8", "RSA2");
                // The signature goes into the same map object that was earlier passed to
                // setProtocalMustParams.
                hashMap.put("sign", signValue);
            } catch (AlipayApiException e) {
                // If signing throws, only the stack trace is printed, and the holder is returned
                // without a "sign" entry.
                e.printStackTrace();
            }
        } else {
            hashMap.put("sign", "");
        }
        // The caller receives the holder with both parameter maps, whether or not signing
        // succeeded.
        return holder;
    }

    /**
     * 查询请求参数
     * @param builder builder
     * @return 请求参数
     */
    public static RequestParametersHolder queryRequestParameters(AlipayTradeQueryRequestBuilder builder){
        RequestParametersHolder holder = new RequestParametersHolder();
        AlipayHashMap alipayHashMap = new AlipayHashMap();
        // Same steps as payRequestParameters, with the query builder's JSON as biz_content.
        alipayHashMap.put("biz_content",builder.toJsonString());
        holder.setApplicationParams(alipayHashMap);

        AlipayHashMap hashMap = new AlipayHashMap();
        // Only this value differs from the pay request.
        hashMap.put("method", "alipay.trade.query");
        hashMap.put("version", "1.0");
        hashMap.put("app_id", AlipayConstants.APP_ID);
        hashMap.put("sign_type", "RSA2");
        hashMap.put("charset", "utf-8");
        hashMap.put("timestamp", DateTimeUtil.getNow());
        holder.setProtocalMustParams(hashMap);

        if (!StringUtils.isEmpty("RSA2")) {
            String signSrc = AlipaySignature.getSignatureContent(holder);
            String signValue;
            try {
                signValue = AlipaySignature.rsaSign(signSrc, AlipayConstants.RSA_PRIVATE, "utf-8", "RSA2");
                hashMap.put("sign", signValue);
            } catch (AlipayApiException e) {
                // A signing failure here also leaves the holder without a "sign" entry.
                e.printStackTrace();
            }
        } else {
            hashMap.put("sign", "");
        }
        return holder;
    }

    /**
     * 退款
     * @param builder builder
     * @return 请求参数
     */
    public static RequestParametersHolder refundRequestParameters(AlipayTradeRefundRequestBuilder builder){
        RequestParametersHolder holder = new RequestParametersHolder();
        AlipayHashMap alipayHashMap = new AlipayHashMap();
        // Same steps as payRequestParameters, with the refund builder's JSON as biz_content.
        alipayHashMap.put("biz_content",builder.toJsonString());
        holder.setApplicationParams(alipayHashMap);

        AlipayHashMap hashMap = new AlipayHashMap();
        // Only this value differs from the pay request.
        hashMap.put("method", "alipay.trade.refund");
        hashMap.put("version", "1.0");
        hashMap.put("app_id", AlipayConstants.APP_ID);
        hashMap.put("sign_type", "RSA2");
        hashMap.put("charset", "utf-8");
        hashMap.put("timestamp", DateTimeUtil.getNow());
        holder.setProtocalMustParams(hashMap);

        if (!StringUtils.isEmpty("RSA2")) {
            String signSrc = AlipaySignature.getSignatureContent(holder);
            String signValue;
            try {
                signValue = AlipaySignature.rsaSign(signSrc, AlipayConstants.RSA_PRIVATE, "utf-8", "RSA2");
                hashMap.put("sign", signValue);
            } catch (AlipayApiException e) {
                // A signing failure here also leaves the holder without a "sign" entry.
                e.printStackTrace();
            }
        } else {
            hashMap.put("sign", "");
        }
        return holder;
    }

    /**
     * 撤销订单
     * @param builder builder
     * @return 请求参数
     */
    public static RequestParametersHolder cancelRequestParameters(AlipayTradeCancelRequestBuilder builder){
        RequestParametersHolder holder = new RequestParametersHolder();
        AlipayHashMap alipayHashMap = new AlipayHashMap();
        // Same steps as payRequestParameters, with the cancel builder's JSON as biz_content.
        alipayHashMap.put("biz_content",builder.toJsonString());
        holder.setApplicationParams(alipayHashMap);

        AlipayHashMap hashMap = new AlipayHashMap();
        // Only this value differs from the pay request.
        hashMap.put("method", "alipay.trade.cancel");
        hashMap.put("version", "1.0");
        hashMap.put("app_id", AlipayConstants.APP_ID);
        hashMap.put("sign_type", "RSA2");
        hashMap.put("charset", "utf-8");
        hashMap.put("timestamp", DateTimeUtil.getNow());
        holder.setProtocalMustParams(hashMap);

        if (!StringUtils.isEmpty("RSA2")) {
            String signSrc = AlipaySignature.getSignatureContent(holder);
            String signValue;
            try {
                signValue = AlipaySignature.rsaSign(signSrc, AlipayConstants.RSA_PRIVATE, "utf-8", "RSA2");
                hashMap.put("sign", signValue);
            } catch (AlipayApiException e) {
                // A signing failure here also leaves the holder without a "sign" entry.
                e.printStackTrace();
            }
        } else {
            hashMap.put("sign", "");
        }
        return holder;
    }

}
