/*
 * Drives shop set-up and staff login through real activities built by Robolectric, against a
 * BackendStub started before each test and stopped after it. Each test builds a screen, then fills
 * in fields or taps the on-screen keypad through pin(). It then waits for the next started Intent
 * or a dialog, and checks shared preferences, the application object and the DaoSession tables.
 * installed() writes the app key, shop index, admin employee and first role directly, so the login
 * tests begin past merchant login and branch choice. Asynchronous results are awaited through
 * awaitStarted and awaitText, which both hand their condition to AppTestSupport.waitFor.
 */
package com.bridera.pos.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.InitLoginActivity;
import com.bridera.pos.ui.activity.InitShopActivity;
import com.bridera.pos.ui.activity.LoginActivity;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.update.VersionDownloadService;
import com.github.cytetec.library.utils.CommonUtils;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop set-up and staff login, through the real screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Backend stub for the current test; its appKey() and its store's shops, categories and
     * products arrays are what the assertions compare against.
     */
    private BackendStub stub;
    /**
     * Application context; app() casts it to MaidaneApplication, so it has to be that application
     * instance.
     */
    private Context c;

    @Before
    public void setUp() throws Exception {
        // A new stub is started before every test, so each test begins from the stub's initial
        // store and version.
        stub = AppTestSupport.startBackend();
        c = AppTestSupport.context();
    }

    @After
    public void tearDown() {
        // Runs after each test whether it passed or failed, stopping the stub started in setUp.
        stub.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void merchantLoginSavesTheAppKeyAndOpensBranchChoice() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any typing.
        InitLoginActivity a = Robolectric.buildActivity(InitLoginActivity.class).setup().get();
        type(a, R.id.init_login_username, "demo");
        type(a, R.id.init_login_password, "demo123");
        a.findViewById(R.id.init_login_confirm).performClick();
        // The login reply comes back asynchronously, so the test waits for the next started screen
        // instead of reading it straight after the click.
        Intent next = awaitStarted(a);
        assertEquals(InitShopActivity.class.getName(), next.getComponent().getClassName());
        // The key has to be written both to shared preferences under APP_KEY and to the
        // application's APP_KEY field.
        assertEquals(stub.appKey(), SPUtils.get(c, "APP_KEY", ""));
        assertEquals(stub.appKey(), app().APP_KEY);
    }

    @Test
    public void choosingABranchSeedsAdminAndRolesAndSavesShopIndex() throws Exception {
        // InitShopActivity needs a saved app key, which merchant login would otherwise have
        // written.
        GlobalVarSave.saveAppKey(c, stub.appKey());
        InitShopActivity a = Robolectric.buildActivity(InitShopActivity.class).setup().get();
        a.findViewById(R.id.init_shop_select_shop).performClick();
        final View content = a.findViewById(android.R.id.content);
        // Index 1 takes the second shop from the stub's array, so the test proves the chosen entry
        // is stored rather than just the first one.
        String second = stub.store.getAsJsonArray("shops").get(1).getAsJsonObject().get("shop_name").getAsString();
        int secondIndex = stub.store.getAsJsonArray("shops").get(1).getAsJsonObject().get("shop_index").getAsInt();
        // The shop list appears only after a backend call, so the row is found by its text once it
        // shows up.
        awaitText(content, second).performClick();
        assertEquals(second, ((TextView) a.findViewById(R.id.init_shop_shop_name)).getText().toString());
        a.findViewById(R.id.init_shop_confirm).performClick();

        assertEquals(LoginActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        // SHOP_INDEX must equal the chosen shop's shop_index field, not its position in the list.
        assertEquals(secondIndex, SPUtils.get(c, "SHOP_INDEX", -1));
        // Confirming the branch seeds employee 1 as admin with the MD5 of 000000 as password, plus
        // roles 1 and 2.
        EmployeeEntity admin = session().getEmployeeEntityDao().load(1L);
        assertEquals("admin", admin.getEmployee_name());
        assertEquals(CommonUtils.get32MD5("000000"), admin.getEmployee_password());
        assertEquals("店长", session().getRoleEntityDao().load(1L).getRole_name());
        assertEquals("收银员", session().getRoleEntityDao().load(2L).getRole_name());
    }

    @Test
    public void sameVersionGoesOnAndNewerOneDownloadsTheApk() throws Exception {
        // Writes the results of merchant login and branch choice directly instead of going through
        // those screens.
        installed();
        // With equal version codes, no update prompt may appear.
        stub.setVersion(localVersion());
        LoginActivity same = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View sameContent = same.findViewById(android.R.id.content);
        // A negative case has no condition to wait on, so the test sleeps half a second and drains
        // the main looper before checking that the prompt is absent.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(AppTestSupport.findViewWithText(sameContent, c.getString(R.string.version_get_new)));

        // A code one above the installed versionCode makes the screen offer the update.
        stub.setVersion(localVersion() + 1);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View content = a.findViewById(android.R.id.content);
        awaitText(content, c.getString(R.string.version_get_new));
        AppTestSupport.findViewWithText(content, c.getString(R.string.common_confirm)).performClick();
        // Confirming the update starts VersionDownloadService rather than an activity, so the
        // intent is read from the activity's shadow as a started service.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(VersionDownloadService.class.getName(), service.getComponent().getClassName());

        // The service is run by hand with the captured intent, and handleIntent does the download
        // inside the test thread.
        Robolectric.buildIntentService(VersionDownloadService.class, service).create().handleIntent();
        // The APK is expected at BASE_PATH/pos.apk, and the install intent must point at that same
        // file with the package-archive MIME type.
        File apk = new File(ApiConstants.Paths.BASE_PATH + "/pos.apk");
        assertTrue(apk.length() > 0);
        // The install screen is started from the application context, so it is read from the
        // application's shadow.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void staffLoginDownloadsMenuAndTastesAndOpensMainActivity() throws Exception {
        installed();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // PIN 000000 matches the MD5 password that installed() stored for admin.
        pin(a, "000000");
        Intent next = awaitStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity must be told, through BUNDLE_LOGIN_TO_MAIN, that it was opened from login.
        assertTrue(next.getBooleanExtra("BUNDLE_LOGIN_TO_MAIN", false));
        assertEquals("admin", app().getEmployeeEntity().getEmployee_name());
        // The local category and product tables must hold exactly as many rows as the stub's
        // arrays, so a partial download fails the test.
        assertEquals(stub.store.getAsJsonArray("categories").size(), session().getCategoryEntityDao().count());
        assertEquals(stub.store.getAsJsonArray("products").size(), session().getProductEntityDao().count());
        assertTrue(session().getTasteEntityDao().count() > 0);
        // Login must leave a non-empty FINGERPRINT preference.
        assertFalse("".equals(SPUtils.get(c, "FINGERPRINT", "")));
        // Starting MainActivity with the login intent checks that it does not finish at once with
        // the data login left behind.
        assertFalse(Robolectric.buildActivity(MainActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void loginAsksForStoragePermissionAndLeavesWhenRefused() throws Exception {
        installed();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Storage write is the second permission of the last request, which lines up with the
        // second grant result below.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        // The permission result goes to the fragment tagged ToolPermissions, so the test calls
        // that fragment directly with request code 1.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("ToolPermissions");
        // Read is granted and write denied; this combination must make the activity finish.
        f.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ refusals

    @Test
    public void merchantLoginRefusesWrongPasswordAndEmptyFields() throws Exception {
        InitLoginActivity a = Robolectric.buildActivity(InitLoginActivity.class).setup().get();
        type(a, R.id.init_login_username, "demo");
        // With only the username filled in, a failure alert shows and the error is set on the
        // password field alone.
        a.findViewById(R.id.init_login_confirm).performClick();
        assertEquals(c.getString(R.string.init_login_error_fail), latestAlert().getTitleText());
        assertNotNull(((EditText) a.findViewById(R.id.init_login_password)).getError());
        assertNull(((EditText) a.findViewById(R.id.init_login_username)).getError());

        type(a, R.id.init_login_password, "wrong");
        a.findViewById(R.id.init_login_confirm).performClick();
        // The empty-field alert is kept so that the wait below can tell a new error alert apart
        // from it.
        final SweetAlertDialog empty = latestAlert();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return latestAlert() != empty && latestAlert().getAlerType() == SweetAlertDialog.ERROR_TYPE;
            }
        });
        // The stub answers the wrong password with 401; the title is also the assertion message,
        // so a failure shows the actual text.
        assertTrue(latestAlert().getTitleText(), latestAlert().getTitleText().contains("401"));
        // A refused login must leave APP_KEY unset and start no screen.
        assertEquals("", SPUtils.get(c, "APP_KEY", ""));
        assertNull(AppTestSupport.nextStarted(a));
    }

    @Test
    public void branchConfirmWithoutChoiceIsRefused() {
        GlobalVarSave.saveAppKey(c, stub.appKey());
        InitShopActivity a = Robolectric.buildActivity(InitShopActivity.class).setup().get();
        // Confirming with no shop chosen must write nothing: no employees, and SHOP_INDEX still at
        // its default of -1.
        a.findViewById(R.id.init_shop_confirm).performClick();
        assertEquals(c.getString(R.string.init_shop_no_shop_name_error), latestAlert().getTitleText());
        assertEquals(0, session().getEmployeeEntityDao().count());
        assertEquals(-1, SPUtils.get(c, "SHOP_INDEX", -1));
    }

    @Test
    public void wrongPinAndShortPinAreRefused() throws Exception {
        installed();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A five-digit PIN draws the password error, while a six-digit wrong one draws the
        // login-failure error.
        pin(a, "12345");
        assertEquals(c.getString(R.string.login_error_password), latestAlert().getTitleText());
        ((EditText) a.findViewById(R.id.login_password)).setText("");
        pin(a, "123456");
        assertEquals(c.getString(R.string.login_error_fail), latestAlert().getTitleText());
        // A failed login empties the field and leaves no logged-in employee on the application.
        assertEquals("", ((EditText) a.findViewById(R.id.login_password)).getText().toString());
        assertNull(app().getEmployeeEntity());
    }

    @Test
    public void serverClockOffByMoreThanAMinuteAsksBeforeGoingOn() throws Exception {
        installed();
        // Sets the stub's clock 120000 ms (two minutes) off, beyond the one-minute limit named by
        // the test.
        stub.setHostClockOffset(120000);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pin(a, "000000");
        View content = a.findViewById(android.R.id.content);
        // The question must appear before any screen opens; only confirming it leads on to
        // MainActivity.
        awaitText(content, "系统时间与网络时间有偏差,是否继续?");
        assertNull(nextScreen(a));
        AppTestSupport.findViewWithText(content, c.getString(R.string.common_confirm)).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(a).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private MaidaneApplication app() {
        // Works only while the test context is the MaidaneApplication instance.
        return (MaidaneApplication) c;
    }

    private DaoSession session() {
        return app().getDaoSession();
    }

    /** The state after merchant login and branch choice (what InitShopActivity writes). */
    private void installed() {
        // Shop index 1, employee 1 and role 1 match what choosing a branch writes; insertOrReplace
        // keeps this from failing if those ids already exist.
        GlobalVarSave.saveAppKey(c, stub.appKey());
        GlobalVarSave.saveShopIndex(c, 1);
        EmployeeEntity e = new EmployeeEntity();
        e.setId(1L);
        e.setRole_id(1L);
        e.setEmployee_name("admin");
        e.setEmployee_password(CommonUtils.get32MD5("000000"));
        session().getEmployeeEntityDao().insertOrReplace(e);
        RoleEntity r = new RoleEntity();
        r.setId(1L);
        r.setRole_name("店长");
        // Role 1 gets an empty JSON rule list.
        r.setRole_rule("[]");
        session().getRoleEntityDao().insertOrReplace(r);
    }

    private int localVersion() throws Exception {
        // The installed versionCode, the base for both the same-version and the newer-version
        // cases.
        return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pin(Activity a, String digits) {
        // keys[d - '0'] maps a digit character to its button; for example, '7' - '0' = 7 selects
        // R.id.btn7. The string must hold digits only.
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (char d : digits.toCharArray()) {
            a.findViewById(keys[d - '0']).performClick();
        }
        // btndone submits the digits entered so far.
        a.findViewById(R.id.btndone).performClick();
    }

    private static SweetAlertDialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one is not a SweetAlertDialog.
        return d instanceof SweetAlertDialog ? (SweetAlertDialog) d : null;
    }

    /** The next screen started, past the permission request. */
    private static Intent nextScreen(Activity a) {
        // Intents without a component are skipped, which is how the permission request is passed
        // over; null means no screen was started.
        Intent i = AppTestSupport.nextStarted(a);
        while (i != null && i.getComponent() == null) {
            i = AppTestSupport.nextStarted(a);
        }
        return i;
    }

    private static Intent awaitStarted(final Activity a) throws Exception {
        // A one-element array lets the anonymous callable hand the found intent back to this
        // method.
        final Intent[] out = new Intent[1];
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The intent is kept from the same call that found it, since each nextScreen call
                // moves past the intents it reads.
                out[0] = nextScreen(a);
                return out[0] != null;
            }
        });
        return out[0];
    }

    private static View awaitText(final View root, final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return AppTestSupport.findViewWithText(root, text) != null;
            }
        });
        // Looked up again after the wait because the callable returns only a boolean.
        return AppTestSupport.findViewWithText(root, text);
    }
}
