/*
 * Checks the two order sync services and the receiver that restarts them from alarms.
 * UpdateOrdersService pushes local status changes and edits to the backend stub, and
 * GetOrdersService pulls new remote orders into the local database and posts an event for each
 * one. Each test starts a service, waits for the local sync flags or events to settle, and then
 * calls fireAlarm. fireAlarm checks the alarm the service left and feeds its broadcast to
 * AutoUpdateReceiver to see which service it starts next. setUp logs in and registers the network
 * state receiver before any service runs.
 */
package com.bridera.pos.orders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.bean.OrderNotityBean;
import com.bridera.pos.service.AutoUpdateReceiver;
import com.bridera.pos.service.GetOrdersService;
import com.bridera.pos.service.UpdateOrdersService;
import com.bridera.pos.stub.BackendStub;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bridera.pos.orders.OrdersFixture.daysAgo;
import static com.bridera.pos.orders.OrdersFixture.load;
import static com.bridera.pos.orders.OrdersFixture.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order sync services and the receiver that relays their alarms. */
@RunWith(RobolectricTestRunner.class)
public class OrderSyncTest {
    /**
     * The retry test replaces this with a new stub on the same port, so tearDown always stops the
     * current one.
     */
    private BackendStub stub;
    /**
     * Filled by onEvent only after a test registers this instance with the default EventBus.
     */
    private final List<EventCenter> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = OrdersFixture.login();
        NetStateReceiver.registerNetworkStateReceiver(AppTestSupport.context());
    }

    @After
    public void tearDown() {
        stub.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventCenter e) {
        events.add(e);
    }

    private static Context ctx() {
        return AppTestSupport.context();
    }

    /** Fires the alarm the service set: the receiver gets it and names the service to start. */
    private static Intent fireAlarm(String action) {
        // The next scheduled alarm must be an elapsed-realtime wakeup more than 25 seconds ahead.
        // Its saved broadcast must carry the given action and name AutoUpdateReceiver. The
        // receiver is then called directly, and the service it started is returned.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime() > 25000);
        PendingIntent op = alarm.operation;
        Intent broadcast = shadowOf(op).getSavedIntent();
        assertEquals(action, broadcast.getAction());
        // the system hands the explicit broadcast to the receiver (Robolectric only routes filtered manifest receivers)
        assertEquals(AutoUpdateReceiver.class.getName(), broadcast.getComponent().getClassName());
        new AutoUpdateReceiver().onReceive(ctx(), broadcast);
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Adds an order to the stub with the given status, platform "pos" and one line of 1011, and
     * returns the bill number the stub assigns. Local orders can then point at a real remote
     * order.
     */
    private static String remote(BackendStub stub, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("platform", "pos");
        o.add("detail", JsonParser.parseString("[{\"menu_prop_id\":1011,\"menu_count\":1}]"));
        return stub.addOrder(o).get("bill_no").getAsString();
    }

    @Test
    public void updateServiceSendsStatusAndEditThenMarksThemSynced() throws Exception {
        // Sync flag 3 on a cancelled (status 4) order, and 2 on an edited order paid 48 by bank
        // with a total of 20. Both are linked to open remote orders.
        final long cancelled = order(remote(stub, 1), 4, daysAgo(0), "cash", 28.0, 3, new double[][]{{1011, 1, 28}}, "cash", 28.0);
        final String editedBill = remote(stub, 1);
        final long edited = order(editedBill, 1, daysAgo(0), "bank", 20.0, 2,
                new double[][]{{1011, 1, 28}, {1021, 1, 20}}, "bank", 48.0);
        // Marking the first line deleted with a refund remark gives the update service an edit to
        // send along with the order.
        OrderProductEntity refunded = load(edited).getOrderToProducts().get(0);
        refunded.setDel(1);
        refunded.setRefund_remark("上菜太慢");
        refunded.update();

        Robolectric.buildService(UpdateOrdersService.class).create().startCommand(0, 1);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A flag of 0 on both orders means the service has synced them, which is the
                // condition the wait loops on.
                return load(cancelled).getSync_flag() == 0 && load(edited).getSync_flag() == 0;
            }
        });
        // The remote orders now carry the cancelled status, the new total and payment, and the
        // refund remark.
        assertEquals(4, stub.findOrder(load(cancelled).getBill_no()).get("status").getAsInt());
        JsonObject e = stub.findOrder(editedBill);
        assertEquals(20.0, e.get("total").getAsDouble(), 0.001);
        assertEquals("bank", e.get("payment").getAsString());
        assertTrue(e.toString().contains("上菜太慢"));
        assertEquals(UpdateOrdersService.class.getName(),
                fireAlarm("com.bridera.pos.SERVICE_UPDATE_ORDERS").getComponent().getClassName());
    }

    @Test
    public void aSyncThatFailsKeepsItsFlagAndTheNextAlarmRetriesIt() throws Exception {
        String bill = remote(stub, 1);
        final long id = order(bill, 4, daysAgo(0), "cash", 28.0, 3, new double[][]{{1011, 1, 28}}, "cash", 28.0);
        // The port is cut from the base URL after its last colon, so the backend can be restarted
        // later at the same address the app already uses.
        int port = Integer.parseInt(stub.baseUrl().substring(stub.baseUrl().lastIndexOf(':') + 1));
        stub.stop();
        Robolectric.buildService(UpdateOrdersService.class).create().startCommand(0, 1);
        // With the backend down there is no state change to wait for, so the main looper is idled
        // for 1.5 seconds instead. The flag must still read 3 afterwards.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, (int) load(id).getSync_flag());

        stub = new BackendStub(port).start();
        // The restarted stub holds no orders, so a new remote order is made and the local bill
        // number is pointed at it.
        bill = remote(stub, 1);
        OrderEntity o = load(id);
        o.setBill_no(bill);
        o.update();
        Intent again = fireAlarm("com.bridera.pos.SERVICE_UPDATE_ORDERS");
        // The service is started again with the intent the receiver produced, using start id 2, as
        // a second alarm would.
        Robolectric.buildService(UpdateOrdersService.class, again).create().startCommand(0, 2);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return load(id).getSync_flag() == 0;
            }
        });
        assertEquals(4, stub.findOrder(bill).get("status").getAsInt());
    }

    @Test
    public void getServiceStoresARemoteOrderOnceAnnouncesItAndPollsAgain() throws Exception {
        // Registration lets onEvent collect what GetOrdersService posts.
        EventBus.getDefault().register(this);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("platform", "weixin");
        o.addProperty("table_number", "B2");
        o.add("detail", JsonParser.parseString("[{\"menu_prop_id\":1011,\"menu_count\":2,\"extra_json\":[{\"menu_prop_id\":1011,"
                + "\"extra\":[{\"extra_type\":\"taste\",\"extra_name\":\"微辣,加蛋\",\"price\":2.0}]}]},"
                + "{\"menu_prop_id\":1021,\"menu_count\":1,\"extra_json\":[{\"menu_prop_id\":1021,"
                + "\"extra\":[{\"extra_type\":\"refund\",\"extra_name\":\"客人不想要了\",\"price\":-20}]}]}]"));
        o.add("multipayment", JsonParser.parseString("[{\"extra_name\":\"wxpay\",\"price\":50},{\"extra_name\":\"cash\",\"price\":26}]"));
        o.add("takeaway_detail", JsonParser.parseString("[{\"address\":\"西湖路1号\",\"username\":\"赵六\",\"phone\":\"137\",\"status\":2}]"));
        final String bill = stub.addOrder(o).get("bill_no").getAsString();

        Robolectric.buildService(GetOrdersService.class).create().startCommand(0, 1);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        OrderEntity local = OrdersFixture.dao().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Bill_no.eq(bill)).unique();
        // Event code 22 carries the new local order id. The stored order has phone status 1, sync
        // flag 2 and a deal number that starts with today's yyyyMMdd. It has both payments, the
        // takeaway name, the taste text on the first line, and the second line deleted with its
        // refund remark.
        assertEquals(22, events.get(0).getEventCode());
        assertEquals((long) local.getOrder_id(), ((OrderNotityBean) events.get(0).getData()).getOrder_id());
        assertEquals(1, (int) local.getPhone_status());
        assertEquals(2, (int) local.getSync_flag());
        assertTrue(local.getDeal_no().startsWith(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));
        assertEquals(2, local.getOrderToPayment().size());
        assertEquals("赵六", local.getOrderTakewayEntity().getUsername());
        assertEquals("微辣,加蛋", local.getOrderToProducts().get(0).getOrderProductToTaste().get(0).getTaste_text());
        assertEquals(1, (int) local.getOrderToProducts().get(1).getDel());
        assertEquals("客人不想要了", local.getOrderToProducts().get(1).getRefund_remark());

        Intent again = fireAlarm("com.bridera.pos.SERVICE_GET_ORDERS");
        assertEquals(GetOrdersService.class.getName(), again.getComponent().getClassName());
        // A second poll sees the same remote order again. After a second of idling, the bill must
        // still be stored once and no second event posted.
        Robolectric.buildService(GetOrdersService.class, again).create().startCommand(0, 2);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, OrdersFixture.dao().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Bill_no.eq(bill)).count());
        assertEquals(1, events.size());
    }
}
