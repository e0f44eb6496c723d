/*
 * Attaches the category list view in the layout to CategoryActivity's list field on bind,
 * requiring the view id to be present, and sets that field back to null on unbind.
 */
package com.bridera.pos.ui.activity.product;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_list_view, "field 'mCategoryListView'");
    target.mCategoryListView = finder.castView(view, R.id.category_list_view, "field 'mCategoryListView'");
  }

  @Override public void unbind(T target) {
    target.mCategoryListView = null;
  }
}
