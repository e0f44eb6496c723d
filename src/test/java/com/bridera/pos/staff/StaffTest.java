/*
 * Robolectric tests for staff management: employee and role screens, rights that hide settings
 * tabs, shift opening and handover, shift history, and upload and download of staff. Each test
 * starts from the seeded shop with employee 1 logged in, and sets up anything else through Screens
 * or direct DAO inserts. Screens are chained with follow() or started with explicit extras, and
 * results are checked in alert titles, view state and the DAO tables. Tests that need the ticket
 * printer stub or the backend stub create them, and tearDown closes only the ones that were
 * created.
 */
package com.bridera.pos.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.pos.AppTestSupport;
import com.bridera.pos.R;
import com.bridera.pos.stub.BackendStub;
import com.bridera.pos.stub.NetPrinterStub;
import com.bridera.pos.ui.activity.ConfigActivity;
import com.bridera.pos.ui.activity.LoginActivity;
import com.bridera.pos.ui.activity.MainActivity;
import com.bridera.pos.ui.activity.employee.EmployeeActivity;
import com.bridera.pos.ui.activity.employee.EmployeeDetailActivity;
import com.bridera.pos.ui.activity.employee.JobChangeActivity;
import com.bridera.pos.ui.activity.employee.JobChangeDetailActivity;
import com.bridera.pos.ui.activity.employee.RoleActivity;
import com.bridera.pos.ui.activity.employee.RoleDetailActivity;
import com.bridera.pos.ui.dialog.DecimalDialogFragment;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RuleUtil;
import com.github.cytetec.library.utils.CommonUtils;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import aclasdriver.drawer;

import static com.bridera.pos.staff.Screens.alertIs;
import static com.bridera.pos.staff.Screens.click;
import static com.bridera.pos.staff.Screens.clickText;
import static com.bridera.pos.staff.Screens.db;
import static com.bridera.pos.staff.Screens.follow;
import static com.bridera.pos.staff.Screens.lastAlert;
import static com.bridera.pos.staff.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: employees, roles and rights, shift open / handover / history, staff upload and download. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * Set only by the tests that use them; tearDown skips them when null.
     */
    private NetPrinterStub printer;
    private BackendStub backend;

    @Before
    public void setUp() {
        // Every test starts with the seeded shop and employee 1 logged in.
        Screens.seedShop();
        Screens.login(1L);
    }

    @After
    public void tearDown() throws Exception {
        if (printer != null) printer.close();
        if (backend != null) backend.stop();
    }

    private static int rows(Activity a, int listId) {
        ListView l = (ListView) a.findViewById(listId);
        // Counts data rows only, leaving out header and footer views such as a load-more footer.
        return l.getAdapter().getCount() - l.getFooterViewsCount() - l.getHeaderViewsCount();
    }

    private static String employeeCount(RoleActivity a, int row) {
        ListView l = (ListView) a.findViewById(R.id.empoyrole_role_list_view);
        // Builds the row's view from the adapter and reads its employee-count label.
        return ((TextView) l.getAdapter().getView(row, null, l).findViewById(R.id.empoyrole_role_list_num)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static ConfigActivity hubTab(int tabId) {
        // Starts the settings hub with no intent and opens the tab given.
        ConfigActivity hub = start(ConfigActivity.class, null);
        click(hub, tabId);
        return hub;
    }

    @Test
    public void employeeIsAddedEditedAndDeletedFromTheHubList() throws Exception {
        // 19 added plus the seeded admin gives 20 rows; the assertions expect all of them on one
        // page with nothing more to load.
        for (int i = 0; i < 19; i++) Screens.addEmployee("员工" + i, "123123", 2L);
        ConfigActivity hub = hubTab(R.id.config_employee_manage);
        click(hub, R.id.config_employee_list);
        EmployeeActivity list = follow(hub, EmployeeActivity.class);
        assertEquals(20, rows(list, R.id.employee_list_view));
        assertFalse(canLoadMore(list));

        click(list, R.id.employee_list_add);
        // Keeps the add intent so a result can later be delivered to the list as if the add screen
        // had returned.
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        EmployeeDetailActivity add = follow(list, EmployeeDetailActivity.class);
        type(add, R.id.employee_add_name, "小李");
        type(add, R.id.employee_add_no, "007");
        type(add, R.id.employee_add_phone, "13911112222");
        type(add, R.id.employee_add_password, "246810");
        click(add, R.id.employee_add_role);
        // The role is picked from the AlertView row by its text; role 2 is the seeded cashier
        // role.
        clickText(add, "收银员");
        click(add, R.id.employee_add_save);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Clears the cached entities so the query reads the saved row.
        db().clear();
        EmployeeEntity saved = db().getEmployeeEntityDao().queryBuilder().where(
                com.bridera.dao.EmployeeEntityDao.Properties.Employee_name.eq("小李")).unique();
        assertEquals(CommonUtils.get32MD5("246810"), saved.getEmployee_password());
        assertEquals(Long.valueOf(2), saved.getRole_id());
        // page 1 again, and the 21st employee is still to load
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        assertEquals(20, rows(list, R.id.employee_list_view));
        assertTrue(canLoadMore(list));

        // edit: a blank PIN keeps the stored hash
        Bundle b = new Bundle();
        b.putLong("BUNDLE_EMPLOYEE_ID", saved.getId());
        EmployeeDetailActivity edit = start(EmployeeDetailActivity.class, new Intent().putExtras(b));
        assertEquals("收银员", ((TextView) edit.findViewById(R.id.employee_add_role)).getText().toString());
        type(edit, R.id.employee_add_phone, "13933334444");
        click(edit, R.id.employee_add_save);
        db().clear();
        EmployeeEntity edited = db().getEmployeeEntityDao().load(saved.getId());
        assertEquals("13933334444", edited.getEmployee_phone());
        assertEquals(CommonUtils.get32MD5("246810"), edited.getEmployee_password());

        EmployeeDetailActivity del = start(EmployeeDetailActivity.class, new Intent().putExtras(b));
        click(del, R.id.employee_del);
        assertTrue(del.isFinishing());
        assertNull(db().getEmployeeEntityDao().load(saved.getId()));
        // After the delete, 20 employees remain, so the reload shows them all with nothing more to
        // load.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        assertEquals(20, rows(list, R.id.employee_list_view));
        assertFalse(canLoadMore(list));
    }

    private static boolean canLoadMore(Activity list) throws Exception {
        // Reads LoadMoreListView's private mCanLoadMore flag by reflection.
        java.lang.reflect.Field f = com.bridera.pos.widgets.LoadMoreListView.class.getDeclaredField("mCanLoadMore");
        f.setAccessible(true);
        return f.getBoolean(list.findViewById(R.id.employee_list_view));
    }

    @Test
    public void employeeAndRoleFormsRefuseWhatTheCodeRefuses() {
        // Id 0 opens the form for a new employee.
        EmployeeDetailActivity add = start(EmployeeDetailActivity.class, new Intent().putExtra("BUNDLE_EMPLOYEE_ID", 0L));
        // Each step names the field filled before that save press, or null for none, and the alert
        // expected. Fields accumulate, so each press fails at the next unchecked field: phone
        // "139" passes, so the role error comes next, and a five-digit PIN is still refused.
        String[][] steps = {
                {null, add.getString(R.string.employee_add_name_error)},
                {"name", add.getString(R.string.employee_add_no_error)},
                {"no", add.getString(R.string.employee_add_phone_error)},
                {"phone", add.getString(R.string.employee_add_role_error)},
                {"role", add.getString(R.string.employee_add_password_error)},
                {"pin5", add.getString(R.string.employee_add_password_error)},
        };
        for (String[] s : steps) {
            if ("name".equals(s[0])) type(add, R.id.employee_add_name, "小赵");
            if ("no".equals(s[0])) type(add, R.id.employee_add_no, "009");
            if ("phone".equals(s[0])) type(add, R.id.employee_add_phone, "139");
            if ("role".equals(s[0])) {
                click(add, R.id.employee_add_role);
                clickText(add, "店长");
            }
            if ("pin5".equals(s[0])) type(add, R.id.employee_add_password, "12345");
            click(add, R.id.employee_add_save);
            assertEquals(s[1], lastAlert());
            assertFalse(add.isFinishing());
        }
        // Only the seeded admin exists after all refused saves.
        assertEquals(1, db().getEmployeeEntityDao().count());

        // Employee 1 is the shop owner: its role cannot be changed and it cannot be deleted.
        EmployeeDetailActivity boss = start(EmployeeDetailActivity.class, new Intent().putExtra("BUNDLE_EMPLOYEE_ID", 1L));
        click(boss, R.id.employee_add_role);
        assertEquals("店长角色不可以更改", lastAlert());
        click(boss, R.id.employee_del);
        assertEquals(boss.getString(R.string.employee_boss_del_error), lastAlert());
        assertEquals(1, db().getEmployeeEntityDao().count());

        // Role 1, the owner role, can be neither saved nor deleted.
        RoleDetailActivity bossRole = start(RoleDetailActivity.class, new Intent().putExtra("BUNDLE_EMPLOYEE_ROLE_ID", 1L));
        click(bossRole, R.id.employee_role_add_save);
        assertEquals(bossRole.getString(R.string.employee_role_boss_update_error), lastAlert());
        click(bossRole, R.id.employee_role_del);
        assertEquals(bossRole.getString(R.string.employee_role_boss_del_error), lastAlert());
        Screens.addEmployee("收银A", "111111", 2L);
        // Role 2 now has an employee, so deleting it is refused; an empty name is refused on save.
        RoleDetailActivity usedRole = start(RoleDetailActivity.class, new Intent().putExtra("BUNDLE_EMPLOYEE_ROLE_ID", 2L));
        click(usedRole, R.id.employee_role_del);
        assertEquals("该角色还有员工,无法删除", lastAlert());
        type(usedRole, R.id.employee_role_add_name, "");
        click(usedRole, R.id.employee_role_add_save);
        assertEquals(usedRole.getString(R.string.employee_role_add_name_error), lastAlert());
        // The refusals left both seeded roles in place.
        assertEquals(2, db().getRoleEntityDao().count());
    }

    @Test
    public void roleIsSavedWithItsRightsCountedAndHidesHubTabs() {
        ConfigActivity hub = hubTab(R.id.config_employee_manage);
        click(hub, R.id.config_role_list);
        RoleActivity roles = follow(hub, RoleActivity.class);
        assertEquals(2, rows(roles, R.id.empoyrole_role_list_view));
        // Row 1 is the cashier role, with no employees yet.
        assertEquals("0", employeeCount(roles, 1)); // 收银员

        click(roles, R.id.employee_role_list_add);
        RoleDetailActivity add = follow(roles, RoleDetailActivity.class);
        // One check box per right, 13 in all; each check box's view id is the rule id, so rights
        // are looked up by RuleUtil constants.
        assertEquals(13, ((android.view.ViewGroup) add.findViewById(R.id.employee_role_add_rule)).getChildCount());
        type(add, R.id.employee_role_add_name, "服务员");
        ((CheckBox) add.findViewById(RuleUtil.RULE_SETTING)).setChecked(true);
        ((CheckBox) add.findViewById(RuleUtil.RULE_MEMBER)).setChecked(true);
        ((CheckBox) add.findViewById(RuleUtil.RULE_ORDER)).setChecked(true);
        click(add, R.id.employee_role_add_save);
        assertTrue(add.isFinishing());
        RoleEntity role = db().getRoleEntityDao().queryBuilder().where(
                com.bridera.dao.RoleEntityDao.Properties.Role_name.eq("服务员")).unique();
        // The stored rights hold all 13 entries: the three checked rights are on and the employee
        // right is off.
        Map<Integer, Boolean> rights = RuleUtil.getRuleMap(role);
        assertEquals(13, rights.size());
        assertTrue(rights.get(RuleUtil.RULE_MEMBER));
        assertFalse(rights.get(RuleUtil.RULE_EMPLOYEE));

        long waiter = Screens.addEmployee("小周", "222222", role.getId());
        // Logged in as the new role, the hub hides the employee, cloud and report tabs and shows
        // members and settings.
        Screens.login(waiter);
        ConfigActivity limited = start(ConfigActivity.class, null);
        assertEquals(View.GONE, limited.findViewById(R.id.config_employee_manage).getVisibility());
        assertEquals(View.GONE, limited.findViewById(R.id.config_yun_manage).getVisibility());
        assertEquals(View.GONE, limited.findViewById(R.id.config_report_manage).getVisibility());
        assertEquals(View.VISIBLE, limited.findViewById(R.id.config_member_manage).getVisibility());
        assertEquals(View.VISIBLE, limited.findViewById(R.id.config_setting_manage).getVisibility());

        Screens.login(1L);
        Screens.addEmployee("小吴", "333333", 2L);
        RoleActivity again = start(RoleActivity.class, null);
        assertEquals(3, rows(again, R.id.empoyrole_role_list_view));
        // Three roles now, and the cashier row counts one employee; that employee blocks the
        // role's delete.
        assertEquals("1", employeeCount(again, 1));
        RoleDetailActivity cashiers = start(RoleDetailActivity.class, new Intent().putExtra("BUNDLE_EMPLOYEE_ROLE_ID", 2L));
        click(cashiers, R.id.employee_role_del);
        assertEquals("该角色还有员工,无法删除", lastAlert());
        // Reopening the saved role shows its rights as stored.
        RoleDetailActivity edit = start(RoleDetailActivity.class, new Intent().putExtra("BUNDLE_EMPLOYEE_ROLE_ID", role.getId()));
        assertTrue(((CheckBox) edit.findViewById(RuleUtil.RULE_MEMBER)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(RuleUtil.RULE_EMPLOYEE)).isChecked());

        // A role without the order right hides the order tab, and the order fragment is never
        // added.
        Screens.login(Screens.addEmployee("小郑", "444444", Screens.addRoleWithout("前台", RuleUtil.RULE_ORDER)));
        ConfigActivity noOrders = start(ConfigActivity.class, null);
        assertEquals(View.GONE, noOrders.findViewById(R.id.config_order_manage).getVisibility());
        assertNull(noOrders.getSupportFragmentManager().findFragmentByTag("CONFIG_ORDER_FRAGMENT"));
    }

    @Test
    public void shiftOpensWithFloatHandsOverWithPrintAndDrawerThenLogsOut() throws Exception {
        // Ticket printer stub for the handover print; the backend stub with its app key is also in
        // place before the main screen starts.
        printer = AppTestSupport.ticketPrinter("127.0.0.23");
        backend = AppTestSupport.startBackend();
        GlobalVarSave.saveAppKey(Screens.app(), backend.appKey());
        // The login-to-main extra makes the screen ask for the float, answered with 200 on the
        // keypad.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("BUNDLE_LOGIN_TO_MAIN", true));
        DecimalDialogFragment floatDialog = Screens.fragment(main, DecimalDialogFragment.class);
        Screens.keypad(floatDialog, "200", R.id.alert_view_confirm);
        List<JobChangeEntity> open = db().getJobChangeEntityDao().loadAll();
        assertEquals(1, open.size());
        assertEquals(200.0, open.get(0).getFirst_price(), 0.001);
        // One shift row is open (status 0) with 200 as its opening amount.
        assertEquals(0, (int) open.get(0).getStatus());

        main.settingClick(R.id.ll_pos_navigation_bar_shift);
        Intent shiftIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        JobChangeDetailActivity handover = follow(main, JobChangeDetailActivity.class);
        assertEquals("admin", ((TextView) handover.findViewById(R.id.jobchange_employee)).getText().toString());
        // The handover screen shows the admin and 0.0 as content, since nothing was sold.
        assertEquals("0.0", ((TextView) handover.findViewById(R.id.jobchange_content)).getText().toString());

        // Counter of drawer openings, read before and after to check that only the correct
        // password opens the drawer.
        int drawerBefore = drawer.opened.get();
        click(handover, R.id.jobchange_finsh_open_box);
        PasswordDialogFragment pwd = Screens.fragment(handover, PasswordDialogFragment.class);
        Screens.keypad(pwd, "123456", R.id.alert_view_confirm);
        // A wrong PIN shows the error and leaves the drawer count unchanged; the field is cleared
        // before retrying with the admin PIN.
        assertEquals("密码错误,请重新输入", lastAlert());
        assertEquals(drawerBefore, drawer.opened.get());
        ((EditText) pwd.getView().findViewById(R.id.alert_password)).setText("");
        Screens.keypad(pwd, "000000", R.id.alert_view_confirm);
        assertEquals(drawerBefore + 1, drawer.opened.get());

        // Non-numeric handover amounts are refused with an alert.
        type(handover, R.id.jobchange_last_price, "abc");
        click(handover, R.id.jobchange_finsh);
        assertEquals("请输入正确的交接金额", lastAlert());
        type(handover, R.id.jobchange_last_price, "350");
        type(handover, R.id.jobchange_remark, "正常");
        click(handover, R.id.jobchange_finsh);
        assertTrue(handover.isFinishing());
        db().clear();
        JobChangeEntity closed = db().getJobChangeEntityDao().load(open.get(0).getId());
        // Finishing sets the shift to status 1, stores 350 as the closing amount, and prints one
        // job naming the admin.
        assertEquals(1, (int) closed.getStatus());
        assertEquals(350.0, closed.getLast_price(), 0.001);
        assertTrue(AppTestSupport.printJobs(printer, 1)[0].contains("admin"));

        // Returning OK from handover finishes the main screen.
        shadowOf(main).receiveResult(shiftIntent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent next;
        // Drains started intents, skipping any without a component or with another target, until
        // one for LoginActivity turns up.
        do {
            next = AppTestSupport.nextStarted(main);
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(LoginActivity.class.getName())));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutThePriceRightTheCartDiscountNeedsTheOwnersPassword() {
        // The clerk's role lacks the change-price right.
        long clerk = Screens.addEmployee("小孙", "666666", Screens.addRoleWithout("收银", RuleUtil.RULE_CHANGE_PRICE));
        // An open shift for the clerk is inserted directly before the screen starts.
        JobChangeEntity shift = new JobChangeEntity();
        shift.setEmployee_id(clerk);
        shift.setFirst_price(0.0);
        shift.setStart_date(new Date());
        shift.setStatus(0);
        db().getJobChangeEntityDao().insert(shift);
        Screens.login(clerk);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.order_discount);
        PasswordDialogFragment pwd = Screens.fragment(main, PasswordDialogFragment.class);
        // The password dialog asks for employee 1 and carries type 402.
        assertEquals(1L, pwd.getArguments().getLong("ARG_DEFAULT_EMPLOYEE_ID"));
        assertEquals(402, pwd.getArguments().getInt("ARG_DEFAULT_TYPE"));
        // The clerk's own PIN is refused and no amount dialog opens; the admin's PIN opens it with
        // ARG_TYPE 304.
        Screens.keypad(pwd, "666666", R.id.alert_view_confirm);
        assertEquals("密码错误,请重新输入", lastAlert());
        assertNull(Screens.fragment(main, DecimalDialogFragment.class));
        ((EditText) pwd.getView().findViewById(R.id.alert_password)).setText("");
        Screens.keypad(pwd, "000000", R.id.alert_view_confirm);
        assertEquals(304, Screens.fragment(main, DecimalDialogFragment.class).getArguments().getInt("ARG_TYPE"));

        Screens.login(1L);
        MainActivity boss = start(MainActivity.class, null);
        click(boss, R.id.order_discount);
        // The owner has the right, so no password is asked.
        assertNull(Screens.fragment(boss, PasswordDialogFragment.class));
    }

    @Test
    public void shiftHistoryListsClosedShiftsAndReprints() throws Exception {
        printer = AppTestSupport.ticketPrinter("127.0.0.23");
        // A closed shift from the past hour with 100 opening, 480.5 closing, a remark and a
        // content string.
        JobChangeEntity done = new JobChangeEntity();
        done.setEmployee_id(1L);
        done.setFirst_price(100.0);
        done.setLast_price(480.5);
        done.setRemark("晚班");
        done.setStart_date(new Date(System.currentTimeMillis() - 3600000));
        done.setEnd_date(new Date());
        done.setStatus(1);
        done.setContent_json("380.5(现金:380.5\n)");
        db().getJobChangeEntityDao().insert(done);

        ConfigActivity hub = hubTab(R.id.config_report_manage);
        click(hub, R.id.config_report_jobchange_list);
        JobChangeActivity history = follow(hub, JobChangeActivity.class);
        assertEquals(1, rows(history, R.id.jobchange_list_view));
        ListView l = (ListView) history.findViewById(R.id.jobchange_list_view);
        // Clicking the only row opens its detail, which shows the stored closing amount and
        // remark.
        l.performItemClick(l.getChildAt(0), 0, 0);
        JobChangeDetailActivity detail = follow(history, JobChangeDetailActivity.class);
        assertEquals("480.5", ((TextView) detail.findViewById(R.id.jobchange_last_price)).getText().toString());
        assertEquals("晚班", ((TextView) detail.findViewById(R.id.jobchange_remark)).getText().toString());
        click(detail, R.id.jobchange_printer);
        // Reprinting sends one job containing the closing amount.
        assertTrue(AppTestSupport.printJobs(printer, 1)[0].contains("480.5"));
    }

    @Test
    public void staffIsUploadedToTheServerAndDownloadedBack() throws Exception {
        backend = AppTestSupport.startBackend();
        GlobalVarSave.saveAppKey(Screens.app(), backend.appKey());
        long extra = Screens.addEmployee("小陈", "333333", 2L);
        final ConfigActivity hub = hubTab(R.id.config_employee_manage);
        // Upload is confirmed on the hub's AlertView; the alert title reports success once the
        // upload has finished.
        click(hub, R.id.config_role_list_up);
        clickText(hub, "确定");
        AppTestSupport.waitFor(alertIs("上传员工数据成功"));
        JsonArray kept;
        // Reads under the store's lock and takes a deep copy, so the assertions see a snapshot.
        synchronized (backend.store) {
            kept = backend.store.getAsJsonObject("employees").getAsJsonObject("1").getAsJsonArray("employee").deepCopy();
        }
        assertEquals(2, kept.size());
        assertEquals("小陈", kept.get(1).getAsJsonObject().get("employee_name").getAsString());
        // The admin and the added employee are uploaded, without the nested role object.
        assertFalse(kept.get(1).getAsJsonObject().has("roleEntity"));

        // The employee is removed locally, and download must bring it back with its hash and its
        // cashier role.
        db().getEmployeeEntityDao().deleteByKey(extra);
        click(hub, R.id.config_role_list_down);
        clickText(hub, "确定");
        AppTestSupport.waitFor(alertIs("下载员工数据成功"));
        db().clear();
        EmployeeEntity back = db().getEmployeeEntityDao().load(extra);
        assertEquals("小陈", back.getEmployee_name());
        assertEquals(CommonUtils.get32MD5("333333"), back.getEmployee_password());
        assertEquals("收银员", back.getRoleEntity().getRole_name());

        // A list the local table cannot take (two employees with one id) keeps the local staff.
        synchronized (backend.store) {
            JsonArray list = backend.store.getAsJsonObject("employees").getAsJsonObject("1").getAsJsonArray("employee");
            // Duplicates the second entry so the download holds two employees with one id.
            list.add(list.get(1).deepCopy());
        }
        click(hub, R.id.config_role_list_down);
        clickText(hub, "确定");
        AppTestSupport.waitFor(alertIs("操作失败,请重试~"));
        db().clear();
        // The failed download leaves the two local employees in place.
        assertEquals(2, db().getEmployeeEntityDao().count());
        // Runs any work still posted to the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
