/*
 * Drives refunds of cancelled orders from the order detail screen through WeChat Pay and Alipay
 * gateway stubs. setUp loads the backend's pay_partner settings into both payment constant holders
 * and starts a stub for each gateway. It then stores the stub URLs before init, so init picks them
 * up. Each test first pays a trade through the payment client, then opens a cancelled order tied
 * to that trade and presses refund twice. The first press must reach the gateway and succeed, and
 * the second must be refused by the gateway's own state check.
 */
package com.bridera.pos.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridera.bean.OrderEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.bean.PayPartnerBean;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.pay.alipay.AlipayScanPay;
import com.bridera.pos.pay.wxpay.ScanPayRequestData;
import com.bridera.pos.pay.wxpay.WxScanPay;
import com.bridera.pos.stub.AlipayGatewayStub;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.WxPayGatewayStub;
import com.bridera.pos.ui.activity.order.OrderDetailActity;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.bridera.pos.orders.OrdersFixture.daysAgo;
import static com.bridera.pos.orders.OrdersFixture.order;
import static org.junit.Assert.assertEquals;

/** Refund of a cancelled order through the WeChat and Alipay gateways (their stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class OrderGatewayRefundTest {
    private BackendStub stub;
    private WxPayGatewayStub wx;
    private AlipayGatewayStub ali;

    @Before
    public void setUp() throws Exception {
        stub = OrdersFixture.login();
        Context c = AppTestSupport.context();
        // The same partner JSON configures both the app's constants and the gateway stubs, so both
        // sides share keys and ids.
        PayPartnerBean partner = new Gson().fromJson(stub.store.get("pay_partner"), PayPartnerBean.class);
        AlipayConstants.setData(c, partner.getAlipay());
        WxPayConstants.setData(c, partner.getWxpay());
        wx = new WxPayGatewayStub(stub.store.getAsJsonObject("pay_partner")).start();
        ali = new AlipayGatewayStub(stub.store.getAsJsonObject("pay_partner")).start();
        SPUtils.put(c, "WXPAY_API_URL", wx.url(WxPayGatewayStub.MICROPAY));
        SPUtils.put(c, "WXPAY_API_CANCEL_URL", wx.url(WxPayGatewayStub.REFUND));
        SPUtils.put(c, "ALIPAY_GATEWAY_URL", ali.url());
        // Init runs after the URLs are stored, so the clients send to the stubs.
        WxPayConstants.init(c);
        AlipayConstants.init(c);
    }

    @After
    public void tearDown() {
        // Lets queued main-thread work finish before the servers stop.
        ShadowLooper.idleMainLooper();
        wx.stop();
        ali.stop();
        stub.stop();
    }

    private static long cancelledOrder(String payment, double total, String payOrderNo) {
        // The order is built with status 4 and its pay order number is set separately.
        long id = order("20261216000010", 4, daysAgo(0), payment, total, 0, new double[][]{{1011, 1, total}}, payment, total);
        OrderEntity o = OrdersFixture.load(id);
        o.setPay_order_no(payOrderNo);
        o.update();
        return id;
    }

    private static OrderDetailActity open(long id) {
        Intent i = new Intent(OrdersFixture.app(), OrderDetailActity.class);
        i.putExtra("BUNDLE_DETAIL_ORDER_ID", id);
        return Robolectric.buildActivity(OrderDetailActity.class, i).setup().get();
    }

    private static void waitForDialog(final String msg) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && OrdersFixture.findText(d.getWindow().getDecorView(), msg) != null;
            }
        });
    }

    /**
     * A WeChat trade of 3050 is paid first, then a cancelled 30.5 order naming that trade is
     * refunded. Only the WeChat refund button shows. The refund request carries 30.5 × 100 = 3050
     * and turns the trade to REFUND, so a second refund is rejected with the order status error
     * dialog.
     */
    @Test
    public void wechatRefundOfACancelledOrderGoesOnceToTheGateway() throws Exception {
        final String trade = "mde_1202612160000199";
        // A one-slot array lets the callback, an inner class, set a flag the test thread polls.
        final boolean[] paid = {false};
        // Makes the stub accept the next payment, so the trade exists before it is refunded.
        wx.payNextPayment();
        new WxScanPay().run(ScanPayRequestData.getRequestData("商品订单", "3050", "134567890123456789", trade),
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> r) {
                        paid[0] = true;
                    }

                    public void onFailure(HttpException e, String msg) {
                    }
                });
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return paid[0];
            }
        });
        OrderDetailActity a = open(cancelledOrder("wxpay", 30.5, trade));
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_wxpay_cancel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.order_alipay_cancel).getVisibility());
        a.findViewById(R.id.order_wxpay_cancel).performClick();
        waitForDialog("退款成功");
        assertEquals("REFUND", wx.state(trade));
        // Reads the last request the stub received, which is the refund.
        assertEquals("3050", wx.requests.get(wx.requests.size() - 1).get("refund_fee"));
        a.findViewById(R.id.order_wxpay_cancel).performClick();
        waitForDialog("订单状态错误");
    }

    /**
     * The order carries no pay order number, so the Alipay refund must use "mde_1" followed by the
     * order's deal number. The trade is paid under that number first. The refund closes it, and a
     * second refund is refused because the trade state no longer allows it.
     */
    @Test
    public void alipayRefundUsesTheComposedTradeNumber() throws Exception {
        long id = cancelledOrder("alipay", 18.0, "");
        String trade = "mde_1" + OrdersFixture.load(id).getDeal_no() + "";
        ali.payNextPayment();
        assertEquals("10000", AlipayScanPay.toPay(trade, "商品订单", "18.0", "284567890123456789")
                .getAlipay_trade_pay_response().getCode());
        OrderDetailActity a = open(id);
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_alipay_cancel).getVisibility());
        a.findViewById(R.id.order_alipay_cancel).performClick();
        waitForDialog("退款成功");
        assertEquals("TRADE_CLOSED", ali.state(trade));
        a.findViewById(R.id.order_alipay_cancel).performClick();
        waitForDialog("交易状态不合法");
    }
}
