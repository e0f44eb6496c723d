/*
 * Wires the payment report screen to its layout: each of ten views is looked up by resource ID,
 * cast to its field type and stored in the activity. The print button, which has no field, gets a
 * click listener that calls the activity's printerClick. unbind sets the ten fields back to null
 * so the activity stops holding the views.
 */
package com.bridera.pos.ui.activity.report;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ReportPaymentActitiy$$ViewBinder<T extends ReportPaymentActitiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the layout, and the quoted field
    // description names which binding broke.
    view = finder.findRequiredView(source, R.id.report_payment_list_view, "field 'mReportListView'");
    target.mReportListView = finder.castView(view, R.id.report_payment_list_view, "field 'mReportListView'");
    view = finder.findRequiredView(source, R.id.filter_tab_date, "field 'mDateGroup'");
    target.mDateGroup = finder.castView(view, R.id.filter_tab_date, "field 'mDateGroup'");
    view = finder.findRequiredView(source, R.id.filter_today, "field 'mTodayBtn'");
    target.mTodayBtn = finder.castView(view, R.id.filter_today, "field 'mTodayBtn'");
    view = finder.findRequiredView(source, R.id.filter_other, "field 'mOtherBtn'");
    target.mOtherBtn = finder.castView(view, R.id.filter_other, "field 'mOtherBtn'");
    view = finder.findRequiredView(source, R.id.report_count, "field 'mReportCount'");
    target.mReportCount = finder.castView(view, R.id.report_count, "field 'mReportCount'");
    view = finder.findRequiredView(source, R.id.report_total, "field 'mReprotTotal'");
    target.mReprotTotal = finder.castView(view, R.id.report_total, "field 'mReprotTotal'");
    view = finder.findRequiredView(source, R.id.report_kedanjia, "field 'mReprotKeDanJia'");
    target.mReprotKeDanJia = finder.castView(view, R.id.report_kedanjia, "field 'mReprotKeDanJia'");
    view = finder.findRequiredView(source, R.id.report_fantailv, "field 'mReprotFanTaiLv'");
    target.mReprotFanTaiLv = finder.castView(view, R.id.report_fantailv, "field 'mReprotFanTaiLv'");
    view = finder.findRequiredView(source, R.id.report_pos, "field 'mPosBiLv'");
    target.mPosBiLv = finder.castView(view, R.id.report_pos, "field 'mPosBiLv'");
    view = finder.findRequiredView(source, R.id.report_mobile, "field 'mMoblieBilv'");
    target.mMoblieBilv = finder.castView(view, R.id.report_mobile, "field 'mMoblieBilv'");
    // The print button is found only to attach the listener; ButterKnife's debouncing listener
    // drops rapid repeat clicks before they reach printerClick.
    view = finder.findRequiredView(source, R.id.report_payment_printer, "method 'printerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.printerClick(clickedView);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the print button was never kept in a field.
   */
  @Override public void unbind(T target) {
    target.mReportListView = null;
    target.mDateGroup = null;
    target.mTodayBtn = null;
    target.mOtherBtn = null;
    target.mReportCount = null;
    target.mReprotTotal = null;
    target.mReprotKeDanJia = null;
    target.mReprotFanTaiLv = null;
    target.mPosBiLv = null;
    target.mMoblieBilv = null;
  }
}
