/*
 * Drives scan-to-pay checkouts end to end under Robolectric, for both WeChat and Alipay. Each test
 * opens a Till (backend, WeChat and Alipay gateway stubs, selling screen) and scans a buyer code
 * through the pay dialog. It then checks the requests the gateway stubs recorded, the texts in
 * showing dialogs and the newest stored order. An unpaid scan leaves a query service to poll. poll
 * plays the alarm loop: it starts the service, waits for its gateway request, then hands the
 * scheduled alarm to AutoUpdateReceiver, until the service stops itself. Request counts add up
 * over a whole test, so each expected count includes earlier requests.
 */
package com.bridera.pos.checkout;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.bridera.bean.ErrorPaymentEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.R;
import com.bridera.pos.service.AlipayOrdersQueryService;
import com.bridera.pos.service.AutoUpdateReceiver;
import com.bridera.pos.service.WxOrdersQueryService;
import com.bridera.pos.stub.WxPayGatewayStub;
import com.bridera.pos.ui.dialog.PayDialogFragment;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and Alipay scan-to-pay from the checkout sheet, through the gateway stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScanPayTest {
    /**
     * Holds the shop, its gateway stubs and the selling screen for one test; open and close pair
     * around every test, so the stub servers and the screen's EventBus registration don't carry
     * over into the next one.
     */
    private Till till;

    @Before
    public void open() throws Exception {
        till = Till.open();
    }

    @After
    public void close() throws Exception {
        till.close();
    }

    /** 宫保鸡丁 to the cart, 结账, the method's button (amount due), the buyer's code scanned into the pay dialog. */
    private void scanPay(int button, final int gatewayRequests) throws Exception {
        // Adds one 宫保鸡丁 (28.00) to the cart, so every scan here is for 28.00: 2800 as WeChat's
        // total_fee, "28.0" in Alipay's biz_content.
        till.tapProduct(0);
        Dialog sheet = till.checkout();
        Till.click(sheet, button);
        // The pay dialog is reached through its fragment tag on the selling screen's fragment
        // manager; the wait below also reads its showing state.
        final Dialog pay = ((PayDialogFragment) till.main.getSupportFragmentManager().findFragmentByTag(PayDialogFragment.TAG)).getDialog();
        EditText code = (EditText) pay.findViewById(R.id.auth_code_editview);
        code.setText("134567890123456789");
        // Only the Enter key-down is sent to the auth code field, and that submits the typed code.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits until both stubs together have seen the expected total and the pay dialog has
        // closed; because the sum covers both gateways and the whole test, a second scan in one
        // test passes the running total, as gatewayRefusalsAreShownAndBookNothing does with 1 and
        // then 2.
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return till.wx.requests.size() + till.ali.requests.size() == gatewayRequests && !pay.isShowing();
            }
        });
    }

    /**
     * Runs the query service as the app drives it: the screen starts it, then each 5 s alarm goes through
     * AutoUpdateReceiver, which starts it again; until it stops itself. Returns the number of starts.
     */
    private <T extends Service> int poll(Class<T> cls, final Callable<Integer> gatewayRequests) throws Exception {
        // Alarms the app sets are only recorded on this shadow, never fired; each round reads the
        // next one from it.
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) AppTestSupport.context().getSystemService(Context.ALARM_SERVICE));
        ServiceController<T> service = null;
        int round = 0;
        while (true) {
            // Drains every recorded service start and keeps those of cls; exactly one per round
            // means the screen (first round) or the previous alarm's receiver call asked for
            // exactly one start.
            List<Intent> started = Till.started(cls);
            assertEquals("round " + round, 1, started.size());
            // The service is created once and reused, so later rounds are further onStartCommand
            // calls on the same instance, with start ids 1, 2, 3 and so on.
            if (service == null) service = Robolectric.buildService(cls, started.get(0)).create();
            // Read before the start, so the wait needs a gateway request made in this round, not
            // one left over from the scan.
            final int before = gatewayRequests.call();
            service.startCommand(0, ++round);
            final T s = service.get();
            Till.waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    // A round ends once it has made its request and has either stopped itself or
                    // scheduled its next alarm.
                    return gatewayRequests.call() > before && (shadowOf(s).isStoppedBySelf() || alarms.peekNextScheduledAlarm() != null);
                }
            });
            // Worked count: micropay, six unanswered queries, then a reverse or cancel gives a
            // stop in round 7; a payment seen on the first query gives a stop in round 1.
            if (shadowOf(s).isStoppedBySelf()) return round;
            // Robolectric delivers no explicit broadcast to a manifest receiver without a filter: deliver it here
            Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
            new AutoUpdateReceiver().onReceive(AppTestSupport.context(), fired);
        }
    }

    @Test
    public void wechatPaidAtOnceBooksTheOrderWithItsTradeNumber() throws Exception {
        // The stub reports the next payment as paid, so the micropay alone settles it.
        till.wx.payNextPayment();
        scanPay(R.id.btn_weixin, 1);
        Map<String, String> micropay = till.wx.requests.get(0);
        // WeChat amounts are in fen: 28.00 yuan gives total_fee 2800.
        assertEquals("2800", micropay.get("total_fee"));
        assertEquals("SUCCESS", till.wx.state(micropay.get("out_trade_no")));
        OrderEntity order = Till.lastOrder();
        assertEquals(micropay.get("out_trade_no"), order.getPay_order_no());
        assertEquals("wxpay", order.getPayment());
        assertEquals(0, (int) order.getManual());
        assertTrue(Till.shownTexts().contains("支付成功"));
    }

    @Test
    public void wechatUnpaidIsQueriedSixTimesThenReversed() throws Exception {
        // Without payNextPayment the stub leaves the micropay pending, and the app shows its
        // password wait text and starts WxOrdersQueryService.
        scanPay(R.id.btn_weixin, 1);
        assertTrue(Till.shownTexts().contains("30秒后关闭,等待输入密码中..."));
        int rounds = poll(WxOrdersQueryService.class, new Callable<Integer>() {
            public Integer call() {
                return till.wx.requests.size();
            }
        });
        // Seven starts: rounds 1 to 6 query once each, round 7 sends the reverse and the service
        // stops.
        assertEquals(7, rounds);
        assertEquals(6, Collections.frequency(till.wx.paths(), WxPayGatewayStub.QUERY));
        // Path 0 is the micropay and paths 1 to 6 are the queries, so path 7 is the reverse.
        assertEquals(WxPayGatewayStub.REVERSE, till.wx.paths().get(7));
        assertEquals("REVOKED", till.wx.state(till.wx.requests.get(0).get("out_trade_no")));
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("支付失败,失败原因:交易超时,请重新下单"));
        // A reversed payment books no order.
        assertNull(Till.lastOrder());
    }

    @Test
    public void alipayPaidAtOnceBooksTheOrder() throws Exception {
        till.ali.payNextPayment();
        scanPay(R.id.btn_alipay, 1);
        Map<String, String> pay = till.ali.requests.get(0);
        assertEquals("alipay.trade.pay", pay.get("method"));
        // Alipay sends the amount in yuan as a JSON string inside biz_content, here "28.0".
        assertTrue(pay.get("biz_content"), pay.get("biz_content").contains("\"total_amount\":\"28.0\""));
        OrderEntity order = Till.lastOrder();
        assertEquals("alipay", order.getPayment());
        // The booked order's pay number is the out_trade_no the app put into the pay request.
        assertTrue(order.getPay_order_no(), pay.get("biz_content").contains(order.getPay_order_no()));
    }

    @Test
    public void alipayUnpaidIsQueriedThenCancelled() throws Exception {
        scanPay(R.id.btn_alipay, 1);
        int rounds = poll(AlipayOrdersQueryService.class, new Callable<Integer>() {
            public Integer call() {
                return till.ali.requests.size();
            }
        });
        assertEquals(7, rounds);
        assertEquals("alipay.trade.cancel", till.ali.methods().get(7));
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("支付失败,失败原因:交易超时,请重新下单"));
        assertNull(Till.lastOrder());
    }

    @Test
    public void alipayPaidWhileQueriedBooksTheOrder() throws Exception {
        scanPay(R.id.btn_alipay, 1);
        // Pulls out_trade_no from the biz_content JSON text with a regex; marking it paid before
        // polling makes the very first query see it paid.
        String tradeNo = till.ali.requests.get(0).get("biz_content").replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1");
        till.ali.setPaid(tradeNo);
        // One round: the first query finds the trade paid and the service stops without setting
        // another alarm.
        assertEquals(1, poll(AlipayOrdersQueryService.class, new Callable<Integer>() {
            public Integer call() {
                return till.ali.requests.size();
            }
        }));
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("用户支付成功"));
        assertEquals(tradeNo, Till.lastOrder().getPay_order_no());
    }

    @Test
    public void pendingWechatPaymentIsBookedFromTheSnapshotAfterARestart() throws Exception {
        scanPay(R.id.btn_weixin, 1);
        String tradeNo = till.wx.requests.get(0).get("out_trade_no");
        // Rebuilds the selling screen while the WeChat payment is still pending; poll then fails
        // unless the new screen starts the query service once more.
        till.restart();
        till.wx.setPaid(tradeNo);
        assertEquals(1, poll(WxOrdersQueryService.class, new Callable<Integer>() {
            public Integer call() {
                return till.wx.requests.size();
            }
        }));
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("用户支付成功"));
        OrderEntity order = Till.lastOrder();
        assertEquals(tradeNo, order.getPay_order_no());
        assertEquals("wxpay", order.getPayment());
        assertEquals(28.0, order.getTotal(), 0.001);
        // The ErrorPayment row is the snapshot of the pending sale; its deal number and payment
        // split must match the order booked from it.
        ErrorPaymentEntity snapshot = ((MaidaneApplication) AppTestSupport.context()).getDaoSession()
                .getErrorPaymentDao().loadAll().get(0);
        assertEquals(order.getDeal_no(), snapshot.getDeal_no());
        assertEquals("{\"wxpay\":28.0}", snapshot.getPayment());
    }

    @Test
    public void alipayCancelRefusedByTheGatewayEndsTheWaitWithItsMessage() throws Exception {
        scanPay(R.id.btn_alipay, 1);
        // Only the cancel is refused; the six queries before it still go through, so the service
        // still runs 7 rounds.
        till.ali.failNext("alipay.trade.cancel");
        assertEquals(7, poll(AlipayOrdersQueryService.class, new Callable<Integer>() {
            public Integer call() {
                return till.ali.requests.size();
            }
        }));
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("支付失败,失败原因:系统错误"));
        // The failure text replaces the password wait text.
        assertFalse(Till.shownTexts().contains("30秒后关闭"));
    }

    @Test
    public void gatewayRefusalsAreShownAndBookNothing() throws Exception {
        // A wrong private key is stored and reloaded into WxPayConstants, so the stub rejects the
        // micropay's signature.
        SPUtils.put(AppTestSupport.context(), "WXPAY_PRIVATE_KEY", "wrong-key");
        WxPayConstants.init(AppTestSupport.context());
        scanPay(R.id.btn_weixin, 1);
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("签名错误"));
        till.ali.failNext("alipay.trade.pay");
        // 2 is the running total: the WeChat request above plus this Alipay pay.
        scanPay(R.id.btn_alipay, 2);
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("系统错误"));
        assertNull(Till.lastOrder());
        StringBuilder started = new StringBuilder();
        // Drains every recorded service start; the assertion below requires that neither refused
        // payment started a query service.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            started.append(i.getComponent().getShortClassName()).append(' ');
        assertFalse(started.toString(), started.toString().contains("QueryService"));
    }
}
