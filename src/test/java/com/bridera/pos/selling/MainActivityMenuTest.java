package com.bridera.pos.selling;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityMenuTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly logged-in stub, and tearDown stops it, so a stub never outlives
        // its test.
        stub = Selling.loggedIn(1, "000000");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void showsCategoriesAndProductsAndRefreshesFromTheCloudEntry() throws Exception {
        MainActivity a = Selling.start();
        ViewGroup cats = (ViewGroup) a.findViewById(R.id.main_category_list_view);
        assertEquals(3, cats.getChildCount());
        assertEquals("热菜", ((RadioButton) cats.getChildAt(0)).getText().toString());
        ListView products = (ListView) a.findViewById(R.id.main_products_list_view);
        assertEquals(3, products.getAdapter().getCount());
        // Row 1 is built straight from the adapter with no convertView, so the second row's grid
        // can be checked without scrolling it into view.
        ViewGroup row = (ViewGroup) products.getAdapter().getView(1, null, products);
        GridView grid = (GridView) row.findViewById(R.id.main_products_gird_view);
        assertEquals(2, grid.getAdapter().getCount());

        // a new category on the backend, then the main menu's cloud entry
        JsonObject cat = new JsonObject();
        cat.addProperty("category_id", 4);
        cat.addProperty("sort", 4);
        cat.addProperty("category_name", "小吃");
        synchronized (stub.store) {
            stub.store.getAsJsonArray("categories").add(cat);
        }
        a.findViewById(R.id.button_bt_float_color).performClick();
        DialogFragment menu = Selling.dialog(a, "MainSettingDialogFragment");
        Selling.click(menu, R.id.ll_pos_cloud_service);
        // The refresh completes asynchronously, so the test polls the child count instead of
        // asserting at once; the new category comes last, matching its sort value of 4.
        Selling.waitFor(() -> cats.getChildCount() == 4);
        assertEquals("小吃", ((RadioButton) cats.getChildAt(3)).getText().toString());
        // The refresh must also persist the category locally, not only redraw it.
        assertEquals(4, Selling.db().getCategoryEntityDao().count());
    }
}
