/*
 * Connects MemberExchangeActivity's five @Bind fields to views in its layout. bind looks up each
 * id in source, casts the view to the field's widget type and stores it on the target. unbind sets
 * the same five fields back to null. The quoted field names only label error messages, and the
 * fields must not be used after unbind.
 */
package com.bridera.pos.ui.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class MemberExchangeActivity$$ViewBinder<T extends MemberExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field instead of returning null, so a layout
    // missing one of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.member_exchange_list_view, "field 'mHistoryListView'");
    target.mHistoryListView = (ListView) finder.castView(view, R.id.member_exchange_list_view, "field 'mHistoryListView'");
    view = finder.findRequiredView(source, R.id.member_points_edit, "field 'mPointsEdit'");
    target.mPointsEdit = (EditText) finder.castView(view, R.id.member_points_edit, "field 'mPointsEdit'");
    view = finder.findRequiredView(source, R.id.member_exchange_rule_listview, "field 'mRulesListView'");
    target.mRulesListView = (ListView) finder.castView(view, R.id.member_exchange_rule_listview, "field 'mRulesListView'");
    view = finder.findRequiredView(source, R.id.exchange_add, "field 'mExchangeAddLinearLayout'");
    target.mExchangeAddLinearLayout = (LinearLayout) finder.castView(view, R.id.exchange_add, "field 'mExchangeAddLinearLayout'");
    view = finder.findRequiredView(source, R.id.exchange_history, "field 'mExchangeHistoryLinearLayout'");
    target.mExchangeHistoryLinearLayout = (LinearLayout) finder.castView(view, R.id.exchange_history, "field 'mExchangeHistoryLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.mHistoryListView = null;
    target.mPointsEdit = null;
    target.mRulesListView = null;
    target.mExchangeAddLinearLayout = null;
    target.mExchangeHistoryLinearLayout = null;
  }
}
