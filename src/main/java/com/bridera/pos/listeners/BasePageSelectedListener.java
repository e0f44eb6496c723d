/*
 * Names the target page with a String flag whose values the implementer interprets.
 */
package com.bridera.pos.listeners;

/**
 * 跳转页面，比如订单、商品到结账
 */
public interface BasePageSelectedListener {
     public void onPageChanged(String flag);
}
