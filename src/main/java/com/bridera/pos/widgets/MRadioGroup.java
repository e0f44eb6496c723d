/*
 * Radio group that flows its children left to right and wraps them onto new rows when a row would
 * exceed the available width. onMeasure and onLayout repeat the same arithmetic (10 px gaps, rows
 * of child height plus 10), so a change to one must be mirrored in the other or children fall
 * outside the measured height.
 */
package com.bridera.pos.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class MRadioGroup extends RadioGroup {
    public MRadioGroup(Context context) {
        super(context);
    }

    public MRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // line width
        int line_width = 10;
        // line height
        int line_height = 30;
        int k = 0;
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }

            // Measured with unspecified specs, so each child reports its natural size whatever the
            // group's width.
            childAt.measure(0, 0);
            int childMeasuredWidth = childAt.getMeasuredWidth();
            int childMeasuredHeight = childAt.getMeasuredHeight();
            line_width = line_width + childMeasuredWidth + 10;
            // Height so far is the rows above plus this row, each taken as this child's height
            // plus 10; with no visible children it stays 30.
            line_height = (k) * (childMeasuredHeight + 10) + childMeasuredHeight + 10;
            // exceed the width of the screen
            if (line_width > width) {
                // Index 0 never pushes the count to a second row, even when it is too wide.
                if (i != 0) {
                    k++;
                }
                // A wrapped child starts a new row, and one wider than the group counts as width
                // minus 30. Example: width 300 and children 100 wide, 40 high give line widths
                // 120, 230, then 340, which wraps to row 1 with height 100.
                line_width = (childMeasuredWidth < width ? childMeasuredWidth : (width - 30)) + 20;
                line_height = (k) * (childMeasuredHeight + 10) + childMeasuredHeight + 10;
            }
        }
        setMeasuredDimension(width, line_height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int width = r - l;
        // right edge of the current child
        int childLeft = 10;
        // bottom edge of the current row
        int childTop = 0;
        int k = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = this.getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }

            int childMeasuredWidth = childAt.getMeasuredWidth();
            int childMeasuredHeight = childAt.getMeasuredHeight();
            // childLeft is this child's right edge, so the first child of a row that is 100 wide
            // spans 20 to 120.
            childLeft = childLeft + childMeasuredWidth + 10;
            childTop = (k) * (childMeasuredHeight + 10) + childMeasuredHeight + 10;
            if (childLeft > width) {
                if (i != 0) {
                    k++;
                }
                // Only the placed width is clamped; the child's measured width stays as it was.
                if (childMeasuredWidth >= width) {
                    childMeasuredWidth = width - 30;
                }
                childLeft = childMeasuredWidth + 20;
                childTop = (k) * (childMeasuredHeight + 10) + childMeasuredHeight + 10;
            }
            childAt.layout((childLeft - childMeasuredWidth), childTop - childMeasuredHeight, childLeft, childTop);
        }
    }
}
