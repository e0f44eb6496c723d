/*
 * Screen for viewing, editing, adding and deleting one employee role. It builds one checkbox per
 * known rule, then asks the presenter for the role whose ID came in the bundle. The presenter
 * answers through getEmployeeRole, which fills the name field and ticks the saved rules. Save
 * collects every checkbox state into JSON and hands a RoleEntity to the presenter. saveRoleSuccess
 * either closes the screen with RESULT_OK or shows an alert. Delete is refused for role ID 1 and
 * for roles that still have employees.
 */
package com.bridera.pos.ui.activity.employee;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridera.bean.RoleEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.RuleBean;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.RoleDetailPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.RuleUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleDetailActivity extends BaseActivity implements CommonView.RoleViewDetail {

    @Bind(R.id.employee_role_add_rule)
    LinearLayout mRuleLinearLayout;
    @Bind(R.id.employee_role_add_name)
    EditText mRuleNameEdit;

    private CommonPresenter.RoleDetailPresenter mRoleDetailPresenter;
    /**
     * Count of employees holding the loaded role, set in getEmployeeRole. It stays 0 if no role is
     * returned, and delClick only deletes when it is 0.
     */
    private int mCurrentRoleEmployeeNum = 0;

    private long mCurrentRoleID = 0;
    /**
     * Maps rule ID to the checkbox shown for that rule. It lets getEmployeeRole tick boxes by ID
     * and lets saveClick read every box back.
     */
    private Map<Integer, CheckBox> mListCheckBox = new HashMap<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong yields 0 when the key is missing. saveClick then leaves the entity ID
        // unset, so 0 stands for a role not yet saved.
        mCurrentRoleID = extras.getLong("BUNDLE_EMPLOYEE_ROLE_ID");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_role_detail;
    }

    @Override
    protected void initViewsAndEvents() {

        // The checkboxes must exist before getRole is called below, because getEmployeeRole looks
        // them up in mListCheckBox by rule ID. Each box's view ID is set to its rule ID so both
        // share one key.
        List<RuleBean> mListRules = RuleUtil.getRule();
        for (RuleBean ruleBean : mListRules) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(ruleBean.getRuleName());
            checkBox.setId(ruleBean.getRuleID());
            mListCheckBox.put(ruleBean.getRuleID(), checkBox);
            mRuleLinearLayout.addView(checkBox);
        }
        mRoleDetailPresenter = new RoleDetailPresenter(this, this);
        mRoleDetailPresenter.getRole(mCurrentRoleID);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


    @Override
    public void getEmployeeRole(RoleEntity role) {
        if (role != null) {
            mCurrentRoleEmployeeNum = role.getEmployeeRole().size();
            mRuleNameEdit.setText(role.getRole_name());
            // Only entries marked checked tick a box. Rule IDs with no matching checkbox are
            // skipped, and boxes are never unticked here, so all start unchecked from
            // initViewsAndEvents.
            List<RuleBean> mListModule = RuleUtil.getRuleFromJson(role.getRole_rule());
            for (int i = 0; i < mListModule.size(); i++) {
                if (mListModule.get(i).isCheck()) {
                    if (mListCheckBox.get(mListModule.get(i).getRuleID()) != null)
                        mListCheckBox.get(mListModule.get(i).getRuleID()).setChecked(true);
                }
            }
        }
    }

    @OnClick(R.id.employee_role_del)
    void delClick(View view) {
        // Role ID 1 is always refused. Otherwise a role with employees is refused with a message
        // meaning the role still has employees and cannot be deleted.
        if (mCurrentRoleID == 1) {
            showAlertMsg(getString(R.string.employee_role_boss_del_error), 3);

        } else if (mCurrentRoleEmployeeNum > 0) {
            showAlertMsg("该角色还有员工,无法删除", 3);
        } else {
            mRoleDetailPresenter.delRole(mCurrentRoleID);
            // The screen closes with RESULT_OK right after the delete request, without waiting for
            // a presenter callback as the save path does.
            updateOrDelToFinish();
        }
    }

    @OnClick(R.id.employee_role_add_save)
    void saveClick(View view) {
        String msg = mRuleNameEdit.getText().toString();
        if (mCurrentRoleID == 1) {
            showAlertMsg(getString(R.string.employee_role_boss_update_error), 3);
        } else if (CommonUtils.isEmpty(msg)) {
            showAlertMsg(getString(R.string.employee_role_add_name_error), 3);
        } else {
            // Every checkbox is written, checked or not, so the stored JSON carries the full rule
            // set. The order follows HashMap iteration, not the on-screen order.
            List<RuleBean> mListModule = new ArrayList<>();
            for (Map.Entry<Integer, CheckBox> next : mListCheckBox.entrySet()) {
                mListModule.add(new RuleBean(next.getKey(), next.getValue().getText().toString(), next.getValue().isChecked()));
            }
            String ruleJson = RuleUtil.getRuleToJson(mListModule);
            RoleEntity roleEntity = new RoleEntity();
            roleEntity.setRole_rule(ruleJson);
            roleEntity.setRole_name(msg);
            // Only an existing role gets its ID. For example, mCurrentRoleID 0 from a missing
            // extra leaves the ID unset for a new role.
            if (mCurrentRoleID > 0) {
                roleEntity.setId(mCurrentRoleID);
            }
            mRoleDetailPresenter.addOrUpdateRole(roleEntity);
        }
    }

    @Override
    public void saveRoleSuccess(boolean status) {
        // Called by the presenter after addOrUpdateRole. The screen stays open on failure so the
        // user can retry.
        if (status) {
            updateOrDelToFinish();
        } else {
            showAlertMsg(getString(R.string.employee_save_role_error), 3);
        }
    }

    private void updateOrDelToFinish() {
        setResult(Activity.RESULT_OK);
        this.finish();
    }

}
