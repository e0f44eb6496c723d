/*
 * Represents one selectable taste option with an id, name, price, category id and a checked flag.
 * Its accessors are named for taste, although the underlying fields are called extra_id and
 * extra_name. Apart from price and is_check, the fields are package-visible, so classes in the
 * same package can also reach them directly.
 */
package com.bridera.pos.bean;

public class TasteBean {
    int extra_id;
    String extra_name;
    private double price;
    int taste_category_id;
    private boolean is_check = false;

    public TasteBean(int extra_id, String extra_name, double price, int taste_category_id, boolean is_check) {
        this.extra_id = extra_id;
        this.extra_name = extra_name;
        this.price = price;
        this.taste_category_id = taste_category_id;
        this.is_check = is_check;
    }

    /**
     * Reads extra_id; setTaste_id writes the same field, so the taste-named accessors and extra_id
     * always refer to one value.
     */
    public int getTaste_id() {
        return extra_id;
    }

    public void setTaste_id(int extra_id) {
        this.extra_id = extra_id;
    }

    public String getTaste_name() {
        return extra_name;
    }

    public void setTaste_name(String extra_name) {
        this.extra_name = extra_name;
    }

    public int getTaste_category_id() {
        return taste_category_id;
    }

    public void setTaste_category_id(int taste_category_id) {
        this.taste_category_id = taste_category_id;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
