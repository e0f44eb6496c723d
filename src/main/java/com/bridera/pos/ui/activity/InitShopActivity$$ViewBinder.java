/*
 * Connects the shop-setup layout to InitShopActivity. bind looks up the shop-name TextView and
 * stores it in the activity's field, and wires the shop selector and confirm views to the
 * activity's click handlers; unbind clears the stored field.
 */
package com.bridera.pos.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class InitShopActivity$$ViewBinder<T extends InitShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the activity's layout must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.init_shop_shop_name, "field 'mShopName'");
    target.mShopName = (TextView) finder.castView(view, R.id.init_shop_shop_name, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.init_shop_select_shop, "method 'shopClick'");
    // The debouncing listener passes on a click only when no other debounced click is pending, so
    // a quick double tap reaches shopClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.shopClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.init_shop_confirm, "method 'saveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mShopName = null;
  }
}
