/*
 * Attaches click listeners for the five member settings rows to ConfigMemberFragment: open card,
 * search or open, recharge list, pay list and points setting. Each required view in source is
 * found by id. Its clicks go through Butter Knife's debouncing listener, which suppresses rapid
 * repeat clicks, to the same-named handler on the target.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class ConfigMemberFragment$$ViewBinder<T extends ConfigMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here, naming the handler in the message, so the layout must hold all
    // five views.
    view = finder.findRequiredView(source, R.id.config_member_open_card_list, "method 'openCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_member_search_or_open, "method 'searchOrOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrOpen(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_member_recharge_list, "method 'rechargeList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_member_pay_list, "method 'payList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.config_member_points_setting, "method 'pointsSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pointsSetting(p0);
      }
    });
  }

  /**
   * Empty because bind sets only listeners and keeps no view fields on target.
   */
  @Override
  public void unbind(T target) {
  }
}
