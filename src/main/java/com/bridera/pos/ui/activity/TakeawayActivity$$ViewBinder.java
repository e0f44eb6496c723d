/*
 * Finds each of the seven views the takeaway screen needs in its layout, casts it to the type of
 * the matching activity field and stores it there. unbind later sets the same seven fields to
 * null, so the activity stops holding those views.
 */
package com.bridera.pos.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.github.cytetec.library.tablayout.CommonTabLayout;
import com.github.cytetec.library.tablayout.SegmentTabLayout;
import com.jaltato.customview.RefreshLoadMoreLayout;

/**
 * The type bound ties the target to the takeaway activity, so the assignments below can write its
 * package-visible fields directly from this same package.
 */
public class TakeawayActivity$$ViewBinder<T extends com.bridera.pos.ui.activity.TakeawayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description in its message when the id is
    // absent, so a layout missing any of these ids stops binding instead of leaving a field null.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.xld_takeaway_order_list, "field 'mOrderListView'");
    target.mOrderListView = finder.castView(view, R.id.xld_takeaway_order_list, "field 'mOrderListView'");
    view = finder.findRequiredView(source, R.id.refreshloadmore, "field 'mRefreshLoadMoreLayout'");
    target.mRefreshLoadMoreLayout = finder.castView(view, R.id.refreshloadmore, "field 'mRefreshLoadMoreLayout'");
    view = finder.findRequiredView(source, R.id.xld_takeaway_status_tab, "field 'mTakeawayTab'");
    target.mTakeawayTab = finder.castView(view, R.id.xld_takeaway_status_tab, "field 'mTakeawayTab'");
    view = finder.findRequiredView(source, R.id.xld_takeaway_status_sub_tab, "field 'mTakeawaySubTab'");
    target.mTakeawaySubTab = finder.castView(view, R.id.xld_takeaway_status_sub_tab, "field 'mTakeawaySubTab'");
    view = finder.findRequiredView(source, R.id.xld_takeaway_meituan, "field 'mMeituanCheckBox'");
    target.mMeituanCheckBox = finder.castView(view, R.id.xld_takeaway_meituan, "field 'mMeituanCheckBox'");
    view = finder.findRequiredView(source, R.id.xld_takeaway_elm, "field 'mElmCheckBox'");
    target.mElmCheckBox = finder.castView(view, R.id.xld_takeaway_elm, "field 'mElmCheckBox'");
    view = finder.findRequiredView(source, R.id.xld_takeaway_all, "field 'mAllCheckBox'");
    target.mAllCheckBox = finder.castView(view, R.id.xld_takeaway_all, "field 'mAllCheckBox'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set. A field added to bind needs a matching line here.
    target.mOrderListView = null;
    target.mRefreshLoadMoreLayout = null;
    target.mTakeawayTab = null;
    target.mTakeawaySubTab = null;
    target.mMeituanCheckBox = null;
    target.mElmCheckBox = null;
    target.mAllCheckBox = null;
  }
}
