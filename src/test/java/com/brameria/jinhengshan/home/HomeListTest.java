/*
 * Checks the home tab's carousel and its lists of projects, bonds and funds against the stub
 * server, including paging by pull-up, row colours and state, and a return from a detail. home,
 * list, rows, pullUp and open are shared with HomeDetailTest. list finds the visible
 * PullToRefreshListView by a depth-first walk of the top activity's views; rows unwraps the
 * adapter under the list's header adapter; pullUp and open act on whatever list is on show. A
 * pull-up first fails with the server stopped and then succeeds after a restart, so a failed load
 * must not break the next one.
 */
package com.brameria.jinhengshan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.home.activity.GongYiJiJinDetailActivity;
import com.brameria.jinhengshan.home.adapter.HomePagerAdapter;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.home.fragment.mypackage.reflash.PullToRefreshListView;
import com.brameria.jinhengshan.main.activity.MainActivity;

import stubserver.StubServer;

/** The home tab's carousel and lists, with the row colours and the fund tab's return. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends ServerTestBase {

	/** First run: through the guide to MainActivity's home tab. */
	public static void home() {
		Phone.launch();
		// Moves the guide pager to its page at index 2, where button1 enters the app.
		Phone.type("viewPager", "2");
		Phone.tap("button1");
	}

	/** The list of the tab on show. */
	public static PullToRefreshListView list() {
		return shown(Phone.top().getWindow().getDecorView());
	}

	private static PullToRefreshListView shown(View view) {
		if (view.isShown() && view instanceof PullToRefreshListView) {
			return (PullToRefreshListView) view;
		}
		// Hidden views and their subtrees are skipped, so only the list of the tab on show is
		// found; if none is visible the result is null.
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			PullToRefreshListView list = shown(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> rows() {
		// The pull-to-refresh list wraps the app's adapter in a HeaderViewListAdapter, so the rows
		// come from the wrapped ArrayListAdapter.
		return ((ArrayListAdapter<T>) ((HeaderViewListAdapter) list().getRefreshableView().getAdapter()).getWrappedAdapter()).getList();
	}

	/** Scrolls to the end and pulls the list up by a finger's drag. */
	public static void pullUp() {
		PullToRefreshListView list = list();
		// Pulling up loads more only from the end of the list, so it scrolls to the last item
		// first.
		list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
		Phone.settle();
		int y = list.getHeight() - 10;
		// Down near the bottom, then moves 40 and 400 pixels up, then up: a drag long enough to
		// start loading the next page.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y - 40 },
				{ MotionEvent.ACTION_MOVE, y - 400 }, { MotionEvent.ACTION_UP, y - 400 } }) {
			long now = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
		}
		Phone.settle();
	}

	/** A pull-up while the server is down, then one with it back. */
	private void pullUpAfterAFailedOne() throws Exception {
		server.stop();
		pullUp();
		// stop leaves the old instance unusable, so the field takes the restarted one for the
		// later assertions.
		server = StubServer.start();
		pullUp();
	}

	/** Taps data row i of the list on show. */
	public static void open(int i) {
		ListView list = list().getRefreshableView();
		// Item positions count the list's header views, so data row i sits after them; no child
		// view is passed.
		list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
		Phone.settle();
	}

	@Test
	public void carouselShowsTheServersPicturesAndLaterTheCachedOnes() throws Exception {
		home();
		ViewPager pager = (ViewPager) Phone.find("vp_viewpager");
		// Picture addresses come back absolute, built on the server's base URL.
		assertEquals(server.baseUrl + "files/banner1.png", ((HomePagerAdapter) pager.getAdapter()).getList().get(0).picaddr);
		ViewGroup dots = (ViewGroup) Phone.find("ll_point");
		// One dot per picture: the seed has three.
		assertEquals(3, dots.getChildCount());
		// on the last picture, a refresh that brings one picture: its dot stays lit on the next turn
		HomeMainFragemt home = (HomeMainFragemt) ((MainActivity) Phone.top()).getSupportFragmentManager().findFragmentById(R.id.fl_content);
		Phone.type("vp_viewpager", "2");
		// Leaves one picture on the server while the pager shows index 2, the last of three, so
		// the refresh shrinks the list under it.
		server.db().table("pictures").subList(1, 3).clear();
		home.getLunBoData();
		Phone.settle();
		Phone.type("vp_viewpager", "1");
		assertTrue(dots.getChildAt(0).isEnabled());
		// Restores the three pictures and fetches them again, so the reply stored for the next
		// start has all three.
		server.reset();
		home.getLunBoData();
		Phone.settle();
		// next start, with no server: the stored reply is shown
		server.stop();
		SharedPrefHelper.getInstance().setRememberAccount(false);
		// A fresh start with the server down, so the carousel can only come from the reply stored
		// by the last fetch.
		Phone.launch();
		pager = (ViewPager) Phone.find("vp_viewpager");
		assertEquals(3, ((HomePagerAdapter) pager.getAdapter()).getList().size());
		assertEquals(server.baseUrl + "files/banner3.png", ((HomePagerAdapter) pager.getAdapter()).getList().get(2).picaddr);
	}

	@Test
	public void tabsAndSortsListTheServersProjectsAndBonds() throws Exception {
		home();
		for (HomeItemBean row : HomeListTest.<HomeItemBean> rows()) {
			// The first tab shows only projects of type 1.
			assertEquals("1", server.db().find("projects", "id", row.id).getString("type"));
		}
		// a full project's label is grey, a raising one's yellow
		ListView list = list().getRefreshableView();
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows().size(); i++) {
			TextView state = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_toubiao_state);
			// The expected colour follows the label text: the full label gets line_bg and any
			// other gets text_yellow.
			int colour = "已满标".equals(state.getText().toString()) ? R.color.line_bg : R.color.text_yellow;
			assertEquals(Phone.top().getResources().getColor(colour), state.getCurrentTextColor());
		}
		// a row given an item without aggregate shows no progress, not its last item's
		View row = adapter.getView(0, null, list);
		// Row 1 is drawn into row 0's view, so progress left over from row 0 would show if a
		// missing aggregate were not reset.
		HomeListTest.<HomeItemBean> rows().get(1).aggregate = null;
		assertEquals("0.0%", ((TextView) adapter.getView(1, row, list).findViewById(R.id.tv_jindu)).getText().toString());
		Phone.tap("home_tab2");
		assertEquals("设备贷 第7期", HomeListTest.<HomeItemBean> rows().get(0).title);
		// Each sort is tab, HomeItemBean field and direction: -1 descending, 1 ascending.
		String[][] sorts = { { "home_tab2_2", "profit", "-1" }, { "home_tab2_3", "amount", "-1" }, { "home_tab2_4", "grade", "1" } };
		for (String[] sort : sorts) {
			Phone.tap(sort[0]);
			List<HomeItemBean> rows = rows();
			assertEquals(10, rows.size());
			for (int i = 1; i < rows.size(); i++) {
				double a = Double.parseDouble((String) HomeItemBean.class.getField(sort[1]).get(rows.get(i - 1)));
				double b = Double.parseDouble((String) HomeItemBean.class.getField(sort[1]).get(rows.get(i)));
				// With direction -1, a profit of 10.2 followed by 9.8 gives signum(-0.4) × -1 = 1,
				// which passes; a rise would fail.
				assertTrue(sort[1], Math.signum(b - a) * Integer.parseInt(sort[2]) >= 0);
			}
		}
		pullUpAfterAFailedOne();
		// A page holds 10 rows, so after one further page the list shows 20, or all projects if
		// there are fewer.
		assertEquals(Math.min(20, server.db().table("projects").size()), rows().size());
		Phone.tap("home_tab3");
		assertEquals(server.db().table("bonds").size(), rows().size());
		assertTrue(Phone.texts().containsAll(List.of("金恒宝 第12期 债权转让", "45天", "90天", "购买")));
		// an expired bond's row is grey and disabled; a buyable bond's row that reuses its view is neither
		list = list().getRefreshableView();
		adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Index of the expired (state 5) bond among the first two rows: 0 when row 0 is expired,
		// else 1.
		int done = "5".equals(HomeListTest.<HomeItemBean> rows().get(0).state) ? 0 : 1;
		row = adapter.getView(done, null, list);
		assertEquals(Phone.top().getResources().getColor(R.color.bg_color), ((ColorDrawable) row.getBackground()).getColor());
		assertFalse(row.isEnabled());
		// The buyable row is drawn into the expired row's view, so its background and enabled
		// state must both be reset.
		row = adapter.getView(1 - done, row, list);
		assertEquals(Phone.top().getResources().getColor(R.color.white), ((ColorDrawable) row.getBackground()).getColor());
		assertTrue(row.isEnabled());
	}

	@Test
	public void fundListLoadsMoreAndAReturnFromADetailAddsNoRows() throws Exception {
		home();
		Phone.tap("home_tab4");
		assertEquals("山区助学基金", HomeListTest.<GongyijijinBean> rows().get(0).fundname);
		// The first page holds 10 funds.
		assertEquals(10, rows().size());
		pullUpAfterAFailedOne();
		assertEquals(server.db().table("funds").size(), rows().size());
		open(0);
		assertTrue(Phone.top() instanceof GongYiJiJinDetailActivity);
		Phone.tap("img_left_back");
		HashSet<String> ids = new HashSet<>();
		for (GongyijijinBean fund : HomeListTest.<GongyijijinBean> rows()) {
			// add returns false on a repeated id, so rows added twice by the return from the
			// detail would fail here.
			assertTrue(fund.id, ids.add(fund.id));
		}
		// The first fund's count is unchanged by opening and leaving its detail.
		assertEquals("128", HomeListTest.<GongyijijinBean> rows().get(0).quantity);
	}
}
