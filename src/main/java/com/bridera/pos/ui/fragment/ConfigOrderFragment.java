/*
 * Order settings menu whose three rows all open OrderActitiy. They differ only in the integer
 * passed under BUNDLE_ORDER_STATUS: 0 for noPayClick, 1 for payClick and 4 for refundClick. The
 * fragment keeps no state and leaves its lifecycle hooks empty.
 */
package com.bridera.pos.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseFragment;
import com.bridera.pos.ui.activity.order.OrderActitiy;
import com.github.cytetec.library.eventbus.EventCenter;

public class ConfigOrderFragment extends BaseFragment {

    @OnClick(R.id.config_order_no_pay)
    void noPayClick(View view){
        // A fresh Bundle per click holds only the status extra, so nothing from an earlier click
        // carries over.
        Bundle mBundle = new Bundle();
        mBundle.putInt("BUNDLE_ORDER_STATUS",0);
        readyGo(OrderActitiy.class,mBundle);
    }
    @OnClick(R.id.config_order_pay)
    void payClick(View view){
        Bundle mBundle = new Bundle();
        mBundle.putInt("BUNDLE_ORDER_STATUS",1);
        readyGo(OrderActitiy.class,mBundle);
    }
    @OnClick(R.id.config_order_refund)
    void refundClick(View view){
        Bundle mBundle = new Bundle();
        // The refund row sends 4; statuses 2 and 3 are sent by none of these rows.
        mBundle.putInt("BUNDLE_ORDER_STATUS",4);
        readyGo(OrderActitiy.class,mBundle);
    }
    public static ConfigOrderFragment newInstance() {
        return new ConfigOrderFragment();
    }
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.config_order_fragment;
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

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
