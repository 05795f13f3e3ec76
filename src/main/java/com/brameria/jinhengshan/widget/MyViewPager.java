/*
 * A ViewPager subclass that adds only constructors for code and layout inflation, so it behaves as
 * ViewPager.
 */
package com.brameria.jinhengshan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页轮播用的ViewPager
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
