/*
 * Holds one member-card payment record as a plain mutable object. Its three constructors fill no
 * field, only the id, or every field, and each getter and setter reads or writes one field with no
 * checks or conversion. Every field is a boxed type, so null stands for a value that was never
 * set, and nothing here ties the record to a DAO session.
 */
package com.bridera.bean;

import java.util.Date;

/**
 * 会员卡支付记录
 */
public class MemberPayEntity {
    private Long id;
    private Long open_phone;
    private Long open_member_id;
    private String card_id;
    private String order_dealno;
    private Double pay_price;
    private String employee_name;
    private Date pay_date;

    public MemberPayEntity() {
    }

    public MemberPayEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned purely by position. open_phone and open_member_id are both Long, and
     * card_id, order_dealno and employee_name are all String, so swapping two of them still
     * compiles and silently stores each in the other's field.
     */
    public MemberPayEntity(Long id, Long open_phone, Long open_member_id, String card_id, String order_dealno, Double pay_price, String employee_name, Date pay_date) {
        this.id = id;
        this.open_phone = open_phone;
        this.open_member_id = open_member_id;
        this.card_id = card_id;
        this.order_dealno = order_dealno;
        this.pay_price = pay_price;
        this.employee_name = employee_name;
        this.pay_date = pay_date;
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

    public String getOrder_dealno() {
        return this.order_dealno;
    }

    public void setOrder_dealno(String order_dealno) {
        this.order_dealno = order_dealno;
    }

    public Double getPay_price() {
        return this.pay_price;
    }

    public void setPay_price(Double pay_price) {
        this.pay_price = pay_price;
    }

    public String getEmployee_name() {
        return this.employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public Date getPay_date() {
        return this.pay_date;
    }

    /**
     * The caller's Date is stored by reference, so changing that Date later also changes this
     * record's pay_date.
     */
    public void setPay_date(Date pay_date) {
        this.pay_date = pay_date;
    }

}
