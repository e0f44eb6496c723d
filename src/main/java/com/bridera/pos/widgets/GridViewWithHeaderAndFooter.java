/*
 * Wraps any adapter given to the grid in a FooterAdapter that adds cells for the footer views
 * after the data. The wrapper asks the inner adapter for data positions. At the first cell of each
 * footer row it puts the footer inside a FullWidthLayout. Every other cell is a blank spacer whose
 * height copies its row's first cell, which is tracked in mRowStart as rows are built. Footer
 * changes and the inner adapter's data changes both notify the grid.
 */
package com.bridera.pos.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that shows footer views as full-width rows after the data. The data is padded to whole
 * rows; each footer takes one row (its first cell spans the grid, the other cells are spacers).
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Footers keep their order: footer i fills row i after the padded data.
     */
    private final List<View> mFooterViews = new ArrayList<View>();
    private FooterAdapter mFooterAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View v) {
        // Footers may be added before or after setAdapter, because the wrapper reads this list
        // live on every count and view request.
        mFooterViews.add(v);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View v) {
        boolean removed = mFooterViews.remove(v);
        if (removed && mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each non-null adapter gets a new wrapper; null clears the grid.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    private int columns() {
        // getNumColumns can be below 1 before the grid has resolved its columns. Clamping keeps
        // the row arithmetic from dividing by zero or a negative number.
        return Math.max(1, getNumColumns());
    }

    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter mInner;
        /** First cell of the row being built; spacer cells take its height. */
        private View mRowStart;

        FooterAdapter(ListAdapter inner) {
            mInner = inner;
            // Forwards the inner adapter's changes so the grid recounts the padding and footer
            // cells.
            mInner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int dataCells() {
            int columns = columns();
            // Rounds the data count up to a whole number of rows. For example, 7 items in 3
            // columns give (7+2)/3*3 = 9, and an empty adapter gives 0.
            return (mInner.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // For example, 9 data cells plus 2 footers in 3 columns give 9 + 6 = 15 cells.
            return dataCells() + mFooterViews.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            // Padding and footer cells have no item, and their id is -1.
            return position < mInner.getCount() ? mInner.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mInner.getCount() ? mInner.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Padding and footer cells are disabled, so not every item is enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < mInner.getCount() && mInner.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Footer containers and spacers are marked to be ignored by the recycler, so they are
            // never handed back to the inner adapter as convertView.
            return position < mInner.getCount() ? mInner.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Negative for data and padding cells. With 7 items, 3 columns and 2 footers: position
            // 8 gives -1 (spacer), 9 gives 0 (footer 0), 10 and 11 are spacers, and 12 gives 3
            // (footer 1).
            int footerCell = position - dataCells();
            if (position < mInner.getCount()) {
                view = mInner.getView(position, convertView, parent);
            } else if (footerCell >= 0 && footerCell % columns() == 0) {
                View footer = mFooterViews.get(footerCell / columns());
                // A view can only have one parent, and each call builds a new container, so the
                // footer is first detached from the container that held it before.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                FullWidthLayout container = new FullWidthLayout(getContext());
                container.addView(footer);
                view = container;
            } else {
                // Captured now because mRowStart moves on as later rows are built. The spacer
                // reads that cell's measured height when it is measured, and uses 0 if no row
                // start was recorded.
                final View rowStart = mRowStart;
                view = new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                                rowStart == null ? 0 : rowStart.getMeasuredHeight());
                    }
                };
            }
            // Column 0 of every row, data rows included, so padding spacers in the last data row
            // match that row's first item.
            if (position % columns() == 0) {
                mRowStart = view;
            }
            return view;
        }
    }

    /** Cell that measures to the grid's inner width and lays itself out from its left padding. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's width minus its left and right padding, floored at 0 below.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int realLeft = GridViewWithHeaderAndFooter.this.getPaddingLeft();
            // Moves the cell so its left edge sits at the grid's left padding, wherever column 0
            // was placed, so the footer spans the content area.
            if (realLeft != left) {
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }
}
