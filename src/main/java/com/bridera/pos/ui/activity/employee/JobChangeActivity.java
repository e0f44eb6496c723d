/*
 * Shows a paged list of job change records, optionally limited to one employee, and opens a detail
 * screen for a tapped row. initViewsAndEvents builds the row adapter, reads the total record count
 * once, then requests page 1. Each load-more event requests the next page, and loadListData
 * appends the rows, turning load-more off once the loaded count reaches the total. mCurrentPage,
 * limit and mDataTotal are the paging state shared by these steps.
 */
package com.bridera.pos.ui.activity.employee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.bean.JobChangeEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.JobChangePresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.LoadMoreListView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.List;

public class JobChangeActivity extends BaseActivity implements CommonView.JobChagneView, LoadMoreListView.OnLoadMoreListener {

    private CommonPresenter.JobChangePresenter mJobChangePresenter;

    //当前选择员工
    private long mCurrentEmployeeId = 0;
    /**
     * Page size for every request.
     */
    private int limit = 20;
    /**
     * Pages start at 1: page 1 is requested first, and each onLoadMore moves one page forward.
     */
    private int mCurrentPage = 1;
    /**
     * Read once before the first page and compared with the rows loaded so far to decide when
     * paging ends.
     */
    private long mDataTotal = 0;

    @Bind(R.id.jobchange_list_view)
    LoadMoreListView mJobChangeList;

    private ListViewDataAdapter<JobChangeEntity> mJobChangeAdapter = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentEmployeeId = extras.getLong("BUNDLE_DETAIL_JOBCHANGE_ID", 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_job_change_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        // Each row's holder inflates its layout once in createView and keeps the child views, and
        // showData then fills them for whichever entity the row shows.
        mJobChangeAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<JobChangeEntity>() {
            @Override
            public ViewHolderBase<JobChangeEntity> createViewHolder(int position) {
                return new ViewHolderBase<JobChangeEntity>() {
                    TextView mName;
                    TextView mStartDate;
                    TextView mEndDate;
                    TextView mFirstPrice;
                    TextView mLastPrice;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.jobchange_list_item, null);

                        mName = ButterKnife.findById(view, R.id.jobchange_item_employee);
                        mEndDate = ButterKnife.findById(view, R.id.jobchange_item_end_date);
                        mStartDate = ButterKnife.findById(view, R.id.jobchange_item_start_date);
                        mFirstPrice = ButterKnife.findById(view, R.id.jobchange_item_first_price);
                        mLastPrice = ButterKnife.findById(view, R.id.jobchange_item_last_price);

                        return view;
                    }

                    @Override
                    public void showData(int position, JobChangeEntity entity) {
                        // A record whose employee entity is missing shows a deleted-employee label
                        // instead of a name.
                        if (entity.getEmployeeEntity() != null) {
                            mName.setText(entity.getEmployeeEntity().getEmployee_name());
                        } else {
                            mName.setText("员工被删除");
                        }
                        mEndDate.setText(DateTimeUtil.getDateFormat(entity.getEnd_date()));
                        mStartDate.setText(DateTimeUtil.getDateFormat(entity.getStart_date()));
                        mFirstPrice.setText("" + entity.getFirst_price());
                        mLastPrice.setText("" + entity.getLast_price());
                    }
                };
            }
        });

        mJobChangeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions outside the loaded rows are ignored.
                if (mJobChangeAdapter != null && position >= 0 && position < mJobChangeAdapter.getDataList().size()) {
                    goToDetail(mJobChangeAdapter.getDataList().get(position).getId());
                }
            }
        });

        mJobChangeList.setAdapter(mJobChangeAdapter);
        mJobChangeList.setOnLoadMoreListener(this);

        mJobChangePresenter = new JobChangePresenter(mContext, this);
        // The total is fetched only here, so records added later do not extend paging.
        mDataTotal = mJobChangePresenter.getJobChangeTotal(mCurrentEmployeeId);
        mJobChangePresenter.getJobChangeList(mCurrentPage, limit, mCurrentEmployeeId);
    }

    private void goToDetail(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_DETAIL_JOBCHANGE_ID", id);
        // The detail screen gets the tapped row's ID and the fixed type value 11.
        bundle.putInt("BUNDLE_DETAIL_JOBCHANGE_TYPE", 11);
        readyGo(JobChangeDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, whether or not that page returns rows.
        mCurrentPage += 1;
        mJobChangePresenter.getJobChangeList(mCurrentPage, limit, mCurrentEmployeeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void loadListData(List<JobChangeEntity> jobChangeEntityList) {
        // The loading state is ended first, so an empty page also clears it.
        if (mJobChangeList != null) {
            mJobChangeList.onLoadMoreComplete();
        }
        if (jobChangeEntityList != null && jobChangeEntityList.size() > 0) {
            mJobChangeAdapter.getDataList().addAll(jobChangeEntityList);
            mJobChangeAdapter.notifyDataSetChanged();
        }
        // With a total of 45 and a limit of 20, pages 1 and 2 give 40 rows and page 3 gives 5; 45
        // <= 45 then turns load-more off.
        if (mDataTotal <= mJobChangeAdapter.getDataList().size()) {
            mJobChangeList.setCanLoadMore(false);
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
