/*
 * Looks up the taste screen's category radio group and taste list view by resource ID, casts them
 * and stores them in the activity's fields. unbind sets both fields back to null so the activity
 * no longer holds the views.
 */
package com.bridera.pos.ui.activity.product;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class TasteActivity$$ViewBinder<T extends TasteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taste_category_list_radio_group, "field 'mTasteCategoryList'");
    target.mTasteCategoryList = finder.castView(view, R.id.taste_category_list_radio_group, "field 'mTasteCategoryList'");
    view = finder.findRequiredView(source, R.id.taste_list, "field 'mTasteList'");
    target.mTasteList = finder.castView(view, R.id.taste_list, "field 'mTasteList'");
  }

  @Override public void unbind(T target) {
    target.mTasteCategoryList = null;
    target.mTasteList = null;
  }
}
