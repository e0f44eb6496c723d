/*
 * Shows a paged, filterable list of orders, with a count and a sum for the current filters. The
 * filter state (date range, payment, platform, keyword, status) lives in fields. Every filter
 * change goes through refreshData, which clears the rows, resets to page 1 and calls initData to
 * fetch the count, the sum and the first page from the presenter. Pages arrive through initList,
 * which appends rows and uses the stored count to decide whether scrolling may load more. Tapping
 * a row opens a detail screen whose result can reload the list or adjust the displayed sum.
 */
package com.bridera.pos.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bridera.bean.OrderEntity;
import com.bridera.pos.R;
import com.bridera.pos.constants.PaymentConstants;
import com.bridera.pos.constants.PlatfromConstants;
import com.bridera.pos.listeners.GetDateListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.OrderPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.DialogUtil;
import com.bridera.pos.utils.PayStorageUtils;
import com.bridera.pos.view.CommonView;
import com.bridera.pos.widgets.LoadMoreListView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.Arith;

import java.util.Date;
import java.util.List;

public class OrderActitiy extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        CommonView.OrderView,
        LoadMoreListView.OnLoadMoreListener,
        AdapterView.OnItemClickListener {


    @Bind(R.id.orders_list_view)
    LoadMoreListView mOrderListView;
    @Bind(R.id.filter_tab_date)
    RadioGroup mDateGroup;
    @Bind(R.id.filter_today)
    RadioButton mTodayBtn;
    @Bind(R.id.filter_other)
    RadioButton mOtherBtn;
    @Bind(R.id.common_search_confirm)
    Button mSearchConfirm;
    @Bind(R.id.common_search_keyword)
    EditText mSearchKeyWord;
    @Bind(R.id.filter_payment)
    TextView mFilterPayment;
    @Bind(R.id.filter_platform)
    TextView mFilterPlatform;
    @Bind(R.id.order_list_total)
    TextView mOrderListTotal;
    @Bind(R.id.order_list_count)
    TextView mOrderListCount;
    @Bind(R.id.btn_repair)
    TextView btnRepair;

    /**
     * Page size passed to the presenter. Together with mCurrentPage it selects which slice of
     * matching orders a request returns.
     */
    private int limit = 20;
    /**
     * Page number, starting at 1. onLoadMore increments it and refreshData resets it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Count of all orders that match the filters, read in initTotalCount. initList compares it
     * with the number of rows shown to decide when paging stops.
     */
    private long mDataTotal = 0;
    /**
     * Start and end of the date filter. Both begin as today's bounds and are always replaced
     * together, either by the radio group or by the custom date dialog.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Empty strings for keyword, payment and platform are the initial values sent with every query
     * until the user picks a filter.
     */
    private String mKeyword = "";
    private String mPayment = "";
    /**
     * Order status filter, taken from the launching extras and defaulting to -1. A value of 1 also
     * shows the repair button.
     */
    private int mStatus = -1;
    private String mPlatform = "";
    private CommonPresenter.OrderPresenter mOrderPresenter;
    /**
     * Holds every row loaded so far across all pages. initList adds to its list and refreshData
     * empties it.
     */
    private ListViewDataAdapter<OrderEntity> mOrderAdapter = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key yields -1, the same value as the field's initial value.
        mStatus = extras.getInt("BUNDLE_ORDER_STATUS",-1);
    }

    @Override
    protected void initViewsAndEvents() {
        // Sets the hint on the search field. The text typed there is read only when the confirm
        // button is pressed.
        mSearchKeyWord.setHint("交易号或订单号");
        mDateGroup.setOnCheckedChangeListener(this);
        mTodayBtn.setChecked(true);

        mOrderAdapter = new ListViewDataAdapter<OrderEntity>(
                new ViewHolderCreator<OrderEntity>() {
                    @Override
                    public ViewHolderBase<OrderEntity> createViewHolder(int position) {
                        ViewHolderBase<OrderEntity> viewHolderBase = new ViewHolderBase<OrderEntity>() {

                            TextView mBillNo;
                            TextView mDate;
                            TextView mDealNo;
                            TextView mPrice;
                            TextView mPlatform;
                            TextView mPayment;
                            TextView mTableNum;
                            TextView mStatus;
                            TextView mTakeaway;

                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                View view = layoutInflater.inflate(R.layout.orders_list_item, null);
                                mBillNo = ButterKnife.findById(view, R.id.order_list_billno);
                                mDate = ButterKnife.findById(view, R.id.order_list_date);
                                mDealNo = ButterKnife.findById(view, R.id.order_list_dealno);
                                mPrice = ButterKnife.findById(view, R.id.order_list_price);
                                mPlatform = ButterKnife.findById(view, R.id.order_list_platform);
                                mPayment = ButterKnife.findById(view, R.id.order_list_payment);
                                mTableNum = ButterKnife.findById(view, R.id.order_list_table_num);
                                mStatus = ButterKnife.findById(view, R.id.order_list_status);
                                mTakeaway = ButterKnife.findById(view, R.id.order_list_takeaway);
                                return view;
                            }

                            @Override
                            public void showData(final int position, OrderEntity itemData) {

                                mBillNo.setText(itemData.getBill_no());
                                mDealNo.setText(itemData.getDeal_no());
                                // The date is formatted for display, while the price on the next
                                // line is shown as the raw total, converted to text by
                                // concatenation.
                                mDate.setText(DateTimeUtil.getDateFormat(itemData.getOrder_date()));
                                mPrice.setText("" + itemData.getTotal());
                                mTableNum.setText(itemData.getTable_number());
                                mPayment.setText(BaseUtil.getPayment(itemData.getPayment()));
                                mPlatform.setText(BaseUtil.getPlatform(itemData.getPlatform()));
                                mStatus.setText(BaseUtil.getStatus(itemData.getStatus()));

                                // A takeaway flag of 1 shows the red label; any other value shows
                                // the black one.
                                if(itemData.getTakeaway() == 1){
                                    mTakeaway.setTextColor(getResources().getColor(R.color.common_red));
                                    mTakeaway.setText("外卖单");
                                }else{
                                    mTakeaway.setTextColor(getResources().getColor(R.color.common_black));
                                    mTakeaway.setText("非外卖");
                                }
                            }
                        };
                        return viewHolderBase;
                    }
                });

        mOrderListView.setOnItemClickListener(this);
        // The default range matches the today button checked above, with getToday(0) and
        // getToday(1) giving the start and end bounds.
        mStartDate = DateTimeUtil.getToday(0);
        mEndDate = DateTimeUtil.getToday(1);
        mOrderListView.setAdapter(mOrderAdapter);
        mOrderListView.setOnLoadMoreListener(this);
        // The presenter receives this activity twice, as context and as the order view whose
        // initList accepts the loaded pages.
        mOrderPresenter = new OrderPresenter(this, this);
        // The first load runs only after the adapter, the listeners and the presenter exist,
        // because initData uses the presenter and initList uses the adapter.
        initData();
        // The repair button is shown only when the screen was opened with status 1.
        btnRepair.setVisibility(mStatus == 1?View.VISIBLE:View.GONE);
        mFilterPayment.setOnClickListener(this);
        mSearchConfirm.setOnClickListener(this);
        mFilterPlatform.setOnClickListener(this);
        btnRepair.setOnClickListener(this);
        mOtherBtn.setOnClickListener(this);
    }

    @Override
    public void initList(List<OrderEntity> data) {

        // Ends the list's load-more state before handling the rows, whether or not any data
        // arrived.
        if (mOrderListView != null) {
            mOrderListView.onLoadMoreComplete();
        }

        // A null list leaves the rows unchanged. A non-empty list is appended to the rows already
        // loaded. An empty list clears every row shown.
        if (data != null) {
            if (data.size() > 0) {
                mOrderAdapter.getDataList().addAll(data);
                mOrderAdapter.notifyDataSetChanged();
            } else {
                mOrderAdapter.getDataList().clear();
                mOrderAdapter.notifyDataSetChanged();
            }
        }

        // Paging stops once the rows shown reach the stored count. Example: with 45 matches and a
        // limit of 20, pages 1 and 2 leave 20 and then 40 rows, so loading stays on; page 3 brings
        // the total to 45 and turns it off.
        if (mDataTotal <= mOrderAdapter.getDataList().size()) {
            mOrderListView.setCanLoadMore(false);
        } else {
            mOrderListView.setCanLoadMore(true);
        }
    }

    private void initData() {
        // 显示数据条数和总数
        initTotalCount();
        // The count and sum are read before the page request, so mDataTotal is already current
        // when initList compares against it.
        mOrderPresenter.getOrderList(
                mCurrentPage, limit, mStartDate, mEndDate, mPayment, mKeyword, mStatus, mPlatform);
    }

    // 显示数据条数和总数
    private void initTotalCount() {
        // The count and sum use the same filters as the list but no page or limit, so they cover
        // every match, not only the loaded rows.
        mDataTotal = mOrderPresenter.getOrderListCount(mStartDate, mEndDate, mPayment, mKeyword, mStatus, mPlatform);
        double total = mOrderPresenter.getOrderListTotal(mStartDate, mEndDate, mPayment, mKeyword, mStatus, mPlatform);
        // The sum is shown through Arith.round with a scale of 2. onActivityResult later parses
        // this text back into a number.
        mOrderListTotal.setText("" + Arith.round(total,2));
        mOrderListCount.setText("" + mDataTotal);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request and keeps every filter unchanged, so the new rows
        // extend the same result set.
        mCurrentPage = mCurrentPage + 1;
        mOrderPresenter.getOrderList(
                mCurrentPage, limit, mStartDate, mEndDate, mPayment, mKeyword, mStatus, mPlatform);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each preset replaces both bounds. The custom button's id has no case here, so checking
        // it keeps the old range and still refreshes; its click handler opens the date dialog.
        switch (checkedId) {
            case R.id.filter_today:
                mStartDate = DateTimeUtil.getToday(0);
                mEndDate = DateTimeUtil.getToday(1);
                break;
            case R.id.filter_yesterday:
                mStartDate = DateTimeUtil.getYesterday(0);
                mEndDate = DateTimeUtil.getYesterday(1);
                break;
            case R.id.filter_week:
                mStartDate = DateTimeUtil.getWeek(0);
                mEndDate = DateTimeUtil.getWeek(1);
                break;
            case R.id.filter_month:
                mStartDate = DateTimeUtil.getMonth(0);
                mEndDate = DateTimeUtil.getMonth(1);
                break;
        }
        refreshData();
    }

    private void refreshData() {
        // The rows must be cleared and the page reset before initData runs, so the first page is
        // not appended to stale rows.
        mOrderAdapter.getDataList().clear();
        mCurrentPage = 1;
        initData();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_orders_list;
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
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound check ignores positions beyond the loaded rows.
        if(position < mOrderAdapter.getDataList().size()){
            final long orderId = mOrderAdapter.getDataList().get(position).getOrder_id();
            Bundle bundle = new Bundle();
            bundle.putLong("BUNDLE_DETAIL_ORDER_ID", orderId);
            // Request code 126 links the detail screen's result to the checks in onActivityResult.
            readyGoForResult(OrderDetailActity.class, 126, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_other: {
                // The dialog opens with the current range. On success it replaces both bounds and
                // reloads the list.
                DialogUtil.showDialog(mContext, mStartDate, mEndDate, new GetDateListener() {
                    @Override
                    public void onSuccess(Date startTime, Date endTime) {
                        mStartDate = startTime;
                        mEndDate = endTime;
                        refreshData();
                    }
                });
            }
            break;
            case R.id.filter_payment:
                new AlertView(null, null, null, null,
                        PaymentConstants.ALL_PAYMENT, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The chosen position indexes both the flag array sent to the query and
                        // the label array shown, so the two arrays must stay in the same order.
                        mPayment = PaymentConstants.ALL_PAYMENT_FLAG[position];
                        mFilterPayment.setText(PaymentConstants.ALL_PAYMENT[position]);
                        refreshData();
                    }
                }).setCancelable(true).show();
                break;
            case R.id.filter_platform:
                new AlertView(null, null, null, null,
                        PlatfromConstants.ALL_PLATFROM, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Platforms use the same pairing: the flag array and the label array share
                        // positions.
                        mPlatform = PlatfromConstants.ALL_PLATFROM_FLAG[position];
                        mFilterPlatform.setText(PlatfromConstants.ALL_PLATFROM[position]);
                        refreshData();
                    }
                }).setCancelable(true).show();
                break;
            case R.id.common_search_confirm: {
                // The keyword is read from the field only here, so typing alone does not change
                // the filter.
                mKeyword = mSearchKeyWord.getText().toString();
                refreshData();
            }
            break;
            case R.id.btn_repair: {
                // Repair always covers the current month's bounds, whatever date filter is
                // selected.
                Date startDate = DateTimeUtil.getMonth(0);
                Date endDate = DateTimeUtil.getMonth(1);
                showAlertLoading("正在修复中,请稍后...");
                // The repair call runs directly between showing and hiding the loading alert. The
                // list is reloaded afterwards so the repaired records appear.
                PayStorageUtils.repairErrorPaymentDb(startDate,endDate);
                hideAlertLoading();
                refreshData();
                showAlertMsg("修复成功",2);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1000 from the detail screen reloads the list. Result 1001, checked next, reloads
        // the list and also shows the repair message.
        if (requestCode == 126
                && resultCode == 1000) {
            refreshData();
        }

        if (requestCode == 126
                && resultCode == 1001) {
            refreshData();
            showAlertMsg("修复成功",2);
        }

        // Result 0 is the platform's RESULT_CANCELED. In this case the list is not reloaded;
        // instead the amount passed back is subtracted from the displayed sum.
        if(requestCode == 126
                && resultCode == 0){
           try{
                //粗暴减去退款单，模拟订单被退款
                double totalPrice = data.getDoubleExtra("ORDER_TO_ORDER_DETAIL_TOTAL",0);
                // The sum is parsed back from the label's text. If reading the extra or parsing
                // throws, the catch leaves the label unchanged. Example: a label of 120.5 with an
                // extra of 20 becomes 100.5.
                double total = Double.valueOf(mOrderListTotal.getText().toString());
                mOrderListTotal.setText("" + Arith.sub(total,totalPrice));
                mOrderAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Hands the result on to the base class after the local checks.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
