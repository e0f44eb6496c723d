/*
 * Checks the application's groundwork under Robolectric: the database file's name, and that it
 * holds a table for every DAO of the session. It also checks that SPUtils returns each stored type
 * and honours defaults and removal, that a cart line and its tastes survive a cleared session
 * cache, and that launching a fresh install ends at the merchant login form. Every test reads the
 * application through AppTestSupport.context(), and none depends on another's state.
 */
package com.bridera.pos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.ui.activity.InitLoginActivity;
import com.github.cytetec.library.utils.SPUtils;

import de.greenrobot.dao.AbstractDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The application, its database and settings, and the start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void applicationCreatesEveryTableInEasypayDb() {
        MaidaneApplication app = (MaidaneApplication) AppTestSupport.context();
        // Only the file name of the database path is compared, so the directory Robolectric picks
        // does not matter.
        assertEquals("easypay.db", new java.io.File(app.getDb().getPath()).getName());
        Set<String> tables = new HashSet<>();
        // sqlite_master lists the tables that really exist, independently of what the DAOs believe
        // they created.
        Cursor c = app.getDb().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        DaoSession session = app.getDaoSession();
        // Adding or removing an entity changes this count of 29, so it must be updated with the
        // schema.
        assertEquals(29, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // The table name is the failure message, so a missing table is named in the report.
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }

    @Test
    public void spUtilsReturnsEachStoredType() {
        Context c = AppTestSupport.context();
        SPUtils.put(c, "s", "text");
        SPUtils.put(c, "i", 7);
        SPUtils.put(c, "b", true);
        SPUtils.put(c, "f", 1.5f);
        SPUtils.put(c, "l", 9L);
        SPUtils.put(c, "d", 12.34d);
        assertEquals("text", SPUtils.get(c, "s", ""));
        assertEquals(7, SPUtils.get(c, "i", 0));
        assertEquals(true, SPUtils.get(c, "b", false));
        assertEquals(1.5f, SPUtils.get(c, "f", 0f));
        assertEquals(9L, SPUtils.get(c, "l", 0L));
        assertEquals(12.34d, SPUtils.get(c, "d", 0d));
        // A key that was never stored yields the supplied default.
        assertEquals(3.0d, SPUtils.get(c, "missing", 3.0d));
        SPUtils.remove(c, "d");
        // After removal the default comes back, not the old 12.34.
        assertEquals(0d, SPUtils.get(c, "d", 0d));
    }

    @Test
    public void cartLineWithTastesRoundTripsThroughItsDao() {
        DaoSession session = ((MaidaneApplication) AppTestSupport.context()).getDaoSession();
        CartEntity cart = new CartEntity(null, 11L, 101L, 2, "宫保鸡丁", 28.0, 1.0, true);
        long id = session.getCartEntityDao().insert(cart);
        // Both taste rows carry the id returned by the cart insert, which is what ties them to
        // that cart line.
        session.getCartTasteEntityDao().insert(new CartTasteEntity(null, id, 1L, "微辣", 0.0));
        session.getCartTasteEntityDao().insert(new CartTasteEntity(null, id, 4L, "加蛋", 2.0));
        // Clearing the session empties greenDAO's identity scope, so the load below reads the rows
        // back from SQLite rather than returning the cached object.
        session.clear();
        CartEntity loaded = session.getCartEntityDao().load(id);
        assertEquals("宫保鸡丁", loaded.getCart_name());
        List<CartTasteEntity> tastes = loaded.getCartToTaste();
        // The second inserted taste is expected at index 1, so the relation returns the tastes in
        // insertion order.
        assertEquals(2, tastes.size());
        assertEquals("加蛋", tastes.get(1).getTaste_text());
    }

    @Test
    public void launcherLeadsAFreshInstallToTheMerchantLogin() {
        Context c = AppTestSupport.context();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        Activity login = Robolectric.buildActivity(
                com.bridera.pos.ui.activity.LoginActivity.class, launch).setup().get();
        // On a fresh install LoginActivity finishes itself instead of staying on screen.
        assertTrue(login.isFinishing());
        Intent next;
        // Started intents without a component are skipped; StartApp treats these as the permission
        // request.
        do {
            next = AppTestSupport.nextStarted(login);
        } while (next != null && next.getComponent() == null);
        assertNotNull(next);
        assertEquals(InitLoginActivity.class.getName(), next.getComponent().getClassName());
        InitLoginActivity shown = Robolectric.buildActivity(InitLoginActivity.class, next).setup().get();
        // The username field must exist and be an EditText for the merchant login form to count as
        // shown.
        assertNotNull((EditText) shown.findViewById(R.id.init_login_username));
    }
}
