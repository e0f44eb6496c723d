/*
 * Wires KitchenPrinterActivity's layout into its fields. bind looks up each required view in the
 * source by resource id and casts it into the matching field. It also attaches debounced click
 * handlers that forward to clearClick and printerTest. unbind later nulls the ten view fields.
 * bind has to run after the content view is set, because every lookup requires its view to exist.
 */
package com.bridera.pos.ui.activity.printer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class KitchenPrinterActivity$$ViewBinder<T extends KitchenPrinterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kitchen_printer_radio_group, "field 'mKitchenRadioGroup'");
    target.mKitchenRadioGroup = finder.castView(view, R.id.kitchen_printer_radio_group, "field 'mKitchenRadioGroup'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_ip, "field 'mIpText'");
    target.mIpText = finder.castView(view, R.id.kitchen_printer_ip, "field 'mIpText'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_a, "field 'mKitchenA'");
    target.mKitchenA = finder.castView(view, R.id.kitchen_printer_a, "field 'mKitchenA'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_b, "field 'mKitchenB'");
    target.mKitchenB = finder.castView(view, R.id.kitchen_printer_b, "field 'mKitchenB'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_c, "field 'mKitchenC'");
    target.mKitchenC = finder.castView(view, R.id.kitchen_printer_c, "field 'mKitchenC'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_d, "field 'mKitchenD'");
    target.mKitchenD = finder.castView(view, R.id.kitchen_printer_d, "field 'mKitchenD'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_e, "field 'mKitchenE'");
    target.mKitchenE = finder.castView(view, R.id.kitchen_printer_e, "field 'mKitchenE'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_f, "field 'mKitchenF'");
    target.mKitchenF = finder.castView(view, R.id.kitchen_printer_f, "field 'mKitchenF'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_g, "field 'mKitchenG'");
    target.mKitchenG = finder.castView(view, R.id.kitchen_printer_g, "field 'mKitchenG'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_h, "field 'mKitchenH'");
    target.mKitchenH = finder.castView(view, R.id.kitchen_printer_h, "field 'mKitchenH'");
    view = finder.findRequiredView(source, R.id.kitchen_printer_clear, "method 'clearClick'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not open two confirm dialogs or start two tests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kitchen_printer_test, "method 'printerTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printerTest(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mKitchenRadioGroup = null;
    target.mIpText = null;
    target.mKitchenA = null;
    target.mKitchenB = null;
    target.mKitchenC = null;
    target.mKitchenD = null;
    target.mKitchenE = null;
    target.mKitchenF = null;
    target.mKitchenG = null;
    target.mKitchenH = null;
  }
}
