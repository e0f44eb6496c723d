/*
 * Covers card payment through MemberInteractorImpl, the settings hub's lists of opened cards,
 * recharges and card payments, and the buttons that open MemberActivity. Each test logs in with
 * Shop.loggedIn and seeds or creates records. It then opens a list screen and reads the rows
 * through the adapter inside LoadMoreListView's header wrapper.
 */
package com.bridera.pos.members;

import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bridera.bean.MemberOpenEntity;
import com.bridera.bean.MemberRechargeEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.ui.activity.ConfigActivity;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.member.MemberOpenActivity;
import com.bridera.pos.ui.activity.member.MemberPayActivity;
import com.bridera.pos.ui.activity.member.MemberRechargeActivity;
import com.bridera.pos.widgets.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.bridera.pos.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Card payment and the local lists of opened cards, recharges and card payments (settings hub), and the selling screen's member button. */
@RunWith(RobolectricTestRunner.class)
public class MemberListsTest {
    /**
     * Assigned by each test via Shop.loggedIn and stopped in tearDown.
     */
    private Shop.Backend stub;

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Builds the row's view straight from the list's adapter, so cells can be read without the
     * list being laid out.
     */
    private static String cell(LoadMoreListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(LoadMoreListView list) {
        // The list's adapter is a HeaderViewListAdapter, so counts come from the wrapped adapter
        // and leave out header and footer views.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void cardPaymentChargesTheCardIsRefusedWhenShortAndIsListed() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        // Replies are keyed by the request code that the interactor passes as what.
        final Map<Integer, ResultBean> replies = new HashMap<>();
        MemberInteractorImpl members = new MemberInteractorImpl(Shop.app(), new BaseMultiLoadedListener<ResultBean>() {
            public void onSuccess(int what, ResultBean data) {
                replies.put(what, data);
            }

            public void onError(int what, String msg) {
                // Any error or exception reply fails the test at once.
                throw new AssertionError(msg);
            }

            public void onException(int what, String msg) {
                throw new AssertionError(msg);
            }
        });
        members.searchMember(0, "100001");
        // The searchMember reply comes under code 84, and payCard replies under 88.
        waitFor(() -> replies.containsKey(84));
        MemberBean bean = (MemberBean) replies.get(84).getData();
        // 500 is more than the 200.00 balance, so the charge is refused; remove() clears that
        // reply so the next wait sees only the new one.
        members.payCard(bean, 500, "D101");
        waitFor(() -> replies.containsKey(88));
        assertEquals("余额不足", replies.remove(88).getMessage());
        // Charging 30 succeeds with code 0, and the stub balance drops from 200.00 to 170.00.
        members.payCard(bean, 30, "D100");
        waitFor(() -> replies.containsKey(88));
        assertEquals(0, replies.get(88).getCode());
        synchronized (stub.store) {
            assertEquals("170.00", stub.findMember(1).get("balance").getAsString());
        }
        members.addPay(bean, 30, "D100"); // what the checkout does with an accepted card payment

        MemberPayActivity pay = Shop.fromSettings(R.id.config_member_manage, R.id.config_member_pay_list, MemberPayActivity.class);
        LoadMoreListView list = (LoadMoreListView) pay.findViewById(R.id.member_pay_list_view);
        // One row: the D100 payment, because addPay was only called for it.
        assertEquals(1, rows(list).getCount());
        assertEquals("D100", cell(list, 0, R.id.member_card_pay_dealno));
        // The price shows as 30.0, the double's default text.
        assertEquals("30.0", cell(list, 0, R.id.member_card_pay_price));
        assertEquals("100001", cell(list, 0, R.id.member_card_pay_id));
    }

    @Test
    public void openAndRechargeListsPageNewestFirst() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        long now = System.currentTimeMillis();
        // 25 rows, with row i dated 30 - i minutes ago, so C25 is the newest and C1 the oldest.
        for (int i = 1; i <= 25; i++) {
            Shop.app().getDaoSession().getMemberOpenEntityDao().insert(
                    new MemberOpenEntity(null, 13800000000L + i, (long) i, "C" + i, "admin", new Date(now - 60000L * (30 - i))));
        }
        Shop.app().getDaoSession().getMemberRechargeEntityDao().insert(
                new MemberRechargeEntity(null, 13800000001L, 1L, "100001", 50.0, "admin", "alipay", new Date(now)));

        MemberOpenActivity open = Shop.fromSettings(R.id.config_member_manage, R.id.config_member_open_card_list, MemberOpenActivity.class);
        LoadMoreListView list = (LoadMoreListView) open.findViewById(R.id.member_opencard_list_view);
        // The first page holds 20 rows, newest first.
        assertEquals(20, rows(list).getCount());
        assertEquals("C25", cell(list, 0, R.id.member_card_id));
        // A touch scroll is followed by a scroll where 12 first visible + 9 visible = 21 total
        // items; this reaches the end and loads the remaining 5 rows.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 12, 9, 21);
        assertEquals(25, rows(list).getCount());
        assertEquals("C1", cell(list, 24, R.id.member_card_id));

        MemberRechargeActivity recharge = Shop.fromSettings(R.id.config_member_manage, R.id.config_member_recharge_list, MemberRechargeActivity.class);
        list = (LoadMoreListView) recharge.findViewById(R.id.member_rechargecard_list_view);
        assertEquals(1, rows(list).getCount());
        // The stored payment code alipay is shown by its display name.
        assertEquals("支付宝", cell(list, 0, R.id.member_card_recharge_payment));
        assertEquals("50.0", cell(list, 0, R.id.member_card_rechargecard_price));
    }

    @Test
    public void memberButtonsOfSellingScreenAndSettingsHubOpenTheLookUp() throws Exception {
        // Unlike the other tests, this one passes true to Shop.loggedIn.
        stub = Shop.loggedIn(1, "000000", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.main_member_btn);
        button.performClick();
        Shop.follow(main, MemberActivity.class);
        // After the click, the selling screen's member button stays disabled.
        assertEquals(false, button.isEnabled());
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(R.id.common_member).performClick();
        Shop.follow(config, MemberActivity.class);
    }
}
