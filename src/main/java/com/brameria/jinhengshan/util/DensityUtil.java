/*
 * Screen-size helpers based on the display metrics of the given context.
 */
package com.brameria.jinhengshan.util;

import android.content.Context;

public class DensityUtil {

	/** 屏幕宽度（px） */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 2 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
