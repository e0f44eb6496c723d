/*
 * Connects ProductsActivity's product list view and printer-setting button to their views in the
 * layout. bind looks up each one as required and casts it to the field's type, and unbind sets
 * both fields back to null.
 */
package com.bridera.pos.ui.activity.product;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class ProductsActivity$$ViewBinder<T extends ProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.products_list_view, "field 'mProductListView'");
    target.mProductListView = finder.castView(view, R.id.products_list_view, "field 'mProductListView'");
    view = finder.findRequiredView(source, R.id.product_set_printer, "field 'mPrinterSettng'");
    target.mPrinterSettng = finder.castView(view, R.id.product_set_printer, "field 'mPrinterSettng'");
  }

  @Override public void unbind(T target) {
    target.mProductListView = null;
    target.mPrinterSettng = null;
  }
}
