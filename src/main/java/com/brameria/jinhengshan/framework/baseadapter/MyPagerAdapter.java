/*
 * With items present, getCount reports Integer.MAX_VALUE so the pager can keep scrolling, and
 * subclasses map a position to an item with position % size. With no items the count is 0 and no
 * page is built. Each page view is its own key, compared by identity and removed from the
 * container when destroyed.
 */
package com.brameria.jinhengshan.framework.baseadapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;

/**
 * 轮播图适配器基类：有数据时页数很大，子类用position % size循环显示
 */
public abstract class MyPagerAdapter<T> extends PagerAdapter {

	protected BitmapUtils bitmapUtils;
	private List<T> mList = new ArrayList<T>();

	public MyPagerAdapter(Context context) {
		bitmapUtils = new BitmapUtils(context);
	}

	public List<T> getList() {
		return mList;
	}

	public void setList(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
	}

	@Override
	public int getCount() {
		return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			container.removeView((View) object);
		}
	}
}
