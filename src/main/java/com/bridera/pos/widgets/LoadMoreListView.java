package com.bridera.pos.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridera.pos.R;
import com.github.cytetec.library.progress.CircularProgressBar;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/** The current scroll state of the list view. */
	private int mCurrentScrollState;
	private OnLoadMoreListener mOnLoadMoreListener;

	/** Flag that keep track the loading state of the list. */
	private boolean mIsLoadingMore = false;
	private boolean mCanLoadMore = true;

	private LayoutInflater mInflater;

	private RelativeLayout mFooterView;
	private TextView mLabLoadMore;
	private CircularProgressBar mProgressBarLoadMore;
	private OnScrollListener mOnScrollListener;

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mFooterView = (RelativeLayout) mInflater.inflate(
				R.layout.common_load_more_footer, this, false);

		mLabLoadMore = (TextView) mFooterView
				.findViewById(R.id.common_load_more_footer_msg);

		mProgressBarLoadMore = (CircularProgressBar) mFooterView
				.findViewById(R.id.common_load_more_footer_progress);

		addFooterView(mFooterView);
		// Registers the list itself on the superclass, because the overridden setOnScrollListener
		// only stores an outside listener that onScroll forwards to.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// Make sure the listener is valid before make any further action
		if (mOnLoadMoreListener == null) {
			return;
		}
		// If all data is loaded and shown, we should remove the footer view
		// (load more button).
		if (visibleItemCount == totalItemCount) {
			mProgressBarLoadMore.setVisibility(View.GONE);
			mLabLoadMore.setVisibility(View.GONE);
			this.removeFooterView(mFooterView);
			return;
		}
		// Indicate whether we have reached the last row.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		// Before the loading, we need to make sure the list is not in loading
		// mode and is being scrolled.
		if (!mIsLoadingMore && loadMore
				&& mCurrentScrollState != SCROLL_STATE_IDLE) {
			// With no more data, only the message label is shown and no load is requested.
			if (!mCanLoadMore) {
				mLabLoadMore.setVisibility(View.VISIBLE);
				return;
			}
			if (getFooterViewsCount() == 0) {
				addFooterView(mFooterView);
			}
			mProgressBarLoadMore.setVisibility(View.VISIBLE);
			mLabLoadMore.setVisibility(View.GONE);
			// Set before the callback and cleared only by onLoadMoreComplete, which blocks repeat
			// requests while one is running.
			mIsLoadingMore = true;
			onLoadMore();
		}
	}

	/**
	 * Records the scroll state and forwards the event to the listener set
	 * via {@link #setOnScrollListener} if it's not null.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.mCurrentScrollState = scrollState;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Assign a {@link OnScrollListener} to this list. It's a interface that
	 * monitors the scrolling event of normal list view.
	 **/
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.mOnScrollListener = l;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}
	
	/**
	 * Hides the end-of-data label until the next scroll to the bottom shows it again.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.mCanLoadMore = canLoadMore;
		mLabLoadMore.setVisibility(View.GONE);
	}

	/**
	 * If {@link #mOnLoadMoreListener} is not null, calling
	 * {@link OnLoadMoreListener#onLoadMore} callback function for
	 * notifying the client to load more data.
	 */
	public void onLoadMore() {
		if (mOnLoadMoreListener != null) {
			mOnLoadMoreListener.onLoadMore();
		}
	}

	/**
	 * Callers must invoke this after each load, or no further load will ever be requested.
	 */
	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
		mProgressBarLoadMore.setVisibility(View.GONE);
	}

	/**
	 * Interface definition for a callback to be invoked when list reaches the
	 * last item, the client's code should load more items.
	 */
	public interface OnLoadMoreListener {
		/**
		 * Called when the list reaches the last row.
		 * 
		 */
		public void onLoadMore();
	}

}
