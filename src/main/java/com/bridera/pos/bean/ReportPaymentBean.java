/*
 * One row of a payment report: a payment label, the number of orders, and two double sums,
 * order_total and paid_total, held side by side for that payment.
 */
package com.bridera.pos.bean;

public class ReportPaymentBean {
    private String payment;
    private int order_num;
    /**
     * Both sums are stored exactly as passed in, with no rounding, so any binary floating-point
     * error in the inputs, such as 0.1 + 0.2, is kept.
     */
    private double order_total;
    private double paid_total;

    public ReportPaymentBean(String payment, int order_num, double order_total, double paid_total) {
        this.payment = payment;
        this.order_num = order_num;
        this.order_total = order_total;
        this.paid_total = paid_total;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public double getOrder_total() {
        return order_total;
    }

    public void setOrder_total(double order_total) {
        this.order_total = order_total;
    }

    public double getPaid_total() {
        return paid_total;
    }

    public void setPaid_total(double paid_total) {
        this.paid_total = paid_total;
    }
}
