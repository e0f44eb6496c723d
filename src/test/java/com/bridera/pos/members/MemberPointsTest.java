/*
 * Drives the member points exchange and history screens end to end under Robolectric against a
 * backend stub. Each test logs in, opens the member screen from settings, looks the member up on
 * the keypad, and follows a button to the exchange screen. The exchange helper picks a rule, types
 * points and confirms any prompt. The member and exchanges helpers then read the stub's JSON store
 * to check what the requests changed.
 */
package com.bridera.pos.members;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.member.MemberExchangeActivity;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bridera.pos.AppTestSupport.tapAlertViewEntry;
import static com.bridera.pos.AppTestSupport.waitFor;
import static com.bridera.pos.members.Shop.keys;
import static com.bridera.pos.members.Shop.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points exchange (member 张三, 500 points, balance 200) and its history, opened from the member screen. */
@RunWith(RobolectricTestRunner.class)
public class MemberPointsTest {
    /**
     * Set by each test through Shop.loggedIn; its store holds the member and the exchange records
     * that the assertions read.
     */
    private Shop.Backend stub;

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * The member's name must show before the button is clicked, because the exchange screen starts
     * from the loaded member. The intent that click starts is then built into a live activity.
     */
    private MemberExchangeActivity open(int button) throws Exception {
        final MemberActivity m = Shop.fromSettings(R.id.config_member_manage, R.id.config_member_search_or_open, MemberActivity.class);
        keys(m.getWindow().getDecorView(), "100001");
        m.findViewById(R.id.btndone).performClick();
        waitFor(() -> "张三".equals(Shop.text(m, R.id.member_name)));
        m.findViewById(button).performClick();
        return Shop.follow(m, MemberExchangeActivity.class);
    }

    private void exchange(MemberExchangeActivity x, int rule, String points) {
        ListView rules = (ListView) x.findViewById(R.id.member_exchange_rule_listview);
        // Passing the adapter's own row view runs the screen's item click listener as a real tap
        // on that rule would; the position also serves as the id.
        rules.performItemClick(rules.getAdapter().getView(rule, null, rules), rule, rule);
        ((EditText) x.findViewById(R.id.member_points_edit)).setText("");
        // The field was cleared just before, so these digits replace an earlier amount instead of
        // being appended to it.
        keys(x.getWindow().getDecorView(), points);
        ViewGroup content = (ViewGroup) x.findViewById(android.R.id.content);
        // The confirmation is added as a child of the content view rather than shown as a dialog,
        // so a higher child count after the click means one appeared. When the amount is refused
        // before that point, nothing is added and nothing is tapped.
        int before = content.getChildCount();
        x.findViewById(R.id.btndone).performClick();
        if (content.getChildCount() > before) tapAlertViewEntry(x, "确定");
    }

    private String member(String field) {
        // Every store access in these tests holds the store's monitor, as this one does.
        synchronized (stub.store) {
            return stub.findMember(1).get(field).getAsString();
        }
    }

    private int exchanges() {
        synchronized (stub.store) {
            return stub.store.getAsJsonArray("exchanges").size();
        }
    }

    /**
     * Rule 0 turns points into stored value: 100 of 500 points leave 400 and raise the balance
     * from 200.00 to 210.00, and the field is emptied. Rule 1 then spends 30 points, leaving 370
     * with the balance unchanged.
     */
    @Test
    public void cashRuleRechargesTheCardAndCustomRuleOnlySpendsPoints() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        // Set before the screen opens; the custom rule's record must carry this text as its
        // exchange_value.
        SPUtils.put(Shop.app(), "POINTS_SETTING_TO_VALUE", "可乐");
        MemberExchangeActivity x = open(R.id.points_exchange);
        exchange(x, 0, "100");
        waitFor(() -> shown("兑换成功"));
        assertEquals("400", member("points"));
        assertEquals("210.00", member("balance"));
        assertEquals("", ((EditText) x.findViewById(R.id.member_points_edit)).getText().toString());

        exchange(x, 1, "30");
        waitFor(() -> "370".equals(member("points")));
        assertEquals("210.00", member("balance"));
        synchronized (stub.store) {
            // Index 1 is the second record, the one the custom rule wrote.
            JsonObject last = stub.store.getAsJsonArray("exchanges").get(1).getAsJsonObject();
            assertEquals("可乐", last.get("exchange_value").getAsString());
            assertEquals(2, last.get("coupon_type").getAsInt());
        }
    }

    /**
     * Covers three refusals. 105 points fails the scale check where 100 passes, and 600 exceeds
     * the 500 held. A failing debit leaves points, balance and the exchange list unchanged.
     */
    @Test
    public void exchangeRefusesBadScaleShortPointsAndUndoesWhenTheRechargeFails() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        MemberExchangeActivity x = open(R.id.points_exchange);
        exchange(x, 0, "105");
        assertTrue(shown("积分兑换储值金的比例错误"));

        exchange(x, 0, "600");
        waitFor(() -> shown("积分不足"));
        assertEquals("500", member("points"));

        // From here every debit request gets a 500 status with no body.
        stub.failDebit = true;
        exchange(x, 0, "100");
        waitFor(() -> shown("积分兑换储蓄金失败,请重试"));
        assertEquals("500", member("points"));
        assertEquals("200.00", member("balance"));
        assertEquals(0, exchanges());
    }

    /**
     * The seeded record spent 50 points, so the member is set to 450 to match. Deleting it from
     * the history must bring points back to 450 + 50 = 500 and empty the list.
     */
    @Test
    public void historyListsExchangesAndDeleteRefundsThePoints() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        synchronized (stub.store) {
            // Seeded under the lock before the screen opens so the history request finds it; the
            // row's employee column comes from the JSON held in remark.
            stub.store.getAsJsonArray("exchanges").add(JsonParser.parseString("{\"exchange_id\":7,\"member_id\":1,\"coupon_type\":2,"
                    + "\"shop_index\":1,\"exchange_value\":\"可乐\",\"exchange_points\":50,\"exchange_date\":\"2026-12-01 12:00:00\","
                    + "\"over\":0,\"remark\":\"{\\\"employee\\\":\\\"admin(001)\\\"}\"}"));
            stub.findMember(1).addProperty("points", "450");
        }
        MemberExchangeActivity x = open(R.id.points_exchange_history);
        final ListView list = (ListView) x.findViewById(R.id.member_exchange_list_view);
        // The list fills only after the history request returns, so the count is polled.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.member_exchange_phone)).getText().toString());
        assertEquals("admin(001)", ((TextView) row.findViewById(R.id.member_exchange_employee)).getText().toString());
        assertEquals("自定义优惠内容", ((TextView) row.findViewById(R.id.member_exchange_type)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.member_exchange_points)).getText().toString());

        row.findViewById(R.id.member_exchange_handle).performClick();
        // Confirms the prompt raised by the row's handle button.
        tapAlertViewEntry(x, "确定");
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("500", member("points"));
        assertEquals(0, exchanges());
    }
}
