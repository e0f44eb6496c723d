/*
 * Read-only shop entry pairing a numeric index with a display name.
 */
package com.bridera.pos.bean;

public class ShopBean {
    private int shop_index;
    private String shop_name;

    public int getShop_index() {
        return shop_index;
    }

    public String getShop_name() {
        return shop_name;
    }
}
