/*
 * Attaches debounced click listeners for the category, product and taste list rows to
 * ConfigProductFragment. Each id is looked up as a required view in source, so a layout missing
 * one fails during bind with the quoted handler name. Clicks go to categoryClick, productClick or
 * tasteClick, and unbind is empty because no fields are assigned.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ConfigProductFragment$$ViewBinder<T extends ConfigProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_category_list, "method 'categoryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_product_list, "method 'productClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_taste_list, "method 'tasteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tasteClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
