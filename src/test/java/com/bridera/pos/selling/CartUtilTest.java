package com.bridera.pos.selling;

import android.content.Context;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.utils.CartUtil;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The line price rule behind the cart totals: discount, tastes, quantity and SETTING_SCALE rounding. */
@RunWith(RobolectricTestRunner.class)
public class CartUtilTest {

    private static CartEntity line(double discount) {
        DaoSession db = Selling.db();
        long id = db.getCartEntityDao().insert(new CartEntity(null, 1011L, 101L, 3, "宫保鸡丁", 12.5, discount, true));
        db.getCartTasteEntityDao().insert(new CartTasteEntity(null, id, 4L, "加蛋", 1.5));
        db.clear();
        return db.getCartEntityDao().load(id);
    }

    @Test
    public void discountCoversTastesOnlyWhenSetAndTheResultIsRoundedToTheScale() {
        Context c = Selling.app();
        CartEntity discounted = line(8.5);
        // defaults: tastes discounted, no decimals: (12.5 + 1.5) x 0.85 x 3 = 35.7
        assertEquals(36.0, CartUtil.getCartPrice(c, discounted), 0);
        SPUtils.put(c, "SETTING_SCALE", 2);
        SPUtils.put(c, "SETTING_TASTE_DISCOUNT", 0);
        // (12.5 x 0.85 + 1.5) x 3 = 36.375
        assertEquals(36.38, CartUtil.getCartPrice(c, discounted), 0);
        assertEquals(42.0, CartUtil.getCartBreforePrice(c, discounted), 0);
        // -1 = no discount of its own
        assertEquals(42.0, CartUtil.getCartPrice(c, line(-1)), 0);
    }
}
