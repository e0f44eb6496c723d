package com.bridera.pos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.pos.constants.SPConstants;
import com.bridera.pos.interactor.impl.InitShopInteractorImpl;
import com.bridera.pos.interactor.impl.LoginInteractorImpl;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.interactor.impl.SettingInteractorImpl;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.PrinterUtil;
import com.bridera.pos.utils.RuleUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the stand-ins, point the app's host settings at them, run the loopers. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the backend stand-in and points the app's server settings at it. */
    public static BackendStub startBackend() throws IOException {
        return startBackend(new BackendStub());
    }

    /** Starts this backend stand-in (e.g. a subclass) and points the app's server settings at it. */
    public static <T extends BackendStub> T startBackend(T stub) throws IOException {
        stub.start();
        Context c = context();
        SPUtils.put(c, SPConstants.API_BASE_URL, stub.baseUrl() + "/");
        SPUtils.put(c, SPConstants.JDX_API_URL, stub.baseUrl() + "/jdx/");
        SPUtils.put(c, SPConstants.DOWNLOAD_URL, stub.baseUrl() + "/");
        SPUtils.put(c, SPConstants.JDX_UI_SDK, stub.baseUrl() + "/jdx/ui/");
        return stub;
    }

    /** App key and shop 1, as the init screens save them. */
    public static void openShop(BackendStub stub) {
        GlobalVarSave.saveAppKey(context(), stub.appKey());
        GlobalVarSave.saveShopIndex(context(), 1);
    }

    /** What InitShopPresenter.initEmployee stores on first run: admin (id 1, PIN 000000), roles 1 店长 and 2 收银员 with all rights. */
    public static void initEmployee() {
        EmployeeEntity admin = new EmployeeEntity();
        admin.setId(1L);
        admin.setRole_id(1L);
        admin.setEmployee_name("admin");
        admin.setEmployee_password(CommonUtils.get32MD5("000000"));
        admin.setEmployee_phone("123456789");
        admin.setEmployee_no("001");
        RoleEntity role1 = new RoleEntity(), role2 = new RoleEntity();
        role1.setId(1L);
        role1.setRole_name("店长");
        role1.setRole_rule(RuleUtil.getRuleToJson(RuleUtil.getRule()));
        role2.setId(2L);
        role2.setRole_name("收银员");
        role2.setRole_rule(RuleUtil.getRuleToJson(RuleUtil.getRule()));
        new InitShopInteractorImpl(context(), null, ok -> {
            if (!ok) throw new AssertionError("initEmployee failed");
        }).initEmployee(admin, role1, role2);
    }

    /** Employees and roles from the backend (SettingInteractorImpl.downEmployee), waited for. */
    public static void downloadEmployees() throws Exception {
        await(505, l -> new SettingInteractorImpl(context(), l).downEmployee());
    }

    /** The menu through ProductInteractorImpl, as LoginPresenter.syncProduct starts it, waited for. */
    public static void syncMenu() throws Exception {
        await(45, l -> new ProductInteractorImpl(context(), l).syncProduct(1, ""));
    }

    /** The tastes, as LoginPresenter.syncProduct fetches them after the menu, waited for. */
    public static void syncTastes() throws Exception {
        await(46, l -> new ProductInteractorImpl(context(), l).syncTaste());
    }

    private static void await(final int flag, Consumer<BaseMultiBooleanListener> start) throws Exception {
        final Map<Integer, Boolean> results = new ConcurrentHashMap<>();
        start.accept((f, ok) -> results.put(f, ok));
        waitFor(() -> results.containsKey(flag));
        if (!results.get(flag)) throw new AssertionError("setup sync " + flag + " failed");
    }

    /** The login screen's PIN check, then the employee is the logged-in one. */
    public static void loginAs(long employeeId, String pin) {
        if (new LoginInteractorImpl(context(), null, null).checkEmployeePassword(employeeId, CommonUtils.get32MD5(pin)) == null) {
            throw new AssertionError("PIN refused for employee " + employeeId);
        }
        loginAs(employeeId);
    }

    /** As LoginPresenter leaves it after the PIN check: this stored employee is the logged-in one. */
    public static void loginAs(long employeeId) {
        MaidaneApplication app = (MaidaneApplication) context();
        EmployeeEntity e = app.getDaoSession().getEmployeeEntityDao().load(employeeId);
        e.refresh();
        app.setEmployeeEntity(e);
    }

    /** A network printer stand-in on this loopback address, set as the ticket printer. */
    public static NetPrinterStub ticketPrinter(String ip) throws IOException {
        PrinterUtil.put(context(), "TICKET_NETWORK_PRINTER", ip);
        return new NetPrinterStub(ip);
    }

    /** The first n print jobs (one per connection) as text, once each has come whole (ends with the paper cut). */
    public static String[] printJobs(final NetPrinterStub printer, final int n) throws Exception {
        waitFor(() -> {
            List<byte[]> jobs = printer.received();
            if (jobs.size() < n) return false;
            for (byte[] b : jobs.subList(0, n)) {
                if (b.length < 3 || b[b.length - 3] != 0x1D || b[b.length - 2] != 'V' || b[b.length - 1] != 1) return false;
            }
            return true;
        });
        List<byte[]> jobs = printer.received();
        String[] out = new String[n];
        for (int i = 0; i < n; i++) {
            out[i] = new String(jobs.get(i), Charset.forName("GB18030"));
        }
        return out;
    }

    /** On the selling screen, adds 午市套餐 (45.00, third category) with each group's first choice: 宫保鸡丁, 柠檬茶, 米饭. */
    public static void addPackage(Activity selling) {
        android.widget.ListView list = (android.widget.ListView) selling.findViewById(R.id.main_products_list_view);
        ((android.widget.GridView) list.getAdapter().getView(2, null, list).findViewById(R.id.main_products_gird_view)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup groups = (ViewGroup) sheet.findViewById(R.id.menu_package_linearlayout);
        for (int g = 0; g < groups.getChildCount(); g++)
            ((ViewGroup) groups.getChildAt(g).findViewById(R.id.menu_package_group)).getChildAt(0).performClick();
        sheet.findViewById(R.id.package_add_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (background Rx work posts back to it). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in time");
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findViewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findViewWithText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Whether the latest dialog (SweetAlert message, rey SimpleDialog) is showing and shows this text. */
    public static boolean latestDialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && findViewWithText(d.getWindow().getDecorView(), text) != null;
    }

    /** Title of the last shown SweetAlert, or null. */
    public static String shownSweetAlertTitle() {
        String title = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && d.isShowing()) {
                title = ((SweetAlertDialog) d).getTitleText();
            }
        }
        return title;
    }

    /** Taps the entry showing exactly this text in the AlertView (popup menu / confirmation box) laid over the activity's content. */
    public static void tapAlertViewEntry(Activity a, String text) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        View v = findViewWithText(content.getChildAt(content.getChildCount() - 1), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    /** Prints the view tree: class, id name, text, bounds. */
    public static void dump(View v, String indent, StringBuilder out) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text)
                .append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']')
                .append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
