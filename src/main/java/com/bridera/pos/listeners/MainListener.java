/*
 * Callbacks through which other panels report back to the main screen. They cover takeaway orders
 * and printing them, settings clicks, and taste choices for a cart package. The guaDan methods
 * report a result for a table and order number, and fetch or remove by a selected long position.
 */
package com.bridera.pos.listeners;

import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.TasteEntity;

import java.util.Map;

/**
 * MainFragment中的帧布局监听器，用在从主页面跳转到其他帧布局编辑信息再返回到主页面
 */

public interface MainListener {
    public void takeawayCallBack(OrderTakewayEntity entity);   //外卖操作通知
    public void settingClick(int flag);

    public void takeawayPrinter(String order_no);   //外卖打印通知


    public void setTaste(CartPackageEntity cartPackageEntity, Map<Long, TasteEntity> tasteEntityMap);


    /**
     * 挂单结果
     */
    public void guaDanResult(String table_num,String order_no,boolean isSuccess,boolean isEnter);

    //选中表格号，获取在该表上的挂单信息
    public void getGuaDan(long selectedPos);

    public void removeGuaDan(long selectedPos);

}
