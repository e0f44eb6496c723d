/*
 * Connects the login layout to LoginActivity by storing the employee Spinner and password EditText
 * in its fields, and clears both on unbind. Each findRequiredView call fails if its id is missing
 * from the layout.
 */
package com.bridera.pos.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.rey.material.widget.Spinner;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_employee, "field 'mUserNameEdit'");
    target.mUserNameEdit = (Spinner) finder.castView(view, R.id.login_employee, "field 'mUserNameEdit'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPasswordEdit'");
    target.mPasswordEdit = (EditText) finder.castView(view, R.id.login_password, "field 'mPasswordEdit'");
  }

  @Override public void unbind(T target) {
    target.mUserNameEdit = null;
    target.mPasswordEdit = null;
  }
}
