/*
 * Shows a paged grid of takeaway orders and lets staff act on each one. Two tab rows choose the
 * order status and three check boxes choose the platform; both write mCurrentStatus or mPlatform
 * and then call refreshData. refreshData clears the rows, resets to page one and asks the
 * presenter for the total count and the first page. Pages delivered to initList are appended and
 * decide whether load-more stays on, while onLoadMore only advances the page with the same
 * filters. Each row's buttons send confirm, cancel, self-delivery and refund decisions to the same
 * presenter, open a detail dialog, or print a ticket whose outcome returns through printerResult.
 */
package com.bridera.pos.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.JdxOrderBean;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.JdxOrderPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.dialog.XldDialogListFragment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.tablayout.CommonTabLayout;
import com.github.cytetec.library.tablayout.SegmentTabLayout;
import com.github.cytetec.library.tablayout.entity.TabEntity;
import com.github.cytetec.library.tablayout.listener.CustomTabEntity;
import com.github.cytetec.library.tablayout.listener.OnTabSelectListener;
import com.github.cytetec.library.utils.CommonUtils;
import com.google.gson.Gson;
import com.jaltato.customview.RefreshLoadMoreLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TakeawayActivity extends BaseActivity implements CommonView.JdxOrderView, RefreshLoadMoreLayout.CallBack, PrinterListenter {
    @Bind(R.id.xld_takeaway_order_list)
    GridView mOrderListView;

    @Bind(R.id.refreshloadmore)
    RefreshLoadMoreLayout mRefreshLoadMoreLayout;

    @Bind(R.id.xld_takeaway_status_tab)
    CommonTabLayout mTakeawayTab;

    @Bind(R.id.xld_takeaway_status_sub_tab)
    SegmentTabLayout mTakeawaySubTab;

    @Bind(R.id.xld_takeaway_meituan)
    CheckBox mMeituanCheckBox;

    @Bind(R.id.xld_takeaway_elm)
    CheckBox mElmCheckBox;

    @Bind(R.id.xld_takeaway_all)
    CheckBox mAllCheckBox;

    /**
     * Backs the grid; its data list is the one store of loaded orders, cleared by refreshData and
     * appended to by initList.
     */
    private ListViewDataAdapter<JdxOrderEntity> mListViewDataAdapter;
    private CommonPresenter.JdxOrderPresenter mOrderPresenter;

    /**
     * Page size sent with every list request; with a total of 40 the pages hold 15, 15 and 10
     * rows.
     */
    private int limit = 15;
    /**
     * One-based page index, reset to 1 by refreshData and raised by one in onLoadMore.
     */
    private int mCurrentPage = 1;
    /**
     * Total count for the current filters. It is fetched once per load from page one and compared
     * with the number of loaded rows to decide whether load-more stays enabled.
     */
    private long mDataTotal = 0;
    private int mPlatform = 0;//默认0全平台

    /**
     * Status filter passed to the presenter. It starts at 1000, the same value the first top tab
     * selects, and only the two tab listeners change it.
     */
    private int mCurrentStatus = 1000;

    @Override
    protected boolean hasPrinterHere() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_takeaway;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 23 is handled, and it reloads the list from page one with the current
        // filters. Every other code is ignored.
        int EventCode = eventCenter.getEventCode();
        switch (EventCode) {
            case 23: {
                refreshData();
                break;
            }
            default:
                break;
        }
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Posts an event with code 43 before any view setup. This activity's own handler ignores
        // that code.
        EventBus.getDefault().post(new EventCenter(43));
        // Each row view gets its own holder instance, so the view fields below belong to a single
        // row.
        mListViewDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<JdxOrderEntity>() {
            @Override
            public ViewHolderBase<JdxOrderEntity> createViewHolder(int viewType) {
                return new ViewHolderBase<JdxOrderEntity>() {
                    TextView mDate;
                    TextView mStatus;
                    TextView mName;
                    TextView mAddress;
                    Button mPass;
                    Button mNoPass;
                    Button mCall;
                    Button mCallBySelf;
                    Button mDetail;
                    Button mPrinter;
                    Button mAgree;
                    Button mDisAgree;
                    TextView mPlatForm;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.xld_takeaway_list_item, null);
                        mDate = ButterKnife.findById(view, R.id.list_item_date);
                        mStatus = ButterKnife.findById(view, R.id.list_item_status);
                        mName = ButterKnife.findById(view, R.id.list_item_name);
                        mAddress = ButterKnife.findById(view, R.id.list_item_address);
                        mPass = ButterKnife.findById(view, R.id.list_item_pass);
                        mNoPass = ButterKnife.findById(view, R.id.list_item_nopass);
                        mPlatForm = ButterKnife.findById(view, R.id.list_item_platform);
                        mCall = ButterKnife.findById(view, R.id.list_item_call);
                        mCallBySelf = ButterKnife.findById(view, R.id.list_item_call_byself);
                        mDetail = ButterKnife.findById(view, R.id.list_item_detail);
                        mPrinter = ButterKnife.findById(view, R.id.list_item_printer);
                        mAgree = ButterKnife.findById(view, R.id.list_item_agree);
                        mDisAgree = ButterKnife.findById(view, R.id.list_item_disagree);

                        return view;
                    }

                    // A refund value of "apply" takes precedence over the status: only mAgree and
                    // mDisAgree show. Otherwise, status 1100 shows mCall and mCallBySelf, status
                    // 1000 shows mPass and mNoPass, and any other status hides all six action
                    // buttons. mDetail and mPrinter are never touched here, so they keep whatever
                    // visibility the row layout gives them.
                    private void loadButton(int statusId, String refund) {
                        if (!CommonUtils.isEmpty(refund) && refund.equals("apply")) {
                            mCall.setVisibility(View.GONE);
                            mPass.setVisibility(View.GONE);
                            mNoPass.setVisibility(View.GONE);
                            mCallBySelf.setVisibility(View.GONE);

                            mAgree.setVisibility(View.VISIBLE);
                            mDisAgree.setVisibility(View.VISIBLE);
                        } else if (statusId == 1100) {
                            mCall.setVisibility(View.VISIBLE);
                            mPass.setVisibility(View.GONE);
                            mNoPass.setVisibility(View.GONE);
                            mCallBySelf.setVisibility(View.VISIBLE);

                            mAgree.setVisibility(View.GONE);
                            mDisAgree.setVisibility(View.GONE);
                        } else if (statusId == 1000) {
                            mCall.setVisibility(View.GONE);
                            mPass.setVisibility(View.VISIBLE);
                            mNoPass.setVisibility(View.VISIBLE);
                            mCallBySelf.setVisibility(View.GONE);

                            mAgree.setVisibility(View.GONE);
                            mDisAgree.setVisibility(View.GONE);
                        } else {
                            mCall.setVisibility(View.GONE);
                            mPass.setVisibility(View.GONE);
                            mNoPass.setVisibility(View.GONE);
                            mCallBySelf.setVisibility(View.GONE);

                            mAgree.setVisibility(View.GONE);
                            mDisAgree.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void showData(int position, final JdxOrderEntity itemData) {
                        // refresh is called before any getter is read, so the texts below reflect
                        // the entity after that call.
                        itemData.refresh();
                        // Name and phone share one text view, on two lines.
                        mName.setText(itemData.getRecipientName() + "\n" + itemData.getRecipientPhone());
                        mDate.setText(DateTimeUtil.getTimeToDate(itemData.getOrderTime()));
                        mAddress.setText(itemData.getRecipientAddress());
                        mStatus.setText(JdxConstants.getStatusName(itemData.getStatus()));
                        loadButton(itemData.getStatus(), itemData.getRefund());

                        mPlatForm.setText(BaseUtil.getPlatFormString(itemData.getWmType()));

                        // Each listener captures this row's itemData. Because setOnClickListener
                        // replaces the previous listener on every showData, a click always acts on
                        // the order the row currently shows.
                        mPass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderPresenter.jdxConfirmOrder(itemData.getOrderId(), itemData.getWmType());
                            }
                        });

                        mNoPass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderPresenter.jdxCancelOrder(itemData.getOrderId(), itemData.getWmType());
                            }
                        });

                        mCallBySelf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderPresenter.jdxDeliverOrderBySelf(itemData.getOrderId(), itemData.getWmType());
                            }
                        });

                        mDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XldDialogListFragment.show(TakeawayActivity.this, itemData);
                            }
                        });

                        mAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderPresenter.jdxAgreeRefund(itemData.getOrderId(), itemData.getWmType());
                            }
                        });

                        mDisAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOrderPresenter.jdxDisAgreeRefund(itemData.getOrderId(), itemData.getWmType());
                            }
                        });

                        mPrinter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Converts the entity to JdxOrderBean by writing it to JSON and
                                // reading it back, so only fields whose JSON names match carry
                                // over. This activity is passed as the listener, so the print
                                // outcome comes back through printerResult.
                                new NetPrinterFactory(mContext, TakeawayActivity.this).printerJdxTicket(new Gson().fromJson(
                                        new Gson().toJson(itemData), JdxOrderBean.class), "", "", "", TakeawayActivity.this);
                            }
                        });
                    }
                };
            }
        });

        mOrderListView.setAdapter(mListViewDataAdapter);

        // Pull-to-refresh is turned off; the layout is used only for load-more, which initList
        // switches on and off.
        mRefreshLoadMoreLayout.init(new RefreshLoadMoreLayout.Config(this));
        mRefreshLoadMoreLayout.setCanRefresh(false);

        // The presenter must exist before initData, which calls it straight away. The tabs and
        // check boxes are wired afterwards, so the first load uses status 1000 and platform 0.
        mOrderPresenter = new JdxOrderPresenter(this, this);
        initData();
        initTabView();
        initCheckBox();
    }

    /**
     * The three boxes act as one exclusive choice. The checked box is disabled so a tap cannot
     * uncheck it, and the other two are enabled and cleared. Starting with mAllCheckBox disabled
     * matches the initial platform 0.
     */
    private void initCheckBox() {
        mMeituanCheckBox.setEnabled(true);
        mElmCheckBox.setEnabled(true);
        mAllCheckBox.setEnabled(false);

        mMeituanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMeituanCheckBox.setEnabled(false);
                    mElmCheckBox.setEnabled(true);
                    mAllCheckBox.setEnabled(true);
                    // Clearing the other boxes fires their listeners with isChecked false, which
                    // the if above ignores, so each choice runs only one refresh.
                    mElmCheckBox.setChecked(false);
                    mAllCheckBox.setChecked(false);

                    // mMeituanCheckBox sets platform 2, mElmCheckBox sets 3 and mAllCheckBox sets
                    // 0; the number goes unchanged into every count and list request.
                    mPlatform = 2;
                    refreshData();
                }
            }
        });

        mElmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMeituanCheckBox.setEnabled(true);
                    mElmCheckBox.setEnabled(false);
                    mAllCheckBox.setEnabled(true);
                    mMeituanCheckBox.setChecked(false);
                    mAllCheckBox.setChecked(false);

                    mPlatform = 3;
                    refreshData();
                }
            }
        });

        mAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMeituanCheckBox.setEnabled(true);
                    mElmCheckBox.setEnabled(true);
                    mAllCheckBox.setEnabled(false);
                    mMeituanCheckBox.setChecked(false);
                    mElmCheckBox.setChecked(false);

                    mPlatform = 0;
                    refreshData();
                }
            }
        });
    }

    private void initTabView() {
        // The status sub-tabs stay hidden until the second top tab is chosen.
        mTakeawaySubTab.setVisibility(View.GONE);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("未接订单", 0, 0));
        mTabEntities.add(new TabEntity("已接订单", 0, 0));
        mTakeawayTab.setTabData(mTabEntities);
        mTakeawayTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Top tab 0 filters on 1000. Top tab 1 shows the sub-tabs, moves them to their
                // first entry and uses 1100, the same value sub-tab 0 sets, so the two rows stay
                // in agreement.
                switch (position) {
                    case 0: {
                        mTakeawaySubTab.setVisibility(View.GONE);
                        mCurrentStatus = 1000;
                        break;
                    }

                    case 1: {
                        mTakeawaySubTab.setVisibility(View.VISIBLE);
                        mTakeawaySubTab.setCurrentTab(0);
                        mCurrentStatus = 1100;
                        break;
                    }

                    default:
                        break;
                }
                // Any selection reloads from page one, including an unknown position that leaves
                // the status unchanged.
                refreshData();
            }

            @Override
            public void onTabReselect(int position) {


            }
        });
        mTakeawaySubTab.setTabData(new String[]{"待配送", "配送中", "退款申请", "已取消", "已完成"});
        mTakeawaySubTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sub-tab positions map to statuses out of numeric order: 0 to 1100, 1 to 1111, 2
                // to 1300, 3 to 1400 and 4 to 1200.
                switch (position) {
                    case 0: {
                        mCurrentStatus = 1100;
                        break;
                    }
                    case 1: {
                        mCurrentStatus = 1111;
                        break;
                    }
                    case 2: {
                        mCurrentStatus = 1300;
                        break;
                    }
                    case 3: {
                        mCurrentStatus = 1400;
                        break;
                    }

                    case 4: {
                        mCurrentStatus = 1200;
                        break;
                    }
                    default:
                        break;
                }
                refreshData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initList(List<JdxOrderEntity> mDataListList) {

        // Ends the load-more indicator whenever a result arrives, including an empty one.
        if (mOrderListView != null) {
            mRefreshLoadMoreLayout.stopLoadMore();
        }

        // A null result changes no rows. An empty result clears the list only on page one and
        // leaves earlier pages in place on later ones. Non-empty pages are appended, which is why
        // refreshData must clear the list first.
        if (mDataListList != null) {
            if (mDataListList.size() > 0) {
                mListViewDataAdapter.getDataList().addAll(mDataListList);
                mListViewDataAdapter.notifyDataSetChanged();
            } else {
                if (mCurrentPage == 1) {
                    mListViewDataAdapter.getDataList().clear();
                }
                mListViewDataAdapter.notifyDataSetChanged();
            }
        }

        // Load-more stays on only while the total exceeds the rows held. With a total of 40 and a
        // limit of 15, 15 and 30 rows keep it on and 40 turns it off; a total of 0 turns it off at
        // once.
        if (mDataTotal <= mListViewDataAdapter.getDataList().size()) {
            mRefreshLoadMoreLayout.setCanLoadMore(false);
        } else {
            // 开启加载更多功能
            mRefreshLoadMoreLayout.setCanLoadMore(true);
        }
    }

    /**
     * Pull-to-refresh is switched off in initViewsAndEvents, so reloads go through refreshData
     * instead.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void refreshData() {
        // Clears the rows and resets the page before fetching, so the next initList call appends
        // to an empty list starting at page one.
        mListViewDataAdapter.getDataList().clear();
        mCurrentPage = 1;
        initData();
    }

    private void initData() {
        // The total is fetched before the first page is requested. onLoadMore reuses it without
        // fetching it again.
        initTotalCount();
        mOrderPresenter.getJdxOrderList(mCurrentPage, limit, mCurrentStatus, mPlatform);
    }

    private void initTotalCount() {
        mDataTotal = mOrderPresenter.getJdxOrderListCount(mCurrentStatus, mPlatform);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it, keeping the same status, platform and limit as
        // the last load from page one.
        mCurrentPage += 1;
        mOrderPresenter.getJdxOrderList(mCurrentPage, limit, mCurrentStatus, mPlatform);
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
    public void printerResult(int result, final String msg) {
        // Only result 503 is acted on; every other result is ignored. runOnUiThread keeps the
        // alert on the UI thread whichever thread delivers the result.
        if (result == 503) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is reported through MobclickAgent and shown as an alert. Any
                    // exception from either call is caught and dropped.
                    try {
                        MobclickAgent.reportError(mContext, msg);
                        showAlertMsg(msg, 3);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
}
