/*
 * Plain data object with an id, open_phone and open_member_id as Long, card_id and employee_name
 * as String, and a Date, with no DAO session or relations.
 */
package com.bridera.bean;

public class MemberOpenEntity {

    private Long id;
    /**
     * open_phone is a Long, so it holds a number rather than text: digits written as 0123 would be
     * stored as 123.
     */
    private Long open_phone;
    private Long open_member_id;
    private String card_id;
    private String employee_name;
    /**
     * The getter and setter pass the same Date object, so changing it from outside changes this
     * entity.
     */
    private java.util.Date open_date;

    public MemberOpenEntity() {
    }

    public MemberOpenEntity(Long id) {
        this.id = id;
    }

    /**
     * open_phone and open_member_id are adjacent Long parameters, so swapping them still compiles.
     */
    public MemberOpenEntity(Long id, Long open_phone, Long open_member_id, String card_id, String employee_name, java.util.Date open_date) {
        this.id = id;
        this.open_phone = open_phone;
        this.open_member_id = open_member_id;
        this.card_id = card_id;
        this.employee_name = employee_name;
        this.open_date = open_date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOpen_phone() {
        return open_phone;
    }

    public void setOpen_phone(Long open_phone) {
        this.open_phone = open_phone;
    }

    public Long getOpen_member_id() {
        return open_member_id;
    }

    public void setOpen_member_id(Long open_member_id) {
        this.open_member_id = open_member_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public java.util.Date getOpen_date() {
        return open_date;
    }

    public void setOpen_date(java.util.Date open_date) {
        this.open_date = open_date;
    }

}
