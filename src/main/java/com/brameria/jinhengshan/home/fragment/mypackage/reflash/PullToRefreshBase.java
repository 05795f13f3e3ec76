package com.brameria.jinhengshan.home.fragment.mypackage.reflash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;

/**
 * 下拉刷新/上拉加载：竖直的 LinearLayout，依次放头部、可刷新的控件和底部。
 * 头部和底部用负的 padding 藏在外面，拉动时 scrollTo 把它们露出来（下拉时滚动值为负）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Gets one call per completed pull, from the end that was pulled. The view stays in the
	 * refreshing state until onRefreshComplete is called.
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// ptrMode 的取值：从顶部拉、从底部拉，3 为两者
	static final int MODE_START = 0x1;
	/**
	 * Tested as bit flags with &, so a ptrMode of 0 turns off all touch handling.
	 */
	static final int MODE_END = 0x2;

	/**
	 * These values index HEADER_LABELS and FOOTER_LABELS, so they must stay 0 to 3.
	 */
	static final int STATE_RESET = 0;
	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_REFRESHING = 3;

	// 手指移动的距离是拉出距离的两倍
	static final float FRICTION = 2.0f;

	// 按状态取的提示文字
	private static final int[] HEADER_LABELS = { R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_pull_label,
			R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label };
	/**
	 * Has one entry per state, like HEADER_LABELS, with the reset and pull entries equal.
	 */
	private static final int[] FOOTER_LABELS = { R.string.pull_to_refresh_from_bottom_pull_label,
			R.string.pull_to_refresh_from_bottom_pull_label, R.string.pull_to_refresh_from_bottom_release_label,
			R.string.pull_to_refresh_from_bottom_refreshing_label };

	int mMode;
	/**
	 * Set by checkDrag to the end being pulled. It is never cleared, so setState keeps using the
	 * last end.
	 */
	int mCurrentMode;
	int mState = STATE_RESET;
	private T mRefreshableView;
	private View headerLayout;
	private View footerLayout;
	private int headerHeight;
	private int footerHeight;
	private int touchSlop;
	private float initialY;
	private boolean isBeingDragged;
	private OnRefreshListener2<T> mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// Defaults to pull-down only when the attribute is absent.
		mMode = a.getInteger(R.styleable.PullToRefresh_ptrMode, MODE_START);
		headerLayout = createLoadingLayout(a);
		// Header and footer come from the same layout and the same style attributes, so only their
		// labels differ.
		footerLayout = createLoadingLayout(a);
		a.recycle();

		mRefreshableView = createRefreshableView(context, attrs);
		addView(headerLayout);
		// A height of 0 with weight 1 gives the list all the space left after the header and
		// footer.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout);

		// Sets the labels before measuring, so the measured heights include the text.
		setState(STATE_RESET);
		headerHeight = measureHeight(headerLayout);
		footerHeight = measureHeight(footerLayout);
		// 不支持的方向不显示
		headerLayout.setVisibility((mMode & MODE_START) != 0 ? View.VISIBLE : View.GONE);
		footerLayout.setVisibility((mMode & MODE_END) != 0 ? View.VISIBLE : View.GONE);
		// Example: a 100 px header gets top padding -100 and is fully shown at scrollY -100.
		setPadding(0, (mMode & MODE_START) != 0 ? -headerHeight : 0, 0, (mMode & MODE_END) != 0 ? -footerHeight : 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 数据加载完后调用，收回头部或底部。
	 */
	public void onRefreshComplete() {
		// Ignored unless a refresh is running, so a call after a spring-back does nothing.
		if (mState == STATE_REFRESHING) {
			setState(STATE_RESET);
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch goes on to the child list.
		if (mMode == 0 || mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkDrag(event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			break;
		}
		// Returning true once dragging starts takes the rest of the gesture from the list and
		// sends it to onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == 0 || mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			isBeingDragged = false;
			// Consuming DOWN lets this view receive the later MOVE events when no child took the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				checkDrag(event.getY());
			}
			if (isBeingDragged) {
				pullEvent(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				isBeingDragged = false;
				// 拉过头部的高度才刷新，否则弹回
				if (mState == STATE_RELEASE) {
					setRefreshing();
				} else {
					setState(STATE_RESET);
					scrollTo(0, 0);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 在顶部往下拉或在底部往上拉超过 touchSlop 时开始拖动。
	 */
	private void checkDrag(float y) {
		// dy is positive when the finger moves down. The start end is checked first, so an empty
		// list, which is ready at both ends, treats a downward move as a pull-down.
		float dy = y - initialY;
		if (dy > touchSlop && (mMode & MODE_START) != 0 && isReadyForPullStart()) {
			mCurrentMode = MODE_START;
			isBeingDragged = true;
		} else if (dy < -touchSlop && (mMode & MODE_END) != 0 && isReadyForPullEnd()) {
			mCurrentMode = MODE_END;
			isBeingDragged = true;
		}
	}

	private void pullEvent(float y) {
		int value;
		int size;
		if (mCurrentMode == MODE_START) {
			// Example: with a 100 px header, a finger 250 px below its start gives min(-250, 0) /
			// 2 = -125, which reaches the header size and enters STATE_RELEASE. Moving back above
			// the start clamps the offset to 0.
			value = Math.round(Math.min(initialY - y, 0) / FRICTION);
			size = headerHeight;
		} else {
			value = Math.round(Math.max(initialY - y, 0) / FRICTION);
			size = footerHeight;
		}
		// Recomputed on every move, so dragging back under the threshold returns to STATE_PULL and
		// a release then springs back.
		setState(Math.abs(value) >= size ? STATE_RELEASE : STATE_PULL);
		scrollTo(0, value);
	}

	private void setRefreshing() {
		setState(STATE_REFRESHING);
		if (mCurrentMode == MODE_START) {
			// Keeps the header fully shown while the listener loads.
			scrollTo(0, -headerHeight);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullDownToRefresh(this);
			}
		} else {
			scrollTo(0, footerHeight);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void setState(int state) {
		mState = state;
		// Only the active end's label changes, while reset restores the labels at both ends.
		View layout = mCurrentMode == MODE_END ? footerLayout : headerLayout;
		int[] labels = mCurrentMode == MODE_END ? FOOTER_LABELS : HEADER_LABELS;
		if (state == STATE_RESET) {
			setLabel(headerLayout, HEADER_LABELS[0], false);
			setLabel(footerLayout, FOOTER_LABELS[0], false);
		} else {
			// The spinner is shown only while refreshing.
			setLabel(layout, labels[state], state == STATE_REFRESHING);
		}
	}

	private void setLabel(View layout, int label, boolean progress) {
		((TextView) layout.findViewById(R.id.pull_to_refresh_text)).setText(label);
		layout.findViewById(R.id.pull_to_refresh_progress).setVisibility(progress ? View.VISIBLE : View.GONE);
	}

	private View createLoadingLayout(TypedArray a) {
		// Inflated against this parent without being attached, so it gets LinearLayout params. The
		// constructor adds it itself.
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
		if (background != null) {
			layout.setBackgroundDrawable(background);
		}
		ColorStateList textColor = a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
		if (textColor != null) {
			((TextView) layout.findViewById(R.id.pull_to_refresh_text)).setTextColor(textColor);
		}
		return layout;
	}

	private int measureHeight(View view) {
		// Measures with both sizes unconstrained to get the natural height before any layout pass.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}
}
