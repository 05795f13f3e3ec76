package com.brameria.jinhengshan.home.fragment.mypackage.reflash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/**
	 * 头部或底部拉动时回调。istop 为从顶部下拉，value 为滚动值（下拉为负）。
	 */
	public interface OnHeaderScrollListener {
		void onHeaderScroll(boolean isRefreashing, boolean istop, int value);
	}

	private OnHeaderScrollListener onHeaderScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Built in code, so the XML attributes are not applied to the list.
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		// An empty list counts as ready at both ends, so it can always be pulled.
		if (list.getChildCount() == 0) {
			return true;
		}
		// Ready only when the first item is shown and its top is not scrolled under the top
		// padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		// Same as the start check at the other end: the last adapter item is visible and its
		// bottom sits above the bottom padding.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onHeaderScrollListener != null) {
			// t is this container's scrollY set by pullEvent, not the list's own scroll, so it is
			// negative while the header shows.
			onHeaderScrollListener.onHeaderScroll(mState == STATE_REFRESHING, mCurrentMode == MODE_START, t);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
		onHeaderScrollListener = listener;
	}
}
