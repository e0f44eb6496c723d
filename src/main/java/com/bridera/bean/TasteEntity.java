/*
 * Plain holder for one taste option: a server id, the id of its category, a display name and a
 * price. All four are boxed types, so each can be null. The no-argument constructor leaves every
 * field null, the four-argument one sets them all at once, and the getters and setters read and
 * replace each field without any checks.
 */
package com.bridera.bean;

/**
 * Taste (cooking option); id is the server taste id. Table "TASTE_ENTITY".
 */
public class TasteEntity {

    private Long id;
    private Long taste_category_id;
    private String taste_name;
    /**
     * Boxed Double, so an unset price stays null and is told apart from 0.0.
     */
    private Double taste_price;

    public TasteEntity() {
    }

    public TasteEntity(Long id, Long taste_category_id, String taste_name, Double taste_price) {
        this.id = id;
        this.taste_category_id = taste_category_id;
        this.taste_name = taste_name;
        this.taste_price = taste_price;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaste_category_id() {
        return taste_category_id;
    }

    public void setTaste_category_id(Long taste_category_id) {
        this.taste_category_id = taste_category_id;
    }

    public String getTaste_name() {
        return taste_name;
    }

    public void setTaste_name(String taste_name) {
        this.taste_name = taste_name;
    }

    public Double getTaste_price() {
        return taste_price;
    }

    public void setTaste_price(Double taste_price) {
        this.taste_price = taste_price;
    }

}
