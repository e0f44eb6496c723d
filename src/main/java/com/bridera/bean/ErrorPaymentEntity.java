/*
 * Plain data object holding an id, a deal number, a total and a payment text, with no DAO session
 * or relations.
 */
package com.bridera.bean;

public class ErrorPaymentEntity {

    private Long id;
    private String deal_no;
    /**
     * pay_total is a primitive double, so it is never null and starts at 0.0; payment starts
     * non-null unless a constructor or setter stores null.
     */
    private double pay_total = 0.0;
    private String payment = "";

    public ErrorPaymentEntity() {
    }

    public ErrorPaymentEntity(Long id) {
        this.id = id;
    }

    public ErrorPaymentEntity(Long id, String deal_no, double pay_total, String payment) {
        this.id = id;
        this.deal_no = deal_no;
        this.pay_total = pay_total;
        this.payment = payment;
    }

    public String getDeal_no() {
        return deal_no;
    }

    public void setDeal_no(String deal_no) {
        this.deal_no = deal_no;
    }

    public double getPay_total() {
        return pay_total;
    }

    public void setPay_total(double pay_total) {
        this.pay_total = pay_total;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
