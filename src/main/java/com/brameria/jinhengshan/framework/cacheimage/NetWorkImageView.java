/*
 * An ImageView that loads remote images through the application's shared BitmapUtils and can clip
 * itself to a rounded rectangle. The corner settings are read once in the constructor. onDraw
 * either draws normally or clips the canvas to a rounded path first, and restore removes the clip
 * so drawing after this view is not clipped.
 */
package com.brameria.jinhengshan.framework.cacheimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * 显示网络图片的ImageView，isShowRoundCorner为true时按roundWidth/roundHeight画圆角
 */
public class NetWorkImageView extends ImageView {

	private float roundWidth;
	private float roundHeight;
	private boolean isShowRoundCorner;

	public NetWorkImageView(Context context) {
		this(context, null);
	}

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetWorkImageView);
		roundWidth = a.getDimension(R.styleable.NetWorkImageView_roundWidth, 0);
		roundHeight = a.getDimension(R.styleable.NetWorkImageView_roundHeight, 0);
		isShowRoundCorner = a.getBoolean(R.styleable.NetWorkImageView_isShowRoundCorner, false);
		a.recycle();
	}

	/**
	 * 加载url的图片，加载中和失败时显示defaultResId
	 */
	public void loadBitmap(String url, int defaultResId) {
		Drawable drawable = getResources().getDrawable(defaultResId);
		// A new config per call lets each view use its own placeholder without touching the shared
		// headerConfig.
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
		SoftApplication.softApplication.bitmapUtils.display(this, url, config);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isShowRoundCorner) {
			super.onDraw(canvas);
			return;
		}
		Path path = new Path();
		// roundWidth and roundHeight are the x and y corner radii; with both at the default 0 the
		// path is a plain rectangle.
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
