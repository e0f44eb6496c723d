/*
 * Sees every touch before the views do. A down near the left edge arms the gesture, and an up far
 * enough to the right finishes the activity.
 */
package com.github.cytetec.library.base;

import android.view.MotionEvent;

/** Base activity that closes on a rightward swipe starting at the left screen edge. */
public abstract class BaseSwipeBackCompatActivity extends BaseAppCompatActivity {

    /**
     * -1 means the current gesture did not start at the edge.
     */
    private float mDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX() <= 20 * density ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // With density 2 and width 1080 px, the edge zone is 40 px. A down at x 30
                // followed by an up beyond x 390 (30 + 360) finishes the activity, and that up is
                // consumed, so the views never see it.
                if (mDownX >= 0 && ev.getX() - mDownX > getResources().getDisplayMetrics().widthPixels / 3f) {
                    mDownX = -1;
                    finish();
                    return true;
                }
                mDownX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
