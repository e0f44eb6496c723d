/*
 * Holds one member-card recharge record as a plain mutable object, shaped like MemberPayEntity but
 * with a recharge amount and a payment string in place of the order number. Constructors fill no
 * field, only the id, or every field. Getters and setters pass values through unchanged, and null
 * means a field was never set.
 */
package com.bridera.bean;

import java.util.Date;

/**
 * 会员卡充值记录
 */
public class MemberRechargeEntity {
    private Long id;
    private Long open_phone;
    private Long open_member_id;
    private String card_id;
    private Double recharge_price;
    private String employee_name;
    private String payment;
    private Date recharge_date;

    public MemberRechargeEntity() {
    }

    public MemberRechargeEntity(Long id) {
        this.id = id;
    }

    /**
     * Assignment is positional. open_phone and open_member_id share the Long type, and
     * employee_name and payment sit side by side as Strings, so a call with either pair swapped
     * compiles and stores them in the wrong fields.
     */
    public MemberRechargeEntity(Long id, Long open_phone, Long open_member_id, String card_id, Double recharge_price, String employee_name, String payment, Date recharge_date) {
        this.id = id;
        this.open_phone = open_phone;
        this.open_member_id = open_member_id;
        this.card_id = card_id;
        this.recharge_price = recharge_price;
        this.employee_name = employee_name;
        this.payment = payment;
        this.recharge_date = recharge_date;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOpen_phone() {
        return this.open_phone;
    }

    public void setOpen_phone(Long open_phone) {
        this.open_phone = open_phone;
    }

    public Long getOpen_member_id() {
        return this.open_member_id;
    }

    public void setOpen_member_id(Long open_member_id) {
        this.open_member_id = open_member_id;
    }

    public String getCard_id() {
        return this.card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public Double getRecharge_price() {
        return this.recharge_price;
    }

    public void setRecharge_price(Double recharge_price) {
        this.recharge_price = recharge_price;
    }

    public String getEmployee_name() {
        return this.employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getPayment() {
        return this.payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public Date getRecharge_date() {
        return this.recharge_date;
    }

    /**
     * Stores the caller's Date reference without copying, so later edits to that Date show through
     * getRecharge_date.
     */
    public void setRecharge_date(Date recharge_date) {
        this.recharge_date = recharge_date;
    }

}
