/*
 * Attaches click listeners for the four employee settings rows to ConfigEmployeeFragment. bind
 * looks up each required view in source and routes its clicks, through Butter Knife's debouncing
 * listener, to the matching package-private handler on the target. unbind has nothing to clear
 * because bind assigns no fields.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ConfigEmployeeFragment$$ViewBinder<T extends ConfigEmployeeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text only names the
    // handler in that error.
    view = finder.findRequiredView(source, R.id.config_employee_list, "method 'employeeList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.employeeList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_role_list, "method 'roleList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roleList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_role_list_up, "method 'upClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_role_list_down, "method 'downClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
