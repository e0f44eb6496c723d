/*
 * Connects MemberPayActivity's payment list to its layout. bind looks up the required list view by
 * id and stores it in mPayListView, and unbind sets the field back to null.
 */
package com.bridera.pos.ui.activity.member;

import android.view.View;

import com.bridera.pos.R;

public class MemberPayActivity$$ViewBinder<T extends com.bridera.pos.ui.activity.member.MemberPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field that needs this view, so it identifies the field in
    // the error if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.member_pay_list_view, "field 'mPayListView'");
    target.mPayListView = finder.castView(view, R.id.member_pay_list_view, "field 'mPayListView'");
  }

  @Override public void unbind(T target) {
    target.mPayListView = null;
  }
}
