/*
 * Checks that a takeaway-platform order waiting to print stays in the reprint list until one print
 * attempt reaches both the ticket and the kitchen printer. The order enters the application's list
 * through GlobalVarSave. MainActivity.actionFromJsOpen shows PrinterDialogListFragment, and each
 * row's print button prints that entry. The first press fails because nothing listens at the saved
 * ticket address, and the row stays. After AppTestSupport.ticketPrinter starts a ticket printer, a
 * second press prints and empties both the list and the application's saved list.
 */
package com.bridera.pos.printing;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.bean.JdxBaseBen;
import com.bridera.pos.bean.JdxOrderBean;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.dialog.PrinterDialogListFragment;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.PrinterUtil;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Takeaway-platform tickets that failed to print are reprinted from the list the web page opens. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayReprintTest {

    @Test
    public void failedTicketStaysUntilReprintReachesThePrinters() throws Exception {
        final Context c = AppTestSupport.context();
        // Started before the printers and stopped in finally whatever the outcome.
        BackendStub backend = AppTestSupport.startBackend();
        NetPrinterStub ticket = null;
        final NetPrinterStub kitchen = new NetPrinterStub("127.0.95.2");
        try {
            PrinterUtil.put(c, "TICKET_NETWORK_PRINTER", "127.0.95.3");
            PrinterUtil.put(c, "KITCHEN_PRINTER_1", "127.0.95.2");
            // JDX_KITCHEN is static and shared by all tests, so it is set to "2" for this one and
            // put back to "0" in finally.
            JdxConstants.JDX_KITCHEN = "2";
            MaidaneApplication app = (MaidaneApplication) c;
            app.getDaoSession().getRoleEntityDao().insertOrReplace(new RoleEntity(1L, "店长", ""));
            EmployeeEntity waiter = new EmployeeEntity(7L, "小王", "007", "", "", 1L);
            app.getDaoSession().getEmployeeEntityDao().insertOrReplace(waiter);
            app.setEmployeeEntity(waiter);
            // The dishes are a JSON string. The kitchen slip prints each dish name and spec joined
            // by a hyphen, which is why 酸菜鱼-大份 is expected.
            JdxOrderBean order = new JdxOrderBean("1", "[]", "0", "不要葱", "12", "0", "1",
                    "[{\"dishName\":\"酸菜鱼\",\"quantity\":1,\"price\":38.0,\"spec\":\"大份\"}]", "", "", "0", "1",
                    "MT1001", "1765843200", "MT1001", "38", "", "1", "1", "44", "[]", "西湖路1号", "赵六",
                    "13700000000", "5", "1", "", "", "2", "E12");
            GlobalVarSave.setJdxBaseBenList(c, new JdxBaseBen("", 0, "好味小馆", order));

            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.actionFromJsOpen();
            ShadowLooper.idleMainLooper();
            DialogFragment list = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PrinterDialogListFragment.TAG);
            final ListView rows = (ListView) list.getView().findViewById(R.id.printer_list);
            // Measures and lays the list out at 800 by 800 before rows are built from its adapter.
            rows.measure(0, 0);
            rows.layout(0, 0, 800, 800);
            assertEquals(1, rows.getAdapter().getCount());
            // first press: nothing listens at the ticket printer's address, so the entry stays
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.printer_do_printer).performClick();
            // The failed print reports through an alert title asynchronously, so the test polls
            // for it.
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "打印失败,请重试".equals(AppTestSupport.shownSweetAlertTitle());
                }
            });
            // A failed print must leave the entry in place for a later retry.
            assertEquals(1, rows.getAdapter().getCount());

            ticket = AppTestSupport.ticketPrinter("127.0.95.1");
            // getView with a null convertView builds a fresh row, whose print button acts on entry
            // 0 again.
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.printer_do_printer).performClick();

            // Success is only counted once the list is empty and the kitchen stub has received the
            // dish, because both printers are reached asynchronously.
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows.getAdapter().getCount() == 0 && !kitchen.received().isEmpty()
                            && kitchen.text().contains("酸菜鱼");
                }
            });
            assertTrue(ticket.text().contains("-美团外卖- #12"));
            assertTrue(ticket.text().contains("店名:好味小馆"));
            assertTrue(ticket.text().contains("联 系 人:赵六"));
            assertTrue(kitchen.text().contains("酸菜鱼-大份"));
            assertEquals(0, ((MaidaneApplication) c).getJdxBaseBenList().size());
        } finally {
            JdxConstants.JDX_KITCHEN = "0";
            if (ticket != null) ticket.close();
            kitchen.close();
            backend.stop();
        }
    }
}
