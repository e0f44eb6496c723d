/*
 * Payment method display labels and their short flag codes, kept as parallel arrays so that a
 * label and its flag share an index, with single constants for each method. The select arrays list
 * the ten methods; the other pair adds a leading "所有" entry with an empty flag.
 */
package com.bridera.pos.constants;

public class PaymentConstants {

    /**
     * Index-aligned with ALL_PAYMENT_FLAG_SELECT, so index 0 "现金" pairs with "cash" and index 6
     * "会员" pairs with "account"; reordering one array without the other mismatches them.
     */
    public static final String[] ALL_PAYMENT_SELECT = new String[]{"现金", "微信", "支付宝", "银行卡",
            "美团", "大众", "会员", "其他一", "其他二", "其他三"};
    public static final String CASH_NAME = "现金";
    public static final String ACCOUNT_NAME = "会员";
    public static final String ALIPAY_NAME = "支付宝";
    public static final String WXPAY_NAME = "微信";
    public static final String BANK_NAME = "银行卡";
    public static final String MEITUAN_NAME = "美团";
    public static final String DAZONG_NAME = "大众";
    public static final String OTHER1_NAME = "其他一";
    public static final String OTHER2_NAME = "其他二";
    public static final String OTHER3_NAME = "其他三";
    public static final String[] ALL_PAYMENT_FLAG_SELECT = new String[]{"cash", "wxpay", "alipay",
            "bank", "meituan", "dazong", "account", "other_1", "other_2", "other_3"};
    /**
     * One slot longer than the select arrays, so the same method sits one index higher here: "现金"
     * is index 1, matching "cash" at index 1 of ALL_PAYMENT_FLAG.
     */
    public static final String[] ALL_PAYMENT = new String[]{"所有", "现金", "微信", "支付宝", "银行卡",
            "美团", "大众", "会员", "其他一", "其他二", "其他三"};
    public static final String[] ALL_PAYMENT_FLAG = new String[]{"", "cash", "wxpay", "alipay",
            "bank", "meituan", "dazong", "account", "other_1", "other_2", "other_3"};
    public static final String ACCOUNT_FLAG = "account";
    public static final String ALIPAY_FLAG = "alipay";
    public static final String WXPAY_FLAG = "wxpay";
    public static final String BANK_FLAG = "bank";
    public static final String MEITUAN_FLAG = "meituan";
    public static final String DAZONG_FLAG = "dazong";
    public static final String OTHER_FLAG_1 = "other_1";
    public static final String OTHER_FLAG_2 = "other_2";
    public static final String OTHER_FLAG_3 = "other_3";
    public static final String CASH_FLAG = "cash";

}
