/*
 * Paged employee list. On setup it builds an adapter whose rows show name, number, role and phone,
 * reads the total count from the presenter and requests page 1 with 20 rows. The presenter hands
 * each page back through loadListData, which appends the rows and turns off load-more once the row
 * count reaches the total; onLoadMore asks for the next page. Tapping a row or the add button
 * opens the detail screen for result with request code 124. A successful return clears the list,
 * resets to page 1 and reloads with a fresh total.
 */
package com.bridera.pos.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.EmployeePresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.LoadMoreListView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.List;

public class EmployeeActivity extends BaseActivity implements CommonView.EmployeeView,LoadMoreListView.OnLoadMoreListener{
	@Bind(R.id.employee_list_view)LoadMoreListView mEmployeeListView;
	private CommonPresenter.EmployeePresenter mEmployeePresenter;
	/**
	 * Page size sent with every request; mCurrentPage counts pages from 1.
	 */
	private int limit=20;
	private int mCurrentPage = 1;
	private long mDataTotal=0;
	private ListViewDataAdapter<EmployeeEntity> mEmployeeDataAdapter=null;
	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_employee_list;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * Passes id 0, where a tapped row passes its employee's id, so the detail screen receives 0 in
	 * the add case.
	 */
	@OnClick(R.id.employee_list_add)void addEmployeeClick(View view){
	     this.goToDetail(0);
	}
	
	@Override
	protected void initViewsAndEvents() {
		mEmployeeDataAdapter = new ListViewDataAdapter<EmployeeEntity>(new ViewHolderCreator<EmployeeEntity>() {
			@Override
			public ViewHolderBase<EmployeeEntity> createViewHolder(int position) {
				return new ViewHolderBase<EmployeeEntity>() {
					TextView mName,mNo,mPhone,mRole;
					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.employee_list_item, null);
						mName = ButterKnife.findById(convertView, R.id.employee_list_name);
						mNo = ButterKnife.findById(convertView, R.id.employee_list_no);
						mRole = ButterKnife.findById(convertView, R.id.employee_list_role);
						mPhone = ButterKnife.findById(convertView, R.id.employee_list_phone);
						return convertView;
					}

					@Override
					public void showData(int position, EmployeeEntity itemData) {
						mName.setText(itemData.getEmployee_name());
						mNo.setText(itemData.getEmployee_no());
						// The role is optional: with no role entity the role text is not set for
						// that row.
						if(itemData.getRoleEntity()!=null){
							mRole.setText(itemData.getRoleEntity().getRole_name());
						}
						mPhone.setText(itemData.getEmployee_phone());
					}
				};
			}
		});
		mEmployeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mEmployeeDataAdapter != null) {
					// Positions outside the current data list are ignored, so only loaded
					// employees open the detail screen.
					if(position>=0&&position<mEmployeeDataAdapter.getDataList().size()){
						goToDetail(mEmployeeDataAdapter.getDataList().get(position).getId());
					}
				}
			}
		});
		mEmployeeListView.setAdapter(mEmployeeDataAdapter);
		mEmployeeListView.setOnLoadMoreListener(this);
		mEmployeePresenter = new EmployeePresenter(mContext, this);
		// The total is read here and again after an add or delete, for the load-more cutoff below.
		mDataTotal = mEmployeePresenter.getEmployeeListTotal();
		mEmployeePresenter.getEmployeeList(mCurrentPage, limit);
	}

	@Override
	public void loadListData(List<EmployeeEntity> entityList) {
		if(mEmployeeListView!=null){
			// The load-more state is completed first, even for an empty page, so the list leaves
			// its loading state whatever came back.
			mEmployeeListView.onLoadMoreComplete();
		}
		if(entityList!=null&&entityList.size()>0){
			// Pages are appended, not replaced, so the adapter holds every page loaded so far.
			this.mEmployeeDataAdapter.getDataList().addAll(entityList);
			this.mEmployeeDataAdapter.notifyDataSetChanged();
		}
		Log.i("DevTag", mDataTotal+"=="+this.mEmployeeDataAdapter.getDataList().size());
		// Worked example with total 45 and limit 20: after page 1 the list has 20 rows, after page
		// 2 it has 40, and after page 3 it has 45, where 45<=45 turns load-more off. With a total
		// of 0 the first call already turns it off.
		if( mDataTotal<=this.mEmployeeDataAdapter.getDataList().size()){
			mEmployeeListView.setCanLoadMore(false);
		}
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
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
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		// Returns no transition mode, matching toggleOverridePendingTransition returning false.
		return null;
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
	protected boolean hasPrinterHere() {
		return false;
	}
	
	private void goToDetail(long id){
		Bundle bundle = new Bundle();
	      bundle.putLong("BUNDLE_EMPLOYEE_ID", id);
	      // Request code 124 is the value onActivityResult checks; the id travels under the
	      // BUNDLE_EMPLOYEE_ID key.
	      this.readyGoForResult(EmployeeDetailActivity.class, 124, bundle);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return refreshes, and a cancelled detail screen leaves the list and
		// page as they were. Load-more is re-enabled because the cleared list starts below any new
		// total.
		if(requestCode==124&&resultCode==RESULT_OK){
			this.mEmployeeDataAdapter.getDataList().clear();
			this.mEmployeeListView.setCanLoadMore(true);
			mCurrentPage=1;
			// The total is fetched again so the cutoff in loadListData reflects the added or
			// removed employee.
			mDataTotal = mEmployeePresenter.getEmployeeListTotal();
			mEmployeePresenter.getEmployeeList(mCurrentPage, limit);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onLoadMore() {
		// The page number grows before the request, so the first load-more asks for page 2.
		mCurrentPage++;
		mEmployeePresenter.getEmployeeList(mCurrentPage, limit);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
