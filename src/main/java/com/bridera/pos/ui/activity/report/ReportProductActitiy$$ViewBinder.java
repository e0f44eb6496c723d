/*
 * Connects ReportProductActitiy to its layout. bind looks up five views by id, casts each to its
 * field's type and stores it on the target, then wires the printer button to printerClick. unbind
 * clears those five fields again, so bind must run after the layout is set.
 */
package com.bridera.pos.ui.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ReportProductActitiy$$ViewBinder<T extends com.bridera.pos.ui.activity.report.ReportProductActitiy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails right away, naming the field in its message, if the id is missing
    // from the inflated layout, so a missing or renamed id shows up at bind time rather than as a
    // later null.
    view = finder.findRequiredView(source, R.id.report_product_list_view, "field 'mReportListView'");
    target.mReportListView = finder.castView(view, R.id.report_product_list_view, "field 'mReportListView'");
    view = finder.findRequiredView(source, R.id.filter_tab_date, "field 'mDateGroup'");
    target.mDateGroup = finder.castView(view, R.id.filter_tab_date, "field 'mDateGroup'");
    view = finder.findRequiredView(source, R.id.filter_today, "field 'mTodayBtn'");
    target.mTodayBtn = finder.castView(view, R.id.filter_today, "field 'mTodayBtn'");
    view = finder.findRequiredView(source, R.id.filter_other, "field 'mOtherBtn'");
    target.mOtherBtn = finder.castView(view, R.id.filter_other, "field 'mOtherBtn'");
    view = finder.findRequiredView(source, R.id.report_product_list_total, "field 'mReportProductListTotal'");
    target.mReportProductListTotal = finder.castView(view, R.id.report_product_list_total, "field 'mReportProductListTotal'");
    view = finder.findRequiredView(source, R.id.report_product_printer, "method 'printerClick'");
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap opens one print dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.printerClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mReportListView = null;
    target.mDateGroup = null;
    target.mTodayBtn = null;
    target.mOtherBtn = null;
    target.mReportProductListTotal = null;
  }
}
