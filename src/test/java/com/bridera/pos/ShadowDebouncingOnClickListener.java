package com.bridera.pos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * ButterKnife's click guard is a static flag that a posted task turns back on, and static state
 * outlives a test: a test ending before its looper ran would leave every later click ignored.
 * Under tests each click goes straight to the bound method.
 */
@Implements(DebouncingOnClickListener.class)
public class ShadowDebouncingOnClickListener {
    @RealObject
    private DebouncingOnClickListener listener;

    @Implementation
    public void onClick(View view) {
        listener.doClick(view);
    }
}
