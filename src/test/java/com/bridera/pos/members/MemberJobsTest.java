/*
 * Drives member look-up, card opening, recharge and points settings through MemberActivity and the
 * other member screens, reached from the settings hub via the Shop helpers. Each test logs in with
 * Shop.loggedIn, which returns the backend stub that tearDown stops. It then types on dialog
 * keypads, taps buttons, and checks both the screen text and the stub's member records. Backend
 * replies come in after the click, so assertions that depend on them follow waitFor, and reads of
 * stub.store hold its lock.
 */
package com.bridera.pos.members;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridera.bean.MemberOpenEntity;
import com.bridera.bean.MemberRechargeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.DaoSession;
import com.bridera.pos.R;
import com.bridera.pos.bean.MemberRuleBean;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.member.MemberExchangeActivity;
import com.bridera.pos.ui.activity.member.PointsSettingActivity;
import com.github.cytetec.library.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.bridera.pos.AppTestSupport.tapAlertViewEntry;
import static com.bridera.pos.AppTestSupport.waitFor;
import static com.bridera.pos.members.Shop.dialog;
import static com.bridera.pos.members.Shop.keys;
import static com.bridera.pos.members.Shop.shown;
import static com.bridera.pos.members.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Member jobs run from the settings hub's member menu against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    private Shop.Backend stub;

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Opens the look-up from the settings hub's member menu, types the query and submits it. For a
     * non-empty query it then waits until the phone field fills in, which is how a found member
     * shows.
     */
    private MemberActivity lookUp(String phoneOrCard) throws Exception {
        final MemberActivity m = Shop.fromSettings(R.id.config_member_manage, R.id.config_member_search_or_open, MemberActivity.class);
        keys(m.getWindow().getDecorView(), phoneOrCard);
        m.findViewById(R.id.btndone).performClick();
        if (!phoneOrCard.isEmpty()) waitFor(() -> !text(m, R.id.member_phone).isEmpty());
        return m;
    }

    private String member(int id, String field) {
        // Reads the stub's member record while holding the store's lock, as the other store reads
        // in these tests also do.
        synchronized (stub.store) {
            return stub.findMember(id).get(field).getAsString();
        }
    }

    @Test
    public void lookUpRefusesBlankAndUnknownAndShowsAFoundMember() throws Exception {
        // Logs in as employee 1 with PIN 000000; the last argument is passed through to
        // Shop.loggedIn as false.
        stub = Shop.loggedIn(1, "000000", false);
        // An empty query skips the wait in lookUp and only brings up the input prompt.
        MemberActivity m = lookUp("");
        assertTrue(shown("输入正确的查询手机号/卡号"));
        keys(m.getWindow().getDecorView(), "13900000000");
        m.findViewById(R.id.btndone).performClick();
        // An unknown number shows the not-found message and leaves the name field blank.
        waitFor(() -> shown("未能找到该会员"));
        assertEquals("", text(m, R.id.member_name));

        // Card 100001 finds member 1; the expected values are those of that member in the stub's
        // store.
        m = lookUp("100001");
        assertEquals("张三", text(m, R.id.member_name));
        assertEquals("13800000001", text(m, R.id.member_phone));
        assertEquals("200.00", text(m, R.id.member_balance));
        assertEquals("500", text(m, R.id.member_points));
        assertEquals("先生", text(m, R.id.member_gender));
    }

    @Test
    public void openCardGivesTheMemberTheCardAndRecordsIt() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        // Member 2, found by phone number, has no card yet.
        final MemberActivity m = lookUp("13800000002");
        assertEquals("未开卡", text(m, R.id.member_card_id));
        m.findViewById(R.id.member_open_card).performClick();
        View d = dialog(m, "MemberCardDialogFragment");
        // Confirming with no card number typed is refused with a prompt.
        d.findViewById(R.id.alert_view_confirm).performClick();
        assertTrue(shown("请输入正确的卡号"));
        keys(d, "200002");
        d.findViewById(R.id.alert_view_confirm).performClick();
        // The card number shows on screen only after the backend accepts it.
        waitFor(() -> "200002".equals(text(m, R.id.member_card_id)));
        assertTrue(shown("会员开卡成功"));
        // The card is written to the stub's member 2, and one local open-card row records the
        // phone, card and logged-in employee.
        assertEquals("200002", member(2, "card_id"));
        List<MemberOpenEntity> rows = Shop.app().getDaoSession().getMemberOpenEntityDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("200002", rows.get(0).getCard_id());
        assertEquals(13800000002L, (long) rows.get(0).getOpen_phone());
        assertEquals("admin", rows.get(0).getEmployee_name());
    }

    @Test
    public void rechargeWithRule12PicksPaymentAndAddsToBalance() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        final MemberActivity m = lookUp("100001");
        m.findViewById(R.id.member_recharge).performClick();
        View d = dialog(m, "MemberCardDialogFragment");
        // Recharges 50 onto a balance of 200.00.
        keys(d, "50");
        d.findViewById(R.id.alert_view_confirm).performClick();
        // Choosing the WeChat entry picks the payment and sends the recharge; the local row stores
        // that payment as wxpay.
        tapAlertViewEntry(m, "微信");
        // 200.00 + 50 = 250.00, both on screen and in the stub.
        waitFor(() -> "250.00".equals(text(m, R.id.member_balance)));
        assertEquals("250.00", member(1, "balance"));
        List<MemberRechargeEntity> rows = Shop.app().getDaoSession().getMemberRechargeEntityDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("wxpay", rows.get(0).getPayment());
        assertEquals(50.0, rows.get(0).getRecharge_price(), 0);
        assertEquals("100001", rows.get(0).getCard_id());
    }

    @Test
    public void rechargeWithoutRule12NeedsEmployee1Password() throws Exception {
        // Logs in as employee 2 with PIN 123456; the role loaded below is id 2.
        stub = Shop.loggedIn(2, "123456", false);
        DaoSession s = Shop.app().getDaoSession();
        RoleEntity cashier = s.getRoleEntityDao().load(2L);
        // Turns rule 12 off by rewriting its check flag in role 2's JSON; the replace only matches
        // if the stored text has exactly this field order and spacing.
        cashier.setRole_rule(cashier.getRole_rule().replace("\"ruleID\":12,\"ruleName\":\"充值\",\"check\":true", "\"ruleID\":12,\"ruleName\":\"充值\",\"check\":false"));
        s.getRoleEntityDao().update(cashier);
        MemberActivity m = lookUp("100001");
        m.findViewById(R.id.member_recharge).performClick();
        // Without rule 12, the amount dialog is withheld and a password dialog naming employee
        // admin appears instead.
        assertNull(dialog(m, "MemberCardDialogFragment"));
        View p = dialog(m, "PasswordDialogFragment");
        assertTrue(shown("员工:admin"));
        // The cashier's own PIN is rejected, and only admin's 000000 opens the amount dialog.
        keys(p, "123456");
        p.findViewById(R.id.alert_view_confirm).performClick();
        assertTrue(shown("密码错误,请重新输入"));
        assertNull(dialog(m, "MemberCardDialogFragment"));
        // btnclear empties the typed digits before the right password is entered.
        p.findViewById(R.id.btnclear).performClick();
        keys(p, "000000");
        p.findViewById(R.id.alert_view_confirm).performClick();
        assertTrue(dialog(m, "MemberCardDialogFragment") != null);
        assertNull(dialog(m, "PasswordDialogFragment"));
    }

    @Test
    public void pointsSettingsAreSavedAndBuildTheExchangeRules() throws Exception {
        stub = Shop.loggedIn(1, "000000", false);
        PointsSettingActivity p = Shop.fromSettings(R.id.config_member_manage, R.id.config_member_points_setting, PointsSettingActivity.class);
        // 10 is the default points-to-cash rate.
        assertEquals("10", text(p, R.id.points_to_cash));
        ((EditText) p.findViewById(R.id.points_to_cash)).setText("20");
        ((EditText) p.findViewById(R.id.points_value)).setText("可乐，米饭");
        p.findViewById(R.id.points_setting_save).performClick();
        assertTrue(shown("保存成功"));
        assertEquals(20, SPUtils.get(p, "POINTS_SETTING_TO_CASH", 10));
        assertEquals("可乐,米饭", SPUtils.get(p, "POINTS_SETTING_TO_VALUE", ""));

        MemberActivity m = lookUp("100001");
        m.findViewById(R.id.points_exchange).performClick();
        MemberExchangeActivity x = Shop.follow(m, MemberExchangeActivity.class);
        ListView rules = (ListView) x.findViewById(R.id.member_exchange_rule_listview);
        // Three rules: the first states the 20-points rate, and the two saved items follow, with
        // 米饭 last at index 2.
        assertEquals(3, rules.getAdapter().getCount());
        assertTrue(((MemberRuleBean) rules.getAdapter().getItem(0)).getCoupon_name().contains("当前比例:20积分兑换一元"));
        assertEquals("米饭", ((MemberRuleBean) rules.getAdapter().getItem(2)).getCoupon_name());
    }
}
