/*
 * Read-only dish line holding name, quantity, price and spec; there are no setters, so only JSON
 * decoding fills the fields.
 */
package com.bridera.pos.bean;

/**
 * One dish of a takeaway order (JdxOrderBean.dishes JSON).
 */
public class JdxOrderProductBean {
    private String dishName;
    private int quantity;
    private double price;
    private String spec;

    public String getDishName() {
        return dishName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }
}
