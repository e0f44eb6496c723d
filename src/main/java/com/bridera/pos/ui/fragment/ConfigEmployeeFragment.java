/*
 * Settings screen for employees and roles. Two rows open the employee and role list activities,
 * and two rows upload or download employee data through ConfigEmployeePresenter after a
 * confirmation dialog. The presenter is created in initViewsAndEvents with this fragment as its
 * view. It reports back through upEmployeeSuccess and dowonEmployeeSuccess, and it is told of
 * onResume and onPause.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.presenter.impl.ConfigEmployeePresenter;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.activity.employee.EmployeeActivity;
import com.bridera.pos.ui.activity.employee.RoleActivity;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.eventbus.EventCenter;

public class ConfigEmployeeFragment extends BaseFragment implements CommonView.ConfigEmployeeView{

    /**
     * Null until initViewsAndEvents runs; upClick, downClick, onResume and onPause all dereference
     * it, so they rely on that call happening first.
     */
    private ConfigEmployeePresenter mConfigEmployeePresenter;

    @OnClick(R.id.config_employee_list)
    void employeeList(View view){

        readyGo(EmployeeActivity.class);
    }
    @OnClick(R.id.config_role_list)
    void roleList(View view){

        readyGo(RoleActivity.class);
    }
    @OnClick(R.id.config_role_list_up)
    void upClick(View view){
        // Warns that uploading overwrites the cloud employee data. Cancel is the dismiss button,
        // and the single confirm entry is index 0 of the others array.
        new AlertView("提示", "该操作覆盖云端员工数据,是否确定上传员工?", "取消",
                new String[]{"确定"},
                null,
                mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o,int position) {
                // Only the confirm entry starts the upload; any other position, such as cancel,
                // leaves the data unchanged.
                if (position == 0){
                    mConfigEmployeePresenter.upEmployee();
                }
            }
        }).show();
    }
    @OnClick(R.id.config_role_list_down)
    void downClick(View view){
        // Same confirmation as upClick, but it warns that downloading overwrites the local
        // employee data.
        new AlertView("提示", "该操作覆盖当前员工数据,是否确定下载云端员工?", "取消",
                new String[]{"确定"},
                null,
                mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o,int position) {
                if (position == 0){
                    mConfigEmployeePresenter.downEmployee();
                }
            }
        }).show();
    }
    public static ConfigEmployeeFragment newInstance() {
        return new ConfigEmployeeFragment();
    }
    @Override
    protected void initViewsAndEvents() {

        mConfigEmployeePresenter = new ConfigEmployeePresenter(mContext,this);
    }

    @Override
    public void upEmployeeSuccess() {

        showAlertMsg("上传员工数据成功", 2);
    }

    @Override
    public void dowonEmployeeSuccess() {

       showAlertMsg("下载员工数据成功", 2);
    }

    @Override
    public void onResume() {

        // The presenter is notified before the base class resumes, and likewise before it pauses
        // below.
        mConfigEmployeePresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {

        mConfigEmployeePresenter.onPause();
        super.onPause();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_employee_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


}
