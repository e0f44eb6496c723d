/*
 * Lists job roles along with the number of employees assigned to each, and opens
 * RoleDetailActivity to add or edit a role. initViewsAndEvents sets up the adapter and click
 * handling, then asks RolePresenter for the roles, which arrive through initializeViews. Both
 * opening a role and adding one start the detail screen for a result with request code 125, and a
 * RESULT_OK return reloads the list.
 */
package com.bridera.pos.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridera.bean.RoleEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.RolePresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.List;

/**
 * 岗位
 */

public class RoleActivity extends BaseActivity implements CommonView.RoleView {
    @Bind(R.id.empoyrole_role_list_view)
    ListView mRoleListView;
    /**
     * Created in initViewsAndEvents. It holds the row data that item clicks read back by position.
     */
    private ListViewDataAdapter<RoleEntity> mRoleEntityDataAdapter = null;
    private CommonPresenter.RolePresenter mRolePresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected void initViewsAndEvents() {
        mRoleEntityDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<RoleEntity>() {
            @Override
            public ViewHolderBase<RoleEntity> createViewHolder(int position) {
                // Each row inflates its own layout and keeps its two text views, so showData only
                // sets text: the role name, and the size of that role's employee role list.
                return new ViewHolderBase<RoleEntity>() {
                    TextView mName;
                    TextView mNum;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        final View view = layoutInflater.inflate(R.layout.employee_role_list_item, null);
                        mName = ButterKnife.findById(view, R.id.empoyrole_role_list_name);
                        mNum = ButterKnife.findById(view, R.id.empoyrole_role_list_num);
                        return view;
                    }

                    @Override
                    public void showData(int position, RoleEntity entity) {
                        mName.setText(entity.getRole_name());
                        mNum.setText("" + entity.getEmployeeRole().size());
                    }
                };
            }
        });
        mRoleListView.setAdapter(mRoleEntityDataAdapter);
        mRoleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's data list, which initializeViews fills in the
                // order the presenter returned.
                goToDetail(mRoleEntityDataAdapter.getDataList().get(position).getId());
            }
        });
        mRolePresenter = new RolePresenter(mContext, this);

        // Roles are requested only after the adapter is created and attached, so the callback has
        // an adapter to fill.
        mRolePresenter.getRoleList();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_role_list;
    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @OnClick(R.id.employee_role_list_add)
    void addEmployeeRoleClick(View view) {
        // Passes an id of 0 in place of an existing role's id.
        goToDetail(0);
    }

    @Override
    public void initializeViews(List<RoleEntity> mRoleEntityList) {
        // A null or empty result leaves the current rows in place. Otherwise the adapter's list is
        // replaced as a whole and redrawn.
        if (mRoleEntityList != null && mRoleEntityList.size() > 0) {
            mRoleEntityDataAdapter.getDataList().clear();
            mRoleEntityDataAdapter.getDataList().addAll(mRoleEntityList);
            mRoleEntityDataAdapter.notifyDataSetChanged();
        }
    }

    private void goToDetail(long role_id) {
        Bundle mBundle = new Bundle();
        mBundle.putLong("BUNDLE_EMPLOYEE_ROLE_ID", role_id);
        // The id travels under BUNDLE_EMPLOYEE_ROLE_ID, and 125 is the request code that
        // onActivityResult matches.
        readyGoForResult(RoleDetailActivity.class, 125, mBundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the detail screen triggers a reload; a cancelled or any other
        // result keeps the current list.
        if (requestCode == 125 && resultCode == RESULT_OK) {
            mRolePresenter.getRoleList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
