/*
 * Exercises the settings hub and its related screens under Robolectric, against stub servers where
 * a test needs them. It covers tab visibility by role rights, till settings stored in SPUtils and
 * read back, cloud printer binding with the relay login and keep-alive, and cloud pay and POS
 * configuration with database backup and restore. It also covers the web report screen and the
 * alarm receiver's routing. Every test starts from a seeded shop with employee 1 logged in.
 * Network results arrive off the main thread, so those tests poll with waitFor while idling the
 * main looper.
 */
package com.bridera.pos.config;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.service.AlipayOrdersQueryService;
import com.bridera.pos.service.AutoUpdateReceiver;
import com.bridera.pos.service.GetOrdersService;
import com.bridera.pos.service.PutOrdersService;
import com.bridera.pos.service.UpdateOrdersService;
import com.bridera.pos.service.WxOrdersQueryService;
import com.bridera.pos.staff.Screens;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.stub.UdpRelayStub;
import com.bridera.pos.ui.activity.ConfigActivity;
import com.bridera.pos.ui.activity.LoginActivity;
import com.bridera.pos.ui.activity.LoginBreforeSettingActivity;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.base.BaseWebActivity;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.printer.KitchenPrinterActivity;
import com.bridera.pos.ui.activity.printer.TicketPrinterActivity;
import com.bridera.pos.ui.activity.product.CategoryActivity;
import com.bridera.pos.ui.activity.report.ReportPaymentActitiy;
import com.bridera.pos.ui.activity.employee.EmployeeActivity;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.ui.dialog.SettingDiscountDialogFragment;
import com.bridera.pos.ui.fragment.ConfigYunFragment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.utils.SPUtils;
import com.github.cytetec.library.widgets.BrowserLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.concurrent.Callable;

import static com.bridera.pos.staff.Screens.alertIs;
import static com.bridera.pos.staff.Screens.click;
import static com.bridera.pos.staff.Screens.clickText;
import static com.bridera.pos.staff.Screens.db;
import static com.bridera.pos.staff.Screens.follow;
import static com.bridera.pos.staff.Screens.lastAlert;
import static com.bridera.pos.staff.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the settings hub, till settings, cloud printer link, cloud/payment configuration, web report, timers. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private BackendStub backend;
    private UdpRelayStub relay;

    @Before
    public void setUp() {
        Screens.seedShop();
        Screens.login(1L);
    }

    @After
    public void tearDown() {
        // Only tests that call startBackend or start a relay set these fields, so both are
        // null-checked before stopping.
        if (relay != null) relay.stop();
        if (backend != null) backend.stop();
    }

    private static Context c() {
        return AppTestSupport.context();
    }

    private void startBackend() throws Exception {
        // The backend's app key is saved as the till's own; the relay test later checks that the
        // relay login carries this same key.
        backend = AppTestSupport.startBackend();
        GlobalVarSave.saveAppKey(c(), backend.appKey());
    }

    /**
     * Checks the condition, then runs main-thread work posted by background threads and sleeps 20
     * ms, failing once the deadline has passed; with ms 10000 the condition is checked about every
     * 20 ms for roughly 10 s.
     */
    private static void waitFor(long ms, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Clicks the view, then names the activity it started: the class name with everything up to
     * the last dot removed, plus the BUNDLE_ORDER_STATUS extra when present, so an order row with
     * status 1 gives "OrderActitiy1".
     */
    private static String opened(Activity a, int id) {
        click(a, id);
        Intent next = AppTestSupport.nextStarted(a);
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("BUNDLE_ORDER_STATUS") ? next.getIntExtra("BUNDLE_ORDER_STATUS", -1) : "");
    }

    /** Clicks the button with this text inside the last dialog (rey SimpleDialog actions). */
    private static void clickInDialog(String text) {
        // Only the latest dialog is searched, so the target dialog has to be the one opened last.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = AppTestSupport.findViewWithText(d.getWindow().getDecorView(), text);
        assertNotNull(v);
        v.performClick();
        // Idling runs the button's handler and anything it posted before the test reads results.
        ShadowLooper.idleMainLooper();
    }

    private static EditText dialogEdit() {
        return (EditText) findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first in child order: returns the first EditText found, or null when the tree has
     * none.
     */
    private static View findEdit(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findEdit(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void hubShowsTabsByRightsHeaderShortcutsAndMenuRows() {
        ConfigActivity hub = start(ConfigActivity.class, null);
        assertEquals("admin", ((TextView) hub.findViewById(R.id.common_employee_name)).getText().toString());
        // Admin, employee 1, sees all eight tabs.
        for (int tab : new int[]{R.id.config_employee_manage, R.id.config_setting_manage, R.id.config_member_manage, R.id.config_order_manage,
                R.id.config_printer_manage, R.id.config_product_manage, R.id.config_report_manage, R.id.config_yun_manage}) {
            assertEquals(View.VISIBLE, hub.findViewById(tab).getVisibility());
        }
        // header shortcuts
        assertEquals(ReportPaymentActitiy.class.getSimpleName(), opened(hub, R.id.common_reprot));
        assertEquals(MemberActivity.class.getSimpleName(), opened(hub, R.id.common_member));
        assertEquals(TicketPrinterActivity.class.getSimpleName(), opened(hub, R.id.common_printer));
        click(hub, R.id.common_lock);
        PasswordDialogFragment lock = Screens.fragment(hub, PasswordDialogFragment.class);
        // The lock dialog can't be cancelled, so only the right password closes it.
        assertFalse(shadowOf(lock.getDialog()).isCancelable());
        // keypad types the digits and presses confirm; 999999 is not admin's password, so the
        // alert shows and the dialog stays open.
        Screens.keypad(lock, "999999", R.id.alert_view_confirm);
        assertEquals("密码错误,请重新输入", lastAlert());
        assertTrue(lock.getDialog().isShowing());
        ((EditText) lock.getView().findViewById(R.id.alert_password)).setText("");
        Screens.keypad(lock, "000000", R.id.alert_view_confirm);
        // The right password dismisses the lock, so the fragment lookup returns null.
        assertNull(Screens.fragment(hub, PasswordDialogFragment.class));
        // menu rows: the order page opens first
        assertEquals("OrderActitiy0", opened(hub, R.id.config_order_no_pay));
        assertEquals("OrderActitiy1", opened(hub, R.id.config_order_pay));
        assertEquals("OrderActitiy4", opened(hub, R.id.config_order_refund));
        // Each tab click shows that tab's rows before one of them is clicked.
        click(hub, R.id.config_member_manage);
        assertEquals(MemberActivity.class.getSimpleName(), opened(hub, R.id.config_member_search_or_open));
        click(hub, R.id.config_printer_manage);
        assertEquals(KitchenPrinterActivity.class.getSimpleName(), opened(hub, R.id.config_printer_kitchen));
        click(hub, R.id.config_product_manage);
        assertEquals(CategoryActivity.class.getSimpleName(), opened(hub, R.id.config_category_list));
        click(hub, R.id.config_report_manage);
        assertEquals(ReportPaymentActitiy.class.getSimpleName(), opened(hub, R.id.config_report_payment_list));
        click(hub, R.id.config_employee_manage);
        assertEquals(EmployeeActivity.class.getSimpleName(), opened(hub, R.id.config_employee_list));
        click(hub, R.id.config_yun_manage);
        // The cloud tab shows a fragment inside the hub instead of starting an activity.
        assertNotNull(Screens.fragment(hub, ConfigYunFragment.class));
        click(hub, R.id.common_back_btn);
        assertTrue(hub.isFinishing());

        // a role without settings (1) and cloud (13) rights
        long clerk = Screens.addEmployee("小吴", "444444", Screens.addRoleWithout("收银", 1, 13));
        // A fresh hub for the clerk hides just the tabs whose rights the role lacks and keeps the
        // rest visible.
        Screens.login(clerk);
        ConfigActivity limited = start(ConfigActivity.class, null);
        assertEquals(View.GONE, limited.findViewById(R.id.config_setting_manage).getVisibility());
        assertEquals(View.GONE, limited.findViewById(R.id.config_yun_manage).getVisibility());
        assertEquals(View.VISIBLE, limited.findViewById(R.id.config_employee_manage).getVisibility());
    }

    @Test
    public void tillSettingsAreStoredAndReadBack() {
        ConfigActivity hub = start(ConfigActivity.class, null);
        click(hub, R.id.config_setting_manage);
        click(hub, R.id.setting_discount_layout);
        SettingDiscountDialogFragment discount = Screens.fragment(hub, SettingDiscountDialogFragment.class);
        // The discount list, comma included, is typed on the keypad and stored as typed.
        Screens.keypad(discount, "9.5,8.8", R.id.alert_view_confirm);
        assertEquals("9.5,8.8", SPUtils.get(c(), "SETTING_DISCOUNT", ""));
        assertEquals("9.5,8.8", ((TextView) hub.findViewById(R.id.setting_discount)).getText().toString());

        click(hub, R.id.setting_phone_order_sync_last_time_layout);
        clickInDialog("确定");
        String synced = (String) SPUtils.get(c(), "ORDER_SYNC_PRE_DATETIME", "");
        // The sync time is stored to the minute with seconds always 00, in the form yyyy-MM-dd
        // HH:mm:00.
        assertTrue(synced, synced.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));

        click(hub, R.id.setting_scale_layout);
        clickText(hub, "保留角");
        // Choosing 保留角 stores scale 1.
        assertEquals(1, SPUtils.get(c(), "SETTING_SCALE", 0));

        // Each click toggles one stored setting (the kitchen printer number row writes
        // ONE_PRODUCT_OUT); every get below passes a default opposite to the expected value, so a
        // key that was never written fails.
        click(hub, R.id.setting_taste_discount);
        click(hub, R.id.setting_table_num);
        click(hub, R.id.setting_kitchen_printer_num);
        click(hub, R.id.is_have_aclas);
        click(hub, R.id.default_printer);
        assertEquals(0, SPUtils.get(c(), "SETTING_TASTE_DISCOUNT", 1));
        assertEquals(1, SPUtils.get(c(), "SETTING_TABLE_NUM", 0));
        assertEquals(1, SPUtils.get(c(), "ONE_PRODUCT_OUT", 0));
        assertEquals(true, SPUtils.get(c(), "IS_HAVE_ACLAS", false));
        assertEquals(false, SPUtils.get(c(), "DEFAULT_PRINTER", true));

        // A second hub must show the values read back from storage, which shows they were saved
        // and not only displayed.
        ConfigActivity again = start(ConfigActivity.class, null);
        click(again, R.id.config_setting_manage);
        assertEquals("保留角", ((TextView) again.findViewById(R.id.setting_scale)).getText().toString());
        assertEquals(synced, ((TextView) again.findViewById(R.id.setting_phone_order_sync_last_time)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.setting_taste_discount)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.is_have_aclas)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.default_printer)).isChecked());
    }

    @Test
    public void cloudPrinterIsBoundThenTheTillTalksToTheRelay() throws Exception {
        startBackend();
        // The relay stub listens on a local UDP port, and the two settings point the till at it.
        relay = new UdpRelayStub().start();
        SPUtils.put(c(), "UDP_SERVER_IP", "127.0.0.1");
        SPUtils.put(c(), "UDP_SERVER_PORT", relay.port());
        final String deviceId = BaseUtil.getDeviceId(c());
        ConfigActivity hub = start(ConfigActivity.class, null);
        click(hub, R.id.config_setting_manage);
        final CheckBox udp = (CheckBox) hub.findViewById(R.id.setting_open_udp);

        // Clicking the checkbox asks for a pass phrase instead of toggling it, so it stays
        // unchecked until a bind succeeds.
        click(hub, R.id.setting_open_udp);
        assertFalse(udp.isChecked());
        dialogEdit().setText("open sesame");
        clickInDialog("确定");
        // A wrong phrase only raises this alert and leaves the printer unbound.
        assertEquals("暗语错误啦, 请重新输入", lastAlert());
        click(hub, R.id.setting_open_udp);
        dialogEdit().setText("PLACEHOLDER_PASSPHRASE");
        clickInDialog("确定");
        // The bind goes through the backend off the main thread; the checkbox turns checked once
        // it has answered.
        waitFor(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return udp.isChecked();
            }
        });
        assertEquals(1, SPUtils.get(c(), "OPEN_UDP_PRINTER", 0));
        // Read while holding the store's lock; shop_index 1 shows the device was registered for
        // this shop under its device id.
        synchronized (backend.store) {
            assertEquals(1, backend.store.getAsJsonObject("printers").getAsJsonObject(deviceId).get("shop_index").getAsInt());
        }

        // the till logs in to the relay, keeps alive when asked, and logs in again after a silence
        MainActivity main = start(MainActivity.class, null);
        waitFor(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One login, then one keep-alive once the relay has asked for it.
                return relay.count("login") == 1 && relay.count("alive") == 1;
            }
        });
        // The first message the relay received is the login, carrying the backend's app key and
        // this device's id.
        assertEquals(backend.appKey(), relay.received.get(0).get("key").getAsString());
        assertEquals(deviceId, relay.received.get(0).get("device_id").getAsString());
        // With answering off the relay stays silent and the till has to log in again by itself, so
        // this wait is given 30 s instead of 10.
        relay.answering = false;
        waitFor(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return relay.count("login") >= 2;
            }
        });
        main.finish();

        // unbind
        click(hub, R.id.setting_open_udp);
        // The same phrase unbinds a bound printer: the checkbox clears, the flag goes to 0 and the
        // backend drops the device's entry.
        dialogEdit().setText("PLACEHOLDER_PASSPHRASE");
        clickInDialog("确定");
        waitFor(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !udp.isChecked();
            }
        });
        assertEquals(0, SPUtils.get(c(), "OPEN_UDP_PRINTER", 1));
        synchronized (backend.store) {
            assertFalse(backend.store.getAsJsonObject("printers").has(deviceId));
        }
    }

    @Test
    public void relayServiceCallIsPrintedOnTheTicketPrinter() throws Exception {
        startBackend();
        relay = new UdpRelayStub().start();
        SPUtils.put(c(), "UDP_SERVER_IP", "127.0.0.1");
        SPUtils.put(c(), "UDP_SERVER_PORT", relay.port());
        // The printer is already marked bound, so the selling screen logs in to the relay without
        // the bind dialog.
        SPUtils.put(c(), "OPEN_UDP_PRINTER", 1);
        // The ticket printer listens on this loopback address and is closed in finally, so a
        // failed assertion leaves no listener behind.
        final NetPrinterStub printer = AppTestSupport.ticketPrinter("127.0.0.24");
        try {
            MainActivity main = start(MainActivity.class, null);
            waitFor(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return relay.count("login") == 1;
                }
            });
            // A service call pushed by the relay is printed as a ticket that contains the table
            // text.
            relay.sendServicePrint("3号桌:我要服务");
            assertTrue(AppTestSupport.printJobs(printer, 1)[0].contains("3号桌"));
            main.finish();
        } finally {
            printer.close();
        }
    }

    @Test
    public void cloudConfigFromTheLoginPadSyncsPayAndPosSettingsAndBacksUpTheDatabase() throws Exception {
        startBackend();
        LoginActivity login = start(LoginActivity.class, null);
        // This key sequence on the login pad, ending with btndone, leads to the settings screen
        // shown before login.
        for (String k : new String[]{"btn2", "btn4", "btn8", "btn7", "btn8", "btn0", "btndone"}) {
            click(login, login.getResources().getIdentifier(k, "id", login.getPackageName()));
        }
        Intent next;
        // Skips other started activities until the pre-login settings screen; a null means it was
        // never started.
        do {
            next = AppTestSupport.nextStarted(login);
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(LoginBreforeSettingActivity.class.getName())));
        assertNotNull(next);
        LoginBreforeSettingActivity yun = start(LoginBreforeSettingActivity.class, next);

        // The certificate file is removed first, so a non-empty file afterwards shows the pay sync
        // wrote it.
        new File(ApiConstants.Paths.BASE_PATH, "apiclient_cert.p12").delete();
        click(yun, R.id.config_yun_pay);
        waitFor(10000, alertIs("配置成功,请尝试使用扫描支付~"));
        assertTrue(new File(ApiConstants.Paths.BASE_PATH, "apiclient_cert.p12").length() > 0);
        // The merchant id, app ids and open flags come from the backend's pay partner data, loaded
        // into the WeChat and Alipay constants.
        assertEquals("1230000109", SPUtils.get(c(), "WXPAY_MCH_ID", ""));
        assertEquals("wx00000000demo01", WxPayConstants.APPID);
        assertTrue(WxPayConstants.isOpen);
        assertEquals("2021000000000001", AlipayConstants.APP_ID);
        assertTrue(AlipayConstants.isOpen);

        click(yun, R.id.config_yun_base);
        waitFor(10000, alertIs("POS基本配置成功~"));
        assertEquals("jdx-sign-key-demo", JdxConstants.JDX_KEY);
        assertTrue(JdxConstants.isOpen);

        // With the database file removed and nothing backed up yet, reset reports failure; the
        // backup that follows must leave a non-empty file there.
        new File(ApiConstants.Paths.BASE_PATH, "easypay.db").delete();
        click(yun, R.id.config_yun_reset);
        waitFor(10000, alertIs("操作失败,请重试~"));
        click(yun, R.id.config_yun_backup);
        waitFor(10000, alertIs("备份文件到云端成功~"));
        assertTrue(new File(ApiConstants.Paths.BASE_PATH, "easypay.db").length() > 0);
        // An employee added after the backup must be gone after the restore, while admin from the
        // backup remains.
        long extra = Screens.addEmployee("临时工", "555555", 2L);
        click(yun, R.id.config_yun_reset);
        waitFor(10000, alertIs("恢复文件到本地~"));
        assertNull(db().getEmployeeEntityDao().load(extra));
        EmployeeEntity admin = db().getEmployeeEntityDao().load(1L);
        assertEquals("admin", admin.getEmployee_name());
    }

    @Test
    public void webReportOpensItsUrlWithTitleAndClosesOnCloseScheme() throws Exception {
        // The page loads this URL with the application key appended.
        SPUtils.put(c(), "JDX_REPORT_URL", "http://127.0.0.1:8080/jdx/report/");
        ConfigActivity hub = start(ConfigActivity.class, null);
        click(hub, R.id.config_report_manage);
        click(hub, R.id.config_report_jdx_list);
        BaseWebActivity web = follow(hub, BaseWebActivity.class);
        assertEquals("外卖销售报表", web.getTitle().toString());
        BrowserLayout browser = (BrowserLayout) web.findViewById(R.id.common_web_browser_layout);
        ShadowWebView shadow = shadowOf(browser.getWebView());
        assertEquals("http://127.0.0.1:8080/jdx/report/" + GlobalVarSave.getApplicationContent(c()).getKey(), shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(browser.getWebView(), "close://"));
        assertTrue(web.isFinishing());

        // A URL with post data opens the generic page titled 网页; the browser holds the URL and the
        // post body as bytes in private fields, read here by reflection.
        Intent post = new Intent(c(), BaseWebActivity.class).putExtra("BUNDLE_KEY_URL", "http://127.0.0.1:8080/pay")
                .putExtra("BUNDLE_POST_DATA", "a=1&b=2");
        BaseWebActivity posted = start(BaseWebActivity.class, post);
        assertEquals("网页", posted.getTitle().toString());
        BrowserLayout postBrowser = (BrowserLayout) posted.findViewById(R.id.common_web_browser_layout);
        assertEquals("http://127.0.0.1:8080/pay", field(postBrowser, "mPostUrl"));
        assertEquals("a=1&b=2", new String((byte[]) field(postBrowser, "mPostData")));
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared on its
     * runtime class and not inherited.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void alarmReceiverRelaysEachActionToItsService() throws Exception {
        Application app = (Application) c();
        // declared in the manifest, so the explicit alarm broadcasts reach it
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, AutoUpdateReceiver.class), 0));
        // Each row holds the alarm action, the service it must start, and the extra the receiver
        // must copy across, if any.
        Object[][] cases = {
                {"com.bridera.pos.SERVICE_GET_ORDERS", GetOrdersService.class, null},
                {"com.bridera.pos.SERVICE_PUT_ORDERS", PutOrdersService.class, null},
                {"com.bridera.pos.SERVICE_UPDATE_ORDERS", UpdateOrdersService.class, null},
                {"com.bridera.pos.SERVICE_WXPAY_ORDERS_QUERY", WxOrdersQueryService.class, "SERVICE_WXPAY_EVENT_CODE"},
                {"com.bridera.pos.SERVICE_ALIPAY_ORDERS_QUERY", AlipayOrdersQueryService.class, "SERVICE_ALIPAY_EVENT_CODE"},
        };
        for (Object[] k : cases) {
            Intent alarm = new Intent((String) k[0]).setComponent(new ComponentName(app, AutoUpdateReceiver.class));
            // 77 is only a marker value, checked to arrive unchanged on the started service's
            // intent.
            if (k[2] != null) alarm.putExtra((String) k[2], 77);
            // The receiver is called directly with the explicit intent; the shadow records the
            // service start instead of running it.
            new AutoUpdateReceiver().onReceive(app, alarm);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(((Class<?>) k[1]).getName(), started.getComponent().getClassName());
            if (k[2] != null) assertEquals(77, started.getIntExtra((String) k[2], 0));
        }
        // Each action started exactly one service: no start is left after the five have been
        // taken.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
