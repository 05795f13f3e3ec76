/*
 * Callback set for list scrolling, pull-header offsets and scroll height adjustment; onScroll and
 * onHeaderScroll both carry a pagePosition besides their scroll values.
 */
package com.brameria.jinhengshan.home.fragment.mypackage;

import android.widget.AbsListView;

/**
 * 列表滚动和下拉头部的回调，首页用它移动悬浮的头部。
 */
public interface ScrollTabHolder {

	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

	/**
	 * value 是下拉控件的滚动值，下拉时为负数。
	 */
	void onHeaderScroll(boolean isRefreashing, int value, int pagePosition);
}
