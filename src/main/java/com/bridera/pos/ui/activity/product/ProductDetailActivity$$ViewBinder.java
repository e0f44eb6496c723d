/*
 * Connects six views of the product detail layout to ProductDetailActivity's fields: category, the
 * two price texts, printer, name and the property list. bind looks up each id through the finder,
 * which requires the view to exist, and casts it to the field's type. The description string names
 * the field in any lookup error. unbind clears the same six fields to null so the activity stops
 * holding those views.
 */
package com.bridera.pos.ui.activity.product;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_detail_category, "field 'mCategory'");
    target.mCategory = finder.castView(view, R.id.product_detail_category, "field 'mCategory'");
    view = finder.findRequiredView(source, R.id.product_detail_mprice, "field 'mMprice'");
    target.mMprice = finder.castView(view, R.id.product_detail_mprice, "field 'mMprice'");
    view = finder.findRequiredView(source, R.id.product_detail_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.product_detail_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.product_detail_printer, "field 'mPrinter'");
    target.mPrinter = finder.castView(view, R.id.product_detail_printer, "field 'mPrinter'");
    view = finder.findRequiredView(source, R.id.product_detail_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.product_detail_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.prop_list, "field 'mPropListView'");
    target.mPropListView = finder.castView(view, R.id.prop_list, "field 'mPropListView'");
  }

  @Override public void unbind(T target) {
    target.mCategory = null;
    target.mMprice = null;
    target.mPrice = null;
    target.mPrinter = null;
    target.mName = null;
    target.mPropListView = null;
  }
}
