/*
 * Binds MemberOpenActivity's single LoadMoreListView field to R.id.member_opencard_list_view and
 * throws, naming the quoted field, if that view is absent. unbind clears the field to null.
 */
package com.bridera.pos.ui.activity.member;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.widgets.LoadMoreListView;

public class MemberOpenActivity$$ViewBinder<T extends MemberOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_opencard_list_view, "field 'mOpenCardListView'");
    target.mOpenCardListView = (LoadMoreListView) finder.castView(view, R.id.member_opencard_list_view, "field 'mOpenCardListView'");
  }

  @Override public void unbind(T target) {
    target.mOpenCardListView = null;
  }
}
