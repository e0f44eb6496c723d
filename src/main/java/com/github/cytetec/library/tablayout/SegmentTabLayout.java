/*
 * Reuses the parent's tab building and click handling. It adds a rounded outline to the row and a
 * filled, rounded background on the selected tab. Tabs built from plain titles carry icon id 0, so
 * they show text only.
 */
package com.github.cytetec.library.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.cytetec.library.tablayout.entity.TabEntity;
import com.github.cytetec.library.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** Segmented control: outlined row of text tabs, the selected one filled. */
public class SegmentTabLayout extends CommonTabLayout {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        // The stroke width is the density cast to int, so a density of 2.75 gives a 2 px outline.
        border.setStroke((int) getResources().getDisplayMetrics().density, COLOR_SELECTED);
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        ArrayList<CustomTabEntity> entities = new ArrayList<CustomTabEntity>();
        for (String title : titles) {
            entities.add(new TabEntity(title, 0, 0));
        }
        setTabData(entities);
    }

    @Override
    protected void updateTabStyles() {
        // The parent sets colours and icons first. The selected tab's text is then turned white so
        // it stays readable on the fill, and the other tabs drop any earlier fill.
        super.updateTabStyles();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            if (i == mCurrentTab) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(COLOR_SELECTED);
                fill.setCornerRadius(4 * getResources().getDisplayMetrics().density);
                tab.setBackground(fill);
                tab.setTextColor(Color.WHITE);
            } else {
                tab.setBackground(null);
            }
        }
    }

    /**
     * Leaving out super.onDraw also skips LinearLayout's own drawing, such as dividers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // no underline indicator
    }
}
