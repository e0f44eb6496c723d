/*
 * Caches the Alipay settings in static fields loaded from stored settings. setData writes the app
 * id, private key and enable flag, then calls init to reload every field, so after either call the
 * statics match what is stored.
 */
package com.bridera.pos.constants;

import android.content.Context;

import com.bridera.pos.bean.PayPartnerBean;
import com.github.cytetec.library.utils.SPUtils;

public class AlipayConstants {
    public static boolean isOpen;
    public static String APP_ID = "";
    public static String RSA_PRIVATE = "";
    // 支付宝网关
    public static String GATEWAY_URL = "https://openapi.alipay.com/gateway.do";

    public static void init(Context context) {
        APP_ID = (String) SPUtils.get(context, SPConstants.ALIPAY_APP_ID, "");
        RSA_PRIVATE = (String) SPUtils.get(context, SPConstants.ALIPAY_RSA_PRIVATE, "");
        // The cast assumes the stored value is a Boolean, which setData guarantees by storing the
        // result of equals.
        isOpen = (Boolean) SPUtils.get(context, SPConstants.ALIPAY_IS_OPEN, false);
        // This key has no SPConstants entry, and its default is the current GATEWAY_URL, so with
        // nothing stored the value already held is kept.
        GATEWAY_URL = (String) SPUtils.get(context, "ALIPAY_GATEWAY_URL", GATEWAY_URL);
    }

    public static void setData(Context context, PayPartnerBean.AlipayBean bean) {
        SPUtils.put(context, SPConstants.ALIPAY_APP_ID, bean.getAppid());
        SPUtils.put(context, SPConstants.ALIPAY_RSA_PRIVATE, bean.getRsa_private());
        // Only the exact string "1" turns Alipay on; null or any other value stores false.
        SPUtils.put(context, SPConstants.ALIPAY_IS_OPEN, "1".equals(bean.getEnable()));
        init(context);
    }
}
