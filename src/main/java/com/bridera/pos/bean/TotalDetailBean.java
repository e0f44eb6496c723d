/*
 * Immutable name and price pair for one detail line; the price is held as text, not a number.
 */
package com.bridera.pos.bean;

public class TotalDetailBean {
    private String name;
    private String price;

    public TotalDetailBean(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
