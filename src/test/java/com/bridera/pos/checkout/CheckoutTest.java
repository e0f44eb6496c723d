/*
 * Drives checkout end to end on the selling screen of a Till that is opened before and closed
 * after each test, with a USB printer shadow installed through @Config. A test adds products,
 * opens the checkout sheet, types amounts and taps payment buttons, then confirms through
 * CheckoutConfirmDialogFragment. It then reads the booked OrderEntity from the database, the
 * printed jobs, and the backend stub's record. Uploads are not run automatically: the tests take
 * the PutOrdersService intent the app started, run that service by hand, and poll until the
 * order's sync flag is 0.
 */
package com.bridera.pos.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.service.PutOrdersService;
import com.bridera.pos.stub.UsbPrinterStub;
import com.bridera.pos.utils.PrinterUtil;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.dialog.CheckoutConfirmDialogFragment;
import com.bridera.pos.ui.dialog.MemberPayDialogFragment;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Checkout from the selling screen by cash, card, other methods, split and member card; booked, printed, uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = UsbPrinterStub.class)
public class CheckoutTest {
    /**
     * A fresh Till per test; its main activity, screen controller and backend stub are used
     * directly, and backend is replaced when the stub is restarted.
     */
    private Till till;

    @Before
    public void open() throws Exception {
        till = Till.open();
    }

    @After
    public void close() throws Exception {
        // Paired with open, so no till outlives its test.
        till.close();
    }

    /**
     * The confirm dialog is looked up by its TAG on the selling activity, so it must already be
     * showing; Till.idle() runs afterwards so callers can read the booked order.
     */
    private void confirm() {
        CheckoutConfirmDialogFragment confirm = (CheckoutConfirmDialogFragment) till.main.getSupportFragmentManager()
                .findFragmentByTag(CheckoutConfirmDialogFragment.TAG);
        confirm.getDialog().findViewById(R.id.alert_view_confirm).performClick();
        Till.idle();
    }

    private static Map<String, Double> payments(OrderEntity order) {
        // TreeMap orders entries by method name, so toString is stable, e.g. {bank=10.0,
        // cash=20.0}; a repeated method would keep only its last price.
        Map<String, Double> out = new TreeMap<String, Double>();
        for (OrderPaymentEntity p : order.getOrderToPayment()) out.put(p.getPayment_method(), p.getPayment_price());
        return out;
    }

    private static DaoSession db() {
        return ((MaidaneApplication) AppTestSupport.context()).getDaoSession();
    }

    @Test
    public void cashWithChangeIsBookedPrintedAndUploaded() throws Exception {
        till.tapProduct(0);
        // One product line at 28.00 plus the 45.00 package makes the 73.00 total checked below.
        AppTestSupport.addPackage(till.main);
        Dialog sheet = till.checkout();
        // 100 typed against 73 due gives 27.0 change, shown on the sheet before confirming.
        Till.type(sheet, "100");
        Till.click(sheet, R.id.btn_cash);
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("¥27.0"));
        confirm();

        final OrderEntity order = Till.lastOrder();
        assertEquals(73.0, order.getTotal(), 0.001);
        assertEquals(100.0, order.getPaid_total(), 0.001);
        assertEquals("cash", order.getPayment());
        assertEquals(27.0, order.getOrderToPayment().get(0).getPayment_zhaolin(), 0.001);
        assertEquals(2, order.getOrderToProducts().size());
        // Booking empties the cart table.
        assertEquals(0, db().getCartEntityDao().count());
        // Two jobs are expected: the receipt, which carries the change line, and the kitchen
        // ticket.
        String[] jobs = till.printed(2);
        String all = jobs[0] + jobs[1];
        assertTrue(all, all.contains("交易号:" + order.getDeal_no()) && all.contains("找零:27.0"));
        // Whichever job lacks 找零 is the kitchen ticket.
        assertTrue(all, (jobs[0].contains("找零") ? jobs[1] : jobs[0]).contains("宫保鸡丁"));
        // kitchen 1 gets the 宫保鸡丁 line and the package's 宫保鸡丁, whose product is bound to it
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each poll re-reads both jobs, because the package line may reach the kitchen
                // ticket later than the first check.
                String[] now = till.printed(2);
                return (now[0].contains("找零") ? now[1] : now[0]).contains("午市套餐");
            }
        });

        // The app started the upload service itself; its intent is reused to run the service here.
        Intent put = Till.started(PutOrdersService.class).get(0);
        // an in-flight mark left for this order by a process that was killed does not hold it back
        SPUtils.put(AppTestSupport.context(), "ORDER_UPDATE_ID_ING", order.getOrder_id());
        // Flags 0 and start id 1; the same controller can be given later start ids.
        Robolectric.buildService(PutOrdersService.class, put).create().startCommand(0, 1);
        waitSynced(order);
        // The backend stores the order under the bill number assigned during the upload.
        assertEquals("cash", till.backend.findOrder(order.getBill_no()).get("payment").getAsString());
    }

    @Test
    public void takeawayOrderIsBookedPrintsItsLabelsAndIsUploadedWithItsDeliveryDetails() throws Exception {
        final String tagPrinter = "/dev/bus/usb/001/030";
        // The stub device is attached with the same pid 0x40 and vid 0x50 that are stored as the
        // tag printer's settings, so the app finds it.
        UsbPrinterStub.attach(AppTestSupport.context(), tagPrinter, 0x40, 0x50);
        PrinterUtil.put(AppTestSupport.context(), "TAG_PRINTER_PID", 0x40);
        PrinterUtil.put(AppTestSupport.context(), "TAG_PRINTER_VID", 0x50);
        till.screen.pause().resume(); // the selling screen reloads its printer settings on resume
        till.tapProduct(0);
        // With takeaway checked, checkout first opens the delivery form instead of the payment
        // sheet.
        till.main.findViewById(R.id.takeaway_check).performClick();
        Dialog form = till.checkout();
        ((EditText) form.findViewById(R.id.takeaway_address)).setText("人民路1号");
        ((EditText) form.findViewById(R.id.takeaway_phone)).setText("13900000009");
        ((EditText) form.findViewById(R.id.takeaway_username)).setText("王先生");
        Till.click(form, R.id.alert_view_confirm);
        // After the form is confirmed, the payment sheet is the latest dialog.
        Till.click(ShadowDialog.getLatestDialog(), R.id.btn_cash);
        confirm();
        final OrderEntity order = Till.lastOrder();
        assertEquals(1, (int) order.getTakeaway());
        assertEquals("人民路1号", order.getOrderTakewayEntity().getAddress());
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the tag printer stub has received PRINT 1, which means the label has
                // gone out.
                return UsbPrinterStub.text(tagPrinter).contains("PRINT 1");
            }
        });
        // The label carries the booked product's name.
        assertTrue(UsbPrinterStub.text(tagPrinter).contains(order.getOrderToProducts().get(0).getName_string()));
        Intent put = Till.started(PutOrdersService.class).get(0);
        Robolectric.buildService(PutOrdersService.class, put).create().startCommand(0, 1);
        waitSynced(order);
        // The delivery details go up as a takeaway_detail array; its first entry holds the
        // customer name.
        assertEquals("王先生", till.backend.findOrder(order.getBill_no()).getAsJsonArray("takeaway_detail")
                .get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void bankCardAndOtherMethodsBookTheExactAmountUnderTheirFlag() throws Exception {
        int[] buttons = {R.id.btn_bank, R.id.btn_other2};
        String[] flags = {"bank", "other_2"};
        for (int i = 0; i < buttons.length; i++) {
            till.tapProduct(0);
            Dialog sheet = till.checkout();
            // Nothing is typed, so each round pays exactly the 28.00 due.
            Till.click(sheet, buttons[i]); // the field holds the amount due
            confirm();
            OrderEntity order = Till.lastOrder();
            assertEquals(flags[i], order.getPayment());
            assertEquals(28.0, order.getPaid_total(), 0.001);
        }
        // One order per round, so each checkout was booked on its own.
        assertEquals(2, Till.orderCount());
    }

    @Test
    public void splitPaymentOverCardAndCashGivesChangeFromCash() throws Exception {
        till.tapProduct(0);
        Dialog sheet = till.checkout();
        // more_pay switches to split payment, where a partial amount keeps the sheet open.
        Till.click(sheet, R.id.more_pay);
        Till.type(sheet, "10");
        Till.click(sheet, R.id.btn_bank);
        // 10 on card alone books nothing, because 18 is still due.
        assertNull(Till.lastOrder());
        Till.type(sheet, "20");
        Till.click(sheet, R.id.btn_cash);
        // 10 card + 20 cash = 30 against 28, so 2.0 change is shown.
        assertTrue(Till.shownTexts(), Till.shownTexts().contains("¥2.0"));
        confirm();
        OrderEntity order = Till.lastOrder();
        assertEquals("{bank=10.0, cash=20.0}", payments(order).toString());
        assertEquals(28.0, order.getTotal(), 0.001);
        for (OrderPaymentEntity p : order.getOrderToPayment())
            assertEquals(p.getPayment_method(), p.getPayment_method().equals("cash") ? 2.0 : 0.0, p.getPayment_zhaolin(), 0.001);
    }

    @Test
    public void shortAmountChangeWithoutCashAndPartialMemberCardAreRefusedAndNotKept() throws Exception {
        till.tapProduct(0);
        Dialog sheet = till.checkout();
        // 20 cash is short of the 28 due and is refused.
        Till.type(sheet, "20");
        Till.click(sheet, R.id.btn_cash);
        assertTrue(Till.shownTexts().contains("现金支付金额小于找零金额"));
        // 30 on card would need 2 change with no cash in the payment, and is refused.
        Till.type(sheet, "30");
        Till.click(sheet, R.id.btn_bank);
        assertTrue(Till.shownTexts().contains("找零必须有现金支付"));
        // 30 on the member card is refused, because a card must pay the amount exactly.
        Till.type(sheet, "30");
        Till.click(sheet, R.id.btn_account);
        assertTrue(Till.shownTexts().contains("会员卡不可找零,必须满额付款"));
        assertTrue(sheet.isShowing());
        assertNull(till.main.getSupportFragmentManager().findFragmentByTag(MemberPayDialogFragment.TAG));
        // After the three refusals the sheet stays open, no member dialog opens, and no order
        // exists.
        assertEquals(0, Till.orderCount());

        Till.type(sheet, "28");
        Till.click(sheet, R.id.btn_cash);
        confirm();
        assertEquals("{cash=28.0}", payments(Till.lastOrder()).toString()); // the refused card amount was not kept
    }

    @Test
    public void memberCardIsChargedOnTheBackendAndBookedAsAccount() throws Exception {
        till.tapProduct(0);
        Dialog sheet = till.checkout();
        Till.click(sheet, R.id.btn_account);
        final MemberPayDialogFragment payer = (MemberPayDialogFragment) till.main.getSupportFragmentManager()
                .findFragmentByTag(MemberPayDialogFragment.TAG);
        final Dialog pay = payer.getDialog();
        ((EditText) pay.findViewById(R.id.checkout_member_keyword)).setText("13800000001");
        Till.click(pay, R.id.checkout_member_search);
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The member found has a balance of 200.00; paying 28 leaves the 172.00 checked at
                // the end.
                return Till.shownTexts().contains("余额:200.00");
            }
        });
        // a later search that finds no one leaves no member to charge
        ((EditText) pay.findViewById(R.id.checkout_member_keyword)).setText("13899999999");
        Till.click(pay, R.id.checkout_member_search);
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Till.shownTexts().contains("未能找到该会员");
            }
        });
        // Confirming with no current member only prompts for a search.
        Till.click(pay, R.id.alert_view_confirm);
        assertTrue(Till.shownTexts().contains("先查询会员手机号或卡号"));
        ((EditText) pay.findViewById(R.id.checkout_member_keyword)).setText("13800000001");
        Till.click(pay, R.id.checkout_member_search);
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The private field is polled, because the balance text was already shown by the
                // first search and cannot signal that this one finished.
                return ReflectionHelpers.getField(payer, "mCurrentMemberBean") != null;
            }
        });
        Till.click(pay, R.id.alert_view_confirm);
        // The order is booked only after the backend charge answers, so its appearance is awaited.
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Till.lastOrder() != null;
            }
        });
        OrderEntity order = Till.lastOrder();
        assertEquals("account", order.getPayment());
        assertEquals(1L, (long) order.getMember_id());
        assertEquals("172.00", till.backend.findMember(1).get("balance").getAsString());
        // The member payment record points at the order through its deal number.
        assertEquals(order.getDeal_no(), db().getMemberPayEntityDao().loadAll().get(0).getOrder_dealno());
    }

    @Test
    public void orderBookedWhileTheBackendIsDownGoesUpLater() throws Exception {
        // The port is the part after the last colon; a new stub is later started on it, so the
        // server URLs already saved in the app stay valid.
        int port = Integer.parseInt(till.backend.baseUrl().replaceAll(".*:", ""));
        till.backend.stop();
        till.tapProduct(0);
        Dialog sheet = till.checkout();
        Till.click(sheet, R.id.btn_bank);
        confirm();
        final OrderEntity order = Till.lastOrder();
        Intent put = Till.started(PutOrdersService.class).get(0);
        ServiceController<PutOrdersService> service = Robolectric.buildService(PutOrdersService.class, put).create().startCommand(0, 1);
        Till.waitFor(new Callable<Boolean>() { // the failed attempt released its in-progress mark
            public Boolean call() {
                return (Long) SPUtils.get(AppTestSupport.context(), "ORDER_UPDATE_ID_ING", 0L) == 0L;
            }
        });
        order.refresh();
        // The failed upload leaves the flag at 1, not the 0 that waitSynced waits for, and no bill
        // number is assigned.
        assertEquals(1, (int) order.getSync_flag());
        assertEquals("", order.getBill_no());

        // A new stub on the same port brings the backend back.
        till.backend = new BackendStub(port).start();
        service.startCommand(0, 2); // what the retry alarm's AutoUpdateReceiver starts
        waitSynced(order);
        assertEquals("bank", till.backend.findOrder(order.getBill_no()).get("payment").getAsString());
    }

    private static void waitSynced(final OrderEntity order) throws Exception {
        Till.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The order is reloaded from the database on each poll, so the upload's write to
                // it is seen.
                order.refresh();
                return order.getSync_flag() == 0;
            }
        });
    }
}
