/*
 * Holds one exchange record: ids, a coupon type, a shop index, a value, points, a date, an over
 * value and a raw remark string. It can also decode that remark on demand with Gson. All fields
 * are set through the constructor and setters. The only logic is getRemarkBean(), which parses the
 * current remark text on each call, and toString(), which prints every field.
 */
package com.bridera.pos.bean;

import com.google.gson.Gson;

/**
 * 交易列表
 */
public class ExchangeHistoryBean {


    /**
     * exchange_id : 1
     * member_id : 999
     * coupon_type : 1
     * shop_index : 1
     * exchange_value : 10
     * exchange_points : 300
     * exchange_date : 2018-9-24 10:17:17
     * over : 1
     */

    private int exchange_id;
    private long member_id;
    private int coupon_type;
    private int shop_index;
    /**
     * exchange_value is text while exchange_points is an int, so callers must parse the value
     * before doing arithmetic with it.
     */
    private String exchange_value;
    private int exchange_points;
    private String exchange_date;
    private int over;
    private String remark;

    public ExchangeHistoryBean(int exchange_id, long member_id, int coupon_type, int shop_index, String exchange_value, int exchange_points, String exchange_date, int over, String remark) {
        this.exchange_id = exchange_id;
        this.member_id = member_id;
        this.coupon_type = coupon_type;
        this.shop_index = shop_index;
        this.exchange_value = exchange_value;
        this.exchange_points = exchange_points;
        this.exchange_date = exchange_date;
        this.over = over;
        this.remark = remark;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(int exchange_id) {
        this.exchange_id = exchange_id;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getShop_index() {
        return shop_index;
    }

    public void setShop_index(int shop_index) {
        this.shop_index = shop_index;
    }

    public String getExchange_value() {
        return exchange_value;
    }

    public void setExchange_value(String exchange_value) {
        this.exchange_value = exchange_value;
    }

    public int getExchange_points() {
        return exchange_points;
    }

    public void setExchange_points(int exchange_points) {
        this.exchange_points = exchange_points;
    }

    public String getExchange_date() {
        return exchange_date;
    }

    public void setExchange_date(String exchange_date) {
        this.exchange_date = exchange_date;
    }

    /**
     * Builds a new Gson and re-parses remark on every call. It therefore always reflects the
     * latest setRemark value, but it returns a fresh object each time, and edits to that object
     * are not written back to remark. A null remark yields null, and text that is not valid JSON
     * for RemarkBean makes Gson throw JsonSyntaxException.
     */
    public RemarkBean getRemarkBean() {
        return new Gson().fromJson(remark, RemarkBean.class);
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and null prints as the word null. A null
        // remark therefore appears as remark='null', the same as the literal text "null".
        return "ExchangeHistoryBean{" +
                "exchange_id=" + exchange_id +
                ", member_id=" + member_id +
                ", coupon_type=" + coupon_type +
                ", shop_index=" + shop_index +
                ", exchange_value='" + exchange_value + '\'' +
                ", exchange_points=" + exchange_points +
                ", exchange_date='" + exchange_date + '\'' +
                ", over=" + over +
                ", remark='" + remark + '\'' +
                '}';
    }
}
