/*
 * A list row that scrolls its own content sideways to reveal the holder on its right. track() is
 * shared by onInterceptTouchEvent and onTouchEvent, so a mostly horizontal move is claimed whether
 * it starts on a clickable child or on the row. Later moves scroll the row, and release snaps it
 * open or closed through the Scroller, stepped frame by frame in computeScroll.
 */
package com.brameria.jinhengshan.mine.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.brameria.jinhengshan.R;

/**
 * 可左滑的列表行：内容在左，删除区holder在右侧屏幕外。左滑打开，右滑或shrink()收回。
 * 自己处理触摸，行上的单击转交给所在ListView的performItemClick。
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private ViewGroup mViewContent;
	private View mHolder;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		View.inflate(context, R.layout.activity_listview_delete_slide_view_merge, this);
		mViewContent = (ViewGroup) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** 收回删除区 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/** 记录按下位置；横向移动超过touchSlop时开始拖动 */
	private void track(MotionEvent event) {
		float x = event.getX();
		float dx = Math.abs(x - mDownX);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stops a running snap so the finger takes over from the current position.
			mScroller.abortAnimation();
			mDownX = mLastX = x;
			mDownY = event.getY();
			mDragging = false;
		} else if (!mDragging && dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
			// 横向拖动：不让ListView抢走后续事件
			mDragging = true;
			// Measuring from here, not from the down point, keeps the row from jumping by the slop
			// distance already travelled.
			mLastX = x;
			getParent().requestDisallowInterceptTouchEvent(true);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 从可点击的删除区开始的横向拖动也归本行
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			track(event);
		}
		// Once true, the rest of the gesture goes to onTouchEvent; taps still reach the children.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			track(event);
			break;
		case MotionEvent.ACTION_MOVE:
			track(event);
			if (mDragging) {
				// Leftward finger motion raises scrollX: from 40, a move from x 300 to 270 gives
				// 70, which is then kept between 0 and the holder width.
				int scrollX = (int) (getScrollX() + mLastX - event.getX());
				scrollTo(Math.max(0, Math.min(scrollX, mHolder.getWidth())), 0);
				mLastX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				// 单击：打开着就收回，否则当作ListView的行点击
				if (getScrollX() != 0) {
					shrink();
				} else {
					// Requires the row to be a direct child of a ListView.
					ListView list = (ListView) getParent();
					int position = list.getPositionForView(this);
					list.performItemClick(this, position, list.getItemIdAtPosition(position));
				}
				break;
			}
			// 拖动结束与取消相同：过半打开，否则收回
		case MotionEvent.ACTION_CANCEL:
			// A finished drag falls through from ACTION_UP. With a 200 px holder, scrollX 120
			// opens to 200 and scrollX 100 closes to 0.
			boolean open = getScrollX() > mHolder.getWidth() / 2;
			smoothScrollTo(open ? mHolder.getWidth() : 0);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
			}
			break;
		}
		return true;
	}

	private void smoothScrollTo(int destX) {
		// Two milliseconds per pixel still to travel: closing from 200 px takes 400 ms.
		mScroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, Math.abs(destX - getScrollX()) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
