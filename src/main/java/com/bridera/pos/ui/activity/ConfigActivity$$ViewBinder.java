/*
 * Connects the nine ConfigActivity view fields to their views in the inflated layout and clears
 * them again. bind looks each view up by id and casts it to the field's type, and unbind sets all
 * nine fields back to null.
 */
package com.bridera.pos.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridera.pos.R;

public class ConfigActivity$$ViewBinder<T extends ConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and castView throws if
    // the view is not of the field's type, so every listed id must exist in activity_config.
    view = finder.findRequiredView(source, R.id.config_left_radio_group, "field 'mLeftRadioGroup'");
    target.mLeftRadioGroup = finder.castView(view, R.id.config_left_radio_group, "field 'mLeftRadioGroup'");
    view = finder.findRequiredView(source, R.id.config_employee_manage, "field 'mConfigEmployee'");
    target.mConfigEmployee = finder.castView(view, R.id.config_employee_manage, "field 'mConfigEmployee'");
    view = finder.findRequiredView(source, R.id.config_member_manage, "field 'mConfigMember'");
    target.mConfigMember = finder.castView(view, R.id.config_member_manage, "field 'mConfigMember'");
    view = finder.findRequiredView(source, R.id.config_order_manage, "field 'mConfigOrder'");
    target.mConfigOrder = finder.castView(view, R.id.config_order_manage, "field 'mConfigOrder'");
    view = finder.findRequiredView(source, R.id.config_printer_manage, "field 'mConfigPrinter'");
    target.mConfigPrinter = finder.castView(view, R.id.config_printer_manage, "field 'mConfigPrinter'");
    view = finder.findRequiredView(source, R.id.config_report_manage, "field 'mConfigReport'");
    target.mConfigReport = finder.castView(view, R.id.config_report_manage, "field 'mConfigReport'");
    view = finder.findRequiredView(source, R.id.config_setting_manage, "field 'mConfigSetting'");
    target.mConfigSetting = finder.castView(view, R.id.config_setting_manage, "field 'mConfigSetting'");
    view = finder.findRequiredView(source, R.id.config_product_manage, "field 'mConfigProduct'");
    target.mConfigProduct = finder.castView(view, R.id.config_product_manage, "field 'mConfigProduct'");
    view = finder.findRequiredView(source, R.id.config_yun_manage, "field 'mConfigYun'");
    target.mConfigYun = finder.castView(view, R.id.config_yun_manage, "field 'mConfigYun'");
  }

  /**
   * After this call, any use of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mLeftRadioGroup = null;
    target.mConfigEmployee = null;
    target.mConfigMember = null;
    target.mConfigOrder = null;
    target.mConfigPrinter = null;
    target.mConfigReport = null;
    target.mConfigSetting = null;
    target.mConfigProduct = null;
    target.mConfigYun = null;
  }
}
