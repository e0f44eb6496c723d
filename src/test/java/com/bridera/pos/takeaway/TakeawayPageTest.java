/*
 * Drives the main screen's takeaway web page through Robolectric against a backend stub and a
 * network printer stub, calling the activity's script-facing methods directly in place of page
 * script. setUp opens the shop, logs in with role 1 and an empty rules list, switches the platform
 * on with auto-confirm "0" and opens a printer stub on 127.0.10.3. tearDown stops the backend and
 * closes the printer after each test.
 */
package com.bridera.pos.takeaway;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.github.cytetec.library.widgets.BrowserLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The takeaway platform's web page on the main screen and what its JS object "mde" does when called. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayPageTest {
    BackendStub stub;
    MaidaneApplication app;
    NetPrinterStub printer;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
        app = TakeawaySupport.login(stub, 1L, "[]");
        TakeawaySupport.enablePlatform(stub, "0");
        printer = TakeawaySupport.printer(3);
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        printer.close();
    }

    @Test
    public void pageIsShownAndItsJsCallsNotifyPrintAndClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserLayout browser = (BrowserLayout) main.findViewById(R.id.jdx_web_browser_layout);
        ShadowWebView web = Shadows.shadowOf(browser.getWebView());
        // The page address is built from the backend base URL and the shop's app key, so a change
        // to either fails here.
        assertEquals(stub.baseUrl() + "/jdx/ui/" + stub.appKey(), web.getLastLoadedUrl());
        // The activity registers itself as the "mde" JavaScript object, so calling its methods
        // here stands for calls made by the page.
        MainActivity mde = (MainActivity) web.getJavascriptInterface("mde");
        assertEquals(main, mde);
        main.findViewById(R.id.fast_takeaway).performClick();
        assertEquals(View.VISIBLE, browser.getVisibility());

        // Action 2 with a message must raise the unread badge to 1 and post notification id 2 with
        // the sound resource 0x7f0d0001.
        mde.actionFromJs(2, "您有新的外卖订单");
        assertEquals("1", ((TextView) main.findViewById(R.id.takeaway_notice_num)).getText().toString());
        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + 0x7f0d0001), n.sound);

        // orderTime is in seconds, hence the clock divided by 1000.
        String order = TakeawaySupport.platformOrder(stub, 3, "赵六", System.currentTimeMillis() / 1000).toString();
        // The same order is printed twice, once with 0 and once with 1 as second argument.
        mde.actionFromJsToPrint(order, 0, "", "", "总店");
        mde.actionFromJsToPrint(order, 1, "", "", "总店");
        mde.actionToPrint("桌号:A1 我要服务");
        // Printing runs off the test thread, so waitFor repeats the check until the printer text
        // holds the recipient, the dish joined to its spec by a hyphen and the service call.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String t = printer.text();
                return t.contains("赵六") && t.contains("宫保鸡丁-微辣") && t.contains("我要服务");
            }
        });

        // Closing from script must hide the browser layout again, as GONE rather than INVISIBLE.
        mde.actionFromJsToClose();
        assertEquals(View.GONE, browser.getVisibility());
    }
}
