/*
 * Four actions on one order, each passing the whole OrderEntity. Only onFinsh also takes an int
 * flag.
 */
package com.bridera.pos.listeners;

import com.bridera.bean.OrderEntity;

/**
 * 手机预约消息点击
 */

public interface PhoneOrderLinenter {
    public void onCheckout(OrderEntity orderEntity);   //结算
    public void onPrinter(OrderEntity orderEntity); //打印
    public void onFinsh(OrderEntity orderEntity,int flag);   //完成
    public void onDetail(OrderEntity orderEntity);  //显示详情


}
