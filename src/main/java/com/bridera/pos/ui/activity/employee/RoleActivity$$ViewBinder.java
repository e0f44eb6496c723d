/*
 * Binds the role list view into RoleActivity and routes clicks on the add button to
 * addEmployeeRoleClick. unbind clears only the list field.
 */
package com.bridera.pos.ui.activity.employee;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class RoleActivity$$ViewBinder<T extends RoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empoyrole_role_list_view, "field 'mRoleListView'");
    target.mRoleListView = finder.castView(view, R.id.empoyrole_role_list_view, "field 'mRoleListView'");
    view = finder.findRequiredView(source, R.id.employee_role_list_add, "method 'addEmployeeRoleClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.addEmployeeRoleClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRoleListView = null;
  }
}
