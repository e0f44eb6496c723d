/*
 * Key names for persisted settings, covering printers, payment partners, order sync markers,
 * kitchen printers and server addresses. WxPayConstants reads and writes its WXPAY_* entries
 * through SPUtils with these keys. Each value spells its own constant name, and the stored entry
 * is found by that string. Renaming a constant is harmless, but editing a value makes settings
 * saved under the old string unreachable.
 */
package com.bridera.pos.constants;

public class SPConstants {
    /**
     * Printer settings are kept as separate keys per device, so the ticket and tag printers each
     * keep their own VID and PID entries.
     */
    public static final String TICKET_PRINTER = "TICKET_PRINTER";
    public static final String TICKET_NETWORK_PRINTER = "TICKET_NETWORK_PRINTER";
    public static final String REPORT_PASS = "REPORT_PASS";
    public static final String CHANGE_PRICE_ACCESS = "CHANGE_PRICE_ACCESS";
    public static final String CASHBOX_OPEN_AGIN = "CASHBOX_OPEN_AGIN";
    public static final String TICKET_PRINTER_VID = "TICKET_PRINTER_VID";
    public static final String TICKET_PRINTER_PID = "TICKET_PRINTER_PID";
    public static final String APP_KEY = "APP_KEY";
    /**
     * The JDX_* keys group one integration's switch, key, platform tokens, sync markers and
     * kitchen option so they can be stored and cleared alongside each other.
     */
    public static final String JDX_IS_OPEN = "JDX_IS_OPEN";
    public static final String FINGERPRINT = "FINGERPRINT";
    public static final String JDX_KEY = "JDX_KEY";
    public static final String JDX_ELEME_TOKEN = "JDX_ELEME_TOKEN";
    public static final String JDX_MEITUAN_TOKEN = "JDX_MEITUAN_TOKEN";
    public static final String SETTING_TABLE_NUM = "SETTING_TABLE_NUM";
    public static final String TAG_PRINTER = "TAG_PRINTER";
    public static final String TAG_PRINTER_VID = "TAG_PRINTER_VID";
    public static final String TAG_PRINTER_PID = "TAG_PRINTER_PID";
    public static final String DEFAULT_PRINTER = "DEFAULT_PRINTER";
    public static final String KITCHEN_PRINTER_1 = "KITCHEN_PRINTER_1";
    public static final String KITCHEN_PRINTER_2 = "KITCHEN_PRINTER_2";
    public static final String KITCHEN_PRINTER_3 = "KITCHEN_PRINTER_3";
    public static final String KITCHEN_PRINTER_4 = "KITCHEN_PRINTER_4";
    public static final String KITCHEN_PRINTER_5 = "KITCHEN_PRINTER_5";
    public static final String KITCHEN_PRINTER_6 = "KITCHEN_PRINTER_6";
    public static final String KITCHEN_PRINTER_7 = "KITCHEN_PRINTER_7";
    public static final String KITCHEN_PRINTER_8 = "KITCHEN_PRINTER_8";
    public static final String ONE_PRODUCT_OUT = "ONE_PRODUCT_OUT";
    public static final String PAY_PHONE_DEAL_NO = "PAY_PHONE_DEAL_NO";
    public static final String ORDER_JUMP_DEAL_NO = "ORDER_JUMP_DEAL_NO";
    public static final String PAY_RANDOM_STRING = "PAY_RANDOM_STRING";
    public static final String POINTS_SETTING_TO_VALUE = "POINTS_SETTING_TO_VALUE";
    public static final String POINTS_SETTING_TO_CASH = "POINTS_SETTING_TO_CASH";
    public static final String SETTING_DISCOUNT = "SETTING_DISCOUNT";
    public static final String SETTING_SCALE = "SETTING_SCALE";
    public static final String SETTING_TASTE_DISCOUNT = "SETTING_TASTE_DISCOUNT";
    /**
     * Alipay partner settings, the counterpart of the WXPAY_* group below; ALIPAY_IS_OPEN and
     * WXPAY_IS_OPEN act as each channel's on/off switch.
     */
    public static final String ALIPAY_APP_ID = "ALIPAY_APP_ID";
    public static final String ALIPAY_RSA_PRIVATE = "ALIPAY_RSA_PRIVATE";
    public static final String ALIPAY_IS_OPEN = "ALIPAY_IS_OPEN";
    public static final String ALIPAY_TRANSACTION_ID = "ALIPAY_TRANSACTION_ID";
    /**
     * WxPayConstants.setData writes these six keys and init reads them back into its static
     * fields.
     */
    public static final String WXPAY_KEY = "WXPAY_KEY";
    public static final String WXPAY_PRIVATE_KEY = "WXPAY_PRIVATE_KEY";
    public static final String WXPAY_APP_ID = "WXPAY_APP_ID";
    public static final String WXPAY_IS_OPEN = "WXPAY_IS_OPEN";
    public static final String WXPAY_TRANSACTION_ID = "WXPAY_TRANSACTION_ID";
    public static final String WXPAY_MCH_ID = "WXPAY_MCH_ID";
    public static final String IS_HAVE_ACLAS = "IS_HAVE_ACLAS";
    /**
     * Sync progress markers, a timestamp and last-seen ids, stored so a later run can resume from
     * the recorded point.
     */
    public static final String ORDER_SYNC_PRE_DATETIME = "ORDER_SYNC_PRE_DATETIME";
    public static final String JDX_ORDER_SYNC_PRE_DATETIME = "JDX_ORDER_SYNC_PRE_DATETIME";
    public static final String JDX_ORDER_NEW_LAST_ID = "JDX_ORDER_NEW_LAST_ID";
    public static final String JDX_ORDER_CONFIRM_LAST_ID = "JDX_ORDER_CONFIRM_LAST_ID";
    public static final String JDX_ORDER_UPDATE_ID = "JDX_ORDER_UPDATE_ID";
    public static final String ORDER_UPDATE_ID = "ORDER_UPDATE_ID";
    public static final String ORDER_UPDATE_ID_ING = "ORDER_UPDATE_ID_ING";
    public static final String OPEN_UDP_PRINTER = "OPEN_UDP_PRINTER";
    public static final String JDX_KITCHEN = "JDX_KITCHEN";
    public static final String TAKEAWAY_BAG_FREE = "TAKEAWAY_BAG_FREE";
    public static final String OPEN_PACKAGE = "OPEN_PACKAGE";
    public static final String TAKEAWAY_SHIPPING_FREE = "TAKEAWAY_SHIPPING_FREE";
    /**
     * The spelling is part of the stored key string; correcting it here would stop existing saved
     * values from being found.
     */
    public static final String PAYMENT_METHOE_DEFAULT = "PAYMENT_METHOE_DEFAULT";
    public static final String SHOP_INDEX = "SHOP_INDEX";
    public static final String TICKET_PRINTER_TOP = "TICKET_PRINTER_TOP";
    public static final String TICKET_PRINTER_BUTTOM = "TICKET_PRINTER_BUTTOM";
    public static final String TICKET_PRINTER_NUM = "TICKET_PRINTER_NUM";
    public static final String TICKET_PRINTER_STYLE = "TICKET_PRINTER_STYLE";
    public static final String JDX_AUTO_CONFIRM = "JDX_AUTO_CONFIRM";
    /*
    * 厨房打印机名称*/
    public static final String KITCHEN_PRINTER_NAME_1 = "KITCHEN_PRINTER_NAME_1";
    public static final String KITCHEN_PRINTER_NAME_2 = "KITCHEN_PRINTER_NAME_2";
    public static final String KITCHEN_PRINTER_NAME_3 = "KITCHEN_PRINTER_NAME_3";
    public static final String KITCHEN_PRINTER_NAME_4 = "KITCHEN_PRINTER_NAME_4";
    public static final String KITCHEN_PRINTER_NAME_5 = "KITCHEN_PRINTER_NAME_5";
    public static final String KITCHEN_PRINTER_NAME_6 = "KITCHEN_PRINTER_NAME_6";
    public static final String KITCHEN_PRINTER_NAME_7 = "KITCHEN_PRINTER_NAME_7";
    public static final String KITCHEN_PRINTER_NAME_8 = "KITCHEN_PRINTER_NAME_8";
    /*
    * 服务器地址, defaults in ApiConstants*/
    public static final String API_BASE_URL = "API_BASE_URL";
    /**
     * WxPayConstants stores its own URL overrides under literal keys such as "WXPAY_API_URL" that
     * are not declared in this class.
     */
    public static final String JDX_API_URL = "JDX_API_URL";
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";
    public static final String JDX_UI_SDK = "JDX_UI_SDK";
}
