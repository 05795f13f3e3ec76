/*
 * Shows a bitmap fitted to the view, with a square selection kept in bitmap pixels so it survives
 * any display scale. Drawing and touch both map the selection to view coordinates through
 * boxOnView. Touch deltas are divided by that scale before they change the selection, and
 * getCroppedBitmap cuts out the same square.
 */
package com.brameria.oasismedical.myzhanghao.activity.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示图片并在上面放一个正方形选框：拖动框内移动，拖动右下角改变大小。选框按图片像素记录。
 */
public class CropImageView extends ImageView {

	private Bitmap mBitmap;
	private RectF mCrop = new RectF();
	private Paint mPaint = new Paint();
	private float mLastX, mLastY;
	private boolean mResize;
	private float mCorner;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		float density = getResources().getDisplayMetrics().density;
		mCorner = 24 * density;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2 * density);
	}

	/** 换图后选框回到中间，边长为短边的80% */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmap = bm;
		// For example, a 1000×600 image gets a 480 px square at left 260 and top 60.
		float size = Math.min(bm.getWidth(), bm.getHeight()) * 0.8f;
		float left = (bm.getWidth() - size) / 2, top = (bm.getHeight() - size) / 2;
		mCrop.set(left, top, left + size, top + size);
	}

	/** 选框内的图片 */
	public Bitmap getCroppedBitmap() {
		// The width is used for both sides because the selection is square.
		return Bitmap.createBitmap(mBitmap, (int) mCrop.left, (int) mCrop.top, (int) mCrop.width(), (int) mCrop.width());
	}

	/** 选框在视图中的位置 */
	private RectF boxOnView() {
		RectF box = new RectF();
		getImageMatrix().mapRect(box, mCrop);
		// The image matrix leaves out padding, so the padding offset is added here.
		box.offset(getPaddingLeft(), getPaddingTop());
		return box;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF box = boxOnView();
		// 框外变暗
		canvas.save();
		canvas.clipRect(box, Region.Op.DIFFERENCE);
		canvas.drawColor(0x99000000);
		canvas.restore();
		canvas.drawRect(box, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		RectF box = boxOnView();
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The mode is fixed at touch-down: a touch within mCorner of the bottom-right corner
			// resizes, and anywhere else moves.
			mResize = Math.abs(x - box.right) < mCorner && Math.abs(y - box.bottom) < mCorner;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float scale = box.width() / mCrop.width();
			// For example, a 1000 px wide bitmap shown 500 px wide gives scale 0.5, so a 10 px
			// finger move is 20 bitmap px.
			float dx = (x - mLastX) / scale, dy = (y - mLastY) / scale;
			if (mResize) {
				// 保持正方形，不小于拖角范围，不超出图片
				float max = Math.min(mBitmap.getWidth() - mCrop.left, mBitmap.getHeight() - mCrop.top);
				// The new side is the old one plus the larger delta. It is at least two corner
				// zones on screen and stops at the right or bottom edge of the image.
				float size = Math.min(max, Math.max(2 * mCorner / scale, mCrop.width() + Math.max(dx, dy)));
				mCrop.right = mCrop.left + size;
				mCrop.bottom = mCrop.top + size;
			} else {
				dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
				dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
				mCrop.offset(dx, dy);
			}
			invalidate();
		}
		// Updated on every event, including down, so the first move is measured from the touch
		// point.
		mLastX = x;
		mLastY = y;
		return true;
	}
}
