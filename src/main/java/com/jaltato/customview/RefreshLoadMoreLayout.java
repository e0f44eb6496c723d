/*
 * After inflation, the first XML child becomes the content and a hidden footer row is added below
 * it. Touch handling only watches: every event still reaches super, so the content scrolls as
 * usual, while vertical drags past the touch slop are checked against the content's scroll limits.
 * Callbacks fire only after init() has supplied a CallBack. A load-more blocks both gestures until
 * stopLoadMore() clears it.
 */
package com.jaltato.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling view (from XML). Pulling down at its top asks for a refresh (once per
 * gesture); pushing up at its bottom asks for the next page, with a hint row below the content
 * until stopLoadMore().
 */
public class RefreshLoadMoreLayout extends LinearLayout {

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }

    public static class Config {
        private final CallBack callBack;

        public Config(CallBack callBack) {
            this.callBack = callBack;
        }
    }

    private CallBack mCallBack;
    private TextView mFooterView;
    private View mContentView;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = true;
    private boolean mRefreshAsked;
    /**
     * True from onLoadMore until stopLoadMore; while it is set, neither callback fires.
     */
    private boolean mIsLoadingMore;
    private float mDownY;
    private final int mTouchSlop;

    public RefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Drags shorter than the scaled touch slop never count as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no children, the content stays null and touches never trigger callbacks.
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
            // the content takes the space the footer row leaves
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        mFooterView = new TextView(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText("正在加载...");
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(Config config) {
        mCallBack = config.callBack;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void stopLoadMore() {
        mIsLoadingMore = false;
        mFooterView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mRefreshAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger has moved down from where it landed.
                float dy = ev.getY() - mDownY;
                if (mCallBack == null || mContentView == null || mRefreshAsked || mIsLoadingMore) {
                    break;
                }
                // canScrollVertically(-1) returning false means the content is at its top. With a
                // touch slop of 16 px, a drag 20 px down at the top fires onRefresh, and a drag 20
                // px up at the bottom fires onLoadMore.
                if (dy > mTouchSlop && mCanRefresh && !mContentView.canScrollVertically(-1)) {
                    mRefreshAsked = true;
                    mCallBack.onRefresh();
                } else if (dy < -mTouchSlop && mCanLoadMore && !mContentView.canScrollVertically(1)) {
                    // The flag and footer are set before the callback, so a stopLoadMore() made
                    // inside onLoadMore still hides the footer.
                    mIsLoadingMore = true;
                    mFooterView.setVisibility(VISIBLE);
                    mCallBack.onLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
