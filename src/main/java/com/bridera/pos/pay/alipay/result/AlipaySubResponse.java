/*
 * Holds the body fields of an Alipay trade response. These are the gateway code and msg, sub_code
 * and sub_msg, the merchant and Alipay trade numbers, buyer identity, amounts, trade status and a
 * retry flag. Each field has a plain getter and setter, and toString prints every field. Most
 * amounts are doubles, but receipt_amount is a String. Status, payment time and retry flag are
 * kept as raw text, so callers compare them as strings.
 */
package com.bridera.pos.pay.alipay.result;

public class AlipaySubResponse {

    /**支付宝用户登录号*/
    private String buyer_logon_id;
    /**买家付款总额*/
    private double buyer_pay_amount;
    /**支付宝唯一用户号*/
    private String buyer_user_id;
    /**
     * Like the other double amounts, this stays 0.0 when never set, so an absent value cannot be
     * told apart from a real zero.
     */
    private double card_balance;
    /**网关返回码*/
    private String code;
    /**
     * The payment time is stored as received text and is not parsed into a date here.
     */
    private String gmt_payment;
    /**交易中用户支付的可开具发票的金额*/
    private double invoice_amount;
    /**网关返回码描述*/
    private String msg;
    /**商户传给支付宝的订单号*/
    private String out_trade_no;
    /**用户使用积分抵扣的金额*/
    private double point_amount;
    /**实收金额*/
    private String receipt_amount;
    /**
     * Store name is carried as received and has no logic attached.
     */
    private String store_name;
    /**交易支付金额*/
    private double total_amount;
    /**支付宝交易号*/
    private String trade_no;
    /**
     * sub_code and sub_msg are kept apart from code and msg, so the detailed result and the
     * gateway-level result can be read separately.
     */
    private String sub_msg;

    private String sub_code;

    /**
     * Trade status is a raw String, so any check against it is a text comparison done by the
     * caller.
     */
    private String trade_status;

    /**
     * The retry flag is text rather than a boolean, so callers must compare its string value.
     */
    private String retry_flag;

    public void setBuyer_logon_id(String buyer_logon_id) {
        this.buyer_logon_id = buyer_logon_id;
    }

    public String getBuyer_logon_id() {
        return buyer_logon_id;
    }

    /**
     * Amount setters take double, so decimal amounts such as 0.1 may not be stored exactly.
     */
    public void setBuyer_pay_amount(double buyer_pay_amount) {
        this.buyer_pay_amount = buyer_pay_amount;
    }

    public double getBuyer_pay_amount() {
        return buyer_pay_amount;
    }

    public void setBuyer_user_id(String buyer_user_id) {
        this.buyer_user_id = buyer_user_id;
    }

    public String getBuyer_user_id() {
        return buyer_user_id;
    }

    public void setCard_balance(double card_balance) {
        this.card_balance = card_balance;
    }

    public double getCard_balance() {
        return card_balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setGmt_payment(String gmt_payment) {
        this.gmt_payment = gmt_payment;
    }

    public String getGmt_payment() {
        return gmt_payment;
    }

    public void setInvoice_amount(double invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public double getInvoice_amount() {
        return invoice_amount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setPoint_amount(double point_amount) {
        this.point_amount = point_amount;
    }

    public double getPoint_amount() {
        return point_amount;
    }

    /**
     * Unlike the other amounts this is a String, so comparing it with total_amount requires
     * parsing it first.
     */
    public void setReceipt_amount(String receipt_amount) {
        this.receipt_amount = receipt_amount;
    }

    public String getReceipt_amount() {
        return receipt_amount;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getTrade_no() {
        return trade_no;
    }

    /**
     * String fields are printed in single quotes and doubles without quotes, and an unset String
     * appears as null.
     */
    @Override
    public String toString() {
        return "AlipaySubResponse{" +
                "buyer_logon_id='" + buyer_logon_id + '\'' +
                ", buyer_pay_amount=" + buyer_pay_amount +
                ", buyer_user_id='" + buyer_user_id + '\'' +
                ", card_balance=" + card_balance +
                ", code='" + code + '\'' +
                ", gmt_payment='" + gmt_payment + '\'' +
                ", invoice_amount=" + invoice_amount +
                ", msg='" + msg + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", point_amount=" + point_amount +
                ", receipt_amount='" + receipt_amount + '\'' +
                ", store_name='" + store_name + '\'' +
                ", total_amount=" + total_amount +
                ", trade_no='" + trade_no + '\'' +
                ", sub_msg='" + sub_msg + '\'' +
                ", sub_code='" + sub_code + '\'' +
                ", trade_status='" + trade_status + '\'' +
                ", retry_flag='" + retry_flag + '\'' +
                '}';
    }

    /**
     * Accessors for sub_msg, trade_status, retry_flag and sub_code are placed after toString but
     * behave like the ones above.
     */
    public String getSub_msg() {
        return sub_msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getRetry_flag() {
        return retry_flag;
    }

    public void setRetry_flag(String retry_flag) {
        this.retry_flag = retry_flag;
    }

    public String getSub_code() {
        return sub_code;
    }

    /**
     * Plain setter with no validation, so any text, including null, is accepted.
     */
    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }
}
