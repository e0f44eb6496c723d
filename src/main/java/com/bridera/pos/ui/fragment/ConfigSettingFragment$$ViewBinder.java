/*
 * Connects ConfigSettingFragment to its inflated layout. bind looks up each required view in
 * source by resource id, casts it to the field's type and stores it on the target. It then
 * attaches click listeners to three row layouts, and each listener forwards the click to one of
 * the fragment's handlers. unbind clears only the nine view fields, so the fragment must not use
 * them after unbind until bind runs again.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

/**
 * T is bounded to ConfigSettingFragment so bind and unbind can reach its package-private fields
 * and handler methods directly.
 */
public class ConfigSettingFragment$$ViewBinder<T extends com.bridera.pos.ui.fragment.ConfigSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup, and each result is consumed before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source instead of returning null, and the
    // quoted text names the field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.setting_discount, "field 'mSettingDiscount'");
    // castView checks the view against the field's type, so a layout with another widget class at
    // this id fails here and not later in the fragment.
    target.mSettingDiscount = (TextView) finder.castView(view, R.id.setting_discount, "field 'mSettingDiscount'");
    view = (View) finder.findRequiredView(source, R.id.setting_phone_order_sync_last_time, "field 'mOrderSyncLastTime'");
    target.mOrderSyncLastTime = (TextView) finder.castView(view, R.id.setting_phone_order_sync_last_time, "field 'mOrderSyncLastTime'");
    view = (View) finder.findRequiredView(source, R.id.setting_scale, "field 'mSettingScale'");
    target.mSettingScale = (TextView) finder.castView(view, R.id.setting_scale, "field 'mSettingScale'");
    view = (View) finder.findRequiredView(source, R.id.setting_taste_discount, "field 'mSettingTasteDiscount'");
    target.mSettingTasteDiscount = (CheckBox) finder.castView(view, R.id.setting_taste_discount, "field 'mSettingTasteDiscount'");
    view = (View) finder.findRequiredView(source, R.id.setting_table_num, "field 'mSettingTableNum'");
    target.mSettingTableNum = (CheckBox) finder.castView(view, R.id.setting_table_num, "field 'mSettingTableNum'");
    view = (View) finder.findRequiredView(source, R.id.setting_open_udp, "field 'mSettingUdp'");
    target.mSettingUdp = (CheckBox) finder.castView(view, R.id.setting_open_udp, "field 'mSettingUdp'");
    view = (View) finder.findRequiredView(source, R.id.setting_kitchen_printer_num, "field 'mSettingPrinterNum'");
    target.mSettingPrinterNum = (CheckBox) finder.castView(view, R.id.setting_kitchen_printer_num, "field 'mSettingPrinterNum'");
    view = (View) finder.findRequiredView(source, R.id.is_have_aclas, "field 'mIsHaveAclas'");
    target.mIsHaveAclas = (CheckBox) finder.castView(view, R.id.is_have_aclas, "field 'mIsHaveAclas'");
    view = (View) finder.findRequiredView(source, R.id.default_printer, "field 'mDefaultPrinter'");
    target.mDefaultPrinter = (CheckBox) finder.castView(view, R.id.default_printer, "field 'mDefaultPrinter'");
    // Clicks are wired on the enclosing row layouts, not on the text views bound above, so the
    // whole row acts as the button.
    view = (View) finder.findRequiredView(source, R.id.setting_discount_layout, "method 'settingDiscountClick'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on the row does not
    // reach the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.settingDiscountClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.setting_phone_order_sync_last_time_layout, "method 'syncOrderLastTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.syncOrderLastTime(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.setting_scale_layout, "method 'settingScaleClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.settingScaleClick(v);
        }
      });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on the views and still hold a
   * reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.mSettingDiscount = null;
    target.mOrderSyncLastTime = null;
    target.mSettingScale = null;
    target.mSettingTasteDiscount = null;
    target.mSettingTableNum = null;
    target.mSettingUdp = null;
    target.mSettingPrinterNum = null;
    target.mIsHaveAclas = null;
    target.mDefaultPrinter = null;
  }
}
