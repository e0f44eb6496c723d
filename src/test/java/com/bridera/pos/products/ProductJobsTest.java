/*
 * Exercises the product set-up screens reached from the settings hub: category list, product list,
 * product detail and taste list. They run on the menu loaded after Shop.loggedIn logs in against a
 * BackendStub. A stub is started before each test and stopped after it. The helpers unwrap
 * header-wrapped adapters, read a cell's text from a freshly built row, find a row by product
 * name, and read the printer assigned to a menu id from PrinterEntityDao. Printer choices made on
 * screen are checked both in that table and in the list cells that show them.
 */
package com.bridera.pos.products;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.pos.R;
import com.bridera.pos.members.Shop;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.product.CategoryActivity;
import com.bridera.pos.ui.activity.product.ProductDetailActivity;
import com.bridera.pos.ui.activity.product.ProductsActivity;
import com.bridera.pos.ui.activity.product.TasteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.bridera.pos.AppTestSupport.tapAlertViewEntry;
import static com.bridera.pos.members.Shop.shown;
import static com.bridera.pos.members.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product set-up jobs from the settings hub's product menu, on the menu downloaded from the stand-in as at login. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = Shop.loggedIn(1, "000000", true);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * A ListView with header or footer views wraps its adapter, so counts and items are taken from
     * the inner adapter to exclude those rows.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Builds a new row view at the list adapter's position, with no view to reuse, and reads one
     * TextView from it.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Throws an AssertionError naming the product when no row has that name, so a missing product
     * fails with a readable message.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (name.equals(((ProductEntity) rows(list).getItem(i)).getName())) return i;
        }
        throw new AssertionError(name);
    }

    /**
     * PrinterEntity rows are keyed by menu id; null means no printer was ever assigned, as for the
     * set menu 301.
     */
    private static Integer printerOf(long menuId) {
        PrinterEntity p = Shop.app().getDaoSession().getPrinterEntityDao().load(menuId);
        return p == null ? null : p.getPrinter_id();
    }

    @Test
    public void categoryListShowsProductCountsAndOpensThatCategory() {
        CategoryActivity c = Shop.fromSettings(R.id.config_product_manage, R.id.config_category_list, CategoryActivity.class);
        ListView list = (ListView) c.findViewById(R.id.category_list_view);
        // Three categories. Row 1 is 饮品 with 2 products, and clicking position 1 opens
        // ProductsActivity showing only those two.
        assertEquals(3, rows(list).getCount());
        assertEquals("饮品", cell(list, 1, R.id.category_list_category_name));
        assertEquals("2", cell(list, 1, R.id.category_list_category_num));
        list.performItemClick(null, 1, 1);
        ProductsActivity p = Shop.follow(c, ProductsActivity.class);
        ListView products = (ListView) p.findViewById(R.id.products_list_view);
        assertEquals(2, rows(products).getCount());
        assertEquals("柠檬茶", cell(products, 0, R.id.product_list_product_name));
        assertEquals("可乐", cell(products, 1, R.id.product_list_product_name));
    }

    @Test
    public void productListAssignsAKitchenPrinterToEveryLoadedProduct() {
        ProductsActivity p = Shop.fromSettings(R.id.config_product_manage, R.id.config_product_list, ProductsActivity.class);
        ListView list = (ListView) p.findViewById(R.id.products_list_view);
        // Assigning 厨房A to the whole list writes one PrinterEntity per product, 6 in total, each
        // with printer id 2. The set menu row still shows its fixed label rather than 厨房A.
        assertEquals(6, rows(list).getCount());
        p.findViewById(R.id.product_set_printer).performClick();
        tapAlertViewEntry(p, "厨房A");
        List<PrinterEntity> printers = Shop.app().getDaoSession().getPrinterEntityDao().loadAll();
        assertEquals(6, printers.size());
        for (PrinterEntity e : printers) assertEquals(2, (int) e.getPrinter_id());
        assertEquals("厨房A", cell(list, rowOf(list, "水煮鱼"), R.id.product_list_product_printer));
        assertEquals("套餐默认出票", cell(list, rowOf(list, "午市套餐"), R.id.product_list_product_printer));
    }

    @Test
    public void productDetailShowsSpecsAndSetsItsPrinterBackIntoTheList() {
        ProductsActivity p = Shop.fromSettings(R.id.config_product_manage, R.id.config_product_list, ProductsActivity.class);
        ListView list = (ListView) p.findViewById(R.id.products_list_view);
        int row = rowOf(list, "水煮鱼");
        list.performItemClick(null, row, row);
        // Takes the started intent before following it, so the detail screen's result can be
        // delivered back to the list later.
        Intent asked = shadowOf(p).peekNextStartedActivityForResult().intent;
        ProductDetailActivity d = Shop.follow(p, ProductDetailActivity.class);
        assertEquals("热菜", text(d, R.id.product_detail_category));
        assertEquals("38.0", text(d, R.id.product_detail_price));
        ListView props = (ListView) d.findViewById(R.id.prop_list);
        assertEquals(2, props.getAdapter().getCount());
        assertEquals("大份", cell(props, 1, R.id.prop_list_item_name));

        d.findViewById(R.id.product_detail_printer).performClick();
        tapAlertViewEntry(d, "网口小票机");
        assertEquals("网口小票机", text(d, R.id.product_detail_printer));
        // Choosing 网口小票机 on the detail screen stores printer id 1 for menu 102 straight away,
        // before the screen closes.
        assertEquals(1, (int) printerOf(102));
        d.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // finish leaves RESULT_OK. Handing the result intent back to the list activity is what
        // refreshes that row's printer cell.
        shadowOf(p).receiveResult(asked, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertEquals("网口小票机", cell(list, row, R.id.product_list_product_printer));
    }

    @Test
    public void setMenuDetailRefusesAPrinter() {
        ProductsActivity p = Shop.fromSettings(R.id.config_product_manage, R.id.config_product_list, ProductsActivity.class);
        ListView list = (ListView) p.findViewById(R.id.products_list_view);
        int row = rowOf(list, "午市套餐");
        list.performItemClick(null, row, row);
        ProductDetailActivity d = Shop.follow(p, ProductDetailActivity.class);
        assertEquals("套餐默认出票", text(d, R.id.product_detail_printer));
        // For a set menu, the printer button only shows the default-kitchen notice; no
        // PrinterEntity is created for menu 301.
        d.findViewById(R.id.product_detail_printer).performClick();
        assertTrue(shown("套餐默认厨房出票"));
        assertNull(printerOf(301));
    }

    @Test
    public void tasteListShowsTheCheckedTasteCategory() {
        TasteActivity t = Shop.fromSettings(R.id.config_product_manage, R.id.config_taste_list, TasteActivity.class);
        RadioGroup group = (RadioGroup) t.findViewById(R.id.taste_category_list_radio_group);
        ListView list = (ListView) t.findViewById(R.id.taste_list);
        // Two taste categories. The first is checked initially with 3 tastes; clicking the second
        // reloads the list with its 2 tastes and their prices.
        assertEquals(2, group.getChildCount());
        assertEquals("辣度", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("特辣", cell(list, 2, R.id.taste_list_name));
        group.getChildAt(1).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("加芝士", cell(list, 1, R.id.taste_list_name));
        assertEquals("3.0", cell(list, 1, R.id.taste_list_price));
    }
}
