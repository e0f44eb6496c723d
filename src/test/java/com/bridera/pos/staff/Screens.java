/*
 * Static helpers for the staff and settings tests: they seed the shop, add roles and employees
 * straight into the DAO tables, log in, start activities and click views by id or by visible text.
 * follow() chains screens by starting the activity that the previous one asked for, carrying that
 * intent's extras. lastAlert() reads the title of the newest dialog whichever of the two dialog
 * libraries shows it, and alertIs() wraps that check for polling. keypad() presses on-screen keys
 * found by resource name.
 */
package com.bridera.pos.staff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.bean.RuleBean;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RuleUtil;
import com.github.cytetec.library.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps for the staff and settings tests: the set-up the shop seeds, login, clicks by text, dialogs. */
public final class Screens {
    private Screens() {
    }

    public static MaidaneApplication app() {
        return (MaidaneApplication) AppTestSupport.context();
    }

    public static DaoSession db() {
        return app().getDaoSession();
    }

    /** What InitShopPresenter.initEmployee seeds (admin 000000, roles 1 and 2), plus the shop registration. */
    public static void seedShop() {
        // Stores a fixed app key and shop index 1 before seeding staff.
        GlobalVarSave.saveAppKey(app(), "3f1aa73c296259056eb0438843e86027");
        GlobalVarSave.saveShopIndex(app(), 1);
        AppTestSupport.initEmployee();
    }

    /** Adds a role whose rights are all on except the given rule ids. */
    public static long addRoleWithout(String name, int... off) {
        // Takes the rule list from RuleUtil and replaces each rule whose id is in off with a
        // disabled copy. set() keeps the list size unchanged, so it is allowed during the
        // for-each.
        List<RuleBean> rules = RuleUtil.getRule();
        for (RuleBean b : rules) {
            for (int o : off) {
                if (b.getRuleID() == o) {
                    rules.set(rules.indexOf(b), new RuleBean(o, b.getRuleName(), false));
                }
            }
        }
        RoleEntity r = new RoleEntity();
        r.setRole_name(name);
        // The rights are stored as the JSON that RuleUtil builds; insert returns the new row id,
        // which callers use as the role id.
        r.setRole_rule(RuleUtil.getRuleToJson(rules));
        return db().getRoleEntityDao().insert(r);
    }

    public static long addEmployee(String name, String pin, long roleId) {
        EmployeeEntity e = new EmployeeEntity();
        e.setEmployee_name(name);
        // The employee number is "0" plus the name's length, e.g. "小李" gives "02", so names of
        // equal length share a number.
        e.setEmployee_no("0" + name.length());
        e.setEmployee_phone("13800000000");
        // Stores the 32-character MD5 of the PIN, the same form the tests compare against.
        e.setEmployee_password(CommonUtils.get32MD5(pin));
        e.setRole_id(roleId);
        return db().getEmployeeEntityDao().insert(e);
    }

    /** As LoginPresenter does after the PIN check. */
    public static void login(long employeeId) {
        AppTestSupport.loginAs(employeeId);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the activity asked for last (the intent it passed to startActivity). */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next intent the activity started and checks it targets the expected class
        // before starting it, so its extras reach the new screen.
        Intent next = AppTestSupport.nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // Idles after the click so the handler's posted work has run.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the visible view showing exactly this text (AlertView rows and buttons). */
    public static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String text) {
        // Matches only views whose text is exactly equal and that have a click listener, so plain
        // labels with the same text are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched last to first, so a view added later, such as an AlertView on
            // top of the screen, wins over the screen's own text.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Title of the last SweetAlert (showAlertMsg) or rey SimpleDialog (DialogUtil.show). */
    public static String lastAlert() {
        // Returns the SweetAlert title, or null when no dialog was shown at all.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof SweetAlertDialog) {
            return ((SweetAlertDialog) d).getTitleText();
        }
        if (d == null) {
            return null;
        }
        try {
            // Any other dialog is read through the rey Dialog's private mTitle field; a dialog of
            // another kind, or a failed lookup, ends as an AssertionError.
            java.lang.reflect.Field f = com.rey.material.app.Dialog.class.getDeclaredField("mTitle");
            f.setAccessible(true);
            return ((TextView) f.get(d)).getText().toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    /** Waits for {@link #lastAlert()} to read {@code text}. */
    public static Callable<Boolean> alertIs(final String text) {
        // Re-reads the latest alert on each call, for use with waitFor polling.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastAlert());
            }
        };
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached support fragment of the type, or null if none matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** Types on a keypad dialog's keys (btn0..btn9, btnd for "."), then presses its confirm button. */
    public static void keypad(Fragment dialog, String keys, int confirmId) {
        View root = dialog.getView();
        for (char c : keys.toCharArray()) {
            // Maps '.' to btnd, ',' to btndouhao and a digit to btn plus that digit: "200" presses
            // btn2, btn0, btn0. Keys must be only digits, '.' or ','.
            String name = c == '.' ? "btnd" : c == ',' ? "btndouhao" : "btn" + c;
            // Ids are looked up by resource name in the app package at run time.
            root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName())).performClick();
        }
        root.findViewById(confirmId).performClick();
        // Confirm is pressed after all keys, then the looper idles so the dialog's result is
        // handled.
        ShadowLooper.idleMainLooper();
    }
}
