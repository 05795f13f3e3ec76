/*
 * Builds a home screen with a header (an image carousel and a tab row) above a content area that
 * shows one of seven child list fragments at a time. onCreateView creates all seven children,
 * registers itself as the scroll holder of each, and adds only the first one. It then shows the
 * cached carousel data and requests fresh data. Clicks swap the visible child and record it in
 * curFragment, which onActivityResult uses to forward results. The children report list scrolling
 * and pull offsets through onScroll and onHeaderScroll, which move the header by translation or,
 * on older platforms, by re-layout.
 */
package com.brameria.jinhengshan.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseFragment;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.home.adapter.HomePagerAdapter;
import com.brameria.jinhengshan.home.fragment.mypackage.ScrollTabHolder;
import com.brameria.jinhengshan.home.parse.LunBoParser;
import com.brameria.jinhengshan.home.response.LunBoResponse;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.MyViewPager;
import com.nineoldandroids.view.ViewHelper;

/**
 * 首页--
 */
public class HomeMainFragemt extends BaseFragment implements
		ScrollTabHolder {

	/**
	 * Build.VERSION.SDK is a string, so it is parsed here. The value is true below Honeycomb, and
	 * then the header is moved with layout() calls instead of translationY.
	 */
	public static final boolean NEED_RELAYOUT = Integer.valueOf(
			android.os.Build.VERSION.SDK).intValue() < android.os.Build.VERSION_CODES.HONEYCOMB;
	private LinearLayout ll_points;
	private HomePagerAdapter pagerAdapter;
	LinearLayout header;
	MyViewPager viewPager;
	/**
	 * Taken from a dimension resource in getHeaderHeight and used by getScrollY once the list has
	 * scrolled past its first two rows.
	 */
	private int headerHeight;
	/**
	 * Stored negative so that it can act as the lower bound in Math.max, which caps how far the
	 * header slides upward.
	 */
	private int headerTranslationDis;
	/**
	 * Sort codes handed to each child through setType. Each of the seven children gets a distinct
	 * value from 0 to 6.
	 */
	public static int tieBieSort = 4;
	public static int moRenSort = 0;
	public static int liLvSort = 1;
	public static int jinESort = 2;
	public static int fenXianSort = 3;
	public static int zhuanrangSort = 5;
	public static int gongyiSort = 6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_main_home, null);
		setTitle(contentView, "首页");

		// All seven children are rebuilt each time the view is created, and each one gets this
		// fragment as its ScrollTabHolder.
		teBieHomeFragemt_base = new HomeFragemt_base();
		teBieHomeFragemt_base.setScrollTabHolder(this);
		teBieHomeFragemt_base.setType("特别推荐", tieBieSort);
		moRenHomeFragemt_base = new HomeFragemt_base();
		moRenHomeFragemt_base.setType("默认", moRenSort);
		moRenHomeFragemt_base.setScrollTabHolder(this);
		liLvHomeFragemt_base = new HomeFragemt_base();
		liLvHomeFragemt_base.setScrollTabHolder(this);
		liLvHomeFragemt_base.setType("利率", liLvSort);
		jinEHomeFragemt_base = new HomeFragemt_base();
		jinEHomeFragemt_base.setScrollTabHolder(this);
		jinEHomeFragemt_base.setType("金额", jinESort);
		fengXianHomeFragemt_base = new HomeFragemt_base();
		fengXianHomeFragemt_base.setScrollTabHolder(this);
		fengXianHomeFragemt_base.setType("风险", fenXianSort);
		zhaiQuanhomeFragemt_base = new HomeFragemt_base();
		zhaiQuanhomeFragemt_base.setScrollTabHolder(this);
		zhaiQuanhomeFragemt_base.setType("债券", zhuanrangSort);
		homeFragemt_base_jijin = new HomeFragemt_base_jijin();
		homeFragemt_base_jijin.setScrollTabHolder(this);
		homeFragemt_base_jijin.setType("基金", gongyiSort);

		header = (LinearLayout) contentView.findViewById(R.id.header);

		contentView.findViewById(R.id.home_tab1).setOnClickListener(this);
		contentView.findViewById(R.id.home_tab2).setOnClickListener(this);
		contentView.findViewById(R.id.home_tab3).setOnClickListener(this);
		contentView.findViewById(R.id.home_tab4).setOnClickListener(this);
		home_tab2_1 = (RadioButton) contentView.findViewById(R.id.home_tab2_1);
		home_tab2_1.setOnClickListener(this);
		contentView.findViewById(R.id.home_tab2_2).setOnClickListener(this);
		contentView.findViewById(R.id.home_tab2_3).setOnClickListener(this);
		contentView.findViewById(R.id.home_tab2_4).setOnClickListener(this);
		rg_2 = (RadioGroup) contentView.findViewById(R.id.rb_2);

		FragmentManager fm = getChildFragmentManager();// fragemnt嵌套fragemnt
														// 需要用getChildFragmentManager获取fragementmanager否则空指针
		FragmentTransaction ft = fm.beginTransaction();
		// Only this child is added here. curFragment must point to it because every later switch
		// starts from curFragment.
		ft.add(R.id.fl_home_content, teBieHomeFragemt_base);
		curFragment = teBieHomeFragemt_base;
		ft.commit();
		// Must run before any child scrolls, because onScroll and getScrollY read headerHeight and
		// headerTranslationDis.
		getHeaderHeight();
		
		// 轮播图
		pagerAdapter = new HomePagerAdapter(getActivity());
		viewPager = (MyViewPager) contentView.findViewById(R.id.vp_viewpager);
		ll_points = (LinearLayout) contentView.findViewById(R.id.ll_point);
		// Cached JSON lets the carousel render at once. The network request below is made whether
		// or not a cache exists.
		String lunBoJson = SharedPrefHelper.getInstance().getLunBoData();
		if(StringUtil.isNotNull(lunBoJson)){
			LunBoResponse lunBoResponse = new LunBoParser().parse(lunBoJson);
			initPagerData(ll_points, viewPager, pagerAdapter  ,lunBoResponse.datalist );
		}
		getLunBoData();
		return contentView;
	}

	/**
	 * 请求轮播
	 */
	public void getLunBoData() {
		Request request = RequestMaker.getInstance().getLunBoRequest();
		// On success the pager data is replaced and the raw response is cached for the next
		// onCreateView. On error only a toast is shown, so any cached carousel stays in place.
		getNetWorkDate(request, new OnNetWorkComplete<LunBoResponse>() {
			@Override
			public void onComplete(LunBoResponse t, String result) {
				initPagerData(ll_points, viewPager, pagerAdapter, t.datalist);
				SharedPrefHelper.getInstance().setLunBoData(result);
			}

			@Override
			public void onNetError(String errormsg) {
				showToast(errormsg);
			}
		});
	}

	RadioGroup rg_2;
	RadioButton home_tab2_1;
	HomeFragemt_base teBieHomeFragemt_base,// 特别推荐
			moRenHomeFragemt_base, // 排序
			liLvHomeFragemt_base,
			jinEHomeFragemt_base, fengXianHomeFragemt_base,
			zhaiQuanhomeFragemt_base;
	HomeFragemt_base_jijin homeFragemt_base_jijin;
	Fragment curFragment;

	/**
	 * Remembers the sort button last picked under tab2, so that returning to tab2 restores that
	 * child. Every tab2_x click leaves exactly one of these flags true.
	 */
	boolean morenChoose = true,liLvChoose = false,jinEChoose = false,fengXianChoose = false;
	
	@Override
	public void onClick(View v) {
		FragmentManager fm = getChildFragmentManager();// fragemnt嵌套fragemnt
														// 需要用getChildFragmentManager获取fragementmanager否则空指针
		FragmentTransaction ft = fm.beginTransaction();
		// The transaction is handed to changHomeFragment, and its returned fragment becomes the
		// new curFragment.
		switch (v.getId()) {

		case R.id.home_tab1:// 特别推荐
			// The secondary sort row is visible only while tab2 is selected.
			rg_2.setVisibility(View.GONE);
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					teBieHomeFragemt_base, ft);

			break;
		case R.id.home_tab2:
			rg_2.setVisibility(View.VISIBLE);
			// Only the default branch re-checks its button. The other branches rely on the
			// RadioGroup keeping its last checked button.
			if(morenChoose){
				home_tab2_1.setChecked(true);
				curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
						moRenHomeFragemt_base, ft);
			}else if(liLvChoose){
				curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
						liLvHomeFragemt_base, ft);
			}else if(jinEChoose){
				curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
						jinEHomeFragemt_base, ft);
			}else if(fengXianChoose){
				curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
						fengXianHomeFragemt_base, ft);
			}
			break;
		case R.id.home_tab3:

			rg_2.setVisibility(View.GONE);
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					zhaiQuanhomeFragemt_base, ft);
			break;

		case R.id.home_tab4:

			rg_2.setVisibility(View.GONE);
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					homeFragemt_base_jijin, ft);
			break;
		// Each sort button sets its own flag and clears the other three, then shows the matching
		// child.
		case R.id.home_tab2_1:
			morenChoose = true;
			liLvChoose = false;
			jinEChoose = false;
			fengXianChoose = false;
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					moRenHomeFragemt_base, ft);
			break;
		case R.id.home_tab2_2:
			morenChoose = false;
			liLvChoose = true;
			jinEChoose = false;
			fengXianChoose = false;
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					liLvHomeFragemt_base, ft);
			break;
		case R.id.home_tab2_3:
			morenChoose = false;
			liLvChoose = false;
			jinEChoose = true;
			fengXianChoose = false;
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					jinEHomeFragemt_base, ft);
			break;
		case R.id.home_tab2_4:
			morenChoose = false;
			liLvChoose = false;
			jinEChoose = false;
			fengXianChoose = true;
			curFragment = TurnToActivityUtils.changHomeFragment(curFragment,
					fengXianHomeFragemt_base, ft);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out
				.println("---------onActivityResult-----------resultCode------>"
						+ resultCode);
		System.out
				.println("---------onActivityResult----------requestCode------->"
						+ requestCode);
		// Results go only to the child currently shown, found by reference comparison against
		// curFragment.
		if (curFragment == teBieHomeFragemt_base) {
			teBieHomeFragemt_base.onActivityResult(requestCode, resultCode,
					data);
		} else if (curFragment == moRenHomeFragemt_base) {
			moRenHomeFragemt_base
					.onActivityResult(requestCode, resultCode, data);
		} else if (curFragment == liLvHomeFragemt_base) {
			liLvHomeFragemt_base.onActivityResult(requestCode, resultCode, data);
		} else if (curFragment == jinEHomeFragemt_base) {
			jinEHomeFragemt_base.onActivityResult(requestCode, resultCode, data);
		} else if (curFragment == fengXianHomeFragemt_base) {
			fengXianHomeFragemt_base.onActivityResult(requestCode,
					resultCode, data);
		} else if (curFragment == zhaiQuanhomeFragemt_base) {
			zhaiQuanhomeFragemt_base.onActivityResult(requestCode, resultCode,
					data);
		} else if (curFragment == homeFragemt_base_jijin) {
			homeFragemt_base_jijin.onActivityResult(requestCode, resultCode,
					data);
		}

	}

	/**
	 * @see com.brameria.jinhengshan.home.fragment.mypackage.ScrollTabHolder#adjustScroll(int)
	 */

	@Override
	public void adjustScroll(int scrollHeight) {

	}

	/**
	 * Last pull offset reported through onHeaderScroll. getScrollY adds it when the first list row
	 * is visible.
	 */
	private int headerScrollSize = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {

		// When reLocation is set and there is no pull offset, one scroll event is ignored. Both
		// branches clear the flag.
		if (headerScrollSize == 0 && reLocation) {
			reLocation = false;
		} else {
			reLocation = false;
			// The header slides up by the list's scroll distance, but no further than
			// headerTranslationDis. For example, with an offset of 300 px, a scroll of 120 gives
			// max(-120, -300) = -120. A scroll of 500 gives -300, so the header stays pinned.
			int scrollY = Math.max(-getScrollY(view), headerTranslationDis);
			if (NEED_RELAYOUT) {
				// Kept in a field because the posted Runnable reads it later on the UI thread.
				headerTop = scrollY;
				header.post(new Runnable() {
					@Override
					public void run() {
						Log.e("Main", "scorry1=" + headerTop);
						header.layout(0, headerTop, header.getWidth(),
								headerTop + header.getHeight());
					}
				});
			} else {
				ViewHelper.setTranslationY(header, scrollY);
			}
		}

	}

	/**
	 * Estimates the list's scroll offset from its first visible child, assuming later rows share
	 * that child's height. It returns 0 when the list has no children. For example, with the first
	 * visible row at 4, top -20, child height 100 and headerHeight 400, the result is 20 + 2*100 +
	 * 400 = 620.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		if (firstVisiblePosition == 0) { // 第一项是HeaderView
			// While the header row is visible, the current pull offset is added to its scroll.
			return -top + headerScrollSize;
		} else if (firstVisiblePosition == 1) {// 第一项是PagerSlidingTabStrip
			return -top;
		} else {
			// 下面的那个-2，是因为firstVisible指向的是第3项，即LisView的HeaderView,
			// ViewPagerSlidingTabStrip, ListViewItem3, ListViewItem4...的第3项
			return -top + (firstVisiblePosition - 2) * c.getHeight()
					+ headerHeight;
		}
	}

	@Override
	public void onHeaderScroll(boolean isRefreashing, int value, int pagePosition) {
		// Stored so that getScrollY and onScroll account for the pull on later scroll events.
		headerScrollSize = value;
		if (NEED_RELAYOUT) {
			header.post(new Runnable() {

				@Override
				public void run() {
						Log.e("Main", "scorry=" + -headerScrollSize);
						header.layout(0, -headerScrollSize, header.getWidth(),
								-headerScrollSize + header.getHeight());
				}
			});
		} else {
			// The header moves by the negative of value, so a value of 50 shifts it up by 50 px.
			ViewHelper.setTranslationY(header, -value);
		}

	}

	private int headerTop = 0;
	private boolean reLocation = false;

	/**
	 * Reads both header dimensions in pixels. The offset is negated for the Math.max bound in
	 * onScroll.
	 */
	private void getHeaderHeight() {
		headerHeight = getResources()
				.getDimensionPixelSize(R.dimen.max_header_height);
		headerTranslationDis = -getResources().getDimensionPixelSize(
				R.dimen.header_offset_dis);
	}

}
