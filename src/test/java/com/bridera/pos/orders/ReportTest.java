/*
 * Checks the payment report, the product report, their printed tickets and the shift summary
 * against one set of orders. setUp logs in, opens a network printer stub and stores five orders.
 * Four are dated today (three paid, one cancelled) and one paid order is dated yesterday. One of
 * today's orders comes from a phone platform, belongs to employee 8 and has a deleted line. The
 * report activities are read through their text views, and prints are awaited by polling the
 * printer stub's received text.
 */
package com.bridera.pos.orders;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.TableEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.presenter.impl.JobChangeDetailPresenter;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.ui.activity.report.ReportPaymentActitiy;
import com.bridera.pos.ui.activity.report.ReportProductActitiy;
import com.bridera.pos.utils.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import static com.bridera.pos.orders.OrdersFixture.daysAgo;
import static com.bridera.pos.orders.OrdersFixture.order;
import static com.bridera.pos.orders.OrdersFixture.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Payment and product reports, their prints, and the shift summary. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private BackendStub stub;
    private NetPrinterStub printer;

    @Before
    public void setUp() throws Exception {
        stub = OrdersFixture.login();
        printer = OrdersFixture.printer();
        // today: cash 50 for 48, wxpay 30, a phone order paid by alipay, a cancelled one; yesterday: cash 5
        order("", 1, daysAgo(0), "cash", 48.0, 1, new double[][]{{1011, 2, 14}, {1021, 1, 20}}, "cash", 50.0);
        order("", 1, daysAgo(0), "wxpay", 30.0, 1, new double[][]{{1011, 1, 14}, {1031, 1, 16}}, "wxpay", 30.0);
        // Moved to platform "weixin" and employee 8 after storing. Its second line, 1051 × 4 at 0,
        // is marked deleted below.
        OrderEntity phone = OrdersFixture.load(order("", 1, daysAgo(0), "alipay", 20.0, 0,
                new double[][]{{1041, 1, 20}, {1051, 4, 0}}, "alipay", 20.0));
        phone.setPlatform("weixin");
        phone.setEmployee_id(8L);
        phone.update();
        OrderProductEntity refunded = phone.getOrderToProducts().get(1);
        refunded.setDel(1);
        refunded.update();
        // The cancelled order and yesterday's order are there to be left out of today's figures.
        order("", 4, daysAgo(0), "cash", 10.0, 3, new double[][]{{1061, 5, 2}}, "cash", 10.0);
        order("", 1, daysAgo(1), "cash", 5.0, 1, new double[][]{{1071, 1, 5}}, "cash", 5.0);
        // Two tables are stored for shop 1. The report_fantailv figure is checked while they
        // exist.
        OrdersFixture.dao().getTableEntityDao().insert(new TableEntity(null, 1L, "A1", "4"));
        OrdersFixture.dao().getTableEntityDao().insert(new TableEntity(null, 1L, "A2", "4"));
    }

    @After
    public void tearDown() throws Exception {
        // The main looper is idled before the printer closes, so print work still queued there can
        // finish first.
        ShadowLooper.idleMainLooper();
        printer.close();
        stub.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the printer stub has received text containing the given part.
     */
    private void waitForPrint(final String part) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return printer.text().contains(part);
            }
        });
    }

    @Test
    public void paymentReportOfTodayAndYesterdayAndItsPrint() throws Exception {
        ReportPaymentActitiy a = Robolectric.buildActivity(ReportPaymentActitiy.class).setup().get();
        assertTrue(((RadioButton) a.findViewById(R.id.filter_today)).isChecked());
        // Three paid orders today give a total of 48 + 30 + 20 = 98.0 and an average of 98 / 3 ≈
        // 32.67. Two of the three come from "pos" (67.0%) and one from a phone platform (33.0%).
        assertEquals("3", text(a, R.id.report_count));
        assertEquals("98.0", text(a, R.id.report_total));
        assertEquals("32.67", text(a, R.id.report_kedanjia));
        assertEquals("67.0%", text(a, R.id.report_pos));
        assertEquals("33.0%", text(a, R.id.report_mobile));
        assertEquals("50.0%", text(a, R.id.report_fantailv));
        View root = a.getWindow().getDecorView();
        // the cash row: one order of three, 48 kept after 2 change, 50 taken
        assertNotNull(OrdersFixture.findText(root, "48.0"));
        assertNotNull(OrdersFixture.findText(root, "50.0"));

        // The main looper is idled so the print starts, then the test waits until the total
        // appears on the printer.
        a.findViewById(R.id.report_payment_printer).performClick();
        ShadowLooper.idleMainLooper();
        waitForPrint("98.0");

        a.findViewById(R.id.filter_yesterday).performClick();
        // Yesterday holds only the 5.0 cash order.
        assertEquals("1", text(a, R.id.report_count));
        assertEquals("5.0", text(a, R.id.report_total));
        assertEquals("0%", text(a, R.id.report_fantailv));
    }

    @Test
    public void productReportLeavesOutCancelledOrdersAndRefundedLinesAndPrintsTheTopN() throws Exception {
        ReportProductActitiy a = Robolectric.buildActivity(ReportProductActitiy.class).setup().get();
        assertTrue(((RadioButton) a.findViewById(R.id.filter_today)).isChecked());
        // 1011: 2 + 1; 1021, 1031, 1041: 1 each; 1051 refunded, 1061 cancelled, 1071 yesterday
        assertEquals("6", text(a, R.id.report_product_list_total));
        // The month range includes today's quantities, so its total is at least 6.
        a.findViewById(R.id.filter_month).performClick();
        assertTrue(Integer.parseInt(text(a, R.id.report_product_list_total)) >= 6);
        a.findViewById(R.id.filter_today).performClick();

        // The print asks how many products to include. Picking "全部" prints every product, so 1011
        // appears with its summed quantity of 3. The refunded 1051 and the cancelled order's 1061
        // are absent.
        a.findViewById(R.id.report_product_printer).performClick();
        ShadowLooper.idleMainLooper();
        pick(a, "全部");
        waitForPrint("菜1041");
        String all = printer.text();
        assertTrue(all.contains("菜1011\t3"));
        assertFalse(all.contains("菜1051"));
        assertFalse(all.contains("菜1061"));
    }

    @Test
    public void shiftSummaryCountsOnlyTheEmployeesPaidOrders() {
        // Between the start of today and the start of tomorrow, employee 7's paid orders give two
        // payment rows, cash and wxpay. Their paid amounts are 50 + 30 = 80. Employee 8 has only
        // the alipay phone order, so that query returns one row.
        List<ReportPaymentBean> mine = new JobChangeDetailPresenter(AppTestSupport.context(), null)
                .getJobContent(DateTimeUtil.getToday(0), DateTimeUtil.getToday(1), 7L);
        assertEquals(2, mine.size());
        double taken = 0;
        for (ReportPaymentBean b : mine) {
            taken += b.getPaid_total();
        }
        assertEquals(80.0, taken, 0.001);
        assertEquals(1, new JobChangeDetailPresenter(AppTestSupport.context(), null)
                .getJobContent(DateTimeUtil.getToday(0), DateTimeUtil.getToday(1), 8L).size());
    }
}
