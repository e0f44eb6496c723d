/*
 * Plain data object with nullable wrapper fields and no DAO session, so it loads no relations and
 * has no delete, update or refresh of its own.
 */
package com.bridera.bean;

public class CartTasteEntity {

    private Long id;
    /**
     * CartEntity.getCartToTaste passes its own cart_id to the taste DAO's query that builds its
     * taste list.
     */
    private Long cart_id;
    private Long taste_id;
    private String taste_text;
    private Double taste_price;

    public CartTasteEntity() {
    }

    public CartTasteEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments go in field order; id, cart_id and taste_id are all Long, so a swapped pair still
     * compiles.
     */
    public CartTasteEntity(Long id, Long cart_id, Long taste_id, String taste_text, Double taste_price) {
        this.id = id;
        this.cart_id = cart_id;
        this.taste_id = taste_id;
        this.taste_text = taste_text;
        this.taste_price = taste_price;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCart_id() {
        return cart_id;
    }

    public void setCart_id(Long cart_id) {
        this.cart_id = cart_id;
    }

    public Long getTaste_id() {
        return taste_id;
    }

    public void setTaste_id(Long taste_id) {
        this.taste_id = taste_id;
    }

    public String getTaste_text() {
        return taste_text;
    }

    public void setTaste_text(String taste_text) {
        this.taste_text = taste_text;
    }

    public Double getTaste_price() {
        return taste_price;
    }

    public void setTaste_price(Double taste_price) {
        this.taste_price = taste_price;
    }

}
