package com.bridera.pos.checkout;

import com.bridera.bean.PrinterEntity;
import com.bridera.pos.utils.PrinterUtil;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import java.io.IOException;
import java.util.Random;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.dao.OrderEntityDao;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.bean.PayPartnerBean;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.stub.AlipayGatewayStub;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.stub.WxPayGatewayStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The shop as the init and login screens leave it, the selling screen, and the checkout sheet's keys. */
final class Till {
    BackendStub backend;
    WxPayGatewayStub wx;
    AlipayGatewayStub ali;
    MainActivity main;
    ActivityController<MainActivity> screen;
    private NetPrinterStub printer;

    /** Merchant key, shop 1, first-run admin logged in with float cash, menu synced, pay partner stored, gateways started. */
    static Till open() throws Exception {
        final Till t = new Till();
        Context c = AppTestSupport.context();
        t.backend = AppTestSupport.startBackend();
        AppTestSupport.openShop(t.backend);
        // InitShopPresenter.initEmployee, then LoginPresenter.vaildateLogin
        AppTestSupport.initEmployee();
        AppTestSupport.loginAs(1L, "000000");
        JobChangeEntity shift = new JobChangeEntity();
        shift.setEmployee_id(1L);
        shift.setFirst_price(100.0);
        shift.setStart_date(new Date());
        shift.setStatus(0);
        new EmployeeInteractorImpl(c).addEmployeeJobChange(shift);
        AppTestSupport.syncMenu();
        // what SettingInteractorImpl.payConfigSync stores from api/pos/paypartner
        PayPartnerBean partner = new Gson().fromJson(t.backend.store.get("pay_partner"), PayPartnerBean.class);
        AlipayConstants.setData(c, partner.getAlipay());
        WxPayConstants.setData(c, partner.getWxpay());
        t.wx = new WxPayGatewayStub(t.backend.store.getAsJsonObject("pay_partner")).start();
        t.ali = new AlipayGatewayStub(t.backend.store.getAsJsonObject("pay_partner")).start();
        SPUtils.put(c, "WXPAY_API_URL", t.wx.url(WxPayGatewayStub.MICROPAY));
        SPUtils.put(c, "WXPAY_API_QUERY_URL", t.wx.url(WxPayGatewayStub.QUERY));
        SPUtils.put(c, "WXPAY_API_REVERSE_URL", t.wx.url(WxPayGatewayStub.REVERSE));
        SPUtils.put(c, "WXPAY_API_CANCEL_URL", t.wx.url(WxPayGatewayStub.REFUND));
        SPUtils.put(c, "ALIPAY_GATEWAY_URL", t.ali.url());
        WxPayConstants.init(c);
        AlipayConstants.init(c);
        t.startPrinter();
        t.screen = Robolectric.buildActivity(MainActivity.class).setup();
        t.main = t.screen.get();
        idle();
        return t;
    }

    /** The ticket printer: a TCP 9100 listener on a loopback address of its own. */
    private void startPrinter() throws Exception {
        Random r = new Random();
        String ip = "127.0." + (1 + r.nextInt(250)) + "." + (1 + r.nextInt(250));
        printer = AppTestSupport.ticketPrinter(ip);
        // kitchen printer 1 (id 2) on the same listener, 宫保鸡丁 (menu 101) bound to it
        PrinterUtil.put(AppTestSupport.context(), "KITCHEN_PRINTER_1", ip);
        ((MaidaneApplication) AppTestSupport.context()).getDaoSession().getPrinterEntityDao()
                .insertOrReplace(new PrinterEntity(101L, 2));
    }

    /** The first n print jobs, once they have arrived whole. */
    String[] printed(int n) throws Exception {
        return AppTestSupport.printJobs(printer, n);
    }

    void close() throws IOException {
        screen.pause().stop().destroy(); // unregisters it from the process-wide EventBus
        printer.close();
        backend.stop();
        wx.stop();
        ali.stop();
    }

    /** The selling screen is closed and opened anew, without saved state (as after the app was restarted). */
    void restart() {
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        idle();
    }

    /** Taps the n-th product of the first category (宫保鸡丁 28.00, 水煮鱼, 米饭 2.00) on the selling screen. */
    void tapProduct(int n) throws Exception {
        GridView grid = (GridView) find(main.getWindow().getDecorView(), R.id.main_products_gird_view);
        grid.performItemClick(grid.getChildAt(n), n, n);
        idle();
    }

    /** Presses 结账 and returns the checkout sheet. */
    Dialog checkout() throws Exception {
        main.findViewById(R.id.main_cart_checkout).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clears the amount field (its first key press clears it), then types the amount with the keypad. */
    static void type(Dialog sheet, String amount) {
        int[] digits = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        sheet.findViewById(R.id.checkout_to_pay_price).clearFocus();
        for (char ch : amount.toCharArray())
            click(sheet, ch == '.' ? R.id.btnd : digits[ch - '0']);
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** Every text shown in the dialogs that are showing now. */
    static String shownTexts() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static OrderEntity lastOrder() {
        List<OrderEntity> all = ((MaidaneApplication) AppTestSupport.context()).getDaoSession().getOrderEntityDao()
                .queryBuilder().orderDesc(OrderEntityDao.Properties.Order_id).list();
        return all.isEmpty() ? null : all.get(0);
    }

    static long orderCount() {
        return ((MaidaneApplication) AppTestSupport.context()).getDaoSession().getOrderEntityDao().count();
    }

    /** Takes the services the app asked to start (Robolectric only records them), of the given class. */
    static List<Intent> started(Class<?> service) {
        List<Intent> out = new ArrayList<Intent>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) out.add(i);
        }
        return out;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(condition);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, int id) {
        if (v.getId() == id && (!(v instanceof GridView) || ((GridView) v).getChildCount() > 0)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
