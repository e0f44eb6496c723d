/*
 * Holds WeChat Pay settings in static fields shared across the app. init loads them from stored
 * settings via SPUtils, and setData saves a partner bean and then calls init so the fields match
 * what was stored. Until init runs, the fields keep their defaults: empty strings, false, and the
 * built-in endpoint URLs.
 */
package com.bridera.pos.constants;

import android.content.Context;

import com.bridera.pos.bean.PayPartnerBean;
import com.github.cytetec.library.utils.SPUtils;

public class WxPayConstants {
    public static boolean isOpen;
    public static String key="";
    public static String private_key="";
    public static String APPID = "";
    public static String mch_id = "";
    // 付款码支付
    public static String API_URL = "https://api.mch.weixin.qq.com/pay/micropay";
    // 撤销API
    public static String API_REVERSE_URL = "https://api.mch.weixin.qq.com/secapi/pay/reverse";
    // 取消API(API: 退款API)
    public static String API_CANCEL_URL = "https://api.mch.weixin.qq.com/secapi/pay/refund";
    // 查单API
    public static String API_QUERY_URL = "https://api.mch.weixin.qq.com/pay/orderquery";

    public static void init(Context context){
        key= (String) SPUtils.get(context,SPConstants.WXPAY_KEY,"");
        private_key= (String) SPUtils.get(context,SPConstants.WXPAY_PRIVATE_KEY,"");
        APPID= (String) SPUtils.get(context,SPConstants.WXPAY_APP_ID,"");
        isOpen= (Boolean) SPUtils.get(context,SPConstants.WXPAY_IS_OPEN,false);
        mch_id= (String) SPUtils.get(context,SPConstants.WXPAY_MCH_ID,"");
        // The current field value is the fallback, so without a stored override the built-in
        // endpoint stays in place.
        API_URL= (String) SPUtils.get(context,"WXPAY_API_URL",API_URL);
        API_REVERSE_URL= (String) SPUtils.get(context,"WXPAY_API_REVERSE_URL",API_REVERSE_URL);
        API_CANCEL_URL= (String) SPUtils.get(context,"WXPAY_API_CANCEL_URL",API_CANCEL_URL);
        API_QUERY_URL= (String) SPUtils.get(context,"WXPAY_API_QUERY_URL",API_QUERY_URL);
    }
    public static void setData(Context context, PayPartnerBean.WxPayBean bean){
        SPUtils.put(context,SPConstants.WXPAY_KEY,bean.getKey());
        SPUtils.put(context,SPConstants.WXPAY_PRIVATE_KEY,bean.getKey());
        SPUtils.put(context,SPConstants.WXPAY_APP_ID,bean.getAppid());
        // Stored as a boolean, where only an enable value of exactly "1" turns the channel on.
        SPUtils.put(context,SPConstants.WXPAY_IS_OPEN,bean.getEnable().equals("1"));
        SPUtils.put(context,SPConstants.WXPAY_MCH_ID,bean.getMchid());
        // Reloads the fields so code reading the statics sees the new values at once.
        init(context);
    }
}
