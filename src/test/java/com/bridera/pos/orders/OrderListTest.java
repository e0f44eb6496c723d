/*
 * Checks the order list screen, which is opened with an order status and then filtered, paged,
 * searched and repaired. Each test stores orders through OrdersFixture.order against a backend
 * stub that setUp starts and tearDown stops. It then opens OrderActitiy and reads the count and
 * total text views, the row count and the intents the screen starts. The filters carry over from
 * one step to the next, so the paid-orders test resets each filter before it checks the next one.
 */
package com.bridera.pos.orders;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridera.bean.ErrorPaymentEntity;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.order.OrderActitiy;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.bridera.pos.widgets.LoadMoreListView;
import com.rey.material.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.bridera.pos.orders.OrdersFixture.pick;
import static com.bridera.pos.orders.OrdersFixture.daysAgo;
import static com.bridera.pos.orders.OrdersFixture.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list: filters, paging, footer, bulk repair and the way into the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * Started fresh for each test by OrdersFixture.login and stopped in tearDown, so no test sees
     * another test's backend state.
     */
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = OrdersFixture.login();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so the first page is already
     * loaded when the test reads the views.
     */
    private static OrderActitiy open(int status) {
        Intent i = new Intent(OrdersFixture.app(), OrderActitiy.class);
        i.putExtra("BUNDLE_ORDER_STATUS", status);
        return Robolectric.buildActivity(OrderActitiy.class, i).setup().get();
    }

    private static String text(OrderActitiy a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The adapter count includes the load-more footer, so the footer is subtracted. For example,
     * 20 orders plus one footer gives a count of 21 and a result of 20.
     */
    private static int rows(OrderActitiy a) {
        ListView list = (ListView) a.findViewById(R.id.orders_list_view);
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void paidOrdersOfTodayPageFilterAndOpenTheDetail() {
        // There are 22 cash orders today at 10 each, plus the wxpay order at 20. That gives the
        // count of 23 and the total of 22 × 10 + 20 = 240.0 under status 1 and today. Yesterday's
        // order and the status-4 order fall outside that filter.
        for (int i = 0; i < 22; i++) {
            order("", 1, daysAgo(0), "cash", 10.0, 1, new double[][]{{1011, 1, 10}}, "cash", 10.0);
        }
        // Its bill number ends in 000099, which the keyword search below uses. Its id is kept to
        // compare against the extra in the detail intent.
        long wx = order("20261216000099", 1, daysAgo(0), "wxpay", 20.0, 0, new double[][]{{1021, 1, 20}}, "wxpay", 20.0);
        order("", 1, daysAgo(1), "cash", 5.0, 1, new double[][]{{1011, 1, 5}}, "cash", 5.0);
        order("", 4, daysAgo(0), "cash", 7.0, 3, new double[][]{{1011, 1, 7}}, "cash", 7.0);

        OrderActitiy a = open(1);
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.filter_today)).isChecked());
        assertEquals("23", text(a, R.id.order_list_count));
        assertEquals("240.0", text(a, R.id.order_list_total));
        // Only the first 20 of the 23 orders are shown before any scrolling.
        assertEquals(20, rows(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_repair).getVisibility());

        // scrolling to the end of the list loads the second page
        LoadMoreListView list = (LoadMoreListView) a.findViewById(R.id.orders_list_view);
        // Touch scrolling comes first, then a scroll with first item 15, 6 visible and 21 in
        // total. Since 15 + 6 = 21, the last item is in view, which loads the remaining 3 orders.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 15, 6, 21);
        assertEquals(23, rows(a));

        a.findViewById(R.id.filter_payment).performClick();
        // Only the wxpay order remains, so the count is 1 and the total is 20.0.
        pick(a, "微信");
        assertEquals("1", text(a, R.id.order_list_count));
        assertEquals("20.0", text(a, R.id.order_list_total));
        a.findViewById(R.id.filter_payment).performClick();
        // Filters combine, so the payment filter is set back to "所有" before the platform filter is
        // tested.
        pick(a, "所有");

        a.findViewById(R.id.filter_platform).performClick();
        // Every fixture order is stored with platform "pos", so "手机APP" shows none, while "收银机"
        // brings back all 23.
        pick(a, "手机APP");
        assertEquals("0", text(a, R.id.order_list_count));
        a.findViewById(R.id.filter_platform).performClick();
        pick(a, "收银机");
        assertEquals("23", text(a, R.id.order_list_count));

        ((EditText) a.findViewById(R.id.common_search_keyword)).setText("000099");
        // The keyword narrows the list to the wxpay order alone. The empty search that follows
        // lifts the narrowing again.
        a.findViewById(R.id.common_search_confirm).performClick();
        assertEquals("1", text(a, R.id.order_list_count));
        ((EditText) a.findViewById(R.id.common_search_keyword)).setText("");
        a.findViewById(R.id.common_search_confirm).performClick();

        a.findViewById(R.id.filter_yesterday).performClick();
        // Only the 5.0 cash order from one day ago matches.
        assertEquals("1", text(a, R.id.order_list_count));
        assertEquals("5.0", text(a, R.id.order_list_total));
        a.findViewById(R.id.filter_week).performClick();
        a.findViewById(R.id.filter_month).performClick();
        // Week and month both contain today's 23 orders, and may also hold yesterday's depending
        // on where the range starts, hence the lower bound.
        assertTrue(Integer.parseInt(text(a, R.id.order_list_count)) >= 23);

        // a picked range: the date dialog starts from the current range and hands back both ends
        a.findViewById(R.id.filter_today).performClick();
        a.findViewById(R.id.filter_other).performClick();
        // The newest dialog is the date picker. Accepting it unchanged keeps today's range.
        Dialog picker = (Dialog) ShadowDialog.getLatestDialog();
        picker.findViewById(Dialog.ACTION_POSITIVE).performClick();
        // the picker keeps minutes only, so the range ends at 23:59:00 and still holds today's orders
        assertEquals("23", text(a, R.id.order_list_count));

        // Back on today and searching for the wxpay bill leaves it as row 0. Clicking that row
        // starts the detail screen for a result, carrying the order id.
        a.findViewById(R.id.filter_today).performClick();
        ((EditText) a.findViewById(R.id.common_search_keyword)).setText("000099");
        a.findViewById(R.id.common_search_confirm).performClick();
        ListView rowsView = (ListView) a.findViewById(R.id.orders_list_view);
        rowsView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailActity.class.getName(), detail.getComponent().getClassName());
        assertEquals(wx, detail.getLongExtra("BUNDLE_DETAIL_ORDER_ID", 0));
    }

    @Test
    public void cancelledListHidesRepairAndTheDetailsChangeComesOffTheFooter() {
        // Two cancelled (status 4) orders of 7.5 and 12.5 give a footer total of 20.0.
        order("", 4, daysAgo(0), "cash", 7.5, 3, new double[][]{{1011, 1, 7.5}}, "cash", 7.5);
        order("", 4, daysAgo(0), "cash", 12.5, 3, new double[][]{{1011, 1, 12.5}}, "cash", 12.5);
        OrderActitiy a = open(4);
        assertEquals("2", text(a, R.id.order_list_count));
        assertEquals("20.0", text(a, R.id.order_list_total));
        // The repair button is hidden for the cancelled list and visible for the paid list above.
        assertEquals(View.GONE, a.findViewById(R.id.btn_repair).getVisibility());
        ((ListView) a.findViewById(R.id.orders_list_view)).performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        // The detail returns an ORDER_TO_ORDER_DETAIL_TOTAL of 2.5 with result code 0, which takes
        // the footer from 20.0 down to 17.5.
        shadowOf(a).receiveResult(detail, 0, new Intent().putExtra("ORDER_TO_ORDER_DETAIL_TOTAL", 2.5));
        assertEquals("17.5", text(a, R.id.order_list_total));
    }

    @Test
    public void bulkRepairFixesThisMonthsZeroTotalOnlinePayments() {
        // Both orders are online payments stored with a total of 0. This one has no error-payment
        // record, so its repaired total is rebuilt from its line of 2 × 14 = 28.
        long noRecord = order("", 1, daysAgo(0), "wxpay", 0.0, 1, new double[][]{{1011, 2, 14}}, "wxpay", 0.0);
        // This order gets a matching error-payment record below, which sets total 15 and paid 10 +
        // 6 = 16. That paid amount also appears as the price of its first payment row.
        long withRecord = order("", 1, daysAgo(0), "alipay", 0.0, 1, new double[][]{{1011, 1, 14}}, "alipay", 0.0);
        ErrorPaymentEntity e = new ErrorPaymentEntity();
        // The record is matched to the order by deal number.
        e.setDeal_no(OrdersFixture.load(withRecord).getDeal_no());
        e.setPay_total(15.0);
        e.setPayment("{\"alipay\":10.0,\"cash\":6.0}");
        OrdersFixture.dao().getErrorPaymentDao().insert(e);

        OrderActitiy a = open(1);
        assertEquals("0.0", text(a, R.id.order_list_total));
        a.findViewById(R.id.btn_repair).performClick();
        assertEquals(28.0, OrdersFixture.load(noRecord).getTotal(), 0.001);
        assertEquals(15.0, OrdersFixture.load(withRecord).getTotal(), 0.001);
        assertEquals(16.0, OrdersFixture.load(withRecord).getPaid_total(), 0.001);
        assertEquals(16.0, OrdersFixture.load(withRecord).getOrderToPayment().get(0).getPayment_price(), 0.001);
        // After the repair, the footer total reads 28 + 15 = 43.0.
        assertEquals("43.0", text(a, R.id.order_list_total));
    }
}
