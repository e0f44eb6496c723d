/*
 * Drives the phone-order checkout screen end to end under Robolectric against a local backend that
 * setUp starts and tearDown stops. Each test calls open first. open logs in, places one WeChat
 * order on the backend, and waits until the main screen's polling has stored that order. It then
 * launches PhoneCheckoutActivity from the intent the main screen starts. Only after open are app
 * and billNo set, so order() and serverOrder() must not run before it. Tests then act through the
 * list rows, the pay sheet and dialog fragments, and check results by rereading the local order,
 * the backend's store, started services or the network printer.
 */
package com.bridera.pos.takeaway;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.bean.PayPartnerBean;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.service.AlipayOrdersQueryService;
import com.bridera.pos.stub.AlipayGatewayStub;
import com.bridera.pos.service.UpdateOrdersService;
import com.bridera.pos.service.WxOrdersQueryService;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.stub.WxPayGatewayStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.PhoneCheckoutActivity;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.bridera.pos.ui.dialog.CheckoutConfirmDialogFragment;
import com.bridera.pos.ui.dialog.DecimalDialogFragment;
import com.bridera.pos.ui.dialog.MemberPayDialogFragment;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.ui.dialog.PayDialogFragment;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PhoneCheckoutActivity: list, settle (cash, member, WeChat), kitchen, finish, print, discount / set total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PhoneCheckoutTest {
    /**
     * The backend is started fresh for each test; tests read its store directly and lock on
     * stub.store while doing so, as serverOrder does.
     */
    BackendStub stub;
    MaidaneApplication app;
    /**
     * Only the kitchen test sets this; otherwise it stays null, which is why tearDown checks it
     * before closing.
     */
    NetPrinterStub printer;
    /**
     * Bill number of the order placed by open; order() and serverOrder() look the order up by this
     * value.
     */
    String billNo;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        if (printer != null) printer.close();
    }

    /** Logs in with the role, downloads one WeChat table order (2 宫保鸡丁 + 1 米饭 = 58) and opens the screen. */
    private PhoneCheckoutActivity open(long roleId, String rules) throws Exception {
        // The role id and its rules JSON decide which buttons first ask for a password, as the
        // discount test relies on.
        app = TakeawaySupport.login(stub, roleId, rules);
        billNo = PhoneOrderTest.wechatOrder(stub).get("bill_no").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The download is not assumed to be done when poll returns, so the loop below rereads the
        // table until the bill appears.
        TakeawaySupport.poll();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return order() != null;
            }
        });
        // The phone-order button makes the main screen start the checkout screen; that started
        // intent is replayed so the activity receives the same extras.
        main.findViewById(R.id.fast_phone).performClick();
        Intent next = AppTestSupport.nextStarted(main);
        return Robolectric.buildActivity(PhoneCheckoutActivity.class, next).setup().get();
    }

    private OrderEntity order() {
        // Drops the session's cached entities first, so every call reads the row as it now is in
        // the database and not an instance loaded before the screen or a service changed it.
        app.getDaoSession().clear();
        return app.getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.Bill_no.eq(billNo)).unique();
    }

    private static View row(PhoneCheckoutActivity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.phone_order_list);
        // Builds a new row view for position i with no convertView; the tests click views on this
        // row to trigger row actions.
        return list.getAdapter().getView(i, null, list);
    }

    /** The toolbar's view with this id (the list rows carry a button with the same id). */
    private static View toolbar(View v, int id) {
        // Depth-first search from v; returns the first view carrying the id, or null when none
        // matches.
        if (v.getId() == id) return v;
        // List contents are skipped so the search cannot land on a row's button that has the same
        // id.
        if (v instanceof android.view.ViewGroup && !(v instanceof ListView)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // The first hit in child order wins and later children are not visited.
                View hit = toolbar(((android.view.ViewGroup) v).getChildAt(i), id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static DialogFragment dialog(PhoneCheckoutActivity a, String tag) {
        // Runs pending main-looper work first so a dialog fragment shown by the last click is
        // committed and can be found; returns null when no fragment has the tag.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** 结账 on the row, the amount typed on the sheet, then the method's key. */
    private static void pay(PhoneCheckoutActivity a, String amount, int method) {
        row(a, 0).findViewById(R.id.phone_order_checkout).performClick();
        // The pay sheet is looked up as the latest dialog Robolectric has seen, not through the
        // fragment manager.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.checkout_to_pay_price)).setText(amount);
        // method is the id of a pay key on the sheet, such as R.id.btn_cash; the looper is idled
        // afterwards so whatever dialog it opens is shown before the caller looks for it.
        sheet.findViewById(method).performClick();
        ShadowLooper.idleMainLooper();
    }

    private JsonObject serverOrder() {
        // Reads under the store's lock, and the deep copy keeps later server writes out of the
        // returned object.
        synchronized (stub.store) {
            return stub.findOrder(billNo).deepCopy();
        }
    }

    @Test
    public void cashSettlementIsStoredAndPostedToTheServer() throws Exception {
        PhoneCheckoutActivity a = open(1L, "[]");
        // Exactly one row: the order placed by open.
        assertEquals(1, ((ListView) a.findViewById(R.id.phone_order_list)).getAdapter().getCount());
        // 60 is typed against the 58 total, so the cash settlement has change to record.
        pay(a, "60", R.id.btn_cash);
        // The cash key only opens a confirm dialog; the order is checked after its confirm button
        // is pressed.
        dialog(a, CheckoutConfirmDialogFragment.TAG).getDialog().findViewById(R.id.alert_view_confirm).performClick();
        OrderEntity o = order();
        assertEquals(1, (int) o.getStatus());
        assertEquals("cash", o.getPayment());
        assertEquals(60.0, o.getPaid_total(), 0.001);
        // Right after settling, sync_flag is 2; the service run below must bring it to 0 once the
        // server holds the paid order.
        assertEquals(2, (int) o.getSync_flag());
        OrderPaymentEntity cash = o.getOrderToPayment().get(0);
        // Worked value: 60 typed minus the 58 total gives 2.0 in payment_zhaolin on the first
        // payment row.
        assertEquals(2.0, cash.getPayment_zhaolin(), 0.001);
        // The remark of a settled phone order begins with this label.
        assertTrue(o.getRemark().startsWith("(手机下单时间:"));

        // Starts the update service directly, then waits until both sides agree: status 1 on the
        // server and sync_flag 0 locally.
        Robolectric.buildService(UpdateOrdersService.class).create().startCommand(0, 1);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return serverOrder().get("status").getAsInt() == 1 && order().getSync_flag() == 0;
            }
        });
        assertEquals("cash", serverOrder().get("payment").getAsString());
        assertEquals(60.0, serverOrder().get("paid_total").getAsDouble(), 0.001);
    }

    @Test
    public void memberSettlementChargesTheCardWithTheOrdersDealNo() throws Exception {
        PhoneCheckoutActivity a = open(1L, "[]");
        // Read before paying so that the member payment stored later can be matched to this
        // order's deal number.
        String dealNo = order().getDeal_no();
        pay(a, "58", R.id.btn_account);
        final Dialog member = dialog(a, MemberPayDialogFragment.TAG).getDialog();
        ((EditText) member.findViewById(R.id.checkout_member_keyword)).setText("13800000001");
        // The member search completes asynchronously, so the name field is polled until the found
        // member's name shows.
        member.findViewById(R.id.checkout_member_search).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.widget.TextView) member.findViewById(R.id.checkout_member_name)).getText().toString().contains("张三");
            }
        });
        // Confirming charges the card; the order only reaches status 1 after that completes, hence
        // the wait.
        member.findViewById(R.id.alert_view_confirm).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return order().getStatus() == 1;
            }
        });
        assertEquals("account", order().getPayment());
        assertEquals(1L, (long) order().getMember_id());
        // The member's balance on the backend after the 58 charge, compared as the string the
        // store holds.
        assertEquals("142.00", stub.findMember(1).get("balance").getAsString());
        // The first stored member payment carries the order's deal_no, tying the card charge to
        // this order.
        assertEquals(dealNo, app.getDaoSession().getMemberPayEntityDao().loadAll().get(0).getOrder_dealno());
    }

    @Test
    public void wechatPendingPaymentSettlesWhenTheQueryReportsSuccess() throws Exception {
        PhoneCheckoutActivity a = open(1L, "[]");
        // WeChat Pay settings are taken from the backend's pay_partner entry, parsed by Gson into
        // PayPartnerBean.
        WxPayConstants.setData(app, new Gson().fromJson(stub.store.get("pay_partner"), PayPartnerBean.class).getWxpay());
        // The gateway server is stopped in finally, so it is stopped even when an assertion fails.
        final WxPayGatewayStub wx = new WxPayGatewayStub(stub.store.getAsJsonObject("pay_partner")).start();
        try {
            // Both gateway URLs are put into shared preferences before WxPayConstants.init(app) is
            // called, and this order of calls is kept.
            SPUtils.put(app, "WXPAY_API_URL", wx.url(WxPayGatewayStub.MICROPAY));
            SPUtils.put(app, "WXPAY_API_QUERY_URL", wx.url(WxPayGatewayStub.QUERY));
            WxPayConstants.init(app);
            pay(a, "58", R.id.btn_weixin);
            EditText code = (EditText) dialog(a, PayDialogFragment.TAG).getDialog().findViewById(R.id.auth_code_editview);
            code.setText("134567890123456789");
            // Pressing Enter on the code field submits the code; no button is clicked.
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            final Intent[] query = new Intent[1];
            // Each getNextStartedService call takes one started service, so the loop keeps taking
            // them until one is WxOrdersQueryService and keeps that intent for the manual run
            // below.
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    query[0] = Shadows.shadowOf(app).getNextStartedService();
                    return query[0] != null && query[0].getComponent().getClassName().equals(WxOrdersQueryService.class.getName());
                }
            });
            // The event code passed to the query service in this flow is 66.
            assertEquals(66, query[0].getIntExtra("SERVICE_WXPAY_EVENT_CODE", 0));
            // Still unpaid locally: the pay request alone has not settled the order.
            assertEquals(0, (int) order().getStatus());
            // The gateway records each request, and the out_trade_no of the first one must contain
            // the order's deal number.
            String tradeNo = wx.requests.get(0).get("out_trade_no");
            assertTrue(tradeNo.contains(order().getDeal_no()));
            // Marks that trade paid on the gateway, so the next query reports success.
            wx.setPaid(tradeNo);
            // Replaying the captured intent runs the query the screen asked for; afterwards the
            // order has status 1 and payment wxpay.
            Robolectric.buildService(WxOrdersQueryService.class, query[0]).create().startCommand(0, 1);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return order().getStatus() == 1;
                }
            });
            assertEquals("wxpay", order().getPayment());
        } finally {
            wx.stop();
        }
    }

    @Test
    public void alipayPendingPaymentSettlesWhenTheQueryReportsSuccess() throws Exception {
        PhoneCheckoutActivity a = open(1L, "[]");
        // Same flow as the WeChat test, but with Alipay settings, a single gateway URL and event
        // code 88.
        AlipayConstants.setData(app, new Gson().fromJson(stub.store.get("pay_partner"), PayPartnerBean.class).getAlipay());
        AlipayGatewayStub ali = new AlipayGatewayStub(stub.store.getAsJsonObject("pay_partner")).start();
        try {
            SPUtils.put(app, "ALIPAY_GATEWAY_URL", ali.url());
            AlipayConstants.init(app);
            pay(a, "58", R.id.btn_alipay);
            EditText code = (EditText) dialog(a, PayDialogFragment.TAG).getDialog().findViewById(R.id.auth_code_editview);
            code.setText("284567890123456789");
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            final Intent[] query = new Intent[1];
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    query[0] = Shadows.shadowOf(app).getNextStartedService();
                    return query[0] != null && query[0].getComponent().getClassName().equals(AlipayOrdersQueryService.class.getName());
                }
            });
            assertEquals(88, query[0].getIntExtra("SERVICE_ALIPAY_EVENT_CODE", 0));
            assertEquals(0, (int) order().getStatus());
            // The trade id is read from shared preferences under ALIPAY_TRANSACTION_ID, where the
            // pay call left it, and that trade is marked paid on the gateway.
            ali.setPaid((String) SPUtils.get(app, "ALIPAY_TRANSACTION_ID", ""));
            Robolectric.buildService(AlipayOrdersQueryService.class, query[0]).create().startCommand(0, 1);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return order().getStatus() == 1;
                }
            });
            assertEquals("alipay", order().getPayment());
        } finally {
            ali.stop();
        }
    }

    @Test
    public void kitchenFinishPrintAndPreBillAndDetail() throws Exception {
        PhoneCheckoutActivity a = open(1L, "[]");
        // Kept in the field so tearDown closes it; the wait below expects at least three jobs
        // received on it.
        printer = TakeawaySupport.printer(4);
        // 宫保鸡丁 is bound to the ticket printer (id 1), as the menu sync and the printer binding leave it
        app.getDaoSession().getProductPropEntityDao().insert(new ProductPropEntity(1011L, 101L, "例牌", 1, 28.0, 32.0));
        app.getDaoSession().getPrinterEntityDao().insert(new PrinterEntity(101L, 1));
        // The row's printer button sets phone_status to 2.
        row(a, 0).findViewById(R.id.phone_order_printer).performClick();
        assertEquals(2, (int) order().getPhone_status());
        // Pre-bill button on the screen; the print job it produces is waited for together with the
        // toolbar print below.
        a.findViewById(R.id.phone_order_printer_before).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's debouncer takes one click per frame
        // The search starts from the content root and stays outside the list, because the toolbar
        // button and the row button share R.id.phone_order_printer.
        toolbar(a.findViewById(android.R.id.content), R.id.phone_order_printer).performClick();
        // Waits for the product line and the pre-bill title in the printed text, and for at least
        // three received jobs.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String t = printer.text();
                return t.contains("数量:X1") && t.contains("暂结单") && printer.received().size() >= 3;
            }
        });
        ShadowLooper.idleMainLooper();
        // The detail button starts OrderDetailActity with the order id as BUNDLE_DETAIL_ORDER_ID.
        a.findViewById(R.id.phone_order_detail).performClick();
        Intent detail = AppTestSupport.nextStarted(a);
        assertEquals(OrderDetailActity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) order().getOrder_id(), detail.getLongExtra("BUNDLE_DETAIL_ORDER_ID", 0));

        // Finishing asks for confirmation; once confirmed, phone_status becomes 0 and the order
        // leaves the list.
        row(a, 0).findViewById(R.id.phone_order_finsh).performClick();
        AppTestSupport.tapAlertViewEntry(a, "确定");
        assertEquals(0, (int) order().getPhone_status());
        assertEquals(0, ((ListView) a.findViewById(R.id.phone_order_list)).getAdapter().getCount());
    }

    @Test
    public void discountAndSetTotalFollowTheRulesAndRefuse() throws Exception {
        // role without rule 9: both buttons ask for employee 1's password first
        PhoneCheckoutActivity a = open(2L, "[{\"ruleID\":9,\"check\":false}]");
        // Role 2 has rule 9 unchecked, so the discount button opens the password dialog before the
        // decimal one.
        a.findViewById(R.id.phone_order_disscout).performClick();
        Dialog pw = dialog(a, PasswordDialogFragment.TAG).getDialog();
        ((EditText) pw.findViewById(R.id.alert_password)).setText("1234");
        pw.findViewById(R.id.alert_view_confirm).performClick();
        // After password 1234 the decimal dialog is shown and stays open across both attempts
        // below.
        Dialog dec = dialog(a, DecimalDialogFragment.TAG).getDialog();
        ((EditText) dec.findViewById(R.id.decimal_editview)).setText("12");
        dec.findViewById(R.id.alert_view_confirm).performClick();
        assertEquals(58.0, order().getTotal(), 0.001); // more than 10 is refused
        ((EditText) dec.findViewById(R.id.decimal_editview)).setText("8.5");
        dec.findViewById(R.id.alert_view_confirm).performClick();
        assertEquals(49.0, order().getTotal(), 0.001); // 58 x 0.85 = 49.3, 0 decimals

        // a paid order is refused
        pay(a, "49", R.id.btn_cash);
        // The order is settled in cash for its discounted total of 49, so set-total is then tried
        // on a paid order.
        dialog(a, CheckoutConfirmDialogFragment.TAG).getDialog().findViewById(R.id.alert_view_confirm).performClick();
        // Set-total also goes through the password dialog for this role.
        a.findViewById(R.id.phone_order_must_topay).performClick();
        Dialog pw2 = dialog(a, PasswordDialogFragment.TAG).getDialog();
        ((EditText) pw2.findViewById(R.id.alert_password)).setText("1234");
        pw2.findViewById(R.id.alert_view_confirm).performClick();
        // No decimal dialog is shown; instead the latest dialog carries the refusal text.
        assertNull(dialog(a, DecimalDialogFragment.TAG));
        assertTrue(AppTestSupport.latestDialogShows("订单状态必须是未支付才可以打折!"));
    }
}
