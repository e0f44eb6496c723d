/*
 * Binding helper that ButterKnife uses for EmployeeActivity. bind finds the list view and the add
 * button, assigns the list to the activity field and sends add clicks through a debouncing
 * listener to addEmployeeClick. unbind clears the list field.
 */
package com.bridera.pos.ui.activity.employee;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class EmployeeActivity$$ViewBinder<T extends EmployeeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.employee_list_view, "field 'mEmployeeListView'");
    target.mEmployeeListView = finder.castView(view, R.id.employee_list_view, "field 'mEmployeeListView'");
    view = finder.findRequiredView(source, R.id.employee_list_add, "method 'addEmployeeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.addEmployeeClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEmployeeListView = null;
  }
}
