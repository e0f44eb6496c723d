/*
 * Connects MemberRechargeActivity's recharge list to its layout. bind finds the required list view
 * by id and assigns it to mRechargeListView, and unbind clears that reference again.
 */
package com.bridera.pos.ui.activity.member;

import android.view.View;

import com.bridera.pos.R;

public class MemberRechargeActivity$$ViewBinder<T extends com.bridera.pos.ui.activity.member.MemberRechargeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The "field 'mRechargeListView'" text names the field in the error raised when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.member_rechargecard_list_view, "field 'mRechargeListView'");
    target.mRechargeListView = finder.castView(view, R.id.member_rechargecard_list_view, "field 'mRechargeListView'");
  }

  @Override public void unbind(T target) {
    target.mRechargeListView = null;
  }
}
