package com.bridera.pos.selling;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Line, whole-cart and wanted-total discounts, gated by role rule 9 or the admin's password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityDiscountTest {
    private BackendStub stub;

    @After
    public void tearDown() {
        stub.stop();
    }

    private static void enter(MainActivity a, String value) {
        DialogFragment d = Selling.dialog(a, "DecimalDialogFragment");
        Selling.type(d, R.id.decimal_editview, value);
        Selling.click(d, R.id.alert_view_confirm);
    }

    @Test
    public void lineCartAndWantedTotalDiscountsWithRule9RoundedToTheScale() throws Exception {
        stub = Selling.loggedIn(1, "000000"); // role 1: every rule
        SPUtils.put(Selling.app(), "SETTING_SCALE", 1);
        SPUtils.put(Selling.app(), "SETTING_DISCOUNT", "9.5,8.8");
        MainActivity a = Selling.start();
        View root = a.getWindow().getDecorView();
        Selling.tapProduct(a, 0, 0); // 28
        Selling.click(root, R.id.fast_key_discount);
        enter(a, "12"); // above 10: refused, the dialog stays
        assertEquals("请输入正确的数值", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(-1.0, Selling.cart().get(0).getDiscount(), 0);
        enter(a, "8.8");
        assertEquals(8.8, Selling.cart().get(0).getDiscount(), 0);
        assertEquals("¥24.6", Selling.text(a, R.id.main_cart_to_pay)); // 24.64 at one decimal

        Selling.tapProduct(a, 1, 1); // 可乐 5
        Selling.click(root, R.id.order_discount);
        DialogFragment d = Selling.dialog(a, "DecimalDialogFragment");
        AppTestSupport.findViewWithText(d.getDialog().getWindow().getDecorView(), "9.5折").performClick();
        assertEquals("¥28.1", Selling.text(a, R.id.main_cart_to_pay)); // 29.6 x 0.95 = 28.12
        assertEquals("(9.5折)", Selling.text(a, R.id.main_discount_num));

        Selling.click(root, R.id.order_to_pay);
        enter(a, "20");
        assertEquals("(6.8折)", Selling.text(a, R.id.main_discount_num)); // 20 / 29.6 = 0.68
        assertEquals("¥20.1", Selling.text(a, R.id.main_cart_to_pay));
        assertEquals("¥29.6", Selling.text(a, R.id.main_cart_total));

        Selling.click(root, R.id.order_to_pay);
        enter(a, "40"); // more than the price before discount
        assertTrue(AppTestSupport.latestDialogShows("请输入正确的数值"));
        assertEquals("(6.8折)", Selling.text(a, R.id.main_discount_num));
    }

    @Test
    public void withoutRule9TheAdminPasswordIsAskedAndAWrongOneRefused() throws Exception {
        stub = Selling.loggedIn(2, "123456"); // 小王, role 2 without rule 9
        MainActivity a = Selling.start();
        View root = a.getWindow().getDecorView();
        Selling.tapProduct(a, 0, 0);
        Selling.click(root, R.id.order_discount);
        assertNull(Selling.dialog(a, "DecimalDialogFragment"));
        DialogFragment pw = Selling.dialog(a, "PasswordDialogFragment");
        assertNotNull(AppTestSupport.findViewWithText(pw.getDialog().getWindow().getDecorView(), "员工:admin"));
        Selling.type(pw, R.id.alert_password, "123456");
        Selling.click(pw, R.id.alert_view_confirm);
        assertTrue(AppTestSupport.latestDialogShows("密码错误,请重新输入"));
        assertNull(Selling.dialog(a, "DecimalDialogFragment"));
        Selling.type(pw, R.id.alert_password, "000000");
        Selling.click(pw, R.id.alert_view_confirm);
        enter(a, "5");
        assertEquals("¥14.0", Selling.text(a, R.id.main_cart_to_pay));
    }
}
