/*
 * setTabData builds one child TextView per entity, and child i is styled from entity i, so the
 * children must stay exactly those it adds. A click goes through onTabClick, which either reports
 * a reselect or moves mCurrentTab and reports the new tab; setCurrentTab on its own never calls
 * the listener. Every change of selection restyles all tabs and invalidates the layout, so onDraw
 * moves the underline.
 */
package com.github.cytetec.library.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.cytetec.library.tablayout.listener.CustomTabEntity;
import com.github.cytetec.library.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** Row of equal-width text tabs; the selected one is coloured and underlined. */
public class CommonTabLayout extends LinearLayout {

    protected static final int COLOR_SELECTED = Color.parseColor("#3F9FE0");
    protected static final int COLOR_UNSELECTED = Color.parseColor("#666666");

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private final Paint mIndicatorPaint = new Paint();
    /**
     * Index into both the children and mTabEntities; setCurrentTab does not range-check it.
     */
    protected int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw when it has no background unless this flag is cleared, and the
        // underline is drawn in onDraw.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection inside the new list: selected tab 3 with 2 new entities becomes tab
        // 0, and an empty list also leaves 0.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    protected void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            CustomTabEntity entity = mTabEntities.get(i);
            // An icon id of 0 shows no drawable above the text.
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, so no underline is drawn in that
        // case.
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            // The underline is 2 dp tall along the bottom edge under the selected tab; at density
            // 3 it covers the bottom 6 px.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
