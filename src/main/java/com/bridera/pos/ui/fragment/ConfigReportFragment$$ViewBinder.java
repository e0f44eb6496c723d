/*
 * Attaches debounced click listeners for the four report rows to ConfigReportFragment: product,
 * payment, job change and the jdx list. Each view is required in source and forwarded to its
 * handler. Note that config_report_jdx_list goes to helpClick, not to a method named after the id.
 * unbind clears nothing because bind assigns no fields.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ConfigReportFragment$$ViewBinder<T extends ConfigReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_report_product_list, "method 'productClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_report_payment_list, "method 'paymentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_report_jobchange_list, "method 'jobChangeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jobChangeClick(p0);
      }
    });
    // findRequiredView throws if this id is missing, with "method 'helpClick'" in the error to
    // point at the handler.
    view = finder.findRequiredView(source, R.id.config_report_jdx_list, "method 'helpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
