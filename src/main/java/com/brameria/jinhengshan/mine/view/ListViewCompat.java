/*
 * Adds nothing to XListView's pull-to-refresh list beyond the two constructors used from code and
 * from layout inflation.
 */
package com.brameria.jinhengshan.mine.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brameria.jinhengshan.widget.XListView;

/**
 * 行是SlideView的XListView。横向拖动由SlideView自己处理（拖动时它禁止列表拦截），
 * 所以这里不用再转交触摸事件。
 */
public class ListViewCompat extends XListView {

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
