/*
 * Holds six integer amounts that match the keys of the poiReceiveDetails JSON text in
 * JdxOrderBean. No constructor is declared, so Java supplies a no-argument one and every field
 * starts at 0, which cannot be told apart from a real zero.
 */
package com.bridera.pos.bean;

public class JdxOrderPoiReceiveBean {
    /**
     * income : 0
     * onlinePay : 250
     * serviceFee : -12
     * shippingFee : 0
     * shopPart : 0
     * wmPart : 250
     */

    private int income;
    private int onlinePay;
    /**
     * Can be negative, as the -12 in the sample shows. Being int, none of these fields can hold a
     * fraction.
     */
    private int serviceFee;
    private int shippingFee;
    private int shopPart;
    private int wmPart;

    public void setIncome(int income) {
        this.income = income;
    }

    public int getIncome() {
        return income;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setShippingFee(int shippingFee) {
        this.shippingFee = shippingFee;
    }

    public int getShippingFee() {
        return shippingFee;
    }

    public void setShopPart(int shopPart) {
        this.shopPart = shopPart;
    }

    public int getShopPart() {
        return shopPart;
    }

    public void setWmPart(int wmPart) {
        this.wmPart = wmPart;
    }

    public int getWmPart() {
        return wmPart;
    }
}
