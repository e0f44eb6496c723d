package com.bridera.pos.selling;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bridera.bean.CartEntity;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding products (plain, spec picker, package picker) and editing cart lines on the selling screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityCartTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = Selling.loggedIn(1, "000000");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static void choosePackage(Dialog sheet, int group, int option) {
        ViewGroup groups = (ViewGroup) sheet.findViewById(R.id.menu_package_linearlayout);
        ViewGroup radios = (ViewGroup) groups.getChildAt(group).findViewById(R.id.menu_package_group);
        ((RadioButton) radios.getChildAt(option)).performClick();
    }

    @Test
    public void addsPlainProductSpecFromThePickerAndAPackage() throws Exception {
        MainActivity a = Selling.start();
        Selling.tapProduct(a, 0, 0); // 宫保鸡丁, one spec
        Selling.tapProduct(a, 0, 1); // 水煮鱼, two specs -> picker
        ListView props = (ListView) a.findViewById(R.id.menu_prop_list);
        assertEquals(2, props.getAdapter().getCount());
        props.performItemClick(null, 1, 1); // 大份
        Selling.tapProduct(a, 2, 0); // 午市套餐 -> package sheet
        Dialog sheet = ShadowDialog.getLatestDialog();
        choosePackage(sheet, 0, 1);
        choosePackage(sheet, 1, 0);
        choosePackage(sheet, 2, 0);
        sheet.findViewById(R.id.package_add_confirm).performClick();

        List<CartEntity> cart = Selling.cart();
        assertEquals(3, cart.size());
        assertEquals("午市套餐", cart.get(0).getCart_name());
        assertEquals(3, cart.get(0).getCartToPackage().size());
        assertEquals("水煮鱼", cart.get(0).getCartToPackage().get(0).getPackage_menu_name());
        assertEquals("水煮鱼(大份)", cart.get(1).getCart_name());
        assertEquals(58.0, cart.get(1).getPrice(), 0);
        assertEquals("宫保鸡丁", cart.get(2).getCart_name());
        assertEquals("¥131.0", Selling.text(a, R.id.main_cart_to_pay));
        assertEquals("3", Selling.text(a, R.id.main_cart_count));
    }

    @Test
    public void packagePickerRefusesAGroupWithoutChoice() throws Exception {
        MainActivity a = Selling.start();
        Selling.tapProduct(a, 2, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        choosePackage(sheet, 0, 0);
        choosePackage(sheet, 1, 0);
        sheet.findViewById(R.id.package_add_confirm).performClick();
        assertEquals(a.getString(R.string.menu_package_select_nothing), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(0, Selling.cart().size());
    }

    @Test
    public void editsLinesWithPlusMinusQuantityEligibilityDeleteAndClear() throws Exception {
        MainActivity a = Selling.start();
        Selling.tapProduct(a, 0, 0); // 宫保鸡丁 28
        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_add);
        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_add);
        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_remove);
        assertEquals(2, Selling.cart().get(0).getCart_num().intValue());
        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_num);
        DialogFragment num = Selling.dialog(a, "NumDialogFragment");
        Selling.type(num, R.id.cart_num_ed, "5");
        Selling.click(num, R.id.alert_view_confirm);
        assertEquals(5, Selling.cart().get(0).getCart_num().intValue());
        assertEquals("¥140.0", Selling.text(a, R.id.main_cart_to_pay));

        Selling.tapProduct(a, 1, 1); // 可乐 5, now row 0
        ListView cartList = (ListView) a.findViewById(R.id.cart_list);
        CheckBox eligible = (CheckBox) cartList.getAdapter().getView(0, null, cartList).findViewById(R.id.cart_list_checkout);
        eligible.performClick();
        assertFalse(Selling.cart().get(0).getDiscount_check());

        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_del);
        assertEquals(1, Selling.cart().size());
        assertEquals("宫保鸡丁", Selling.cart().get(0).getCart_name());
        Selling.click(a.getWindow().getDecorView(), R.id.fast_key_clear);
        assertEquals(0, Selling.cart().size());
        assertEquals("¥0.0", Selling.text(a, R.id.main_cart_to_pay));
        assertEquals("无台号", Selling.text(a, R.id.main_table_num));
    }
}
