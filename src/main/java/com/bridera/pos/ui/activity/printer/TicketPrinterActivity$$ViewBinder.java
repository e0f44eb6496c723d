/*
 * Binds TicketPrinterActivity to its layout: bind looks up seven required views, casts each into
 * its field, and attaches debounced click listeners that forward the save, clear and test buttons
 * to settingSaveClick, clearClick and printerTest. unbind nulls those seven fields.
 */
package com.bridera.pos.ui.activity.printer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridera.pos.R;

public class TicketPrinterActivity$$ViewBinder<T extends TicketPrinterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Init activity bindings...
    view = finder.findRequiredView(source, R.id.printer_buttom_textview, "field 'mPrinterButtonEd'");
    target.mPrinterButtonEd = finder.castView(view, R.id.printer_buttom_textview, "field 'mPrinterButtonEd'");
    view = finder.findRequiredView(source, R.id.printer_top_textview, "field 'mPrinterTopEd'");
    target.mPrinterTopEd = finder.castView(view, R.id.printer_top_textview, "field 'mPrinterTopEd'");
    view = finder.findRequiredView(source, R.id.printer_num_textview, "field 'mPrinterNumEd'");
    target.mPrinterNumEd = finder.castView(view, R.id.printer_num_textview, "field 'mPrinterNumEd'");
    view = finder.findRequiredView(source, R.id.printer_style_textview, "field 'mPrinterStyle'");
    target.mPrinterStyle = finder.castView(view, R.id.printer_style_textview, "field 'mPrinterStyle'");
    // The radio group gets no listener here; the activity registers itself in initViewsAndEvents.
    view = finder.findRequiredView(source, R.id.ticket_printer_radio_group, "field 'mTicketRadioGroup'");
    target.mTicketRadioGroup = finder.castView(view, R.id.ticket_printer_radio_group, "field 'mTicketRadioGroup'");
    view = finder.findRequiredView(source, R.id.ticket_printer_device, "field 'mDeviceText'");
    target.mDeviceText = finder.castView(view, R.id.ticket_printer_device, "field 'mDeviceText'");
    view = finder.findRequiredView(source, R.id.ticket_printer_ip, "field 'mIpText'");
    target.mIpText = finder.castView(view, R.id.ticket_printer_ip, "field 'mIpText'");
    view = finder.findRequiredView(source, R.id.printer_setting_save, "method 'settingSaveClick'");
    // The debouncing listener drops repeat taps on save, clear or test that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingSaveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_printer_clear, "method 'clearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_printer_test, "method 'printerTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.printerTest(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the three click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mPrinterButtonEd = null;
    target.mPrinterTopEd = null;
    target.mPrinterNumEd = null;
    target.mPrinterStyle = null;
    target.mTicketRadioGroup = null;
    target.mDeviceText = null;
    target.mIpText = null;
  }
}
