/*
 * Connects RoleDetailActivity to its layout. bind looks up each required view by ID, casts it into
 * the activity's matching field, and routes clicks on the delete and save buttons to delClick and
 * saveClick through debouncing listeners. unbind clears only the two view fields; the click
 * listeners stay attached to their views.
 */
package com.bridera.pos.ui.activity.employee;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class RoleDetailActivity$$ViewBinder<T extends RoleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from source, so the layout must hold all four
    // IDs. The quoted text only names the target in that failure message.
    view = finder.findRequiredView(source, R.id.employee_role_add_rule, "field 'mRuleLinearLayout'");
    target.mRuleLinearLayout = finder.castView(view, R.id.employee_role_add_rule, "field 'mRuleLinearLayout'");
    view = finder.findRequiredView(source, R.id.employee_role_add_name, "field 'mRuleNameEdit'");
    target.mRuleNameEdit = finder.castView(view, R.id.employee_role_add_name, "field 'mRuleNameEdit'");
    view = finder.findRequiredView(source, R.id.employee_role_del, "method 'delClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employee_role_add_save, "method 'saveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRuleLinearLayout = null;
    target.mRuleNameEdit = null;
  }
}
