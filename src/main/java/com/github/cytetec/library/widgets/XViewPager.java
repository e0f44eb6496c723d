/*
 * A ViewPager whose swiping can be turned off: while disabled, both touch handlers return false,
 * so the pager neither intercepts nor consumes gestures and the page stays put.
 */
package com.github.cytetec.library.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XViewPager extends ViewPager {

	private boolean isEnableScroll = true;

	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableScroll(boolean isPagingEnabled) {
		this.isEnableScroll = isPagingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Returning false also lets child views keep gestures.
		if (!isEnableScroll)
			return false;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isEnableScroll)
			return false;
		return super.onTouchEvent(event);
	}
}
