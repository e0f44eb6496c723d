package com.bridera.pos.selling;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.service.GetOrdersService;
import com.bridera.pos.service.PutOrdersService;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.ConfigActivity;
import com.bridera.pos.ui.activity.LoginActivity;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.employee.JobChangeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Float cash at shift start, the main settings menu, double back, and the saved state on recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityMainMenuTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = Selling.loggedIn(1, "000000");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static void menu(MainActivity a, int entry) {
        a.findViewById(R.id.button_bt_float_color).performClick();
        Selling.click(Selling.dialog(a, "MainSettingDialogFragment"), entry);
    }

    private static String next(Activity a) {
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void floatCashIsAskedOnceWhenTheEmployeeHasNoOpenShift() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment cash = Selling.dialog(a, "DecimalDialogFragment");
        Selling.type(cash, R.id.decimal_editview, "200");
        Selling.click(cash, R.id.alert_view_confirm);
        List<JobChangeEntity> shifts = Selling.db().getJobChangeEntityDao().loadAll();
        assertEquals(1, shifts.size());
        assertEquals(200.0, shifts.get(0).getFirst_price(), 0);
        assertEquals(0, shifts.get(0).getStatus().intValue());
        assertEquals(1L, shifts.get(0).getEmployee_id().longValue());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Selling.dialog(again, "DecimalDialogFragment"));
    }

    @Test
    public void eachMainMenuEntryReachesItsTarget() throws Exception {
        MainActivity a = Selling.start();
        menu(a, R.id.ll_open_cash);
        DialogFragment pw = Selling.dialog(a, "PasswordDialogFragment");
        Selling.type(pw, R.id.alert_password, "000000");
        Selling.click(pw, R.id.alert_view_confirm);
        assertNull(Selling.dialog(a, "PasswordDialogFragment"));

        shadowOf(Selling.app()).clearStartedServices();
        menu(a, R.id.ll_pos_cloud_service_order);
        assertEquals(PutOrdersService.class.getName(), shadowOf(Selling.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(GetOrdersService.class.getName(), shadowOf(Selling.app()).getNextStartedService().getComponent().getClassName());

        menu(a, R.id.ll_pos_navigation_bar_lock_screen);
        assertNotNull(Selling.dialog(a, "PasswordDialogFragment"));
        Selling.type(Selling.dialog(a, "PasswordDialogFragment"), R.id.alert_password, "000000");
        Selling.click(Selling.dialog(a, "PasswordDialogFragment"), R.id.alert_view_confirm);

        menu(a, R.id.ll_pos_navigation_user_feedback);
        assertEquals("该功能暂时未开放", ShadowToast.getTextOfLatestToast());
        Selling.tapProduct(a, 1, 1);
        Selling.click(a.getWindow().getDecorView(), R.id.main_cart_checkout); // the sheet's cash confirmation calls back:
        java.util.Map<String, Double> pay = new java.util.HashMap<>();
        pay.put("cash", 10.0);
        a.checkoutConfirmCallBack(false, 5.0, pay);
        menu(a, R.id.ll_pos_navigation_bar_reprint); // prints the last order again
        menu(a, R.id.ll_pos_navigation_bar_setting);
        assertEquals(ConfigActivity.class.getName(), next(a));

        menu(a, R.id.ll_pos_navigation_bar_shift);
        Intent shift = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(JobChangeDetailActivity.class.getName(), shift.getComponent().getClassName());
        assertEquals(12, shift.getIntExtra("BUNDLE_DETAIL_JOBCHANGE_TYPE", 0));
        shadowOf(a).receiveResult(shift, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());

        MainActivity b = Selling.start();
        menu(b, R.id.ll_pos_navigation_bar_quit);
        assertEquals(LoginActivity.class.getName(), next(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void cloudEntryOnlyToastsWhenTheBackendFails() throws Exception {
        MainActivity a = Selling.start();
        stub.stop();
        menu(a, R.id.ll_pos_cloud_service);
        Selling.waitFor(() -> "同步口味失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, Selling.db().getCategoryEntityDao().count());
        assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.main_category_list_view)).getChildCount());
    }

    @Test
    public void doubleBackExits() throws Exception {
        MainActivity a = Selling.start();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void recreationKeepsRemarkTotalAndTakeawayDetails() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        DialogFragment cash = Selling.dialog(a, "DecimalDialogFragment");
        Selling.type(cash, R.id.decimal_editview, "0");
        Selling.click(cash, R.id.alert_view_confirm);
        Selling.tapProduct(a, 0, 0);
        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_remark);
        android.app.Dialog remark = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) Selling.byClass(remark.getWindow().getDecorView(), android.widget.EditText.class)).setText("靠窗");
        AppTestSupport.findViewWithText(remark.getWindow().getDecorView(), "确定").performClick();
        ((RadioButton) a.findViewById(R.id.takeaway_check)).performClick();
        Selling.click(a.getWindow().getDecorView(), R.id.main_cart_checkout);
        DialogFragment d = Selling.dialog(a, "TakeawayInputDialogFrgment");
        Selling.type(d, R.id.takeaway_address, "湖滨路1号");
        Selling.click(d, R.id.alert_view_confirm);

        MainActivity b = c.recreate().get();
        assertEquals("靠窗", field(b, "mRemark"));
        assertEquals(28.0, (Double) field(b, "mPayTotal"), 0);
        assertEquals("湖滨路1号", ((OrderTakewayEntity) field(b, "mOrderTakewayEntity")).getAddress());
    }

    private static Object field(MainActivity a, String name) throws Exception {
        Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }
}
