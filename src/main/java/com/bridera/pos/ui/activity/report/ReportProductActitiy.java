/*
 * Shows product sales counts for a chosen date range and prints them. The date radio group or the
 * custom-date dialog sets mStartDate and mEndDate, and refreshData hands them to the presenter.
 * The view callback initList then fills the list and the total. printerClick asks how many rows to
 * print, and printer sends that count, the current rows and the formatted dates to the printer
 * factory, with results returning through printerResult. initViewsAndEvents must run before any of
 * this, since it creates the adapter, the presenter and the printer factory.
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bridera.pos.R;
import com.bridera.pos.bean.ReportProductBean;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.GetDateListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.presenter.impl.ReportProductPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.utils.DialogUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.adapter.ListViewDataAdapter;
import com.github.cytetec.library.adapter.ViewHolderBase;
import com.github.cytetec.library.adapter.ViewHolderCreator;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

import java.util.Date;
import java.util.List;

/**
 * 类说明：商品销量
 */
public class ReportProductActitiy extends BaseActivity implements RadioGroup.OnCheckedChangeListener,CommonView.ReportProductView,PrinterListenter{

    @Bind(R.id.report_product_list_view)
    ListView                   mReportListView;
    @Bind(R.id.filter_tab_date)
    RadioGroup                 mDateGroup;
    @Bind(R.id.filter_today)
    RadioButton                mTodayBtn;
    @Bind(R.id.filter_other)
    RadioButton                mOtherBtn;
    @Bind(R.id.report_product_list_total)
    TextView mReportProductListTotal;


    /**
     * The range used for every load and printed on reports. Both dates start from
     * DateTimeUtil.getToday and change only through the radio group or the date dialog.
     */
    private Date mStartDate;
    private Date mEndDate;

    /**
     * Created last in initViewsAndEvents, and printer() depends on it.
     */
    private NetPrinterFactory mNetPrinterFactory;

    /**
     * Its data list is the single source for the shown rows, the row count used for the last print
     * choice, and the rows sent to the printer.
     */
    private ListViewDataAdapter<ReportProductBean> mReportAdapter = null;

    private CommonPresenter.ReportProductPresenter mReportProductPresenter;


    @OnClick(R.id.report_product_printer)
    void printerClick(View view){
        // The five choices ask for the top 5, 10, 15 or 20 products, or all of them.
        // setCancelable(true) lets the user dismiss the dialog without printing.
        new AlertView(null, null, null, null,
                new String[]{"前五个产品","前10个产品","前15个产品","前20个产品","全部"},
                mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Picks map to a product count in steps of five: position 0 asks for 5 products
                // and position 3 for 20. The last pick asks for the whole list.
                printer(position == 4 ? mReportAdapter.getDataList().size() : (position + 1) * 5);
            }
        }).setCancelable(true).show();

    }


    @Override
    protected boolean hasPrinterHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report_product_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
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
    protected void initViewsAndEvents() {
        // The default button is checked before the listener is set, so the first load comes from
        // the refreshData() call below.
        mTodayBtn.setChecked(true);
        mDateGroup.setOnCheckedChangeListener(this);

        // Each row holder inflates its own item layout once and keeps the name and count views, so
        // showData only has to set text.
        mReportAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<ReportProductBean>() {
            @Override
            public ViewHolderBase<ReportProductBean> createViewHolder(int viewType) {
                return new ViewHolderBase<ReportProductBean>() {

                    TextView mName;
                    TextView mNum;

                    @Override
                    public View createView(LayoutInflater inflater) {
                        View itemView = inflater.inflate(R.layout.reoprt_product_list_item,null);
                        mName = ButterKnife.findById(itemView,R.id.report_product_item_name);
                        mNum = ButterKnife.findById(itemView,R.id.report_product_item_num);

                        return itemView;
                    }

                    @Override
                    public void showData(int position, ReportProductBean itemData) {
                        mName.setText(itemData.getName());
                        // The count is joined to an empty string to make text, because passing an
                        // int straight to setText would be read as a string resource id.
                        mNum.setText(itemData.getNum()+"");
                    }
                };
            }
        });
        mStartDate = DateTimeUtil.getToday(0);
        mEndDate = DateTimeUtil.getToday(1);

        mReportListView.setAdapter(mReportAdapter);

        mReportProductPresenter = new ReportProductPresenter(this,this);

        // The custom range is set in this click listener, not in onCheckedChanged. The dialog
        // opens with the current range, and a confirmed range replaces both dates and reloads.
        mOtherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDialog(mContext, mStartDate, mEndDate, new GetDateListener() {
                    @Override
                    public void onSuccess(Date sDate, Date eDate) {
                        mStartDate = sDate;
                        mEndDate = eDate;

                        refreshData();
                    }
                });
            }
        });
        refreshData();

        mNetPrinterFactory = new NetPrinterFactory(this,this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Only the four preset buttons set a range. filter_other has no case, so checking it, like
        // any other id, reloads with whatever range is current.
        switch (checkedId){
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

    private void refreshData(){
        mReportProductPresenter.getList(mStartDate,mEndDate);
    }

    @Override
    public void initList(List<ReportProductBean> list) {
        // The adapter's own list is refilled in place because both the adapter and printer() read
        // the rows through getDataList.
        mReportAdapter.getDataList().clear();
        mReportAdapter.getDataList().addAll(list);
        mReportAdapter.notifyDataSetChanged();

        // The total is the sum of every row's count: rows of 3 and 4 show 7, and an empty list
        // shows 0.
        int totalnum = 0;
        for (int i = 0;i<list.size();i++){
            totalnum = totalnum + list.get(i).getNum();
        }
        mReportProductListTotal.setText(totalnum+"");
    }

    /**
     * num is passed through as chosen, so it can exceed the row count, for example 20 with 7 rows
     * loaded. Both dates are formatted at print time from the current fields.
     */
    private void printer(int num){
        mNetPrinterFactory.printerReportProduct(num,
                mReportAdapter.getDataList(),
                DateTimeUtil.getDateFormat(mStartDate),
                DateTimeUtil.getDateFormat(mEndDate));
    }

    @Override
    public void printerResult(int code, final String msg) {
        // Only result code 503 produces an alert; every other code is ignored here.
        if (code == 503){
            // The alert is posted to the UI thread so it is shown there whichever thread delivers
            // the result. Any exception from showing it is discarded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAlertMsg(msg, 3);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
