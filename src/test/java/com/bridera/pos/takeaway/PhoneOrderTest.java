/*
 * Checks how orders placed on the backend reach the register. Building MainActivity starts
 * GetOrdersService. That service stores new bills as local orders with their product lines,
 * updates the main screen's badge, posts a notification and arms an alarm for the next round.
 * setUp starts the backend and logs employee 1 in with role 1 before any test builds MainActivity.
 * wechatOrder is static and also used by PhoneCheckoutTest to place its server order.
 */
package com.bridera.pos.takeaway;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.service.GetOrdersService;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Phone / WeChat orders: download into the order tables and the main screen's notice. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOrderTest {
    BackendStub stub;
    MaidaneApplication app;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
        // The application under test; the database, notification and alarm checks below all go
        // through it.
        app = (MaidaneApplication) AppTestSupport.context();
        login(app, stub, 1L);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Logs in employee 1 with the given role (1 = all rights) for the stand-in's shop 1. */
    static void login(MaidaneApplication app, BackendStub stub, long roleId) {
        // Shop setup comes first; insertOrReplace below lets repeated calls with the same ids
        // overwrite rows instead of failing on duplicate keys.
        AppTestSupport.openShop(stub);
        // The role is written with an empty rules list, whatever roleId is given.
        app.getDaoSession().getRoleEntityDao().insertOrReplace(new RoleEntity(roleId, "收银", "[]"));
        // Employee 1 is linked to roleId before loginAs(1L) logs that employee in.
        app.getDaoSession().getEmployeeEntityDao().insertOrReplace(new EmployeeEntity(1L, "小王", "001", "13900000000", "", roleId));
        AppTestSupport.loginAs(1L);
    }

    /** A WeChat order on the server: two 宫保鸡丁 and one 米饭, unpaid. */
    static JsonObject wechatOrder(BackendStub stub) {
        // Only the table number and detail lines are set here; addOrder returns the stored order,
        // from which callers read bill_no.
        JsonObject o = new JsonObject();
        o.addProperty("table_number", "A1");
        JsonArray detail = new JsonArray();
        JsonObject l1 = new JsonObject();
        l1.addProperty("menu_prop_id", 1011);
        l1.addProperty("menu_count", 2);
        detail.add(l1);
        JsonObject l2 = new JsonObject();
        l2.addProperty("menu_prop_id", 1031);
        detail.add(l2);
        o.add("detail", detail);
        return stub.addOrder(o);
    }

    static void runGetOrders(Intent started) {
        // Runs the service on the test thread with the given intent, with startId 1, instead of
        // waiting for the system to run it.
        Robolectric.buildService(GetOrdersService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void downloadedPhoneOrderIsStoredAndAnnouncedOnTheMainScreen() throws Exception {
        final String billNo = wechatOrder(stub).get("bill_no").getAsString();
        // Building the main screen starts services; the loop takes all of them and keeps the last
        // GetOrdersService intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = null;
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(GetOrdersService.class.getName())) service = next;
        }
        assertNotNull(service);
        // The download stores the bill asynchronously, so the count is polled until exactly one
        // matching order exists.
        runGetOrders(service);
        final OrderEntityDao dao = app.getDaoSession().getOrderEntityDao();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.queryBuilder().where(OrderEntityDao.Properties.Bill_no.eq(billNo)).count() == 1;
            }
        });
        OrderEntity order = dao.queryBuilder().where(OrderEntityDao.Properties.Bill_no.eq(billNo)).unique();
        // A freshly downloaded order has phone_status 1, total 58 and one product row per detail
        // line.
        assertEquals(1, (int) order.getPhone_status());
        assertEquals(58.0, order.getTotal(), 0.001);
        assertEquals(2, order.getOrderToProducts().size());

        // The main screen's badge shows 1 for the one downloaded order and is visible.
        TextView badge = (TextView) main.findViewById(R.id.phone_notice_num);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the order id narrowed to int; its text holds the bill number, and
        // tapping it opens that order's detail.
        Notification n = Shadows.shadowOf(nm).getNotification((int) (long) order.getOrder_id());
        assertEquals("订单号:" + billNo, Shadows.shadowOf(n).getContentText().toString());
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OrderDetailActity.class.getName(), tap.getComponent().getClassName());
        assertEquals((long) order.getOrder_id(), tap.getLongExtra("BUNDLE_DETAIL_ORDER_ID", 0));
    }

    @Test
    public void eachRoundTakesTwoNewBillsSkipsStoredOnesAndArmsTheNextRound() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three bare orders dated 3, 2 and 1 seconds ago, added oldest first, so the two rounds
        // see a fixed order of bills.
        for (int i = 3; i > 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("order_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(System.currentTimeMillis() - i * 1000L)));
            stub.addOrder(o);
        }
        final OrderEntityDao dao = app.getDaoSession().getOrderEntityDao();
        // First round: only two of the three orders are stored.
        runGetOrders(new Intent(app, GetOrdersService.class));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.count() == 2;
            }
        });
        // The round armed an alarm; its pending intent carries the action that the receiver below
        // turns into the next round.
        android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = Shadows.shadowOf(am).getNextScheduledAlarm();
        Intent fired = Shadows.shadowOf(next.operation).getSavedIntent();
        assertEquals("com.bridera.pos.SERVICE_GET_ORDERS", fired.getAction());
        // Delivering the alarm's intent by hand starts GetOrdersService again.
        new com.bridera.pos.service.AutoUpdateReceiver().onReceive(app, fired);
        Intent again;
        // Skips any other started services until the GetOrdersService intent comes up.
        do {
            again = Shadows.shadowOf(app).getNextStartedService();
        } while (!again.getComponent().getClassName().equals(GetOrdersService.class.getName()));
        // The second round adds only the remaining order, bringing the count to three.
        runGetOrders(again);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.count() == 3;
            }
        });
        // Leaves time for any late write and flushes the main looper; a count still at three shows
        // the stored bills were skipped, not inserted twice.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3, dao.count());
    }
}
