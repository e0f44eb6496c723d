/*
 * Wires the activity's list field, its two discount and total buttons, and three click handlers to
 * views in its layout, then clears the fields on unbind. bind looks each id up once and casts it
 * to the field's type. unbind nulls only the three fields, while the click listeners stay attached
 * to their views.
 */
package com.bridera.pos.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;
import com.bridera.pos.widgets.LoadMoreListView;

public class PhoneCheckoutActivity$$ViewBinder<T extends PhoneCheckoutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids makes bind fail, with the quoted
   * field or method name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_order_list, "field 'mPhoneOrderListView'");
    target.mPhoneOrderListView = (LoadMoreListView) finder.castView(view, R.id.phone_order_list, "field 'mPhoneOrderListView'");
    view = finder.findRequiredView(source, R.id.phone_order_disscout, "field 'mDisscountBtn'");
    target.mDisscountBtn = (Button) finder.castView(view, R.id.phone_order_disscout, "field 'mDisscountBtn'");
    view = finder.findRequiredView(source, R.id.phone_order_must_topay, "field 'mMustPayButton'");
    target.mMustPayButton = (Button) finder.castView(view, R.id.phone_order_must_topay, "field 'mMustPayButton'");
    view = finder.findRequiredView(source, R.id.phone_order_printer, "method 'printerClick'");
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls printerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.printerClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_order_detail, "method 'detailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.detailClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_order_printer_before, "method 'printerBefore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.printerBefore(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.mPhoneOrderListView = null;
    target.mDisscountBtn = null;
    target.mMustPayButton = null;
  }
}
