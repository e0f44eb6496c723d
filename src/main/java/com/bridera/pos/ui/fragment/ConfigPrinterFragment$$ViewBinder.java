/*
 * Attaches debounced click listeners for the kitchen, tag and ticket printer rows to
 * ConfigPrinterFragment. bind finds each required view in source by id, throwing with the quoted
 * handler name if one is absent. It forwards the clicked view to kitchenClick, tagClick or
 * ticketClick. unbind does nothing because no target fields are set.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ConfigPrinterFragment$$ViewBinder<T extends ConfigPrinterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_printer_kitchen, "method 'kitchenClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kitchenClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_printer_tag, "method 'tagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_printer_ticket, "method 'ticketClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ticketClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
