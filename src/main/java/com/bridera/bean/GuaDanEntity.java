/*
 * Plain data object with an id, a date and six text fields and no DAO session, so nothing here
 * loads related rows or writes itself back.
 */
package com.bridera.bean;

public class GuaDanEntity {

    private Long id;
    /**
     * getGuadan_date and setGuadan_date hand over the same Date object, so changing a returned or
     * passed-in Date with setTime also changes this entity.
     */
    private java.util.Date guadan_date;
    private String guadan_remark;
    private String guadan_table;
    private String guadan_employee;
    /**
     * guadan_cart, guadan_taste and guadan_package are opaque strings here; nothing in this class
     * parses or checks their content, so their format is set by whoever writes them.
     */
    private String guadan_cart;
    private String guadan_taste;
    private String guadan_package;

    public GuaDanEntity() {
    }

    public GuaDanEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; six String parameters sit side by side after the date, so a
     * swapped pair compiles and stores text in the wrong field.
     */
    public GuaDanEntity(Long id, java.util.Date guadan_date, String guadan_remark, String guadan_table, String guadan_employee, String guadan_cart, String guadan_taste, String guadan_package) {
        this.id = id;
        this.guadan_date = guadan_date;
        this.guadan_remark = guadan_remark;
        this.guadan_table = guadan_table;
        this.guadan_employee = guadan_employee;
        this.guadan_cart = guadan_cart;
        this.guadan_taste = guadan_taste;
        this.guadan_package = guadan_package;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getGuadan_date() {
        return guadan_date;
    }

    public void setGuadan_date(java.util.Date guadan_date) {
        this.guadan_date = guadan_date;
    }

    public String getGuadan_remark() {
        return guadan_remark;
    }

    public void setGuadan_remark(String guadan_remark) {
        this.guadan_remark = guadan_remark;
    }

    public String getGuadan_table() {
        return guadan_table;
    }

    public void setGuadan_table(String guadan_table) {
        this.guadan_table = guadan_table;
    }

    public String getGuadan_employee() {
        return guadan_employee;
    }

    public void setGuadan_employee(String guadan_employee) {
        this.guadan_employee = guadan_employee;
    }

    public String getGuadan_cart() {
        return guadan_cart;
    }

    public void setGuadan_cart(String guadan_cart) {
        this.guadan_cart = guadan_cart;
    }

    public String getGuadan_taste() {
        return guadan_taste;
    }

    public void setGuadan_taste(String guadan_taste) {
        this.guadan_taste = guadan_taste;
    }

    public String getGuadan_package() {
        return guadan_package;
    }

    public void setGuadan_package(String guadan_package) {
        this.guadan_package = guadan_package;
    }

}
