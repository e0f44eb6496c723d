/*
 * Caches the takeaway platform settings in static fields. setData writes the sign key, both
 * tokens, the open flag, auto-confirm and the kitchen value from a PosConfigBean, then init
 * reloads every static from storage. JDX_UI_SDK is read by init but never written by setData, so
 * it keeps any stored value or falls back to the ApiConstants default.
 */
package com.bridera.pos.constants;

import android.content.Context;

import com.bridera.pos.bean.PosConfigBean;
import com.github.cytetec.library.utils.SPUtils;

/**
 * 接单侠 (takeaway platform) settings, filled by init from the stored POS config.
 */
public class JdxConstants {
    public static boolean isOpen;
    public static String JDX_KEY = "";
    public static String JDX_ELME_TOKEN = "";
    public static String JDX_MEITUAN_TOKEN = "";
    /**
     * Kept as a String, with "0" as the value when nothing is stored.
     */
    public static String JDX_AUTO_CONFIRM = "0";
    // printer location, read with Integer.valueOf
    public static String JDX_KITCHEN = "0";
    public static String JDX_UI_SDK = ApiConstants.JDX_UI_SDK;

    public static void init(Context context) {
        // Each cast assumes the stored value has the type of its default: Boolean for the open
        // flag and String for the rest. A value stored with another type throws ClassCastException
        // here.
        isOpen = (Boolean) SPUtils.get(context, SPConstants.JDX_IS_OPEN, false);
        JDX_KEY = (String) SPUtils.get(context, SPConstants.JDX_KEY, "");
        JDX_ELME_TOKEN = (String) SPUtils.get(context, SPConstants.JDX_ELEME_TOKEN, "");
        JDX_MEITUAN_TOKEN = (String) SPUtils.get(context, SPConstants.JDX_MEITUAN_TOKEN, "");
        JDX_AUTO_CONFIRM = (String) SPUtils.get(context, SPConstants.JDX_AUTO_CONFIRM, "0");
        // Stored as a String; the field comment's Integer.valueOf would throw
        // NumberFormatException on a non-numeric value.
        JDX_KITCHEN = (String) SPUtils.get(context, SPConstants.JDX_KITCHEN, "0");
        JDX_UI_SDK = (String) SPUtils.get(context, SPConstants.JDX_UI_SDK, ApiConstants.JDX_UI_SDK);
    }

    public static void setData(Context context, PosConfigBean bean) {
        SPUtils.put(context, SPConstants.JDX_KEY, bean.getSignKey());
        SPUtils.put(context, SPConstants.JDX_ELEME_TOKEN, bean.getEleme_token());
        SPUtils.put(context, SPConstants.JDX_MEITUAN_TOKEN, bean.getMeituan_token());
        SPUtils.put(context, SPConstants.JDX_IS_OPEN, bean.getOpen());
        SPUtils.put(context, SPConstants.JDX_AUTO_CONFIRM, bean.getAuto_confirm());
        SPUtils.put(context, SPConstants.JDX_KITCHEN, bean.getKitchen());
        // Reloading right after the writes keeps the statics in step with storage, including the
        // UI SDK entry that this method does not write.
        init(context);
    }

    /**
     * Maps a platform order status code to its display label. Any code outside the six listed, for
     * example 0 or 1500, returns the unknown-status label.
     */
    public static String getStatusName(int status) {
        switch (status) {
            case 1000:
                return "未接单";
            case 1100:
                return "待配送";
            case 1111:
                return "配送中";
            case 1200:
                return "已完成";
            case 1300:
                return "退款申请";
            case 1400:
                return "已取消";
            default:
                return "未知状态";
        }
    }
}
