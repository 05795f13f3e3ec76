/*
 * Count, items and ids all come from mList, with the id being the row position; subclasses build
 * rows in getView with the shared inflater. getList returns the live list, so edits through it
 * appear once the owner calls notifyDataSetChanged.
 */
package com.brameria.jinhengshan.framework.baseadapter;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类，子类只需实现getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected LayoutInflater inflater;
	private List<T> mList = new ArrayList<T>();

	public ArrayListAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return mList;
	}

	/** 传入null时换成空列表，以后仍可addAll */
	public void setList(List<T> list) {
		// A non-null list is kept as is, so later edits the caller makes to it change the
		// adapter's data.
		mList = list == null ? new ArrayList<T>() : list;
	}
}
