/*
 * Shows one job change record and, in finishing mode, lets the current employee close it with a
 * handover amount and a remark, print it and open the cash box. initViewsAndEvents reads the mode
 * that getBundleExtras stored and asks the presenter for the record. The presenter answers through
 * getJobChange, which fills the views and keeps the entity that the finish and print buttons use
 * later. Mode 11 only displays stored values. Mode 12 swaps in the presenter's own id and rebuilds
 * the content from payments since the start date.
 */
package com.bridera.pos.ui.activity.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridera.bean.JobChangeEntity;
import com.bridera.pos.R;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.factory.NetPrinterFactory;
import com.bridera.pos.listeners.PasswordListener;
import com.bridera.pos.listeners.PrinterListenter;
import com.bridera.pos.presenter.impl.JobChangeDetailPresenter;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.dialog.PasswordDialogFragment;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.DateTimeUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;

import java.util.Date;
import java.util.List;

public class JobChangeDetailActivity extends BaseActivity implements PasswordListener, CommonView.JobChangeDetailView, PrinterListenter {

    @Bind(R.id.jobchange_employee)
    TextView mEmployeeName;
    @Bind(R.id.jobchange_end_date)
    TextView mEndDate;
    @Bind(R.id.jobchange_start_date)
    TextView mStartDate;
    @Bind(R.id.jobchange_content)
    TextView mJobContent;
    @Bind(R.id.jobchange_first_price)
    TextView mFirstPrice;
    @Bind(R.id.jobchange_last_price)
    EditText mLastPrice;
    @Bind(R.id.jobchange_finsh)
    Button mFinsh;
    @Bind(R.id.jobchange_remark)
    EditText mRemark;
    @Bind(R.id.jobchange_finsh_open_box)
    Button mOpenBoxBtn;
    @Bind(R.id.jobchange_printer)
    Button mJobChangePrinter;

    private JobChangeDetailPresenter mJobChangeDetailPresenter;
    /**
     * Zero unless the bundle supplies an id. In mode 12 it is overwritten in initViewsAndEvents.
     */
    private long mCurrentJobChangeId = 0;
    private JobChangeEntity mJobChangeEntity;
    private NetPrinterFactory mNetPrinterFactory;
    /**
     * Captured once during setup. The same instant is shown as the end date, bounds the payment
     * query and is saved as the record's end date.
     */
    private Date endDate;
    /**
     * Defaults to display mode 11. Any value other than 12 keeps the finishing controls hidden,
     * and any value other than 11 takes the recompute branch in getJobChange.
     */
    private int mType = 11;

    @Override
    protected boolean hasPrinterHere() {
        return mType == 12;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentJobChangeId = extras.getLong("BUNDLE_DETAIL_JOBCHANGE_ID", 0);
        mType = extras.getInt("BUNDLE_DETAIL_JOBCHANGE_TYPE", 11);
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
        endDate = new Date();

        mJobChangeDetailPresenter = new JobChangeDetailPresenter(mContext, JobChangeDetailActivity.this);
        if (mType == 12) {
            // Finishing mode ignores the id from the bundle and loads the record the presenter
            // picks.
            mCurrentJobChangeId = mJobChangeDetailPresenter.finshJobChangeId();
            mOpenBoxBtn.setVisibility(View.VISIBLE);
            mJobChangePrinter.setVisibility(View.GONE);
        }
        mJobChangeDetailPresenter.getJobChang(mCurrentJobChangeId);

        if (mType == 12) {
            mFinsh.setVisibility(View.VISIBLE);
            mLastPrice.setEnabled(true);
            mRemark.setEnabled(true);
        }
        mFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A blank or non-numeric amount makes Double.valueOf throw, so the catch below
                    // shows the alert instead of saving. The entity is only changed once parsing
                    // succeeds.
                    double mPrice = Double.valueOf(mLastPrice.getText().toString());
                    mJobChangeEntity.setLast_price(mPrice);
                    mJobChangeEntity.setRemark(mRemark.getText().toString());
                    mJobChangeEntity.setEnd_date(endDate);
                    mJobChangeEntity.setStatus(1);
                    // The record is saved with status 1, then printed, and the activity closes
                    // with RESULT_OK so the caller can react.
                    mJobChangeDetailPresenter.finshJobChange(mJobChangeEntity);
                    printer(mJobChangeEntity);

                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    showAlertMsg("请输入正确的交接金额", 3);
                }
            }
        });
        mJobChangePrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Printing does nothing until getJobChange has stored a non-null record.
                if(mJobChangeEntity != null){
                    mNetPrinterFactory.printerJoeChange(mJobChangeEntity);
                }

            }
        });
        mOpenBoxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password dialog for the logged-in employee's id with request code 405,
                // which onPasswordSuccess checks.
                PasswordDialogFragment.show(JobChangeDetailActivity.this, getBaseApplication().getEmployeeEntity().getId(), 405);
            }
        });
        mNetPrinterFactory = new NetPrinterFactory(this, this);
    }

    private void printer(JobChangeEntity jobChangeEntity) {
        mNetPrinterFactory.printerJoeChange(jobChangeEntity);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_job_change_detail;
    }

    @Override
    public void getJobChange(JobChangeEntity jobChangeEntity) {
        // A null record is ignored, which leaves the views and mJobChangeEntity as they were.
        if (jobChangeEntity != null) {
            this.mJobChangeEntity = jobChangeEntity;
            if (mType == 11) {
                mLastPrice.setText("" + jobChangeEntity.getLast_price());
                mRemark.setText(jobChangeEntity.getRemark());
                mEndDate.setText("" + DateTimeUtil.getDateFormat(jobChangeEntity.getEnd_date()));
                mJobContent.setText("" + jobChangeEntity.getContent_json());
            } else {
                mEndDate.setText(DateTimeUtil.getDateFormat(endDate));
                // Fetches payments for this employee from the record's start date up to endDate.
                List<ReportPaymentBean> mPays = mJobChangeDetailPresenter.getJobContent(jobChangeEntity.getStart_date(), endDate, jobChangeEntity.getEmployee_id());
                double totla = 0;
                String cosStr = "";
                // Totals are summed with Arith.add, and each payment adds a line holding its name
                // and total. For payments of 10.5 and 20 the total is 30.5, and the text is that
                // total followed by both lines in parentheses.
                for (int i = 0; i < mPays.size(); i++) {
                    totla = Arith.add(mPays.get(i).getOrder_total(), totla);
                    cosStr = cosStr + BaseUtil.getPaymentName(mPays.get(i).getPayment()) + ":" + mPays.get(i).getOrder_total() + "\n";
                }
                // With no payments no parentheses are added, so the content is the total alone.
                if (!CommonUtils.isEmpty(cosStr)) {
                    cosStr = "(" + cosStr + ")";
                }
                // The computed text is also stored on the entity, so the finish button saves and
                // prints the same content that is shown.
                jobChangeEntity.setContent_json(totla + cosStr);
                mJobContent.setText(totla + cosStr);
            }

            mFirstPrice.setText("" + jobChangeEntity.getFirst_price());
            mStartDate.setText(DateTimeUtil.getDateFormat(jobChangeEntity.getStart_date()));
            if (jobChangeEntity.getEmployeeEntity() != null) {
                mEmployeeName.setText(jobChangeEntity.getEmployeeEntity().getEmployee_name());
            } else {
                mEmployeeName.setText("该员工被删除");
            }
        }
    }

    @Override
    public void onPasswordSuccess(int requestCode) {
        // 405: open the cash box
        if (requestCode == 405) {
            mNetPrinterFactory.openBox();
        }
    }

    @Override
    public void printerResult(int result, final String error) {
        // 503: printer error
        if (result == 503) {
            // The alert is posted with runOnUiThread so that it runs on the UI thread whichever
            // thread reports the result. Any exception while showing it is ignored.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAlertMsg(error, 3);
                    } catch (Exception e) {

                    }

                }
            });
        }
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
