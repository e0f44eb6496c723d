/*
 * Shared setup for the order tests. login starts the backend stub and opens the shop, then stores
 * an admin role and employee 7 and logs in as that employee. order builds an OrderEntity with its
 * lines and payments and stores it through OrderInteractorImpl.addOrder, returning the new id.
 * load, findText, pick and click let the tests read stored orders back and tap views by their
 * text. printer gives a network ticket printer stub that records what it receives.
 */
package com.bridera.pos.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.bean.OrderProductBean;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Logged-in shop, orders stored the way checkout stores them, view lookup and a network ticket printer. */
final class OrdersFixture {
    private OrdersFixture() {
    }

    static MaidaneApplication app() {
        return (MaidaneApplication) AppTestSupport.context();
    }

    static DaoSession dao() {
        return app().getDaoSession();
    }

    /** Merchant key and shop 1 as after login; employee 7 with the all-rights role 1. */
    static BackendStub login() throws Exception {
        BackendStub stub = AppTestSupport.startBackend();
        AppTestSupport.openShop(stub);
        // insertOrReplace keeps login from failing when these keys are already stored.
        dao().getRoleEntityDao().insertOrReplace(new RoleEntity(1L, "管理员", "[]"));
        dao().getEmployeeEntityDao().insertOrReplace(new EmployeeEntity(7L, "王五", "007", "13900000000", "123", 1L));
        AppTestSupport.loginAs(7L);
        return stub;
    }

    /** One line of an order: {menu_prop_id, count, price}; payments as method, amount pairs. */
    static long order(String billNo, int status, Date date, String payment, double total, int syncFlag, double[][] lines,
                      Object... payments) {
        OrderEntity o = new OrderEntity();
        o.setBill_no(billNo);
        o.setPay_string("");
        o.setTakeaway(0);
        o.setEmployee_id(7L);
        o.setTotal(total);
        // The deal number comes from the same interactor that stores the order, so it follows the
        // app's own format.
        o.setDeal_no(new OrderInteractorImpl(app()).getDealNo());
        o.setMember_id(0L);
        o.setMember_info("");
        o.setOrder_date(date);
        o.setMsg("pos 订单");
        o.setPayment(payment);
        o.setPlatform("pos");
        o.setStatus(status);
        o.setRemark("");
        o.setSync_flag(syncFlag);
        o.setPhone_status(0);
        o.setTable_number("A1");
        o.setManual(0);
        o.setPay_order_no("");
        List<OrderProductBean> products = new ArrayList<>();
        // Each line is {menu_prop_id, count, price}. The second constructor argument is the id cut
        // by integer division, for example 1011 → 101. The name is "菜" plus the id, and the price
        // fills both price fields.
        for (double[] l : lines) {
            OrderProductEntity p = new OrderProductEntity(null, null, (long) l[0], (long) l[0] / 10, "菜" + (long) l[0],
                    (int) l[1], l[2], l[2], 0, "");
            products.add(new OrderProductBean(p, new ArrayList<OrderProductPackageEntity>(), new ArrayList<OrderProductTasteEntity>()));
        }
        List<OrderPaymentEntity> pays = new ArrayList<>();
        double paid = 0;
        // Payments alternate as name then amount, and each amount must be a Double. Writing 10
        // instead of 10.0 fails the cast. The first pass sums the paid total, for example 50 for a
        // cash payment of 50.
        for (int i = 0; i < payments.length; i += 2) {
            paid += (Double) payments[i + 1];
        }
        // A cash entry records the change as paid minus total, for example 50 − 48 = 2. Other
        // methods record 0.
        for (int i = 0; i < payments.length; i += 2) {
            pays.add(new OrderPaymentEntity(null, (String) payments[i], (Double) payments[i + 1],
                    "cash".equals(payments[i]) ? paid - total : 0.0));
        }
        o.setPaid_total(paid);
        return new OrderInteractorImpl(app()).addOrder(o, products, pays, null);
    }

    /**
     * Stores a paid cash order of 28 with sync flag 0, then marks it as a takeaway. It adds a
     * takeaway row whose id and order id are both the order's id.
     */
    static long takeawayOrder(String billNo, Date date) {
        OrderEntity o = dao().getOrderEntityDao().load(order(billNo, 1, date, "cash", 28.0, 0,
                new double[][]{{1011, 1, 28}}, "cash", 28.0));
        o.setTakeaway(1);
        o.update();
        OrderTakewayEntity t = new OrderTakewayEntity();
        t.setId(o.getOrder_id());
        t.setOrder_id(o.getOrder_id());
        t.setStatus(2);
        t.setAddress("西湖路1号");
        t.setUsername("赵六");
        t.setPhone("13700000000");
        t.setBag_fee(1.0);
        t.setShipping_fee(5.0);
        t.setRemark("");
        dao().getOrderTakewayEntityDao().insert(t);
        return o.getOrder_id();
    }

    /**
     * The session cache is cleared first, so the order and its related lists are read from the
     * database and not from entities cached earlier.
     */
    static OrderEntity load(long id) {
        dao().clear();
        return dao().getOrderEntityDao().load(id);
    }

    static Date daysAgo(int days) {
        // The long literal keeps the multiplication in long arithmetic. daysAgo(0) is the current
        // moment.
        return new Date(System.currentTimeMillis() - days * 86400000L);
    }

    /**
     * A depth-first search that returns the first shown TextView whose text equals the given text.
     * Views that are not shown are skipped, so hidden copies of a label are not matched.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = findText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps an entry of the AlertView laid over the activity's content. */
    static void pick(android.app.Activity a, String text) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        click(content.getChildAt(content.getChildCount() - 1), text);
    }

    static void click(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            // Failing here names the missing text, which is clearer than a null pointer further
            // on.
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    /** A network ticket printer (port 9100 on a loopback address) that keeps what it is sent. */
    static NetPrinterStub printer() throws Exception {
        return AppTestSupport.ticketPrinter("127.0.91.9");
    }
}
