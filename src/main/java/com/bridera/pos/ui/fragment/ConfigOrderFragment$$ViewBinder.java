/*
 * Attaches debounced click listeners for the three order rows to ConfigOrderFragment's noPayClick,
 * payClick and refundClick. Each view is required, so bind fails with the quoted handler name in
 * its error if an id is missing from source. unbind is empty because no fields are held.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ConfigOrderFragment$$ViewBinder<T extends ConfigOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_order_no_pay, "method 'noPayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noPayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_order_pay, "method 'payClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_order_refund, "method 'refundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
