/*
 * Holds one taste entry chosen for an ordered product, with its text, price and taste id, linked
 * to the product line through order_product_id. OrderProductEntity.getOrderProductToTaste loads
 * these rows by that id, so a product line can carry several tastes.
 */
package com.bridera.bean;

public class OrderProductTasteEntity {
    private Long id;
    private Long order_product_id;
    private String taste_text;
    /**
     * Stored per entry as a Double with no check. It can be null when the entry was built without
     * it, for example through the one-argument constructor.
     */
    private Double taste_price;
    private Long taste_id;

    public OrderProductTasteEntity() {
    }

    public OrderProductTasteEntity(Long id) {
        this.id = id;
    }

    public OrderProductTasteEntity(Long id, Long order_product_id, String taste_text, Double taste_price, Long taste_id) {
        this.id = id;
        this.order_product_id = order_product_id;
        this.taste_text = taste_text;
        this.taste_price = taste_price;
        this.taste_id = taste_id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrder_product_id() {
        return this.order_product_id;
    }

    public void setOrder_product_id(Long order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getTaste_text() {
        return this.taste_text;
    }

    public void setTaste_text(String taste_text) {
        this.taste_text = taste_text;
    }

    public Double getTaste_price() {
        return this.taste_price;
    }

    public void setTaste_price(Double taste_price) {
        this.taste_price = taste_price;
    }

    public Long getTaste_id() {
        return this.taste_id;
    }

    public void setTaste_id(Long taste_id) {
        this.taste_id = taste_id;
    }

}
