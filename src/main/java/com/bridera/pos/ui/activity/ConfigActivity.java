/*
 * Shows the settings screen. A column of radio buttons on the left picks which settings fragment
 * fills the content frame, and the header icons open the lock dialog and the report, member and
 * printer screens. initViewsAndEvents hides each button whose rule is false for the logged-in
 * employee, then opens the order page first. onCheckedChanged maps each checked id to a tag and a
 * new fragment. replaceFragment keeps one fragment per tag in the FragmentManager, hiding the
 * current one and then adding or showing the target, so each page keeps its state while the user
 * switches between them.
 */
package com.bridera.pos.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.activity.member.MemberActivity;
import com.bridera.pos.ui.activity.printer.TicketPrinterActivity;
import com.bridera.pos.ui.activity.report.ReportPaymentActitiy;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.ui.fragment.ConfigEmployeeFragment;
import com.bridera.pos.ui.fragment.ConfigMemberFragment;
import com.bridera.pos.ui.fragment.ConfigOrderFragment;
import com.bridera.pos.ui.fragment.ConfigPrinterFragment;
import com.bridera.pos.ui.fragment.ConfigProductFragment;
import com.bridera.pos.ui.fragment.ConfigReportFragment;
import com.bridera.pos.ui.fragment.ConfigSettingFragment;
import com.bridera.pos.ui.fragment.ConfigYunFragment;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.utils.RuleUtil;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.base.BaseLazyFragment;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

public class ConfigActivity extends BaseActivity implements CommonView.ConfigView, RadioGroup.OnCheckedChangeListener {


    @Bind(R.id.config_left_radio_group)
    RadioGroup mLeftRadioGroup;

    @Bind(R.id.config_employee_manage)
    RadioButton mConfigEmployee;

    @Bind(R.id.config_member_manage)
    RadioButton mConfigMember;

    @Bind(R.id.config_order_manage)
    RadioButton mConfigOrder;

    @Bind(R.id.config_printer_manage)
    RadioButton mConfigPrinter;

    @Bind(R.id.config_report_manage)
    RadioButton mConfigReport;

    @Bind(R.id.config_setting_manage)
    RadioButton mConfigSetting;

    @Bind(R.id.config_product_manage)
    RadioButton mConfigProduct;

    @Bind(R.id.config_yun_manage)
    RadioButton mConfigYun;

    /**
     * The fragment now shown in the content frame. replaceFragment hides it before showing
     * another, and it stays null until the first page is added.
     */
    private BaseLazyFragment mCurrentFragment;
    /**
     * Used only inside replaceFragment, where it holds the fragment found by tag or the new one to
     * add.
     */
    private BaseLazyFragment toFragment;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_config;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        // Each header view is looked up by id at run time and null-checked, so a layout without it
        // just skips that part of the setup.
        TextView mTextUser = ButterKnife.findById(ConfigActivity.this, R.id.common_employee_name);

        // hide the menu entries the current employee has no rights for
        if (getBaseApplication().getEmployeeEntity() != null) {
            if (mTextUser != null) {
                mTextUser.setText(getBaseApplication().getEmployeeEntity().getEmployee_name());
            }
            // mRuleMap comes from the base activity, and get must return a non-null Boolean for
            // each rule key checked here because the value is unboxed.
            if (!mRuleMap.get(RuleUtil.RULE_EMPLOYEE)) {
                mConfigEmployee.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_SETTING)) {
                mConfigSetting.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_MEMBER)) {
                mConfigMember.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_ORDER)) {
                mConfigOrder.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_PRINTER)) {
                mConfigPrinter.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_PRODUCT)) {
                mConfigProduct.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_REPORT)) {
                mConfigReport.setVisibility(View.GONE);
            }
            if (!mRuleMap.get(RuleUtil.RULE_YUN)) {
                mConfigYun.setVisibility(View.GONE);
            }

        }
        // Opens the password dialog for the current employee; the click does nothing when no
        // employee is set.
        ImageView mLockView = ButterKnife.findById(ConfigActivity.this, R.id.common_lock);
        if (mLockView != null) {
            mLockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBaseApplication().getEmployeeEntity() != null) {
                        PasswordDialogFragment.show(ConfigActivity.this, getBaseApplication().getEmployeeEntity().getId(), 400);
                    }
                }
            });
        }
        ImageView mReportView = ButterKnife.findById(ConfigActivity.this, R.id.common_reprot);
        if (mReportView != null) {
            mReportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(ReportPaymentActitiy.class);
                }
            });
        }
        ImageView mMemberView = ButterKnife.findById(ConfigActivity.this, R.id.common_member);
        if (mMemberView != null) {
            mMemberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(MemberActivity.class);
                }
            });
        }
        ImageView mPrinterView = ButterKnife.findById(ConfigActivity.this, R.id.common_printer);
        if (mPrinterView != null) {
            mPrinterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(TicketPrinterActivity.class);
                }
            });
        }
        // Registered before the first page is added, and the direct replaceFragment call below
        // does not go through onCheckedChanged.
        mLeftRadioGroup.setOnCheckedChangeListener(this);
        // The order fragment opens first when the rule checks above allow it.
        if (getBaseApplication().getEmployeeEntity() == null || mRuleMap.get(RuleUtil.RULE_ORDER)) {
            // When no employee is set, every button stays visible and the order page still opens.
            // If the order rule is false, the content frame stays empty until a button is checked.
            replaceFragment("CONFIG_ORDER_FRAGMENT", ConfigOrderFragment.newInstance(), false);
        }


    }

    /**
     * The remaining overrides give the base activity fixed answers and leave the network and event
     * callbacks empty, so connectivity changes and bus events have no effect on this screen.
     */
    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case builds a fresh fragment, but replaceFragment uses it only when no fragment
        // with that tag exists yet. On later visits the new instance is dropped and the existing
        // one is shown, and an id with no case is ignored.
        switch (checkedId) {

            //员工
            case R.id.config_employee_manage:

                replaceFragment("CONFIG_EMPLOYEE_FRAGMENT", ConfigEmployeeFragment.newInstance(), false);
                break;
            //会员
            case R.id.config_member_manage:
                replaceFragment("CONFIG_MEMBER_FRAGMENT", ConfigMemberFragment.newInstance(), false);
                break;
            //订单设置
            case R.id.config_order_manage:
                replaceFragment("CONFIG_ORDER_FRAGMENT", ConfigOrderFragment.newInstance(), false);
                break;
            //打印设置
            case R.id.config_printer_manage:
                replaceFragment("CONFIG_PRINGTER_FRAGMENT", ConfigPrinterFragment.newInstance(), false);
                break;
            //产品管理
            case R.id.config_product_manage:
                replaceFragment("CONFIG_PRODUCT_FRAGMENT", ConfigProductFragment.newInstance(), false);
                break;
            //报表管理
            case R.id.config_report_manage:
                replaceFragment("CONFIG_REPORT_FRAGMENT", ConfigReportFragment.newInstance(), false);
                break;
            //系统设置
            case R.id.config_setting_manage:
                replaceFragment("CONFIG_SETTING_FRAGMENT", ConfigSettingFragment.newInstance(), false);
                break;

            case R.id.config_yun_manage:
                replaceFragment("CONFIG_YUN_FRAGMENT", ConfigYunFragment.newInstance(), false);
                break;
        }
    }

    /**
     * isBack asks for a visible fragment with this tag to be dropped and replaced by the new one;
     * every call in this class passes false.
     */
    private void replaceFragment(String tag, BaseLazyFragment fragment, boolean isBack) {
        toFragment = (BaseLazyFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (toFragment != null && isBack && toFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(toFragment);
            toFragment = null;
        }

        // On the first visit to a tag, the new fragment is added under that tag and the current
        // one is hidden in the same transaction. For example, with the order page shown, checking
        // member adds ConfigMemberFragment tagged CONFIG_MEMBER_FRAGMENT and hides the order
        // fragment.
        if (toFragment == null) {
            toFragment = fragment;
            if (toFragment == null) {
                // A null from newInstance stops here with the tag in the message, instead of
                // failing inside the transaction.
                throw (new NullPointerException("you should create a new Fragment by Tag" + tag));
            }

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(R.id.config_framelayout_content, toFragment, tag);
            if (mCurrentFragment != null) {
                mFragmentTransaction.hide(mCurrentFragment);
            }

            mFragmentTransaction.commit();
            mCurrentFragment = toFragment;
        } else {
            // Selecting the page already shown does nothing.
            if (mCurrentFragment == toFragment) {
                return;
            }
            // A fragment that is found by tag but is not added gets added again instead of shown.
            if (!toFragment.isAdded()) {
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null) {
                    mFragmentTransaction.hide(mCurrentFragment);
                }
                mFragmentTransaction.add(R.id.config_framelayout_content, toFragment, tag);
                mFragmentTransaction.commit();
                mCurrentFragment = toFragment;
            } else {
                // This is the usual revisit. Checking order again after member hides the member
                // fragment and shows the kept order fragment, so its views and state are as the
                // user left them.
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null) {
                    mFragmentTransaction.hide(mCurrentFragment);
                }
                mFragmentTransaction.show(toFragment).commit();
                mCurrentFragment = toFragment;
            }
        }
    }

}
