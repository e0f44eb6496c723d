package com.bridera.pos.printing;

import android.content.Context;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.bean.OrderProductBean;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.bean.ReportProductBean;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.stub.UsbPrinterStub;
import com.bridera.pos.utils.PrinterUtil;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The print service (NetPrinterFactory + PrinterMsgUtil) for each document its callers ask for. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterStub.class)
public class PrintServiceTest {

    // loopback addresses of their own per test, so runs never wait for a port still held
    private static final java.util.Random RANDOM = new java.util.Random();
    private final String TICKET_IP = "127.0.93." + (1 + RANDOM.nextInt(250));
    private final String KITCHEN_IP = "127.0.94." + (1 + RANDOM.nextInt(250));
    static final byte[] CUT = {0x1D, 0x56, 0x01};
    static final byte[] DRAWER = {0x1B, 'p', 0, 25, (byte) 250};

    private final Context c = AppTestSupport.context();
    private NetPrinterStub ticket;
    private NetPrinterStub kitchen;
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void printers() throws Exception {
        ticket = AppTestSupport.ticketPrinter(TICKET_IP);
        kitchen = new NetPrinterStub(KITCHEN_IP);
        PrinterUtil.put(c, "KITCHEN_PRINTER_1", KITCHEN_IP);
        PrinterUtil.put(c, "TICKET_PRINTER_TOP", "好味小馆");
        PrinterUtil.put(c, "TICKET_PRINTER_BUTTOM", "谢谢惠顾");
        PrinterUtil.put(c, "TICKET_PRINTER_NUM", 2);
        EmployeeEntity waiter = new EmployeeEntity(7L, "小王", "007", "", "", 1L);
        db().getEmployeeEntityDao().insertOrReplace(waiter);
        ((MaidaneApplication) c).setEmployeeEntity(waiter);
        // menu 101 prints in kitchen A (printer id 2); menu 102 has no kitchen printer
        db().getProductPropEntityDao().insertOrReplace(new ProductPropEntity(1011L, 101L, "宫保鸡丁", 0, 28.0, 28.0));
        db().getProductPropEntityDao().insertOrReplace(new ProductPropEntity(1021L, 102L, "米饭", 0, 2.0, 2.0));
        db().getPrinterEntityDao().insertOrReplace(new PrinterEntity(101L, 2));
    }

    @After
    public void close() throws Exception {
        ticket.close();
        kitchen.close();
    }

    @Test
    public void checkoutPrintsReceiptCopiesKitchenSlipsAndLabels() throws Exception {
        UsbPrinterStub.attach(c, "/dev/bus/usb/001/020", 0x20, 0x30);
        PrinterUtil.put(c, "TAG_PRINTER_PID", 0x20);
        PrinterUtil.put(c, "TAG_PRINTER_VID", 0x30);
        OrderEntity order = order("cash", 60.0);
        NetPrinterFactory f = factory();
        f.printerOrderTicket(order, true);
        f.printerOrderKitchen(order);
        f.printerOrderTag(order);

        awaitBytes(ticket, 2);
        byte[] receipt = ticket.received().get(0);
        String text = ticket.text();
        assertTrue(startsWith(receipt, DRAWER));
        assertEquals(2, count(text, "好味小馆"));
        assertTrue(text.contains("支付方式:现金"));
        assertTrue(text.contains("宫保鸡丁"));
        assertTrue(text.contains("应收金额:58.0"));
        assertTrue(text.contains("实收金额:60.0"));
        assertTrue(text.contains("找零:2.0"));
        assertTrue(text.contains("谢谢惠顾"));
        assertEquals(2, count(receipt, CUT));

        awaitBytes(kitchen, 2);
        // two slips for the two 宫保鸡丁 (one per unit), none for 米饭 (no kitchen printer)
        assertEquals(2, count(kitchen.text(), "宫保鸡丁"));
        assertFalse(kitchen.text().contains("米饭"));

        String labels = UsbPrinterStub.text("/dev/bus/usb/001/020");
        assertTrue(labels.contains("SIZE 40 mm,30 mm"));
        assertEquals(3, count(labels, "PRINT 1"));
        assertTrue(labels.contains("宫保鸡丁") && labels.contains("米饭"));
    }

    @Test
    public void reprintHasNoDrawerPulseAndPreBillIsTitled() throws Exception {
        OrderEntity order = order("cash", 60.0);
        NetPrinterFactory f = factory();
        f.printerOrderTicket(order, false);
        awaitConnections(ticket, 1);
        f.printerBeforeOrderTicket(order);
        awaitConnections(ticket, 2);
        awaitBytes(ticket, 4);
        assertFalse(startsWith(ticket.received().get(0), DRAWER));
        assertTrue(new String(ticket.received().get(1), NetPrinterStub.GB2312).contains("暂结单"));
    }

    @Test
    public void heldOrderPrintsTicketAndKitchenSlipsInNormalSizeBelowTheTable() throws Exception {
        CartEntity line = new CartEntity(null, 1011L, 101L, 1, "宫保鸡丁", 28.0, -1.0, true);
        CartEntity set = new CartEntity(null, 1021L, 102L, 1, "午市套餐", 30.0, -1.0, true);
        db().getCartEntityDao().insert(line);
        db().getCartEntityDao().insert(set);
        db().getCartPackageEntityDao().insert(new CartPackageEntity(null, set.getCart_id(), 1011L, "套餐鸡丁", "", ""));
        NetPrinterFactory f = factory();
        f.printerGuaDanTicket(Arrays.asList(line, set), new Date(), "A8", "少辣");
        f.printerGuaDanKitchen(Arrays.asList(line, set), new Date(), "A8", "少辣");
        awaitBytes(ticket, 1);
        awaitBytes(kitchen, 2);
        assertTrue(ticket.text().contains("台号:A8"));
        assertTrue(ticket.text().contains("备注:少辣"));
        String slips = kitchen.text();
        assertTrue(slips.contains("宫保鸡丁") && slips.contains("套餐鸡丁"));
        // each slip sets double size for the table line and back to normal (GS ! 0) before 挂单时间
        for (String slip : slips.split("\u001DV\u0001")) {
            if (slip.contains("挂单时间")) {
                String head = slip.substring(0, slip.indexOf("挂单时间"));
                assertTrue(head.lastIndexOf("\u001D!\u0000") > head.lastIndexOf("\u001D!\u0011"));
            }
        }
    }

    @Test
    public void reportsShiftAndPhoneSlipsReachTheTicketPrinter() throws Exception {
        NetPrinterFactory f = factory();
        f.printerReportPayment("12", "345.6", "0.5", "28.8", "80%", "20%",
                Arrays.asList(new ReportPaymentBean("wxpay", 3, 90.0, 90.0)), "2026-12-01", "2026-12-16");
        awaitConnections(ticket, 1);
        f.printerReportProduct(5, Arrays.asList(new ReportProductBean("宫保鸡丁", 9)), "2026-12-01", "2026-12-16");
        awaitConnections(ticket, 2);
        JobChangeEntity shift = new JobChangeEntity(null, 7L, new Date(), new Date(), 100.0, 250.0, "无", "现金(150)", 1);
        db().getJobChangeEntityDao().insert(shift);
        f.printerJoeChange(shift);
        awaitConnections(ticket, 3);
        f.printerPhoneOrder("电话订单 13800000000");
        awaitBytes(ticket, 4);
        String text = ticket.text();
        assertTrue(text.contains("总营业额:345.6"));
        assertTrue(text.contains("微信\t90.0\t90.0"));
        assertTrue(text.contains("宫保鸡丁\t9") || text.contains("宫保鸡丁"));
        assertTrue(text.contains("员工:小王"));
        assertTrue(text.contains("交接金额:250.0"));
        assertTrue(text.contains("电话订单 13800000000"));
    }

    @Test
    public void drawerPulseGoesToUsbPrinterAndAclasDrawer() throws Exception {
        UsbPrinterStub.attach(c, "/dev/bus/usb/001/021", 0x21, 0x31);
        PrinterUtil.put(c, "TICKET_PRINTER_PID", 0x21);
        PrinterUtil.put(c, "TICKET_PRINTER_VID", 0x31);
        int before = aclasdriver.drawer.opened.get();
        factory().openBox();
        assertArrayEquals(DRAWER, UsbPrinterStub.received("/dev/bus/usb/001/021"));
        assertEquals(before + 1, aclasdriver.drawer.opened.get());
    }

    @Test
    public void aclasDevicePrintsTheReceiptAsBitmapRows() throws Exception {
        SPUtils.put(c, "IS_HAVE_ACLAS", true);
        aclasdriver.printer.calls.clear();
        aclasdriver.printer.written.clear();
        factory().printerOrderTicket(order("cash", 60.0), true);
        List<String> calls = aclasdriver.printer.calls;
        assertTrue(calls.contains("SetPrintMode 1"));
        assertTrue(calls.contains("SetContrast 5"));
        // two copies, each ending with the cut {1D 56 00}
        List<byte[]> w = aclasdriver.printer.written;
        assertArrayEquals(new byte[]{0x1D, 0x56, 0}, w.get(w.size() - 1));
        int cuts = 0;
        for (byte[] b : w) {
            cuts += Arrays.equals(new byte[]{0x1D, 0x56, 0}, b) ? 1 : 0;
        }
        assertEquals(2, cuts);
        // rows are 360 dots = 45 bytes wide on 58 mm paper, 496 dots = 62 bytes on 80 mm
        assertEquals(45, w.get(0).length);
        PrinterUtil.put(c, "TICKET_PRINTER_STYLE", 1);
        w.clear();
        factory().printerReportProduct(5, Arrays.asList(new ReportProductBean("宫保鸡丁", 9)), "2026-12-01", "2026-12-16");
        assertEquals(62, w.get(0).length);
        Thread.sleep(200);
        assertTrue(ticket.received().isEmpty());
    }

    @Test
    public void unreachableKitchenPrinterReportsItsNameAndError() throws Exception {
        PrinterUtil.put(c, "KITCHEN_PRINTER_1", "127.0.92.9");
        factory().printerOrderKitchen(order("cash", 60.0));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        assertEquals("503 厨房A拒绝连接！请通知厨房下单", results.get(0));
    }

    // ---- helpers

    private NetPrinterFactory factory() {
        return new NetPrinterFactory(c, new PrinterListenter() {
            @Override
            public void printerResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
    }

    static DaoSession db() {
        return ((MaidaneApplication) AppTestSupport.context()).getDaoSession();
    }

    /** An order of 2 × 宫保鸡丁 (28) and 1 × 米饭 (2), total 58, paid in one payment. */
    static OrderEntity order(String payment, double paid) {
        Context c = AppTestSupport.context();
        OrderEntity o = new OrderEntity(null, "", new OrderInteractorImpl(c).getDealNo(), 1, new Date(), 58.0, paid,
                "A1", payment, "pos", 0, 0L, "", 7L, 1, "", "", "", 0, 0, "");
        List<OrderProductBean> lines = new ArrayList<>();
        lines.add(new OrderProductBean(new OrderProductEntity(null, null, 1011L, 101L, "宫保鸡丁", 2, 28.0, 28.0, 0, ""),
                new ArrayList<OrderProductPackageEntity>(), new ArrayList<OrderProductTasteEntity>()));
        lines.add(new OrderProductBean(new OrderProductEntity(null, null, 1021L, 102L, "米饭", 1, 2.0, 2.0, 0, ""),
                new ArrayList<OrderProductPackageEntity>(), new ArrayList<OrderProductTasteEntity>()));
        List<OrderPaymentEntity> pays = new ArrayList<>();
        pays.add(new OrderPaymentEntity(null, payment, paid, paid - 58.0));
        long id = new OrderInteractorImpl(c).addOrder(o, lines, pays, null);
        db().clear();
        return db().getOrderEntityDao().load(id);
    }

    static void awaitConnections(final NetPrinterStub p, final int n) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return p.received().size() >= n;
            }
        });
    }

    /** Waits until n cuts (or drawer commands) arrived in total. */
    static void awaitBytes(final NetPrinterStub p, final int cuts) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (byte[] b : p.received()) {
                    n += count(b, CUT);
                }
                return n >= cuts;
            }
        });
    }

    static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    static int count(byte[] data, byte[] part) {
        int n = 0;
        for (int i = 0; i + part.length <= data.length; i++) {
            if (startsWith(Arrays.copyOfRange(data, i, i + part.length), part)) {
                n++;
            }
        }
        return n;
    }

    static boolean startsWith(byte[] data, byte[] part) {
        return data.length >= part.length && Arrays.equals(Arrays.copyOf(data, part.length), part);
    }
}
