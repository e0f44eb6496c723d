/*
 * Binds TagPrinterActivity to its layout: bind finds the required device text view and stores it
 * in mTagDevice, then gives the clear and test buttons debounced click listeners that forward to
 * clearClick and printerTest, and unbind clears only the stored field.
 */
package com.bridera.pos.ui.activity.printer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class TagPrinterActivity$$ViewBinder<T extends TagPrinterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Init activity bindings...
    view = finder.findRequiredView(source, R.id.tag_printer_device, "field 'mTagDevice'");
    target.mTagDevice = finder.castView(view, R.id.tag_printer_device, "field 'mTagDevice'");
    view = finder.findRequiredView(source, R.id.tag_printer_clear, "method 'clearClick'");
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_printer_test, "method 'printerTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.printerTest(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTagDevice = null;
  }
}
