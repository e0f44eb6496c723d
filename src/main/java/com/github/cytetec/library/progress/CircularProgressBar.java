/*
 * Draws a 270-degree arc whose start angle follows the uptime clock. After each draw it asks for
 * another frame while visible, so it keeps spinning without an animator.
 */
package com.github.cytetec.library.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Indeterminate spinner: a rotating arc drawn in code. */
public class CircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#33B5E5"));
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp square, and resolveSize keeps that unless the parent's spec forces or
        // caps the size.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is kept clear on every side so the stroke is not clipped. At
        // density 2, a 64 px view with a 6 px stroke gets a 58 px square from 3 to 61.
        float inset = mPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        if (side <= 0) {
            return;
        }
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        mBounds.set(left, top, left + side, top + side);
        // One turn per second: 250 ms into the second, the arc starts at 90 degrees.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        canvas.drawArc(mBounds, start, 270, false, mPaint);
        // The frame loop stops once the view is not VISIBLE. It also stops after the early return
        // above, so a view with no room never schedules frames.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
