/*
 * Exercises TakeawayActivity, the board of platform takeaway orders, together with the polling
 * that the main screen runs. setUp logs in and calls enablePlatform with "0". It then builds
 * MainActivity and adds two platform orders on the backend: type 2 for 张三, a minute old, and type
 * 3 for 李四, at the current time. Tests either wait for polling to copy those orders into the local
 * JdxOrderEntity table or insert rows themselves. They then open the board, click views on rows
 * the grid's adapter builds, and compare the local table with the backend's jdx_orders store.
 */
package com.bridera.pos.takeaway;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.dao.JdxOrderEntityDao;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.bean.TotalDetailBean;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.ui.activity.TakeawayActivity;
import com.bridera.pos.ui.dialog.XldDialogListFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The takeaway board: tabs, platform filter, load more, row actions against the platform, detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayBoardTest {
    BackendStub stub;
    MaidaneApplication app;
    NetPrinterStub printer;
    /**
     * Order ids returned by the backend for the two orders added in setUp.
     */
    String meituanId, elemeId;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
        app = TakeawaySupport.login(stub, 1L, "[]");
        TakeawaySupport.enablePlatform(stub, "0");
        Robolectric.buildActivity(com.bridera.pos.ui.activity.MainActivity.class).setup(); // the start screen, which runs the polling
        // Platform order times are in seconds, hence the division by 1000; the first order is 60
        // seconds older than the second.
        long now = System.currentTimeMillis() / 1000;
        meituanId = TakeawaySupport.platformOrder(stub, 2, "张三", now - 60).get("orderId").getAsString();
        elemeId = TakeawaySupport.platformOrder(stub, 3, "李四", now).get("orderId").getAsString();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        if (printer != null) printer.close();
    }

    private JdxOrderEntity local(String orderId) {
        // Clears cached entities so load returns the current row; load by key gives null while the
        // order is not stored yet.
        app.getDaoSession().clear();
        return app.getDaoSession().getJdxOrderEntityDao().load(orderId);
    }

    private Callable<Boolean> localStatus(final String orderId, final int status, final String refund) {
        return new Callable<Boolean>() {
            public Boolean call() {
                JdxOrderEntity e = local(orderId);
                // A missing order counts as not matching yet, and refund is compared only when a
                // value is passed.
                return e != null && e.getStatus() == status && (refund == null || refund.equals(e.getRefund()));
            }
        };
    }

    private int serverStatus(String orderId) {
        // Scans the server's jdx_orders under the store lock; -1 means no order has that id.
        synchronized (stub.store) {
            for (com.google.gson.JsonElement o : stub.store.getAsJsonArray("jdx_orders")) {
                if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                    return o.getAsJsonObject().get("status").getAsInt();
                }
            }
            return -1;
        }
    }

    /** The row of the board showing the given order (the views the grid's adapter builds for it). */
    private View row(TakeawayActivity board, String orderId) {
        GridView grid = (GridView) board.findViewById(R.id.xld_takeaway_order_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((JdxOrderEntity) grid.getAdapter().getItem(i)).getOrderId().equals(orderId)) {
                // A new view for that position, built with no convertView; clicks on it trigger
                // the row actions.
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        // Fails at once, instead of returning null, when the order is not among the rows the
        // current tab and filters show.
        throw new AssertionError("order " + orderId + " not on the board");
    }

    private int rows(TakeawayActivity board) {
        return ((GridView) board.findViewById(R.id.xld_takeaway_order_list)).getAdapter().getCount();
    }

    private void click(final View v, final int id) throws Exception {
        v.findViewById(id).performClick();
    }

    /**
     * Clicks the child at index, counted from 0, inside the given tab layout.
     */
    private void tab(TakeawayActivity board, int layoutId, int index) {
        ((ViewGroup) board.findViewById(layoutId)).getChildAt(index).performClick();
    }

    @Test
    public void boardConfirmsCancelsAndAnswersRefundsThroughThePlatform() throws Exception {
        // Polling runs until both setUp orders are stored locally, and only then is the board
        // opened.
        TakeawayPollingTest.pollUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.getDaoSession().getJdxOrderEntityDao().count() == 2;
            }
        });
        final TakeawayActivity board = Robolectric.buildActivity(TakeawayActivity.class).setup().get();
        assertEquals(2, rows(board));
        ((CheckBox) board.findViewById(R.id.xld_takeaway_meituan)).performClick();
        // Both orders show at first; the meituan filter leaves one, the type 2 order.
        assertEquals(1, rows(board));

        // Passes the type 2 order; the all filter is restored afterwards so that the type 3 row
        // can be found.
        click(row(board, meituanId), R.id.list_item_pass);
        ((CheckBox) board.findViewById(R.id.xld_takeaway_all)).performClick();
        // Refuses the type 3 order; the wait then checks the server statuses 1100 and 1400 for the
        // two actions.
        click(row(board, elemeId), R.id.list_item_nopass);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return serverStatus(meituanId) == 1100 && serverStatus(elemeId) == 1400;
            }
        });
        // Polling runs until the refused order shows 1400 locally, after which the passed order is
        // checked for 1100.
        TakeawayPollingTest.pollUntil(localStatus(elemeId, 1400, null));
        assertEquals(1100, (int) local(meituanId).getStatus());
        // Status tab 1 lists only the passed order, and sub-tab 3 lists the refused one.
        tab(board, R.id.xld_takeaway_status_tab, 1);
        assertEquals(1, rows(board));
        row(board, meituanId);
        tab(board, R.id.xld_takeaway_status_sub_tab, 3);
        row(board, elemeId);

        // Backend event 9 on the passed order; polling brings it back with refund set to apply
        // while its status stays 1100.
        stub.jdxEvent(meituanId, 9);
        TakeawayPollingTest.pollUntil(localStatus(meituanId, 1100, "apply"));
        // Sub-tab 2 lists that order; agreeing on it moves the server status to 1400.
        tab(board, R.id.xld_takeaway_status_sub_tab, 2);
        click(row(board, meituanId), R.id.list_item_agree);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return serverStatus(meituanId) == 1400;
            }
        });
    }

    @Test
    public void rowPrintAndDetailDialogPrintTheTicket() throws Exception {
        TakeawayPollingTest.pollUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.getDaoSession().getJdxOrderEntityDao().count() == 2;
            }
        });
        // Kept in the field so tearDown closes it; the row's print button must put the customer
        // name and the dish on it.
        printer = TakeawaySupport.printer(2);
        final TakeawayActivity board = Robolectric.buildActivity(TakeawayActivity.class).setup().get();
        click(row(board, meituanId), R.id.list_item_printer);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return printer.text().contains("张三") && printer.text().contains("宫保鸡丁");
            }
        });

        // The detail dialog opens asynchronously, so the wait polls the fragment manager for its
        // tag.
        click(row(board, elemeId), R.id.list_item_detail);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return board.getSupportFragmentManager().findFragmentByTag(XldDialogListFragment.TAG) != null;
            }
        });
        DialogFragment detail = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag(XldDialogListFragment.TAG);
        ListView sums = (ListView) detail.getDialog().findViewById(R.id.total_detail);
        // Six sum rows for this order, and one product line in the list below.
        assertEquals(6, sums.getAdapter().getCount());
        TotalDetailBean subtotal = (TotalDetailBean) sums.getAdapter().getItem(0); // 2 x 28.00, as on the ticket
        assertEquals("商品小计 56.0", subtotal.getName() + " " + subtotal.getPrice());
        assertEquals(1, ((ListView) detail.getDialog().findViewById(R.id.xld_product_list)).getAdapter().getCount());
        // Confirming the dialog prints the order; the wait looks for 李四, the name on the type 3
        // order.
        detail.getDialog().findViewById(R.id.alert_view_confirm).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return printer.text().contains("李四");
            }
        });
    }

    @Test
    public void wrongSignAndUnreachablePlatformAreRefusedAndNothingChanges() throws Exception {
        // Stored directly in the local table with status 1000 and type 2, so this test does not
        // wait for polling.
        JdxOrderEntity e = new JdxOrderEntity(meituanId);
        e.setStatus(1000);
        e.setWmType(2);
        e.setOrderTime(System.currentTimeMillis() / 1000);
        app.getDaoSession().getJdxOrderEntityDao().insert(e);
        TakeawayActivity board = Robolectric.buildActivity(TakeawayActivity.class).setup().get();
        // The wrong key makes the platform refuse the request; the field is static and stays set
        // for the rest of this test.
        JdxConstants.JDX_KEY = "wrong-key";
        click(row(board, meituanId), R.id.list_item_pass);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppTestSupport.latestDialogShows("失败");
            }
        });
        // The request was refused before anything changed: the server status stays 1000 and no
        // events were recorded.
        assertEquals(1000, serverStatus(meituanId));
        assertEquals(0, stub.store.getAsJsonArray("jdx_events").size());
        // the platform unreachable
        stub.stop();
        // With the backend stopped, the request fails with the retry message, and the local status
        // stays 1000.
        click(row(board, meituanId), R.id.list_item_nopass);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppTestSupport.latestDialogShows("网络出错,请重试");
            }
        });
        assertEquals(1000, (int) local(meituanId).getStatus());
    }

    @Test
    @Config(qualifiers = "w1280dp-h2400dp") // tall enough that the first page shows its end
    public void boardPagesFifteenOrdersAndLoadsMoreOnSwipeUp() throws Exception {
        // Sixteen local orders: P0 to P9 of type 2 and P10 to P15 of type 3, with rising order
        // times so that P15 is the newest.
        for (int i = 0; i < 16; i++) {
            JdxOrderEntity e = new JdxOrderEntity("P" + i);
            e.setStatus(1000);
            e.setWmType(i < 10 ? 2 : 3);
            e.setOrderTime(1700000000L + i);
            e.setDishes("[]");
            app.getDaoSession().getJdxOrderEntityDao().insert(e);
        }
        TakeawayActivity board = Robolectric.buildActivity(TakeawayActivity.class).setup().get();
        // The first page holds 15 rows, newest first, so P15 leads and P0 waits for the next page.
        assertEquals(15, rows(board));
        assertEquals("P15", ((JdxOrderEntity) ((GridView) board.findViewById(R.id.xld_takeaway_order_list))
                .getAdapter().getItem(0)).getOrderId());
        View layout = board.findViewById(R.id.refreshloadmore);
        long t = SystemClock.uptimeMillis();
        // An upward drag on the refresh layout: down at y 400, then a move to y 100 50 ms later,
        // which loads the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        // Sixteen rows after the load; the xld_takeaway_elm filter then keeps the six type 3
        // orders.
        assertEquals(16, rows(board));
        ((CheckBox) board.findViewById(R.id.xld_takeaway_elm)).performClick();
        assertEquals(6, rows(board));
    }
}
