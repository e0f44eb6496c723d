/*
 * Mutable holder for a WeChat Pay XML reply that is filled field by field through setters. Callers
 * read it through the getters for the return and result codes, the error code and description,
 * trade_state and recall. Every field stays null until its setter runs, so an element missing from
 * the reply leaves the matching getter returning null.
 */
package com.bridera.pos.bean;

/**
 * WeChat Pay XML reply, filled by WxUtil.XmlToBean.
 */
public class ResultXmlbean {
    /**
     * Each field is a plain String; nothing in this class checks or parses the values, so any
     * comparison of codes happens in the caller.
     */
    private String return_code;
    private String return_msg;
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String sign;
    private String result_code;
    private String prepay_id;
    private String trade_type;
    private String code_url;
    private String out_trade_no;
    private String err_code;
    private String err_code_des;
    private String transaction_id;
    private String trade_state;
    private String recall;

    /**
     * Null means the reply carried no return_code element, not that the call failed.
     */
    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The result code is held apart from return_code, so a caller that needs both outcomes reads
     * both getters.
     */
    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * The error code and description are filled only when the reply contains them; otherwise both
     * stay null.
     */
    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    /**
     * The trade state is kept as the raw text from the reply, so any mapping to states is left to
     * the caller.
     */
    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }

    public String getRecall() {
        return recall;
    }

    /**
     * recall is stored as received, with no conversion to a boolean.
     */
    public void setRecall(String recall) {
        this.recall = recall;
    }
}
