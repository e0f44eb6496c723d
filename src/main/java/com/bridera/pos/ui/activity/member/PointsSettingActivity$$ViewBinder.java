/*
 * Connects PointsSettingActivity's two input fields and its save button. bind assigns the fields
 * and routes clicks on the save button to saveClick; unbind clears the two field references but
 * leaves the click listener on the button.
 */
package com.bridera.pos.ui.activity.member;

import android.view.View;

import com.bridera.pos.R;

public class PointsSettingActivity$$ViewBinder<T extends com.bridera.pos.ui.activity.member.PointsSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.points_to_cash, "field 'mPointsToCash'");
    target.mPointsToCash = finder.castView(view, R.id.points_to_cash, "field 'mPointsToCash'");
    view = finder.findRequiredView(source, R.id.points_value, "field 'mPointsValue'");
    target.mPointsValue = finder.castView(view, R.id.points_value, "field 'mPointsValue'");
    view = finder.findRequiredView(source, R.id.points_setting_save, "method 'saveClick'");
    // ButterKnife's debouncing listener drops a second click that comes before the first has
    // finished, so a double tap calls saveClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.saveClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here; the button's listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mPointsToCash = null;
    target.mPointsValue = null;
  }
}
