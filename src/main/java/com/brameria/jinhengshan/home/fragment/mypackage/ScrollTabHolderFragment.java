package com.brameria.jinhengshan.home.fragment.mypackage;

import android.widget.AbsListView;

import com.brameria.jinhengshan.framework.activity.BaseFragment;

/**
 * 首页列表的基类：把列表的滚动交给 scrollTabHolder，子类只需实现 adjustScroll。
 */
public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {

	/**
	 * Null until setScrollTabHolder is called.
	 */
	protected ScrollTabHolder scrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		this.scrollTabHolder = scrollTabHolder;
	}

	/**
	 * 回调里的 pagePosition，这里用fragment所在容器的id。
	 */
	public int getFragmentId() {
		return getId();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}

	@Override
	public void onHeaderScroll(boolean isRefreashing, int value, int pagePosition) {
	}
}
