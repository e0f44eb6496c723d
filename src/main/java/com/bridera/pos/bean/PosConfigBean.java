/*
 * Carries a point-of-sale configuration: a sign key, two platform tokens and three switch values,
 * all kept as strings that the single constructor sets. Only enable is turned into a boolean,
 * through getOpen; auto_confirm and kitchen are returned raw, for callers to interpret.
 */
package com.bridera.pos.bean;

public class PosConfigBean {
    private String signKey;
    private String eleme_token;
    private String meituan_token;
    private String enable;
    private String auto_confirm;
    private String kitchen;

    public PosConfigBean(String signKey, String eleme_token, String meituan_token, String enable, String auto_confirm, String kitchen) {
        this.signKey = signKey;
        this.eleme_token = eleme_token;
        this.meituan_token = meituan_token;
        this.enable = enable;
        this.auto_confirm = auto_confirm;
        this.kitchen = kitchen;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getEnable() {
        return enable;
    }

    /**
     * True only when enable is exactly "1", so "0", "true" or " 1" all give false. enable must not
     * be null here, because equals is called on it directly.
     */
    public boolean getOpen() {
        if (enable.equals("1"))
            return true;
        return false;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getAuto_confirm() {
        return auto_confirm;
    }

    public void setAuto_confirm(String auto_confirm) {
        this.auto_confirm = auto_confirm;
    }

    public String getEleme_token() {
        return eleme_token;
    }

    public void setEleme_token(String eleme_token) {
        this.eleme_token = eleme_token;
    }

    public String getMeituan_token() {
        return meituan_token;
    }

    public void setMeituan_token(String meituan_token) {
        this.meituan_token = meituan_token;
    }
}
