/*
 * Runs the order service by hand against the backend stub to check how polled takeaway orders are
 * announced, confirmed, printed and stored. setUp enables the platform with auto-confirm "1" and
 * seeds an order timed ten minutes (600 s) back, so each test's first round only records the
 * last-seen ids in shared preferences. Each test then adds one fresh order and calls pollUntil,
 * which repeats service rounds while idling the main looper until the expected effect appears. A
 * printer stub is opened only where a test needs one, hence the null check in tearDown.
 */
package com.bridera.pos.takeaway;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.dao.JdxOrderEntityDao;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.TakeawayActivity;
import com.bridera.pos.ui.dialog.PrinterDialogListFragment;
import com.github.cytetec.library.utils.SPUtils;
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
import static org.junit.Assert.assertTrue;

/** Takeaway platform polling: notices, automatic printing when auto-confirm is set, failed prints kept. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayPollingTest {
    BackendStub stub;
    MaidaneApplication app;
    NetPrinterStub printer;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
        app = TakeawaySupport.login(stub, 1L, "[]");
        TakeawaySupport.enablePlatform(stub, "1");
        // an order confirmed before the till started: the first poll only takes it as the starting point
        JsonObject old = TakeawaySupport.platformOrder(stub, 2, "老客", System.currentTimeMillis() / 1000 - 600);
        stub.jdxEvent(old.get("orderId").getAsString(), 8);
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        if (printer != null) printer.close();
    }

    /** Polls (one round per second of looper idling) until the condition holds. */
    static void pollUntil(Callable<Boolean> done) throws Exception {
        // At most 10 rounds, each followed by up to 50 looper idles 20 ms apart, so the sleeping
        // adds up to about 10 s at most; the condition is checked before every round and every
        // idle, so a met condition ends the loop at once.
        for (int i = 0; i < 10 && !done.call(); i++) {
            TakeawaySupport.poll();
            for (int j = 0; j < 50 && !done.call(); j++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
        // Fails here instead of hanging when the rounds run out with the condition still false.
        assertTrue(done.call());
    }

    @Test
    public void newOrderIsAnnouncedWithItsSoundAndAutoConfirmedOrderIsPrinted() throws Exception {
        printer = AppTestSupport.ticketPrinter(TakeawaySupport.PRINTER_IP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first round only sets the starting ids; waitFor holds the test until both the
        // confirm and the new last id are 1, so the order added next is the one later rounds must
        // handle.
        TakeawaySupport.poll();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (Long) SPUtils.get(app, "JDX_ORDER_CONFIRM_LAST_ID", 0L) == 1L
                        && (Long) SPUtils.get(app, "JDX_ORDER_NEW_LAST_ID", 0L) == 1L;
            }
        });
        final JsonObject order = TakeawaySupport.platformOrder(stub, 3, "李四", System.currentTimeMillis() / 1000);
        // Done only when the printed ticket names the recipient and the order has also been saved
        // locally under its platform order id.
        pollUntil(new Callable<Boolean>() {
            public Boolean call() {
                JdxOrderEntity e = app.getDaoSession().getJdxOrderEntityDao().queryBuilder()
                        .where(JdxOrderEntityDao.Properties.OrderId.eq(order.get("orderId").getAsString())).unique();
                return printer.text().contains("李四") && e != null;
            }
        });
        // With auto-confirm "1" the new order, the second entry in the stub's store, must have
        // reached status 1100 on the backend.
        assertEquals(1100, stub.store.getAsJsonArray("jdx_orders").get(1).getAsJsonObject().get("status").getAsInt());
        assertTrue(printer.text().contains("宫保鸡丁"));

        TextView badge = (TextView) main.findViewById(R.id.takeaway_notice_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 3, the same number as this order's wmType; its
        // sound must be resource 0x7f0d0000, named eleme_new_order, and tapping it must open
        // TakeawayActivity.
        Notification n = Shadows.shadowOf(nm).getNotification(3);
        assertTrue(Shadows.shadowOf(n).getContentTitle().toString().startsWith("您有新的外卖订单"));
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + 0x7f0d0000), n.sound);
        assertEquals("eleme_new_order", app.getResources().getResourceEntryName(0x7f0d0000));
        assertEquals(TakeawayActivity.class.getName(),
                Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void failedAutoPrintIsKeptAndReprintedFromTheFailedList() throws Exception {
        // No printer stub is open yet, so the automatic print of the new order has nothing to
        // reach and the order is expected in the application's failed-print list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakeawaySupport.poll();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (Long) SPUtils.get(app, "JDX_ORDER_CONFIRM_LAST_ID", 0L) == 1L;
            }
        });
        TakeawaySupport.platformOrder(stub, 2, "王五", System.currentTimeMillis() / 1000);
        pollUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one kept entry shows that the automatic print was tried and failed.
                return app.getJdxBaseBenList().size() == 1;
            }
        });
        assertEquals("王五", app.getJdxBaseBenList().get(0).getJdxOrderBean().getRecipientName());

        // The printer is opened only after the failure, so only the reprint from the list can
        // reach it.
        printer = AppTestSupport.ticketPrinter(TakeawaySupport.PRINTER_IP);
        // The list dialog appears asynchronously, hence the wait for its fragment tag before using
        // it.
        main.actionFromJsOpen();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag(PrinterDialogListFragment.TAG) != null;
            }
        });
        DialogFragment list = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PrinterDialogListFragment.TAG);
        // Pressing the dialog's print button reprints the kept order; the list must be empty once
        // the ticket has reached the printer.
        list.getDialog().findViewById(R.id.printer_do_printer).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return printer.text().contains("王五") && app.getJdxBaseBenList().isEmpty();
            }
        });
    }
}
