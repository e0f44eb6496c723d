/*
 * Shows the opened member cards page by page. initViewsAndEvents builds the row adapter, reads the
 * total count from the presenter once and requests page 1. Each time the list reaches its end,
 * onLoadMore asks for the next page of limit rows. The presenter hands each page to initList,
 * which appends it and turns loading off once the adapter holds at least the total. mCurrentPage,
 * limit and mDataTotal are the paging state these methods share.
 */
package com.bridera.pos.ui.activity.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.bean.MemberOpenEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.MemberOpenCardPresenter;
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

public class MemberOpenActivity extends BaseActivity implements CommonView.MemberOpenCardView,
        LoadMoreListView.OnLoadMoreListener {
    @Bind(R.id.member_opencard_list_view)
    LoadMoreListView mOpenCardListView;

    private CommonPresenter.MemberOpenCardPresenter mOpenCardPresenter;
    // 每页显示条数
    private int limit = 20;
    // 当前页号
    private int mCurrentPage = 1;
    private ListViewDataAdapter<MemberOpenEntity> mOpenDataAdapter = null;
    /**
     * Read once, before the first page is requested, and never updated, so later changes to the
     * count do not move the stop point.
     */
    private long mDataTotal = 0;

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_member_open_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mOpenDataAdapter = new ListViewDataAdapter<MemberOpenEntity>(new ViewHolderCreator<MemberOpenEntity>() {
            @Override
            public ViewHolderBase<MemberOpenEntity> createViewHolder(int position) {
                return new ViewHolderBase<MemberOpenEntity>() {
                    TextView mCardID, mDate, mPhone, mEmployee;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.member_opencard_list_item, null);
                        mCardID = ButterKnife.findById(convertView, R.id.member_card_id);
                        mDate = ButterKnife.findById(convertView, R.id.member_card_date);
                        mPhone = ButterKnife.findById(convertView, R.id.member_card_phone);
                        mEmployee = ButterKnife.findById(convertView, R.id.member_card_employee);
                        return convertView;
                    }

                    // Appending an empty string gives setText text rather than a number it could
                    // treat as a resource id. The open date is formatted by DateTimeUtil for
                    // display.
                    @Override
                    public void showData(int position, MemberOpenEntity itemData) {
                        mPhone.setText(itemData.getOpen_phone() + "");
                        mEmployee.setText(itemData.getEmployee_name());
                        mCardID.setText(itemData.getCard_id());
                        mDate.setText(DateTimeUtil.getDateFormat(itemData.getOpen_date()));
                    }
                };
            }
        });
        mOpenCardListView.setAdapter(mOpenDataAdapter);
        mOpenCardListView.setOnLoadMoreListener(this);
        mOpenCardPresenter = new MemberOpenCardPresenter(this, this);
        // The total is fetched before the first getList, so initList can compare against it from
        // the first page on.
        mDataTotal = mOpenCardPresenter.getListTotal();
        mOpenCardPresenter.getList(mCurrentPage, limit);
    }

    /**
     * 初始化开卡列表
     *
     * @param list
     */
    @Override
    public void initList(List<MemberOpenEntity> list) {
        if (mOpenCardListView != null) {
            // Ends the load-more state on every callback, including empty pages, so the list can
            // react to the next scroll to the end.
            mOpenCardListView.onLoadMoreComplete();
        }
        // Pages are appended and never replace earlier rows, since each call brings only the next
        // page.
        if (list != null && list.size() > 0) {
            mOpenDataAdapter.getDataList().addAll(list);
            mOpenDataAdapter.notifyDataSetChanged();
        }
        // Stops paging once the loaded rows reach the total. With a total of 45 and limit 20,
        // pages 1 and 2 give 40 rows and loading continues; page 3 adds 5 and turns it off. A
        // total of 0 turns it off after the first callback.
        if (mDataTotal <= mOpenDataAdapter.getDataList().size()) {
            mOpenCardListView.setCanLoadMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // The page counter advances before the request and is never rolled back here, so each
        // end-of-list event asks for the page after the last one requested.
        mCurrentPage++;
        mOpenCardPresenter.getList(mCurrentPage, limit);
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

}
