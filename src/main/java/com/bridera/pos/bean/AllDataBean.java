/*
 * Holds one decoded data payload: a shop index, a menu table whose rows are untyped lists, an
 * update flag, a fingerprint string and a Takeaway with two fee strings. Values go in through the
 * constructor or setters and come back unchanged through the getters. Nothing is computed or
 * validated, so nulls pass straight through.
 */
package com.bridera.pos.bean;

import java.util.List;

public class AllDataBean {

    /**
     * shop_index : 1
     * menu : [["手机类","荣耀8",27,90],["电脑类","iMac",27,88.1],["电脑类","Mac Mini",27,88.1],["电脑类","iMac32",28,99.2],["电脑类","Mac Book",28,98],["手机类","华为P10",28,78],["手机类","苹果6s",28,86.9],["手机类","荣耀9",28,66.9],["手机类","荣耀7",28,69.2],["手机类","三星S5",28,68.9],["手机类","荣耀8",28,68.9],["手机类","荣耀9",30,88.9],["美食类","果冻",30,23],["笔记本类","Mac Pro",30,88.9],["美食类","辣条",30,10]]
     * update_now : true
     * fingerprint : 5522afd623a22b33c3a941de99ad8d08
     * takeaway : {"shipping_fee":"0.00","bag_fee":"0.00"}
     */

    int shop_index;
    boolean update_now;
    private String fingerprint;
    private Takeaway takeaway;
    /**
     * Each row is a List<Object>, so cell types are not checked at compile time and readers must
     * cast each cell; a wrong type fails only at that cast. Like shop_index and update_now, this
     * field has package access, so same-package code can change it without the setter.
     */
    List<List<Object>> menu;

    public AllDataBean(int shop_index, List<List<Object>> menu, boolean update_now, String fingerprint, Takeaway takeaway) {
        this.shop_index = shop_index;
        this.menu = menu;
        this.update_now = update_now;
        this.fingerprint = fingerprint;
        this.takeaway = takeaway;
    }

    public int getShop_index() {
        return shop_index;
    }

    public void setShop_index(int shop_index) {
        this.shop_index = shop_index;
    }

    /**
     * Returns this same list, not a copy, so changes made through it show up in the bean.
     */
    public List<List<Object>> getMenu() {
        return menu;
    }

    public void setMenu(List<List<Object>> menu) {
        this.menu = menu;
    }

    public boolean isUpdate_now() {
        return update_now;
    }

    public void setUpdate_now(boolean update_now) {
        this.update_now = update_now;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public Takeaway getTakeaway() {
        return takeaway;
    }

    public void setTakeaway(Takeaway takeaway) {
        this.takeaway = takeaway;
    }

    /**
     * A non-static inner class, so Java code must create it through an existing bean, as in
     * bean.new Takeaway(...). Both fees are kept as text, so parse them before doing arithmetic.
     */
    public class Takeaway {
        public Takeaway(String shipping_fee, String bag_fee) {
            this.shipping_fee = shipping_fee;
            this.bag_fee = bag_fee;
        }

        /**
         * shipping_fee : 0.00
         * bag_fee : 0.00
         */

        private String shipping_fee;
        private String bag_fee;

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getBag_fee() {
            return bag_fee;
        }

        public void setBag_fee(String bag_fee) {
            this.bag_fee = bag_fee;
        }
    }
}
