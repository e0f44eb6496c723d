/*
 * Shows a sales report by payment method for a chosen date range, with totals, average per order,
 * POS and mobile shares and a table turnover figure, and can print what is on screen. The range
 * comes from the date radio group or a custom date dialog. Every change stores the new start and
 * end dates and calls refreshData, which asks the presenter for the list and counts and fills the
 * summary views. The presenter hands the rows back through initList, the print button sends the
 * displayed texts and rows to the network printer factory, and its failures arrive in
 * printerResult.
 */
package com.bridera.pos.ui.activity.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.GetDateListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.ReportPaymentPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.DialogUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.Arith;

import java.util.Date;
import java.util.List;

public class ReportPaymentActitiy extends BaseActivity implements RadioGroup.OnCheckedChangeListener
        ,CommonView.ReportPaymentView, PrinterListenter{

    @Bind(R.id.report_payment_list_view)
    ListView mReportListView;
    @Bind(R.id.filter_tab_date)
    RadioGroup mDateGroup;//时间类型组
    @Bind(R.id.filter_today)
    RadioButton mTodayBtn;
    @Bind(R.id.filter_other)
    RadioButton mOtherBtn;
    @Bind(R.id.report_count)
    TextView mReportCount;
    @Bind(R.id.report_total)
    TextView mReprotTotal;
    @Bind(R.id.report_kedanjia)
    TextView mReprotKeDanJia; //客单价
    @Bind(R.id.report_fantailv)
    TextView mReprotFanTaiLv;
    @Bind(R.id.report_pos)
    TextView mPosBiLv;
    @Bind(R.id.report_mobile)
    TextView mMoblieBilv;

    private CommonPresenter.ReportPaymentPresenter mReportPaymentPresenter;
    private ListViewDataAdapter<ReportPaymentBean> mReportAdapter = null; //报表列表
    /**
     * Totals for the current range, refreshed by refreshData; list rows read mOrderCount when they
     * are drawn to work out each payment method's share.
     */
    private long mOrderCount = 0;
    private double mOrderTotal = 0;
    private long mTableNum = 0;
    private long mPosCount = 0;
    /**
     * Current range passed to every presenter query and to printing; changed by the radio group
     * and the custom date dialog.
     */
    private Date mStartDate;
    private Date mEndDate;
    private NetPrinterFactory mNetPrinterFactory;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report_payment_list;
    }

    @OnClick(R.id.report_payment_printer)
    void printerClick(View v){
        printer();
    }

    @Override
    protected void initViewsAndEvents() {
        mDateGroup.setOnCheckedChangeListener(this);

        mTodayBtn.setChecked(true);

        mReportAdapter = new ListViewDataAdapter(new ViewHolderCreator<ReportPaymentBean>() {
            @Override
            public ViewHolderBase<ReportPaymentBean> createViewHolder(int position) {
                return new ViewHolderBase<ReportPaymentBean>() {
                    TextView mName;
                    TextView mNum; //笔数
                    TextView mPrice; //总金额
                    TextView mPaidPrice; //实付
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.reoprt_payment_list_item, null);
                        mName = ButterKnife.findById(view,R.id.report_payment_item_name);
                        mNum = ButterKnife.findById(view,R.id.report_payment_item_num);
                        mPrice = ButterKnife.findById(view,R.id.report_payment_item_total);
                        mPaidPrice = ButterKnife.findById(view,R.id.report_payment_item_paidtotal);
                        return view;
                    }

                    @Override
                    public void showData(int i, ReportPaymentBean reportPaymentBean) {
                        mName.setText(BaseUtil.getPayment(reportPaymentBean.getPayment()));
                        // Share of all orders for this payment method: Arith.div keeps two
                        // decimals before the multiply by 100, so shares move in whole-percent
                        // steps. For example, 3 of 12 orders gives 0.25, about 25 percent. With no
                        // orders, 0% is shown instead of dividing by zero.
                        if(mOrderCount > 0) {
                            mNum.setText(Arith.round(Arith.div(reportPaymentBean.getOrder_num(), mOrderCount, 2) * 100, 2) + "%");
                        }else{
                            mNum.setText("0%");
                        }
                        mPrice.setText(""+Arith.round(reportPaymentBean.getOrder_total(),2));
                        mPaidPrice.setText(""+Arith.round(reportPaymentBean.getPaid_total(),2));
                    }
                };
            }
        });

        // Today is the starting range, matching the today button checked above.
        mStartDate = DateTimeUtil.getToday(0);
        mEndDate = DateTimeUtil.getToday(1);
        mReportListView.setAdapter(mReportAdapter);
        mReportPaymentPresenter = new ReportPaymentPresenter(this,this);//初始化一下

        // The custom range button opens a dialog preset to the current range; the new dates are
        // stored and the report reloaded only on success.
        mOtherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自定义时间
                DialogUtil.showDialog(mContext, mStartDate, mEndDate, new GetDateListener() {
                    @Override
                    public void onSuccess(Date start, Date end) {
                        mStartDate = start;
                        mEndDate = end;
                        refreshData();
                    }
                });
            }
        });
        // The first load runs here, after the presenter exists, since refreshData calls it
        // directly.
        refreshData();

        mNetPrinterFactory = new NetPrinterFactory(this,this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each preset button sets both ends of the range. An ID with no case, such as the custom
        // button, keeps the current dates, and the report is reloaded either way.
        switch (i){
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

    /**
     * 重新根据日期范围刷新数据
     */
    private void refreshData() {
        // Rows come back through initList; the counts below are taken from the presenter's return
        // values and cached in the fields.
        mReportPaymentPresenter.getList(mStartDate,mEndDate);
        //订单总数
        mOrderCount = mReportPaymentPresenter.getOrderCount(mStartDate,mEndDate);
        mPosCount = mReportPaymentPresenter.getOrderFromPos(mStartDate,mEndDate);
        mOrderTotal = mReportPaymentPresenter.getOrderTotal(mStartDate,mEndDate);
        mTableNum = mReportPaymentPresenter.getTableConut(); //餐桌总数
        //总订单数
        mReportCount.setText(""+mOrderCount);
        //总金额
        mReprotTotal.setText(""+mOrderTotal);

        // Figures that divide by the order count are computed only when it is above zero,
        // otherwise they read 0 and 0%. The average per order is the total over the count to two
        // decimals, e.g. 250 over 8 orders gives 31.25.
        if(mOrderCount > 0) {
            //客单价
            mReprotKeDanJia.setText("" + Arith.div(mOrderTotal, mOrderCount, 2));

            // POS share is POS orders over all orders and mobile is the rest: 4 POS orders out of
            // 10 give 0.4, so 40% POS and 60% mobile.
            mPosBiLv.setText(Arith.round(Arith.div(mPosCount,mOrderCount,2) * 100,2) + "%");
            mMoblieBilv.setText(Arith.round(((1 - Arith.div(mPosCount,mOrderCount,2)) ) * 100,2) + "%");

        }else{
            mReprotKeDanJia.setText("0");
            mPosBiLv.setText("0%");
            mMoblieBilv.setText("0%");
        }
        //翻台率
        if(mTableNum > 0 && mOrderCount - mTableNum > 0){
                // Turnover is the orders beyond the table count divided by the table count: 30
                // orders on 20 tables give 10 / 20 = 0.5, shown as 50%. With no tables, or no more
                // orders than tables, it reads 0%.
                mReprotFanTaiLv.setText(Arith.round(Arith.div((mOrderCount - mTableNum),mTableNum,2) * 100,2) + "%"); //订单数-餐桌数 除 餐桌数

        }else{
            mReprotFanTaiLv.setText("0%");
        }
    }

    @Override
    public void initList(List<ReportPaymentBean> list) {
        // The adapter's list is replaced in place and redrawn; list must not be null, because
        // addAll rejects null.
        mReportAdapter.getDataList().clear();
        mReportAdapter.getDataList().addAll(list);
        mReportAdapter.notifyDataSetChanged();
    }

    /**
     * 开始打印
     */
    private void printer() {
        // The print job uses the texts already on screen rather than recomputing them, so the
        // printout matches the display. It also passes the current rows and the range formatted by
        // DateTimeUtil.
        String count = mReportCount.getText().toString();
        String total = mReprotTotal.getText().toString();
        String tailv = mReprotFanTaiLv.getText().toString();
        String kedanjia = mReprotKeDanJia.getText().toString();
        String pos = mPosBiLv.getText().toString();
        String bilv = mMoblieBilv.getText().toString();
        String start_date = DateTimeUtil.getDateFormat(mStartDate);
        String end_date = DateTimeUtil.getDateFormat(mEndDate);
        mNetPrinterFactory.printerReportPayment(count,total,tailv,kedanjia,pos,bilv,mReportAdapter.getDataList()
                ,start_date,end_date);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void printerResult(int code, final String msg) {
        // Only result code 503 is acted on; its message is posted to the UI thread so the alert is
        // shown there, whichever thread reports the result.
        if(code == 503){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertMsg(msg, 3);
                }
            });
        }
    }
}
