/*
 * Passes a discount value for the item at an int position back to the caller.
 */
package com.bridera.pos.listeners;

/**
 * 折扣监听器
 */

public interface DecimalListener {
    public  void setDiscount(int pos,double discount) ;
}
