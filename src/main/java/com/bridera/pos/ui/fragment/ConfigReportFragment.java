/*
 * Reports menu: three rows open the product report, payment report and job change activities, and
 * the fourth opens BaseWebActivity on a web report page. That page's address is built from a base
 * URL stored in SPUtils preferences plus a key from GlobalVarSave, so changing either value
 * changes which report loads.
 */
package com.bridera.pos.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.activity.base.BaseWebActivity;
import com.bridera.pos.ui.activity.employee.JobChangeActivity;
import com.bridera.pos.ui.activity.report.ReportPaymentActitiy;
import com.bridera.pos.ui.activity.report.ReportProductActitiy;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.SPUtils;

public class ConfigReportFragment extends BaseFragment {

    @OnClick(R.id.config_report_product_list)
    void productClick(View view){

        readyGo(ReportProductActitiy.class);
    }
    @OnClick(R.id.config_report_payment_list)
    void paymentClick(View view){

        readyGo(ReportPaymentActitiy.class);
    }
    @OnClick(R.id.config_report_jobchange_list)
    void jobChangeClick(View view){

        readyGo(JobChangeActivity.class);
    }
    @OnClick(R.id.config_report_jdx_list)
    void helpClick(View view){
        // The extras hide the bottom bar and supply the page address and the title shown, which
        // reads "takeout sales report".
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR",false);
        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR",false);
        // A stored JDX_REPORT_URL takes precedence, and the literal is only the fallback. The key
        // is appended with no separator: a base of "B/" and a key of "K" give "B/K", so a base
        // without a trailing slash would run straight into the key.
        bundle.putString("BUNDLE_KEY_URL",SPUtils.get(mContext, "JDX_REPORT_URL", "http://www.pos-vendor.example/jdx/report/")+ GlobalVarSave.getApplicationContent(mContext).getKey());
        bundle.putString("BUNDLE_KEY_TITLE","外卖销售报表");
        readyGo(BaseWebActivity.class,bundle);
    }
    public static ConfigReportFragment newInstance() {
        return new ConfigReportFragment();
    }
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_report_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
