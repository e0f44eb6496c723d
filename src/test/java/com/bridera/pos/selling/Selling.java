/*
 * Static helpers for the selling tests: they build the logged-in app state, start MainActivity and
 * drive its views and dialog fragments under Robolectric. Database access goes through the
 * application's own DaoSession, so tests read the same session the screen writes. Each click and
 * dialog lookup idles the main looper, so posted work and pending fragment transactions have run
 * before the test checks anything. loggedIn must run before start, because start waits for the
 * menu that the setup steps synced.
 */
package com.bridera.pos.selling;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.bridera.dao.DaoSession;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Shared setup for the selling tests: what shop setup and staff login leave behind, through the app's interactors. */
final class Selling {
    /**
     * Static helpers only; never instantiated.
     */
    private Selling() {
    }

    static MaidaneApplication app() {
        return (MaidaneApplication) AppTestSupport.context();
    }

    /**
     * The same session the app under test writes through, so reads may need its cache cleared
     * first.
     */
    static DaoSession db() {
        return app().getDaoSession();
    }

    /** App key + shop 1 (InitLogin/InitShop), employees (downEmployee), menu and tastes (LoginPresenter.syncProduct), then login of the employee. */
    static BackendStub loggedIn(long employeeId, String password) throws Exception {
        // The backend starts first so the shop, staff, menu and taste steps that follow can reach
        // it; login comes last. The stub is returned so the caller can stop it.
        BackendStub stub = AppTestSupport.startBackend();
        AppTestSupport.openShop(stub);
        AppTestSupport.downloadEmployees();
        AppTestSupport.syncMenu();
        AppTestSupport.syncTastes();
        AppTestSupport.loginAs(employeeId, password);
        return stub;
    }

    /** Starts the screen, waits for the menu and answers the float-cash question (type 407) with 100. */
    static MainActivity start() throws Exception {
        // setup() runs the activity through create, start and resume.
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu fills in asynchronously; waiting for at least one category row makes product
        // taps safe.
        waitFor(() -> ((android.view.ViewGroup) a.findViewById(R.id.main_category_list_view)).getChildCount() > 0);
        // The float-cash dialog may not be shown, in which case the lookup is null and nothing is
        // answered.
        DialogFragment cash = dialog(a, "DecimalDialogFragment");
        if (cash != null) {
            type(cash, R.id.decimal_editview, "100");
            click(cash, R.id.alert_view_confirm);
        }
        return a;
    }

    /** Taps product {@code index} in the grid of category row {@code category}. */
    static void tapProduct(MainActivity a, int category, int index) {
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.main_products_list_view);
        // Builds a fresh row view for the category from the adapter rather than relying on rows
        // already laid out on screen.
        View row = list.getAdapter().getView(category, null, list);
        android.widget.GridView grid = (android.widget.GridView) row.findViewById(R.id.main_products_gird_view);
        // Passes the index as both position and id, then idles so the cart update has run before
        // the caller checks it.
        grid.performItemClick(null, index, index);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static java.util.List<com.bridera.bean.CartEntity> cart() {
        // Clears the cached entities, then lists lines by Cart_id descending, so index 0 is the
        // line added last.
        db().clear();
        return db().getCartEntityDao().queryBuilder().orderDesc(com.bridera.dao.CartEntityDao.Properties.Cart_id).list();
    }

    static String text(MainActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order; returns the first view of the type, the root itself if it
     * matches, or null.
     */
    static View byClass(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = byClass(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        AppTestSupport.waitFor(c);
    }

    static DialogFragment dialog(FragmentActivity a, String tag) {
        // Idles first so pending fragment transactions commit; returns null when no fragment has
        // the tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Sets the text only; no looper idle follows, since typing alone triggers nothing the tests
     * wait on.
     */
    static void type(DialogFragment d, int editId, String text) {
        ((EditText) d.getDialog().findViewById(editId)).setText(text);
    }

    static void click(DialogFragment d, int id) {
        // Idles after the click so the handler's posted work has run before the next step.
        d.getDialog().findViewById(id).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
