/*
 * A ListView with a pull-down header and a pull-up footer, both driven by onTouchEvent. Moves at
 * the top grow the header container's height, and moves at the end grow the footer content's
 * bottom margin, each at 1/1.8 of the finger distance. On release, the header starts a refresh if
 * it is taller than its content, and the footer starts a load if its margin passes 50 px.
 * onRefresh and onLoadMore fire once per pull; the caller ends them with stopRefresh and
 * stopLoadMore, which clear the flags that block repeats.
 */
package com.brameria.jinhengshan.widget;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.jinhengshan.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 头部高度随下拉变化，松手时超过头部内容高度就刷新；底部在列表末尾上拉超过PULL_LOAD_MORE_DELTA就加载。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Header and footer display states; READY means that releasing now would start a refresh or a
	 * load.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	/** 手指移动距离与头/底部变化的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过这个距离（px）松手就加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means there is no baseline yet, so the next touch event sets one instead of producing a
	 * jump.
	 */
	private float mLastY = -1;

	// 头部：里层容器mHeaderView的高度就是露出的高度，为0时头部不占位
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部：上拉时加大内容的bottomMargin
	private LinearLayout mFooterView;
	private View mFooterContent;
	private View mFooterLoading;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View header = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderView = (LinearLayout) mHeaderContent.getParent();
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// 布局里写死的高度（已换算成px），不用等布局完成
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		addHeaderView(header);

		mFooterView = (LinearLayout) View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterLoading = mFooterView.findViewById(R.id.xlistview_footer_loading);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer content stays hidden until setPullLoadEnable(true) is called.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// 底部只加一次，且加在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added before super.setAdapter so the list wraps the adapter with the footer; later
			// setAdapter calls reuse it.
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public View getFootView() {
		return mFooterView;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Clears any pending load so the next pull or footer tap can start one.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		// Only a running refresh is ended: the time label gets the current clock time, and the
		// header collapses to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// Guards against a second onLoadMore while one is running, whether it comes from a pull or
		// a footer tap.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// 箭头朝下是下拉，朝上是可以松开
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_NORMAL) {
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		} else if (state == STATE_READY) {
			mHeaderHint.setText(R.string.xlistview_header_hint_ready);
		} else {
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		}
	}

	private void setFooterState(int state) {
		mFooterHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		mFooterLoading.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights are clamped to 0, so pushing up past closed just hides the header.
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!mPullRefreshing) {
			// While a refresh runs, the hint stays on loading; otherwise it flips to READY once
			// the header is taller than its content.
			setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0); // 下拉时列表停在顶部
	}

	/** 刷新中停在头部内容高度，否则收起 */
	private void resetHeaderHeight() {
		// During a refresh, a header pulled beyond its content shrinks back to the content height
		// (150 px with 100 px content becomes 100), and a shorter one keeps its height. Otherwise
		// the header closes to 0.
		setHeaderHeight(mPullRefreshing ? Math.min(getHeaderHeight(), mHeaderViewHeight) : 0);
	}

	private int getFooterHeight() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(height, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		setFooterHeight((int) delta + getFooterHeight());
		if (!mPullLoading) {
			// For example, an upward move of 108 px adds 60 px of margin, which is above 50, so
			// the hint turns READY.
			setFooterState(getFooterHeight() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is pulled only when the first row is visible and the header is already
			// open or the finger moves down; a 90 px downward move grows it by 50 px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterHeight() > 0 || deltaY < 0)) {
				// The footer is the last row; negating deltaY turns upward finger motion into
				// positive margin growth.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default: // 松手或取消
			mLastY = -1;
			// A refresh starts only once per pull, and only when released beyond the content
			// height.
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
				mPullRefreshing = true;
				setHeaderState(STATE_LOADING);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
			// Runs whether or not a refresh started, to collapse the header or settle it at the
			// content height.
			resetHeaderHeight();
			if (getFooterHeight() > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			// The margin always returns to 0 on release, whether or not a load started.
			setFooterHeight(0);
			break;
		}
		// The list's own handling still runs, so ordinary scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}
