/*
 * Printer settings menu that opens a separate activity for each printer kind: kitchen, tag and
 * ticket. Each handler ignores the clicked view and calls readyGo with no extras. The handlers are
 * bound by ConfigPrinterFragment$$ViewBinder, which requires all three ids in the layout.
 */
package com.bridera.pos.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.activity.printer.KitchenPrinterActivity;
import com.bridera.pos.ui.activity.printer.TagPrinterActivity;
import com.bridera.pos.ui.activity.printer.TicketPrinterActivity;
import com.github.cytetec.library.eventbus.EventCenter;

public class ConfigPrinterFragment extends BaseFragment {

    @OnClick(R.id.config_printer_kitchen)
    void kitchenClick(View view){
        readyGo(KitchenPrinterActivity.class);
    }
    @OnClick(R.id.config_printer_tag)
    void tagClick(View view){
        readyGo(TagPrinterActivity.class);
    }
    @OnClick(R.id.config_printer_ticket)
    void ticketClick(View view){
        readyGo(TicketPrinterActivity.class);
    }
    public static ConfigPrinterFragment newInstance() {
        return new ConfigPrinterFragment();
    }
    @Override
    protected void initViewsAndEvents() {

    }

    /**
     * Layout for this menu; it must contain config_printer_kitchen, config_printer_tag and
     * config_printer_ticket or binding fails.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_printer_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Returns false, opting this fragment out of event bus binding in the base class.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
