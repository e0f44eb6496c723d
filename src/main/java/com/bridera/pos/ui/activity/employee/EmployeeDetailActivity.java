/*
 * Creates a new employee or edits an existing one, depending on the ID passed in the extras.
 * initViewsAndEvents makes a presenter and asks it for the employee and the role list; the view
 * callbacks getEmployee and initRoleList then fill the form and cache the roles for the picker.
 * Save validates the form, builds an EmployeeEntity with an MD5-hashed password and hands it to
 * the presenter, while delete asks the presenter to remove the record. mEmployeePassword and
 * mSelectRole are shared between loading and saving, so an edit with a blank password keeps the
 * stored hash and the loaded role.
 */
package com.bridera.pos.ui.activity.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.impl.EmployeeDetailPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.List;

public class EmployeeDetailActivity extends BaseActivity implements CommonView.EmployeeDetailView {

    /**
     * 0 means a new employee and any value above 0 makes save an update; ID 1 can be neither
     * deleted nor given another role.
     */
    private long mEmployeeID = 0;
    private EmployeeDetailPresenter mEmployeeDetailPresenter;
    /**
     * Built in the same order as mRoleEntityList, so a picker position indexes both.
     */
    private String[] mRoleNameArray = null;
    private List<RoleEntity> mRoleEntityList;
    /**
     * -1 means no role is chosen yet, and _validate rejects any negative value.
     */
    private long mSelectRole = -1;
    /**
     * Holds the stored password hash from getEmployee, which is reused on update when the password
     * field is left blank.
     */
    private String mEmployeePassword = "";

    @Bind(R.id.employee_add_name)
    EditText mEmployeeNameEdit;

    @Bind(R.id.employee_add_no)
    EditText mEmployeeNoEdit;

    @Bind(R.id.employee_add_phone)
    EditText mEmployeePhoneEdit;

    @Bind(R.id.employee_add_password)
    EditText mEmployeePasswordEdit;

    @Bind(R.id.employee_add_role)
    TextView mEmployeeRoleEdit;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is absent, which puts the screen in add mode.
        mEmployeeID = extras.getLong("BUNDLE_EMPLOYEE_ID");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_employee_detail;
    }

    /**
     * 删除员工信息
     */
    @OnClick(R.id.employee_del)
    void delClick(View view) {
        // Employee 1 is protected: it gets an alert and the screen stays open.
        if (mEmployeeID == 1) {
            showAlertMsg(getString(R.string.employee_boss_del_error), 1);
        } else {
            //这里可以先去判断当前时候还能删除
            mEmployeeDetailPresenter.delEmployee(mEmployeeID);
            // The caller gets RESULT_OK and the screen closes right after the delete request.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 保存员工信息
     */
    @OnClick(R.id.employee_add_save)
    void saveClick(View view) {
        // _validate has already shown its own alert, so nothing more is done here.
        if (!_validate()) {
            return;
        }
        EmployeeEntity employeeEntity = new EmployeeEntity();
        employeeEntity.setEmployee_name(mEmployeeNameEdit.getText().toString());
        employeeEntity.setEmployee_no(mEmployeeNoEdit.getText().toString());
        employeeEntity.setEmployee_phone(mEmployeePhoneEdit.getText().toString());
        employeeEntity.setRole_id(mSelectRole);

        String employeePassword = mEmployeePasswordEdit.getText().toString();
        //如果是更新就设置ID,如果是添加就设置 新的密码
        if (mEmployeeID > 0) {
            employeeEntity.setId(mEmployeeID);
            //input password is empty . decide use old password.
            if (!CommonUtils.isEmpty(employeePassword)) {
                mEmployeePassword = CommonUtils.get32MD5(employeePassword);
            }
            employeeEntity.setEmployee_password(mEmployeePassword);
        } else {
            // In add mode _validate has already required a six-character password, so a hash of a
            // blank string is not saved.
            employeeEntity.setEmployee_password(CommonUtils.get32MD5(employeePassword));
        }
        //执行保存
        if (mEmployeeDetailPresenter.addOrUpdateEmployee(employeeEntity) > 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            showAlertMsg("保存失败!", 1);
        }
    }

    /**
     * 验证用户信息
     *
     * @return boolean
     */
    private boolean _validate() {
        // The checks run in order and only the first failure is shown; with both name and phone
        // blank, only the name error appears.
        boolean isValidate = false;

        String mEmployeeName = mEmployeeNameEdit.getText().toString();
        String mEmployeeNo = mEmployeeNoEdit.getText().toString();
        String mEmployeePhone = mEmployeePhoneEdit.getText().toString();
        String employeePassword = mEmployeePasswordEdit.getText().toString();

        if (CommonUtils.isEmpty(mEmployeeName)) {
            showAlertMsg(getString(R.string.employee_add_name_error), 3);
        } else if (CommonUtils.isEmpty(mEmployeeNo)) {
            showAlertMsg(getString(R.string.employee_add_no_error), 3);
        } else if (CommonUtils.isEmpty(mEmployeePhone)) {
            showAlertMsg(getString(R.string.employee_add_phone_error), 3);
        } else if (mSelectRole < 0) {
            showAlertMsg(getString(R.string.employee_add_role_error), 3);
        } else if (!CommonUtils.isEmpty(employeePassword) &&
                employeePassword.length() != 6) {
            showAlertMsg(getString(R.string.employee_add_password_error), 3);
        } else if (CommonUtils.isEmpty(employeePassword) && mEmployeeID <= 0) {
            //当前不是在修改，是添加的时候必须填写密码
            showAlertMsg(getString(R.string.employee_add_password_error), 3);
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        // The presenter must exist before the two requests below and before any click handler uses
        // it.
        mEmployeeDetailPresenter = new EmployeeDetailPresenter(mContext, this);

        mEmployeeDetailPresenter.getEmployee(mEmployeeID);
        mEmployeeDetailPresenter.getRole();

        mEmployeeRoleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmployeeID == 1) {
                    showAlertMsg("店长角色不可以更改", 3);
                } else {
                    // If the role list never arrived or was empty, an error is shown instead of an
                    // empty picker.
                    if (mRoleNameArray != null && mRoleNameArray.length > 0) {
                        new AlertView(mContext.getString(R.string.employee_select_role), null, getString(R.string.common_cancel),
                                null, mRoleNameArray, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only a non-negative position is taken as a choice; it sets both
                                // the shown name and mSelectRole from the parallel arrays.
                                if (position >= 0) {
                                    mEmployeeRoleEdit.setText(mRoleNameArray[position]);
                                    mSelectRole = mRoleEntityList.get(position).getId();
                                }
                            }
                        }).show();
                    } else {
                        showAlertMsg(getString(R.string.employee_get_role_error), 1);
                    }
                }
            }
        });
    }

    @Override
    public void getEmployee(EmployeeEntity employeeEntity) {
        // A null entity leaves the form blank, as in add mode.
        if (employeeEntity != null) {
            mEmployeeNameEdit.setText(employeeEntity.getEmployee_name());
            // Appending "" turns the value into text for setText.
            mEmployeeNoEdit.setText(employeeEntity.getEmployee_no() + "");
            mEmployeePhoneEdit.setText(employeeEntity.getEmployee_phone() + "");
            if (employeeEntity.getRoleEntity() != null) {
                mEmployeeRoleEdit.setText(employeeEntity.getRoleEntity().getRole_name());
            }
            //记录密码
            mEmployeePassword = employeeEntity.getEmployee_password();
            //记录选择的角色
            mSelectRole = employeeEntity.getRole_id();
        }
    }

    @Override
    public void initRoleList(List<RoleEntity> roleEntityList) {
        // A null or empty list leaves any earlier names in place, so the picker then shows the
        // role error.
        if (roleEntityList != null && roleEntityList.size() > 0) {
            int len = roleEntityList.size();
            mRoleNameArray = new String[len];
            for (int index = 0; index < len; index++) {
                mRoleNameArray[index] = roleEntityList.get(index).getRole_name();
            }
            mRoleEntityList = roleEntityList;
        }
    }

    /**
     * The screen uses no printer, no event bus, no custom transition and no translucent bars, and
     * its network and event callbacks do nothing.
     */
    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
