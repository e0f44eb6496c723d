/*
 * Tests for the selling screen's order flows: tastes and remarks on cart lines, table numbers,
 * held orders and takeaway checkout. Each test runs against a backend stub and a logged-in,
 * started MainActivity that setUp builds through Selling. The tests drive the screen by clicking
 * views and dialog fragments found by tag, then check the result in the cart, in the DAO tables or
 * in on-screen text. Cart reads go through Selling.cart(), which lists the newest line first.
 */
package com.bridera.pos.selling;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bridera.bean.CartEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.pos.AppTestSupport;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tastes, remark, tables, held orders and takeaway on the selling screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityOrderTest {
    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    private BackendStub stub;
    private MainActivity a;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Seeds the shop, staff, menu and tastes, then logs in employee 1 with its PIN; the screen
        // starts only after this.
        stub = Selling.loggedIn(1, "000000");
        a = Selling.start();
        // Decor view of the main window, used as the root for clicks on the main screen itself
        // rather than on a dialog.
        root = a.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        // Stops the stub so the next test's setUp can start its own.
        stub.stop();
    }

    /**
     * Arguments come in pairs of category index and grid position: (0, 2, 1, 0) clicks category 0,
     * taste 2, then category 1, taste 0, and confirms once at the end. An odd count fails on the
     * missing position.
     */
    private void pickTastes(int... categoryAndPosition) {
        Selling.click(root, R.id.fast_key_taste);
        DialogFragment d = Selling.dialog(a, "CarTasteDialogFragment");
        ViewGroup cats = (ViewGroup) d.getDialog().findViewById(R.id.cart_taste_category_list_radio_group);
        GridView grid = (GridView) d.getDialog().findViewById(R.id.cart_taste_list);
        for (int i = 0; i < categoryAndPosition.length; i += 2) {
            ((RadioButton) cats.getChildAt(categoryAndPosition[i])).performClick();
            grid.performItemClick(null, categoryAndPosition[i + 1], 0);
        }
        Selling.click(d, R.id.alert_view_confirm);
    }

    @Test
    public void tastesPerLineAndPerPackageItemAndTheRemark() throws Exception {
        Selling.tapProduct(a, 0, 0); // 宫保鸡丁 28
        pickTastes(0, 2, 1, 0); // 特辣 +1, 加蛋 +2
        CartEntity line = Selling.cart().get(0);
        assertEquals(2, line.getCartToTaste().size());
        // 28 for the dish plus the two taste surcharges of 1 and 2 gives the shown total of 31.
        assertEquals("¥31.0", Selling.text(a, R.id.main_cart_to_pay));

        // With a package in the cart, the taste key first asks which package item to season before
        // the taste dialog opens.
        AppTestSupport.addPackage(a);
        Selling.click(root, R.id.fast_key_taste);
        AppTestSupport.tapAlertViewEntry(a, "宫保鸡丁"); // the package item to season
        DialogFragment d = Selling.dialog(a, "CarTasteDialogFragment");
        ((GridView) d.getDialog().findViewById(R.id.cart_taste_list)).performItemClick(null, 1, 0); // 微辣
        Selling.click(d, R.id.alert_view_confirm);
        // Clears the session's cached entities so the cart query below reads the stored package
        // rows, not stale objects.
        Selling.db().clear();
        com.bridera.bean.CartPackageEntity item = Selling.cart().get(0).getCartToPackage().get(0);
        assertEquals("微辣", item.getPackage_taste());
        assertEquals("2", item.getPackage_taste_id());

        Selling.click(root, R.id.fast_key_remark);
        // The remark dialog is not a tagged fragment, so it is taken as the latest shown dialog
        // and its EditText is found by class.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) Selling.byClass(remark.getWindow().getDecorView(), EditText.class)).setText("少盐");
        AppTestSupport.findViewWithText(remark.getWindow().getDecorView(), "确定").performClick();
        Selling.click(root, R.id.fast_key_guadan);
        DialogFragment hold = Selling.dialog(a, "GuaDanInputDialogFrgment");
        // The remark typed earlier must come back pre-filled in the hold dialog's remark field.
        assertEquals("少盐", ((EditText) hold.getDialog().findViewById(R.id.guadan_remark_editview)).getText().toString());
    }

    @Test
    public void tableNumberFromTheSyncedTableList() throws Exception {
        Selling.click(root, R.id.order_table_num);
        DialogFragment d = Selling.dialog(a, "TableNumDialogFragment");
        final ViewGroup cats = (ViewGroup) d.getDialog().findViewById(R.id.table_num_list_radio_group);
        // The table list starts empty until the sync button fetches the table list from the stub.
        assertEquals(0, cats.getChildCount());
        Selling.click(d, R.id.sync_table_num);
        // Sync finishes asynchronously, so the test polls until both categories are shown.
        Selling.waitFor(() -> cats.getChildCount() == 2);
        assertEquals(5, Selling.db().getTableEntityDao().count());
        RadioButton hall = (RadioButton) cats.getChildAt(1); // names in order: 包间, 大厅
        assertEquals("大厅", hall.getText().toString());
        hall.performClick();
        GridView grid = (GridView) d.getDialog().findViewById(R.id.table_num_list);
        // The hall category holds 3 of the 5 synced tables; position 2 is the one the main screen
        // then shows as A3.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 0);
        assertEquals("A3", Selling.text(a, R.id.main_table_num));
    }

    @Test
    public void holdsTheCartThenRefusesRecallIntoAFullCartAndRecallsIntoAnEmptyOne() throws Exception {
        Selling.tapProduct(a, 0, 0);
        // Category 1, taste 0 adds the egg topping (+2) to the first dish.
        pickTastes(1, 0); // 加蛋
        Selling.tapProduct(a, 1, 1); // 可乐
        Selling.click(root, R.id.fast_key_guadan);
        DialogFragment hold = Selling.dialog(a, "GuaDanInputDialogFrgment");
        Selling.type(hold, R.id.guadan_table_num_editview, "A3"); // no remark: held as "A3|"
        Selling.click(hold, R.id.alert_view_confirm);
        List<GuaDanEntity> held = Selling.db().getGuaDanEntityDao().loadAll();
        assertEquals(1, held.size());
        assertEquals("admin(001)", held.get(0).getGuadan_employee());
        // Holding empties the cart, and the next assert shows it also removes the cart's taste
        // rows.
        assertEquals(0, Selling.cart().size());
        assertEquals(0, Selling.db().getCartTasteEntityDao().count());

        Selling.tapProduct(a, 0, 2); // 米饭: the cart is not empty any more
        Selling.click(root, R.id.fast_key_qudan);
        // Recall is refused while the cart holds a line, and the held-order list is never opened.
        assertTrue(AppTestSupport.latestDialogShows("购物车还有菜品尚未处理"));
        assertNull(Selling.dialog(a, "GuaDanDialogListFragment"));

        Selling.click(root, R.id.fast_key_clear);
        Selling.click(root, R.id.fast_key_qudan);
        // The held-order list loads asynchronously, so the test waits for its fragment.
        Selling.waitFor(() -> Selling.dialog(a, "GuaDanDialogListFragment") != null);
        DialogFragment list = Selling.dialog(a, "GuaDanDialogListFragment");
        ((ListView) list.getDialog().findViewById(R.id.guadan_list)).performItemClick(null, 0, 0);
        Selling.click(list, R.id.alert_view_confirm);
        List<CartEntity> cart = Selling.cart();
        assertEquals(2, cart.size());
        // The two recalled lines are re-inserted, and under newest-first order the first dish
        // lands at index 1.
        assertEquals("宫保鸡丁", cart.get(1).getCart_name());
        assertEquals("加蛋", cart.get(1).getCartToTaste().get(0).getTaste_text());
        assertEquals("A3", Selling.text(a, R.id.main_table_num));
        assertEquals(0, Selling.db().getGuaDanEntityDao().count());
        // 28 for the dish, plus 2 for the egg, plus 5 for the cola gives 35; the held order is
        // removed once recalled.
        assertEquals("¥35.0", Selling.text(a, R.id.main_cart_to_pay));
    }

    @Test
    public void deletesAHeldOrderFromTheList() throws Exception {
        // Runs for products 0 and 2, holding each alone with no table number or remark, so two
        // held orders exist.
        for (int product = 0; product < 3; product += 2) {
            Selling.tapProduct(a, 0, product);
            Selling.click(root, R.id.fast_key_guadan);
            Selling.click(Selling.dialog(a, "GuaDanInputDialogFrgment"), R.id.alert_view_confirm);
        }
        Selling.click(root, R.id.fast_key_qudan);
        Selling.waitFor(() -> Selling.dialog(a, "GuaDanDialogListFragment") != null);
        DialogFragment list = Selling.dialog(a, "GuaDanDialogListFragment");
        ListView rows = (ListView) list.getDialog().findViewById(R.id.guadan_list);
        rows.performItemClick(null, 0, 0);
        // The row view is built fresh from the adapter, and its delete button acts on row 0, which
        // was also the selected row.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.guadan_del).performClick();
        assertEquals(1, Selling.db().getGuaDanEntityDao().count());
        assertEquals(1, rows.getAdapter().getCount());
        // With the selected row gone, confirm only shows the pick-an-order toast: nothing is
        // recalled and the remaining held order stays.
        Selling.click(list, R.id.alert_view_confirm); // the deleted row was the selected one
        assertEquals("选择需要获取的单", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, Selling.db().getGuaDanEntityDao().count());
        assertEquals(0, Selling.cart().size());
    }

    @Test
    public void takeawayDetailsAreKeptForTheOrder() throws Exception {
        Selling.tapProduct(a, 1, 1); // 可乐 5
        ((RadioButton) a.findViewById(R.id.takeaway_check)).performClick();
        Selling.click(root, R.id.main_cart_checkout);
        DialogFragment d = Selling.dialog(a, "TakeawayInputDialogFrgment");
        // Choosing takeaway makes checkout open the takeaway details dialog, pre-filled with a bag
        // fee of 1.00.
        assertEquals("1.00", ((android.widget.TextView) d.getDialog().findViewById(R.id.takeaway_bag_fee)).getText().toString());
        Selling.type(d, R.id.takeaway_address, "湖滨路1号");
        Selling.type(d, R.id.takeaway_phone, "13800000009");
        Selling.type(d, R.id.takeaway_username, "王先生");
        Selling.click(d, R.id.alert_view_confirm);
        // the checkout sheet is open now; its cash confirmation calls back with the payment
        Map<String, Double> pay = new HashMap<>();
        pay.put("cash", 5.0);
        // Calls the payment callback directly with a total of 5.0 and a map of payment method to
        // amount, in place of driving the checkout sheet.
        a.checkoutConfirmCallBack(false, 5.0, pay);
        List<OrderTakewayEntity> t = Selling.db().getOrderTakewayEntityDao().loadAll();
        assertEquals(1, t.size());
        assertEquals("湖滨路1号", t.get(0).getAddress());
        assertEquals(5.0, t.get(0).getShipping_fee(), 0);
        // The order row carries takeaway flag 1, and the paid order empties the cart.
        assertEquals(1, Selling.db().getOrderEntityDao().loadAll().get(0).getTakeaway().intValue());
        assertEquals(0, Selling.cart().size());
    }

    @Test
    public void switchingBackToDineInDropsTheTakeawayDetails() throws Exception {
        Selling.tapProduct(a, 1, 1);
        ((RadioButton) a.findViewById(R.id.takeaway_check)).performClick();
        Selling.click(root, R.id.main_cart_checkout);
        Selling.type(Selling.dialog(a, "TakeawayInputDialogFrgment"), R.id.takeaway_address, "湖滨路1号");
        Selling.click(Selling.dialog(a, "TakeawayInputDialogFrgment"), R.id.alert_view_confirm);
        ((RadioButton) a.findViewById(R.id.tangshi_check)).performClick(); // the sheet is left, dine-in chosen
        Selling.click(root, R.id.main_cart_checkout);
        Map<String, Double> pay = new HashMap<>();
        pay.put("cash", 5.0);
        a.checkoutConfirmCallBack(false, 5.0, pay);
        assertEquals(0, Selling.db().getOrderEntityDao().loadAll().get(0).getTakeaway().intValue());
        // The order is stored as dine-in (flag 0) and no takeaway row is written.
        assertEquals(0, Selling.db().getOrderTakewayEntityDao().count());
    }
}
