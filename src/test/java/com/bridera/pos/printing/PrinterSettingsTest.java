/*
 * Drives the ticket, kitchen and tag printer settings activities under Robolectric by clicking
 * their views as a user would. Each test then checks two things: the values PrinterUtil stores,
 * and the bytes a printer stub receives. USB printers are UsbPrinterStub devices, registered as a
 * shadow through @Config and attached by device path with a product and vendor id. Network
 * printers are NetPrinterStub listeners on loopback addresses, closed in finally so their ports
 * are freed. The helpers tap, click and find walk the window's view tree and run posted
 * main-looper work, so saves, dialogs and alerts have settled before assertions. Most tests follow
 * the order configure, test print, then clear through a confirm dialog.
 */
package com.bridera.pos.printing;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.stub.UsbPrinterStub;
import com.bridera.pos.ui.activity.printer.KitchenPrinterActivity;
import com.bridera.pos.ui.activity.printer.TagPrinterActivity;
import com.bridera.pos.ui.activity.printer.TicketPrinterActivity;
import com.bridera.pos.ui.dialog.IpDialogFragment;
import com.bridera.pos.utils.PrinterUtil;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The three printer settings screens: configure a printer, test print, clear. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterStub.class)
public class PrinterSettingsTest {

    /**
     * Shared application context; every PrinterUtil.get below reads the settings the activities
     * wrote through it.
     */
    private final Context c = AppTestSupport.context();

    @Test
    public void ticketPrinterPicksUsbDeviceSavesTextsAndTestPrintReachesIt() throws Exception {
        // The third and fourth arguments are the product and vendor ids; picking this path later
        // stores 0x40 as TICKET_PRINTER_PID.
        UsbPrinterStub.attach(c, "/dev/bus/usb/001/030", 0x40, 0x50);
        TicketPrinterActivity a = Robolectric.buildActivity(TicketPrinterActivity.class).setup().get();
        a.findViewById(R.id.ticket_printer_device).performClick();
        // The device chooser lists entries by their path text, so click finds the entry by that
        // text in the activity window.
        click(a, "/dev/bus/usb/001/030");
        a.findViewById(R.id.printer_style_textview).performClick();
        // Picking 80mm stores style 1, as the assertion on TICKET_PRINTER_STYLE shows.
        click(a, "80mm");
        ((EditText) a.findViewById(R.id.printer_top_textview)).setText("好味小馆");
        ((EditText) a.findViewById(R.id.printer_buttom_textview)).setText("欢迎再来");
        ((EditText) a.findViewById(R.id.printer_num_textview)).setText("0");
        // The copy count is entered as 0 but read back as 1, so saving turns a zero count into one
        // copy; reading with default 9 proves a value was written.
        tap(a.findViewById(R.id.printer_setting_save));
        tap(a.findViewById(R.id.ticket_printer_test));
        // Runs the work the test print posted, so the USB stub holds the test page and the success
        // alert is showing before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(1, PrinterUtil.get(c, "TICKET_PRINTER_STYLE", 0));
        assertEquals("欢迎再来", PrinterUtil.get(c, "TICKET_PRINTER_BUTTOM", ""));
        assertEquals(1, PrinterUtil.get(c, "TICKET_PRINTER_NUM", 9));
        assertEquals(0x40, PrinterUtil.get(c, "TICKET_PRINTER_PID", 0));
        assertTrue(UsbPrinterStub.text("/dev/bus/usb/001/030").contains("Welcome to use Gprinter!"));
        assertEquals("USB小票机打印测试成功~", AppTestSupport.shownSweetAlertTitle());

        // Clearing asks for confirmation. After 确定, the pid reads 0 even with default 1, so the
        // key is written as 0 rather than removed, and the device label returns to its prompt.
        tap(a.findViewById(R.id.ticket_printer_clear));
        click(a, "确定");
        assertEquals(0, PrinterUtil.get(c, "TICKET_PRINTER_PID", 1));
        assertEquals("请选择设备", ((TextView) a.findViewById(R.id.ticket_printer_device)).getText().toString());
    }

    @Test
    public void ticketPrinterIpFromDialogIsCheckedBeforeTestPrint() throws Exception {
        // The test's own network printer; the try/finally closes it even when an assertion fails.
        final NetPrinterStub ticket = new NetPrinterStub("127.0.92.1");
        try {
            TicketPrinterActivity a = Robolectric.buildActivity(TicketPrinterActivity.class).setup().get();
            a.findViewById(R.id.ticket_printer_network).performClick();
            // With network mode on and no address entered yet, a test print is refused with an
            // invalid-address alert instead of a connection attempt.
            tap(a.findViewById(R.id.ticket_printer_test));
            assertEquals("请输入正确的IP地址", AppTestSupport.shownSweetAlertTitle());
            enterIp(a, R.id.ticket_printer_ip, "127.0.92.1");
            tap(a.findViewById(R.id.ticket_printer_test));
            // The address is saved on the test tap itself, before the connection finishes, because
            // this check runs before any waiting.
            assertEquals("127.0.92.1", PrinterUtil.get(c, "TICKET_NETWORK_PRINTER", ""));
            // The network print completes asynchronously, so the test polls until both the success
            // alert and the stub's received text show it.
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "打印机连接成功~".equals(AppTestSupport.shownSweetAlertTitle()) && ticket.text().contains("Completed!");
                }
            });
        } finally {
            ticket.close();
        }
    }

    @Test
    public void kitchenPrinterRenamesSlotTestPrintsAndClears() throws Exception {
        // Random last octet from 1 to 250, so each run uses a loopback address no earlier run is
        // still holding.
        String ip = "127.0.96." + (1 + new java.util.Random().nextInt(250));
        final NetPrinterStub kitchenB = new NetPrinterStub(ip);
        try {
            // Slot b reads its address from the KITCHEN_PRINTER_2 key, so storing it here lets the
            // slot click load it.
            PrinterUtil.put(c, "KITCHEN_PRINTER_2", ip);
            final KitchenPrinterActivity a = Robolectric.buildActivity(KitchenPrinterActivity.class).setup().get();
            View slotB = a.findViewById(R.id.kitchen_printer_b);
            slotB.performLongClick();
            // A long press opens a rename dialog. find with null text returns the dialog's first
            // EditText met, and 确定 saves the name under KITCHEN_PRINTER_NAME_2 and shows it on the
            // slot.
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) find(rename.getWindow().getDecorView(), EditText.class, null)).setText("面档");
            find(rename.getWindow().getDecorView(), TextView.class, "确定").performClick();
            assertEquals("面档", PrinterUtil.get(c, "KITCHEN_PRINTER_NAME_2", ""));
            assertEquals("面档", ((TextView) slotB).getText().toString());

            // Selecting the slot loads its stored address into the ip view used by the test print.
            slotB.performClick();
            assertEquals(ip, ((TextView) a.findViewById(R.id.kitchen_printer_ip)).getText().toString());
            tap(a.findViewById(R.id.kitchen_printer_test));
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "打印机连接成功~".equals(AppTestSupport.shownSweetAlertTitle()) && kitchenB.text().contains("Completed!");
                }
            });

            tap(a.findViewById(R.id.kitchen_printer_clear));
            click(a, "确定");
            // Clearing writes an empty string, not a removal, since the default "x" is not
            // returned; the ip view goes back to its prompt.
            assertEquals("", PrinterUtil.get(c, "KITCHEN_PRINTER_2", "x"));
            assertEquals("配置厨房打印机IP", ((TextView) a.findViewById(R.id.kitchen_printer_ip)).getText().toString());
        } finally {
            kitchenB.close();
        }
    }

    @Test
    public void tagPrinterTestPrintsTsplLabelOnFirstTryAndClears() throws Exception {
        UsbPrinterStub.attach(c, "/dev/bus/usb/001/031", 0x41, 0x51);
        TagPrinterActivity a = Robolectric.buildActivity(TagPrinterActivity.class).setup().get();
        a.findViewById(R.id.tag_printer_device).performClick();
        click(a, "/dev/bus/usb/001/031");
        tap(a.findViewById(R.id.tag_printer_test));
        ShadowLooper.idleMainLooper();
        String label = UsbPrinterStub.text("/dev/bus/usb/001/031");
        // The tag test print sends TSPL commands with CRLF line ends, beginning with the 40 by 30
        // mm label size and ending each label with PRINT 1,1.
        assertTrue(label.startsWith("SIZE 40 mm,30 mm\r\n"));
        assertTrue(label.contains("QRCODE 250,80,L,5,A,0,\" www.gprinter.com.cn\"\r\n"));
        assertTrue(label.contains("PRINT 1,1\r\n"));
        assertEquals("标签机打印测试成功~", AppTestSupport.shownSweetAlertTitle());

        tap(a.findViewById(R.id.tag_printer_clear));
        click(a, "确定");
        // As for the ticket printer, clearing writes pid 0 rather than deleting the key.
        assertEquals(0, PrinterUtil.get(c, "TAG_PRINTER_PID", 1));
    }

    // ---- helpers

    private static void enterIp(TicketPrinterActivity a, int ipView, String ip) {
        a.findViewById(ipView).performClick();
        // The click commits a DialogFragment transaction, so it must be executed before
        // findFragmentByTag can return the dialog.
        a.getSupportFragmentManager().executePendingTransactions();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(IpDialogFragment.TAG);
        ((EditText) d.getView().findViewById(R.id.ip_editview)).setText(ip);
        d.getView().findViewById(R.id.alert_view_confirm).performClick();
        // Executes the dismissal transaction so the next tap sees the activity, not the dialog.
        a.getSupportFragmentManager().executePendingTransactions();
    }

    /** Clicks a view and lets the posted work run. */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(android.app.Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), TextView.class, text);
        // When nothing shows the text, the whole view tree is dumped into the error, so the
        // failure shows what was on screen.
        if (v == null) {
            StringBuilder sb = new StringBuilder();
            AppTestSupport.dump(a.getWindow().getDecorView(), "", sb);
            throw new AssertionError("no view shows " + text + "\n" + sb);
        }
        v.performClick();
    }

    /**
     * Depth-first search that matches by substring, not equality; with null text any instance of
     * the type matches. A non-null text assumes the type is a TextView or a subclass.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().contains(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, so the view added latest, such as a newly
            // shown dialog row, wins over an older one with the same text.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
