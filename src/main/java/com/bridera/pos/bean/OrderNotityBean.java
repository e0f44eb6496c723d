package com.bridera.pos.bean;

/**
 * Payload of event 22: a new order downloaded from the server.
 */
public class OrderNotityBean {
    private long order_id;
    private String bill_no;
    private String msg;

    public OrderNotityBean(long order_id, String bill_no, String msg) {
        this.order_id = order_id;
        this.bill_no = bill_no;
        this.msg = msg;
    }

    public long getOrder_id() {
        return order_id;
    }

    public String getBill_no() {
        return bill_no;
    }
}
