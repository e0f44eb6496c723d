/*
 * Connects InitLoginActivity's user name field, password field and login button to their views by
 * id, failing if a view is missing or of the wrong type, and clears the three fields on unbind.
 */
package com.bridera.pos.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class InitLoginActivity$$ViewBinder<T extends InitLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.init_login_username, "field 'mUserNameEdit'");
    target.mUserNameEdit = finder.castView(view, R.id.init_login_username, "field 'mUserNameEdit'");
    view = finder.findRequiredView(source, R.id.init_login_password, "field 'mPasswordEdit'");
    target.mPasswordEdit = finder.castView(view, R.id.init_login_password, "field 'mPasswordEdit'");
    view = finder.findRequiredView(source, R.id.init_login_confirm, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.init_login_confirm, "field 'mLoginBtn'");
  }

  /**
   * Any later use of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mUserNameEdit = null;
    target.mPasswordEdit = null;
    target.mLoginBtn = null;
  }
}
