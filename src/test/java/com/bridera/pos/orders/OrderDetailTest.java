/*
 * Exercises the order detail screen under Robolectric with a logged-in backend stub and a USB
 * printer shadow. Each test builds orders in the local database through OrdersFixture.order, opens
 * the screen on an order id, and presses its buttons. It then checks the stored order, the dialogs
 * shown, the backend store, the printers' received bytes or the activity result. Dialog fragments
 * are driven through their views, and in-window alerts are found by text. Events posted on the
 * default EventBus are recorded only by the reorder test, which registers this instance. Each test
 * gets a fresh login in setUp, and the stub is stopped in tearDown.
 */
package com.bridera.pos.orders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridera.bean.CartEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.stub.UsbPrinterStub;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.bridera.pos.utils.PrinterUtil;
import com.github.cytetec.library.eventbus.EventCenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bridera.pos.orders.OrdersFixture.daysAgo;
import static com.bridera.pos.orders.OrdersFixture.load;
import static com.bridera.pos.orders.OrdersFixture.order;
import static com.bridera.pos.orders.OrdersFixture.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail screen and its actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterStub.class)
public class OrderDetailTest {
    private BackendStub stub;
    /**
     * Event codes collected by onEvent, in arrival order, while this instance is registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started backend and a logged-in employee; that employee's name
        // and number appear in the cancel remark.
        stub = OrdersFixture.login();
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncing re-enable itself
        ShadowLooper.idleMainLooper();
        stub.stop();
        // Runs even for tests that never registered this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each EventCenter posted while registered; only the code is kept.
     */
    @Subscribe
    public void onEvent(EventCenter e) {
        events.add(e.getEventCode());
    }

    private static OrderDetailActity open(long orderId) {
        Intent i = new Intent(OrdersFixture.app(), OrderDetailActity.class);
        // The detail screen reads the order to show from this extra.
        i.putExtra("BUNDLE_DETAIL_ORDER_ID", orderId);
        return Robolectric.buildActivity(OrderDetailActity.class, i).setup().get();
    }

    private static String text(OrderDetailActity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean dialogShows(String msg) {
        // Only the most recent dialog is inspected, so an older dialog that is still open does not
        // count.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && OrdersFixture.findText(d.getWindow().getDecorView(), msg) != null;
    }

    /** Types an amount into the DecimalDialogFragment and confirms it. */
    private static void enterAmount(OrderDetailActity a, String amount) {
        // Pending fragment transactions are run first, so a dialog fragment shown just before can
        // be found by its tag.
        a.getSupportFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DecimalDialogFragment");
        View v = f.getDialog().getWindow().getDecorView();
        ((EditText) v.findViewById(R.id.decimal_editview)).setText(amount);
        v.findViewById(R.id.alert_view_confirm).performClick();
    }

    /**
     * Traces an item refund on a 48.0 order of 28 + 20 paid with 50 cash. Refunding the 28 line
     * with the first reason leaves a total of 20. The change becomes 50 - 20 = 30, and 48 - 20 =
     * 28 comes back as the result extra. The first attempt is refused until a line is checked, and
     * again until a reason is chosen.
     */
    @Test
    public void itemRefundChangesTheReceivableAndMarksTheLine() {
        long id = order("20261216000001", 1, daysAgo(0), "cash", 48.0, 0,
                new double[][]{{1011, 1, 28}, {1021, 1, 20}}, "cash", 50.0);
        OrderDetailActity a = open(id);
        assertEquals("找零:2.0", text(a, R.id.order_zhaoling));
        a.findViewById(R.id.order_refund_confirm).performClick();
        assertTrue(dialogShows("请选择需要退菜的单品"));
        ListView list = (ListView) a.findViewById(R.id.order_product_listview);
        list.getChildAt(0).findViewById(R.id.order_product_list_checkout).performClick();
        a.findViewById(R.id.order_refund_confirm).performClick();
        assertTrue(dialogShows("请选择退菜原因"));
        ((RadioGroup) a.findViewById(R.id.refund_radiogroup)).getChildAt(0).performClick();
        a.findViewById(R.id.order_refund_confirm).performClick();
        // Two amounts are entered in turn, 60 then 20; the assertions below show 20 as the total
        // that is kept.
        enterAmount(a, "60");
        enterAmount(a, "20");

        OrderEntity o = load(id);
        assertEquals(20.0, o.getTotal(), 0.001);
        // The order must also be flagged for sync with value 2 after the change.
        assertEquals(2, (int) o.getSync_flag());
        assertEquals(30.0, o.getOrderToPayment().get(0).getPayment_zhaolin(), 0.001);
        assertEquals(1, (int) o.getOrderToProducts().get(0).getDel());
        assertEquals("菜品质量问题", o.getOrderToProducts().get(0).getRefund_remark());
        assertEquals(0, (int) o.getOrderToProducts().get(1).getDel());
        assertEquals("总计:20.0", text(a, R.id.order_total));
        // The result intent is read after finish, since that is when the screen hands back the
        // refunded sum.
        a.finish();
        assertEquals(28.0, shadowOf(a).getResultIntent().getDoubleExtra("ORDER_TO_ORDER_DETAIL_TOTAL", 0), 0.001);
    }

    /**
     * Item refund is refused before any line is picked when the order has two payment rows, or
     * when it was paid from stored value.
     */
    @Test
    public void itemRefundIsRefusedForSplitAndStoredValuePayments() {
        long split = order("20261216000002", 1, daysAgo(0), "cash|wxpay", 50.0, 0,
                new double[][]{{1011, 1, 50}}, "cash", 20.0, "wxpay", 30.0);
        open(split).findViewById(R.id.order_refund_confirm).performClick();
        assertTrue(dialogShows("多种支付方式无法退菜"));
        long account = order("20261216000003", 1, daysAgo(0), "account", 28.0, 0,
                new double[][]{{1011, 1, 28}}, "account", 28.0);
        open(account).findViewById(R.id.order_refund_confirm).performClick();
        assertTrue(dialogShows("储值金支付无法退菜,请撤单重新下单"));
    }

    /**
     * An order paid from a member's stored value is cancelled with a typed reason. The remark is
     * built from the employee and that reason, and the stored-value refund button appears only
     * after the cancel. The first refund adds 30 to reach a balance of 230.00; a second press must
     * leave it there.
     */
    @Test
    public void cancelWithReasonThenRefundTheStoredValueOnce() throws Exception {
        long id = order("20261216000004", 1, daysAgo(0), "account", 30.0, 0,
                new double[][]{{1011, 1, 30}}, "account", 30.0);
        OrderEntity o = load(id);
        o.setMember_id(1L);
        o.update();
        OrderDetailActity a = open(id);
        assertEquals(View.GONE, a.findViewById(R.id.order_account_cancel).getVisibility());
        a.findViewById(R.id.order_del).performClick();
        // The reason prompt is the newest dialog; its text field is found by type because no id is
        // used for it.
        com.rey.material.app.Dialog reason = (com.rey.material.app.Dialog) ShadowDialog.getLatestDialog();
        ((EditText) find(reason.getWindow().getDecorView(), EditText.class)).setText("客人取消");
        // The cancel goes through on the dialog's negative action.
        reason.findViewById(com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick();

        o = load(id);
        assertEquals(4, (int) o.getStatus());
        assertEquals(3, (int) o.getSync_flag());
        assertEquals("(王五(007)撤单:客人取消)", o.getRemark());
        assertEquals("状态:已撤单", text(a, R.id.order_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_account_cancel).getVisibility());

        a.findViewById(R.id.order_account_cancel).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogShows("储值金退款成功");
            }
        });
        // The balance is read straight from the backend's store, so this checks the refund request
        // reached it.
        assertEquals("230.00", stub.findMember(1).get("balance").getAsString());
        a.findViewById(R.id.order_account_cancel).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogShows("该订单已经退款成功");
            }
        });
        assertEquals("230.00", stub.findMember(1).get("balance").getAsString());
    }

    /**
     * An order built with an empty bill number hides payment change and repair, and refuses
     * cancelling with a dialog while its status stays 0.
     */
    @Test
    public void anUnsyncedOrderCannotBeCancelledAndAnUnpaidOneOffersNoPaymentChange() {
        long id = order("", 0, daysAgo(0), "cash", 30.0, 1, new double[][]{{1011, 1, 30}}, "cash", 30.0);
        OrderDetailActity a = open(id);
        assertEquals(View.GONE, a.findViewById(R.id.order_update_payment).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.order_error_repair).getVisibility());
        a.findViewById(R.id.order_del).performClick();
        assertTrue(dialogShows("未同步到云端无法撤单"));
        assertEquals(0, (int) load(id).getStatus());
    }

    /**
     * A cash 20 + WeChat 30 split switched to bank card leaves a single payment row of the full
     * 50, and the order is flagged for sync.
     */
    @Test
    public void changePaymentReplacesTheSplitWithOneRow() {
        long id = order("20261216000005", 1, daysAgo(0), "cash|wxpay", 50.0, 0,
                new double[][]{{1011, 1, 50}}, "cash", 20.0, "wxpay", 30.0);
        OrderDetailActity a = open(id);
        a.findViewById(R.id.order_update_payment).performClick();
        pick(a, "银行卡");
        OrderEntity o = load(id);
        assertEquals("bank", o.getPayment());
        assertEquals(1, o.getOrderToPayment().size());
        assertEquals(50.0, o.getOrderToPayment().get(0).getPayment_price(), 0.001);
        assertEquals(2, (int) o.getSync_flag());
        assertTrue(text(a, R.id.order_payment).startsWith("支付方式:"));
    }

    /**
     * Reprints a receipt, a pre-bill, kitchen slips and labels to a network printer and an
     * attached USB label printer. Each step waits until that printer's text holds the expected
     * content.
     */
    @Test
    public void reprintSendsReceiptPreBillKitchenSlipsAndLabels() throws Exception {
        final NetPrinterStub printer = OrdersFixture.printer();
        try {
            long id = order("20261216000006", 1, daysAgo(0), "cash", 28.0, 0, new double[][]{{1011, 1, 28}}, "cash", 30.0);
            final String tagPrinter = "/dev/bus/usb/001/040";
            UsbPrinterStub.attach(AppTestSupport.context(), tagPrinter, 0x41, 0x51);
            // The same ids given to the attached device are stored here, so the app can find it as
            // its label printer.
            PrinterUtil.put(AppTestSupport.context(), "TAG_PRINTER_PID", 0x41);
            PrinterUtil.put(AppTestSupport.context(), "TAG_PRINTER_VID", 0x51);
            OrderDetailActity a = open(id);
            a.findViewById(R.id.order_reprinter).performClick();
            pick(a, "重打小票");
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return printer.text().contains("20261216000006");
                }
            });
            // The chunk count is taken before printing, so the check below reads only the first
            // chunk this print sends.
            final int before = printer.received().size();
            a.findViewById(R.id.order_printer_before).performClick();
            // Runs the posted click work before polling the printer.
            ShadowLooper.idleMainLooper();
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return printer.received().size() > before && printer.text().contains("暂结单");
                }
            });
            // The bytes are decoded as GB2312 to match how the printer stub is read.
            assertFalse(new String(printer.received().get(before), NetPrinterStub.GB2312).contains("\u001Bp")); // no drawer pulse

            // kitchen slips go to the printer bound to the product's menu (here the network ticket printer, id 1)
            OrdersFixture.dao().getProductPropEntityDao().insertOrReplace(new ProductPropEntity(1011L, 101L, "例牌", 1, 28.0, 32.0));
            OrdersFixture.dao().getPrinterEntityDao().insertOrReplace(new PrinterEntity(101L, 1));
            a.findViewById(R.id.order_reprinter).performClick();
            pick(a, "重打厨房小票");
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return printer.text().contains("菜1011") && printer.text().contains("操作员");
                }
            });
            a.findViewById(R.id.order_reprinter).performClick();
            pick(a, "重打标签小票");
            AppTestSupport.waitFor(() -> UsbPrinterStub.text(tagPrinter).contains("菜1011"));
        } finally {
            printer.close();
        }
    }

    /**
     * Reorder copies the order's lines into the cart and posts event 103, which onEvent records.
     * Line one keeps quantity 2 at 24 each, with discount -1 and menu prop 1011.
     */
    @Test
    public void reorderPutsTheLinesInTheCartAndAsksTheTillToReload() {
        // Registered only here, so this is the one test that collects events.
        EventBus.getDefault().register(this);
        long id = order("20261216000007", 1, daysAgo(0), "cash", 48.0, 0,
                new double[][]{{1011, 2, 24}, {1021, 1, 0}}, "cash", 48.0);
        OrderDetailActity a = open(id);
        a.findViewById(R.id.order_get_product).performClick();
        // Lets the posted event and dialog run before the cart and events are checked.
        ShadowLooper.idleMainLooper();
        List<CartEntity> cart = OrdersFixture.dao().getCartEntityDao().loadAll();
        assertEquals(2, cart.size());
        assertEquals(2, (int) cart.get(0).getCart_num());
        assertEquals(24.0, cart.get(0).getPrice(), 0.001);
        assertEquals(-1.0, cart.get(0).getDiscount(), 0.001);
        assertEquals(1011L, (long) cart.get(0).getMenu_prop_id());
        assertTrue(events.contains(103));
        assertTrue(dialogShows("续单成功"));
    }

    /**
     * A takeaway order known to the server with status 2 moves to status 3 on the server first and
     * then locally. One whose bill the server does not know shows a failure dialog and keeps
     * status 2.
     */
    @Test
    public void takeawayStatusGoesToTheServerAndThenToTheOrder() throws Exception {
        JsonObject remote = new JsonObject();
        remote.addProperty("platform", "weixin");
        JsonArray detail = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("status", 2);
        detail.add(t);
        remote.add("takeaway_detail", detail);
        // The bill number the server assigns ties the local takeaway order to this remote one.
        String bill = stub.addOrder(remote).get("bill_no").getAsString();
        final long id = OrdersFixture.takeawayOrder(bill, daysAgo(0));
        final OrderDetailActity a = open(id);
        assertEquals("外卖状态:店铺接单", text(a, R.id.order_takeaway_status));
        a.findViewById(R.id.takeaway_going).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.order_takeaway_status).equals("外卖状态:正在派送");
            }
        });
        assertEquals(3, stub.findOrder(bill).getAsJsonArray("takeaway_detail").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(3, (int) load(id).getOrderTakewayEntity().getStatus());

        // an order the server does not know keeps its status
        final long unknown = OrdersFixture.takeawayOrder("19990101000001", daysAgo(0));
        final OrderDetailActity b = open(unknown);
        b.findViewById(R.id.takeaway_finsh).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogShows("更新状态失败");
            }
        });
        assertEquals(2, (int) load(unknown).getOrderTakewayEntity().getStatus());
    }

    /**
     * Sets up a synced order and a zero-total copy, built with an empty bill number, that shares
     * its deal number. Deleting the synced one is refused and it stays. Deleting the copy finishes
     * with result 1000 and removes it with its payments. Repairing a second zero-total order with
     * 26.5 sets total, payment and error-payment records to 26.5, with result 1001.
     */
    @Test
    public void aDuplicatedZeroTotalOnlineOrderIsDeletedAndAnotherIsRepaired() {
        long real = order("20261216000008", 1, daysAgo(0), "cash", 28.0, 0, new double[][]{{1011, 1, 28}}, "cash", 28.0);
        long dup = order("", 1, daysAgo(0), "wxpay", 0.0, 1, new double[][]{{1011, 1, 28}}, "wxpay", 0.0);
        OrderEntity d = load(dup);
        // Copying the deal number is what makes this order a duplicate of the real one.
        d.setDeal_no(load(real).getDeal_no());
        d.update();

        OrderDetailActity ra = open(real);
        ra.findViewById(R.id.order_error_delete).performClick();
        // Each button opens a confirmation AlertDialog; idling before and after lets it appear and
        // its result run.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogShows("删除失败，该订单不是问题订单"));
        assertNotNull(load(real));

        OrderDetailActity da = open(dup);
        da.findViewById(R.id.order_error_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1000, shadowOf(da).getResultCode());
        assertTrue(da.isFinishing());
        assertEquals(null, load(dup));
        // Payment rows are queried by order id because the order itself is already gone.
        assertEquals(0, OrdersFixture.dao().getOrderPaymentEntityDao().queryRaw("WHERE ORDER_ID = ?", "" + dup).size());

        long zero = order("", 1, daysAgo(0), "alipay", 0.0, 1, new double[][]{{1011, 2, 14}}, "alipay", 0.0);
        OrderDetailActity za = open(zero);
        za.findViewById(R.id.order_error_repair).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        enterAmount(za, "26.5");
        assertEquals(1001, shadowOf(za).getResultCode());
        assertEquals(26.5, load(zero).getTotal(), 0.001);
        assertEquals(26.5, load(zero).getOrderToPayment().get(0).getPayment_price(), 0.001);
        assertEquals(26.5, OrdersFixture.dao().getErrorPaymentDao().loadAll().get(0).getPay_total(), 0.001);
    }

    /**
     * Depth-first search that checks root before its children and returns the first view of the
     * given type, or null when none is found.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
