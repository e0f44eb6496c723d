/*
 * Routes alarm broadcasts to background services by action string. Three order-sync actions start
 * their services plainly. The two payment-query actions also copy the caller's event code into the
 * service intent so results come back tagged with it. An action matching none of the branches
 * starts nothing.
 */
package com.bridera.pos.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the target service is already running, startService delivers another onStartCommand
        // to the same instance, which is how the Alipay query service counts its attempts.
        if(intent.getAction().equals("com.bridera.pos.SERVICE_GET_ORDERS")){
            Intent iGetOrdersService = new Intent(context, GetOrdersService.class);
            context.startService(iGetOrdersService);
        } else if(intent.getAction().equals("com.bridera.pos.SERVICE_PUT_ORDERS")){ // 上传新的订单
            Intent iPutOrdersService = new Intent(context, PutOrdersService.class);
            context.startService(iPutOrdersService);
        } else if(intent.getAction().equals("com.bridera.pos.SERVICE_UPDATE_ORDERS")){ // 更新订单
            Intent iUpdateOrdersService = new Intent(context, UpdateOrdersService.class);
            context.startService(iUpdateOrdersService);
        } else if(intent.getAction().equals("com.bridera.pos.SERVICE_WXPAY_ORDERS_QUERY")){ // 反复查询 微信订单
            Intent iWxOrdersQueryService = new Intent(context, WxOrdersQueryService.class);
            // The event code has to be copied across explicitly; it becomes 0 when the broadcast
            // lacks it.
            int event_code = intent.getIntExtra("SERVICE_WXPAY_EVENT_CODE", 0);
            iWxOrdersQueryService.putExtra("SERVICE_WXPAY_EVENT_CODE", event_code);
            context.startService(iWxOrdersQueryService);
        } else if(intent.getAction().equals("com.bridera.pos.SERVICE_ALIPAY_ORDERS_QUERY")){
            Intent iAlipayOrdersQueryService = new Intent(context, AlipayOrdersQueryService.class);
            int event_code = intent.getIntExtra("SERVICE_ALIPAY_EVENT_CODE", 0);
            iAlipayOrdersQueryService.putExtra("SERVICE_ALIPAY_EVENT_CODE", event_code);
            context.startService(iAlipayOrdersQueryService);
        }
    }
}
