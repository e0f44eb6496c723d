package com.bridera.pos.members;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.ConfigActivity;
import com.sun.net.httpserver.HttpExchange;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** Shop state as setup and login leave it (app key, shop 1, employees and menu from the stand-in), and screen helpers. */
public final class Shop {
    private Shop() {
    }

    /** The backend stand-in; a test can make its recharge endpoint fail like a dropped connection. */
    public static class Backend extends BackendStub {
        public volatile boolean failDebit;

        @Override
        public void handle(HttpExchange ex) throws IOException {
            if (failDebit && ex.getRequestURI().getPath().contains("api/pos/debit")) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            super.handle(ex);
        }
    }

    public static MaidaneApplication app() {
        return (MaidaneApplication) AppTestSupport.context();
    }

    /** Downloads employees and (when asked) the menu and tastes the way login does, then logs the employee in. */
    public static Backend loggedIn(long employeeId, String password, boolean menu) throws Exception {
        Backend stub = AppTestSupport.startBackend(new Backend());
        AppTestSupport.openShop(stub);
        AppTestSupport.downloadEmployees();
        if (menu) {
            AppTestSupport.syncMenu();
            AppTestSupport.syncTastes();
        }
        AppTestSupport.loginAs(employeeId, password);
        return stub;
    }

    /** Opens the settings hub, picks a left menu tab and taps an entry; returns the started screen. */
    public static <T extends Activity> T fromSettings(int tab, int entry, Class<T> expected) {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        config.findViewById(entry).performClick();
        Intent next = AppTestSupport.nextStarted(config);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = AppTestSupport.nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Presses the keypad keys (btn0..btn9) found under root. */
    public static void keys(View root, String digits) {
        for (char ch : digits.toCharArray()) {
            root.findViewById(root.getResources().getIdentifier("btn" + ch, "id", root.getContext().getPackageName())).performClick();
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static View dialog(FragmentActivity a, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    /** True when some shown dialog (alert, message, loading) carries this text. */
    public static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppTestSupport.findViewWithText(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }
}
