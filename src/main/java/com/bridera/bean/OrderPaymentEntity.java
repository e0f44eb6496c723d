/*
 * Holds one payment line of an order: a method string, an amount and a payment_zhaolin value,
 * linked to its order by order_id. There is no separate id field. OrderEntity.getOrderToPayment
 * fetches these rows by that order_id, so one order can own several lines.
 */
package com.bridera.bean;

public class OrderPaymentEntity {
    private Long order_id;
    private String payment_method;
    private Double payment_price;
    private Double payment_zhaolin;

    public OrderPaymentEntity() {
    }

    /**
     * payment_price and payment_zhaolin are both Double and adjacent, so passing them in the wrong
     * order compiles and swaps them.
     */
    public OrderPaymentEntity(Long order_id, String payment_method, Double payment_price, Double payment_zhaolin) {
        this.order_id = order_id;
        this.payment_method = payment_method;
        this.payment_price = payment_price;
        this.payment_zhaolin = payment_zhaolin;
    }

    public Long getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public String getPayment_method() {
        return this.payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public Double getPayment_price() {
        return this.payment_price;
    }

    public void setPayment_price(Double payment_price) {
        this.payment_price = payment_price;
    }

    public Double getPayment_zhaolin() {
        return this.payment_zhaolin;
    }

    public void setPayment_zhaolin(Double payment_zhaolin) {
        this.payment_zhaolin = payment_zhaolin;
    }

}
