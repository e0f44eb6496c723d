/*
 * Immutable coupon rule built from an id, a coupon type and a coupon name; only the type and the
 * name have getters.
 */
package com.bridera.pos.bean;

public class MemberRuleBean {
    private int id;
    private int coupon_type;
    private String coupon_name;

    public MemberRuleBean(int id, int coupon_type, String coupon_name) {
        this.id = id;
        this.coupon_type = coupon_type;
        this.coupon_name = coupon_name;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getCoupon_name() {
        return coupon_name;
    }
}
