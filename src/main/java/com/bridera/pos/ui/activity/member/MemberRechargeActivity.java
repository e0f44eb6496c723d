/*
 * Lists a member's card recharges page by page, adding rows as the user scrolls to the bottom.
 * initViewsAndEvents sets up an adapter whose holders fill one row per recharge, hooks the
 * activity up as the load-more listener, creates the presenter with this activity, stores the
 * total count and requests page 1. onLoadMore advances the page and requests the next one.
 * initList appends each received list and turns loading off when the adapter's row count reaches
 * the stored total. The page counter, the total and the adapter's list are shared by these
 * methods.
 */
package com.bridera.pos.ui.activity.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.bean.MemberRechargeEntity;
import com.bridera.pos.R;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.MemberRechargeCardPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.BaseUtil;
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

public class MemberRechargeActivity extends BaseActivity implements CommonView.MemberRechargeCardView, LoadMoreListView.OnLoadMoreListener {

    /**
     * Rows asked for per page; the end of the list is judged only by mDataTotal.
     */
    private int limit = 20;
    /**
     * Page numbers start at 1, and onLoadMore increments the counter before each further request.
     */
    private int mCurrentPage = 1;
    /**
     * Filled once in initViewsAndEvents and used as the stopping point for paging.
     */
    private long mDataTotal = 0;

    @Bind(R.id.member_rechargecard_list_view)
    LoadMoreListView mRechargeListView;

    private CommonPresenter.MemberRechargeCardPresenter mRechargeCardPresenter;

    private ListViewDataAdapter<MemberRechargeEntity> mRechargeDataAdapter = null;

    @Override
    protected void initViewsAndEvents() {

        // The holder looks up its six TextViews once when the row is created. showData later only
        // sets their text, so reused rows are refilled cheaply.
        mRechargeDataAdapter = new ListViewDataAdapter<MemberRechargeEntity>(new ViewHolderCreator<MemberRechargeEntity>() {

            @Override
            public ViewHolderBase<MemberRechargeEntity> createViewHolder(int viewType) {

                return new ViewHolderBase<MemberRechargeEntity>() {

                    TextView mCardID, mDate, mPayment, mEmployee, mPrice, mPhone;

                    @Override
                    public View createView(LayoutInflater inflater) {

                        // No parent is given when inflating, and the list view adds the row to
                        // itself.
                        View view = inflater.inflate(R.layout.member_rechargecard_list_item, null);
                        mCardID = ButterKnife.findById(view, R.id.member_card_recharge_id) ;
                        mDate = ButterKnife.findById(view, R.id.member_card_recharge_date) ;
                        mPhone = ButterKnife.findById(view, R.id.member_card_recharge_phone) ;
                        mEmployee = ButterKnife.findById(view, R.id.member_card_recharge_employee) ;
                        mPrice = ButterKnife.findById(view, R.id.member_card_rechargecard_price) ;
                        mPayment = ButterKnife.findById(view, R.id.member_card_recharge_payment) ;

                        return view;
                    }

                    @Override
                    public void showData(int position, MemberRechargeEntity itemData) {

                        // Appending "" turns the value into a String, so setText treats it as text
                        // even when it is a number; a null value shows as "null".
                        mPhone.setText(itemData.getOpen_phone() + "");
                        mEmployee.setText(itemData.getEmployee_name());
                        mCardID.setText(itemData.getCard_id());
                        // The recharge date is turned into display text by DateTimeUtil.
                        mDate.setText(DateTimeUtil.getDateFormat(itemData.getRecharge_date()));
                        mPrice.setText(itemData.getRecharge_price() + "");
                        // The payment value is shown through BaseUtil.getPaymentName, not as
                        // stored.
                        mPayment.setText(BaseUtil.getPaymentName(itemData.getPayment()));
                    }
                };
            }
        });

        mRechargeListView.setAdapter(mRechargeDataAdapter);
        // Registered before the first request so reaching the bottom of the list calls onLoadMore.
        mRechargeListView.setOnLoadMoreListener(this);
        mRechargeCardPresenter = new MemberRechargeCardPresenter(this, this) ;
        // Only this one read sets the total, before page 1 is requested.
        mDataTotal = mRechargeCardPresenter.getListTotal() ;
        mRechargeCardPresenter.getList(mCurrentPage, limit) ;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_member_recharge_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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

    @Override
    protected boolean hasPrinterHere() {
        return false;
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
    public void initList(List<MemberRechargeEntity> list) {

        // Ending the list's loading state first lets a later scroll start another load even if
        // this result is empty.
        if(mRechargeListView != null)
            mRechargeListView.onLoadMoreComplete();

        // An empty or null result leaves the adapter untouched, and the end check still runs
        // afterward.
        if(list != null && list.size() > 0) {

            mRechargeDataAdapter.getDataList().addAll(list);
            mRechargeDataAdapter.notifyDataSetChanged();
        }

        // With a total of 25 and limit 20, page 1 leaves 20 rows and keeps loading on; page 2
        // brings 25 rows, 25 <= 25, and loading stops. A total of 0 stops loading after the first
        // call.
        if(mDataTotal <= mRechargeDataAdapter.getDataList().size())
            mRechargeListView.setCanLoadMore(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2.
        mCurrentPage++ ;
        mRechargeCardPresenter.getList(mCurrentPage, limit) ;
    }
}
