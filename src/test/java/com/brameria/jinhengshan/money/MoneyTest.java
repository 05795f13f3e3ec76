/*
 * Robolectric tests that drive the mine tab's money screens by tapping views named by their id
 * names. Each test checks what is shown against rows in the test server's store. Every test starts
 * logged in as user 1 on MainActivity. Several tests change a stored row and then pull the list
 * down, so that the next load shows the change. Others log out through SoftApplication and check
 * that the screens stay empty.
 */
package com.brameria.jinhengshan.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.mine.MineTestBase;
import com.brameria.jinhengshan.widget.XListView;

/** Funds, income, balance and bills, recharge, withdraw, points, coupons, messages, follows, transfers. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends MineTestBase {

	/** The app starts as after an earlier run (guide pages seen), logs in on the login screen, skips the gesture guide. */
	@Before
	public void logInFromTheMineTab() throws Exception {
		guideSeen();
		Phone.launch();
		// A bare ACTION_DOWN at (1, 1) is what goes to the mine tab button here. With no one
		// logged in, it brings up the login screen that logIn fills in.
		Phone.find("rb_radio2").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Phone.settle();
		logIn();
		assertEquals("MainActivity", top());
	}

	/** On the login screen: 13800000001 logs in and skips the gesture guide. */
	private static void logIn() {
		Phone.type("edt_phone", "13800000001");
		Phone.type("edt_psw", "123456");
		Phone.tap("btn_login");
		Phone.tap("tv_right");
	}

	@Test
	public void fundsShowIncomeAssetsAndBalance() {
		assertEquals("ZiJinGuanLiActivity", open("ll_2"));
		// 惠农贷 8%、60天：10000 → 131.51，5000 → 65.75；资产 = 余额50000 + 本金15000 + 收益
		assertEquals("197.26", text("income"));
		assertEquals("65197.26", text("totalassets"));
		assertEquals("50000", text("tv_yue"));
	}

	@Test
	public void incomeShowsMonthYearAndTheProducts() {
		JSONObject order = new JSONObject();
		order.put("id", "90");
		order.put("type", "2");
		order.put("projectid", "1");
		order.put("userid", "1");
		order.put("money", "10000");
		// Stamped with the current time, the new order falls in this month and this year whatever
		// day the test runs, so it counts in both the monthly and the yearly figure.
		order.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		server.db().table("orders").add(order);
		open("ll_2");
		assertEquals("ZiChanZongJiActivity", open("ll_1"));
		// 金恒宝 9.5%、90天：10000 → 234.25，是这个月的
		assertEquals("￥431.51", text("tv_leiji"));
		assertEquals("234.25", text("tv_benyue"));
		assertEquals("234.25", text("tv_bennian"));
		shows("产品名称：金恒宝 第12期", "10000", "2027-11-01 10:00:00", "产品名称：惠农贷 第8期", "5000", "65.75");
		Phone.tap("img_left_back");
		open("ll_2");
		assertEquals("￥431.51", text("tv_leiji"));
		shows("产品名称：惠农贷 第8期");
	}

	@Test
	public void balanceListsTheBills() {
		open("ll_2");
		assertEquals("MyYuEActivity", open("ll_3"));
		assertEquals("50000", text("tv_yue"));
		shows("投标", "2015-06-01 11:00:00", "-5000", "-10000");
		// a bill of a kind and direction the list doesn't know shows no sign or label, also on a row that showed them
		server.db().find("bills", "id", "74").put("type", "9");
		server.db().find("bills", "id", "74").put("paytype", "9");
		pull();
		// The row is found by its time, the one text on it that is not under test.
		View row = row("2015-06-01 11:00:00");
		assertEquals("", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
	}

	@Test
	public void rechargeRecordsAPendingOrderAndShowsThePluginsAnswer() {
		open("ll_2");
		open("ll_3");
		assertEquals("ChongzhiActivity", open("tv_chongzhi"));
		assertEquals("50000", text("tv_yue"));
		Phone.tap("btn_chongzhi");
		assertToast("请输入金额");
		Phone.type("edt_chongzhi", "200");
		Phone.tap("btn_chongzhi");
		// The payment does not complete here, yet the recharge row is already written: one row for
		// user 1 and 200, with status 0, while the balance stays at 50000.
		assertToast("支付失败，您可以重试操作");
		List<JSONObject> recharges = server.db().table("recharges");
		assertEquals(1, recharges.size());
		assertEquals("1", recharges.get(0).getString("userid"));
		assertEquals("200", recharges.get(0).getString("money"));
		assertEquals("0", recharges.get(0).getString("status"));
		assertEquals("50000", user("1").getString("balance"));
	}

	@Test
	public void withdrawPaysOutToTheChosenCard() {
		open("ll_2");
		open("ll_3");
		assertEquals("TixianActivity", open("tv_tixian"));
		Phone.type("edt_tixian", "1000");
		Phone.tap("btn_tixian");
		// With an amount typed but no card, the card toast comes. The empty-amount toast is
		// checked only after a card is chosen.
		assertToast("请先选择银行卡");
		assertEquals("MyYinhangkaActivity", open("ll_tixian_card"));
		// Picking a row in MyYinhangkaActivity closes that screen and hands the card back to the
		// withdraw screen.
		tapRow("建设银行");
		assertEquals("建设银行(5678)", text("tv_choose_bankcard"));
		Phone.type("edt_tixian", "");
		Phone.tap("btn_tixian");
		assertToast("请输入提现金额");
		Phone.type("edt_tixian", "1000");
		Phone.tap("btn_tixian");
		// The payment dialog stays open through an empty or wrong password, so the same dialog
		// serves all three tries.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1000元", ((TextView) dialog.findViewById(R.id.tv_shifuyue)).getText().toString());
		assertEquals("50000元", ((TextView) dialog.findViewById(R.id.tv_zhanghuyue)).getText().toString());
		pay(dialog, "");
		assertToast("请输入支付密码");
		pay(dialog, "654321");
		assertToast("支付密码错误");
		assertEquals("50000", user("1").getString("balance"));
		pay(dialog, "123456");
		assertToast("提现成功");
		assertFalse(dialog.isShowing());
		assertEquals("MyYuEActivity", top());
		// 50000 − 1000 = 49000, both in the users row and on the balance screen the app returns
		// to.
		assertEquals("49000", user("1").getString("balance"));
		assertEquals("49000", text("tv_yue"));
		List<JSONObject> bills = server.db().table("bills");
		// The newest bill is the last one in the table. Its surplus is the balance left after the
		// withdrawal.
		JSONObject bill = bills.get(bills.size() - 1);
		assertEquals(Arrays.asList("1", "4", "2", "1000", "49000"), Arrays.asList(bill.getString("userid"),
				bill.getString("type"), bill.getString("paytype"), bill.getString("money"), bill.getString("surplus")));
	}

	/**
	 * Types into the dialog's password field and presses OK. Each call replaces whatever the field
	 * held before.
	 */
	private static void pay(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.password_text)).setText(password);
		dialog.findViewById(R.id.btn_ok).performClick();
		Phone.settle();
	}

	/** The header shows the available points, looked up in the header. */
	@Test
	public void pointsShowTheAvailableCreditAndTheDetail() {
		assertEquals("MyJiFenActivity", open("ll_7"));
		assertEquals("220", text("tv_credit"));
		shows("注册奖励", "+100", "兑换礼品", "-30", "2015-06-20 15:00:00");
	}

	/**
	 * The first load-more asks for page 2 and adds it. Used coupons are left out. The pull header takes no
	 * height at rest; a pull down past it reloads page 1.
	 */
	@Test
	public void couponsLoadMorePagesAndLeaveOutUsedOnes() {
		// Ten copies of coupon 64, each with a new id and coupon number. The first copy is marked
		// used, so nine more unused coupons join those already stored.
		for (int i = 0; i < 10; i++) {
			JSONObject coupon = (JSONObject) server.db().find("coupons", "id", "64").clone();
			coupon.put("id", String.valueOf(91 + i));
			coupon.put("couponid", "YH2" + i);
			coupon.put("used", i == 0 ? "1" : "0");
			server.db().table("coupons").add(coupon);
		}
		// a user not logged in logs in from the coupons screen, which then shows the coupons
		SoftApplication.softApplication.setUserInfo(null);
		assertEquals("LoginActivity", open("ll_6"));
		logIn();
		assertEquals("MyYouHuiJuanActivity", top());
		XListView list = (XListView) Phone.find("xListView");
		// the list's own header and footer rows count too
		assertEquals(10, list.getAdapter().getCount() - 2);
		// The pull header is the list's first child, with zero height while the list is at rest.
		assertEquals(0, list.getChildAt(0).getHeight());
		// Clicking the footer loads page 2, which adds two rows here.
		list.getFootView().performClick();
		Phone.settle();
		assertEquals(12, list.getAdapter().getCount() - 2);
		// A pull reloads only page 1, so the two rows from page 2 are gone again.
		pull();
		assertEquals(10, list.getAdapter().getCount() - 2);
	}

	/** Pulls the shown list down past its header, which asks for a refresh. */
	private static void pull() {
		XListView list = shown(Phone.top().getWindow().getDecorView());
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 20 },
				{ MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			// x stays at 100 while y goes 10, 20, 300 and then lifts at 300. That makes one
			// 290-pixel drag downward.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
		}
		Phone.settle();
	}

	/** The list under root that is shown (a screen with tabs keeps the other tabs' lists, hidden). */
	private static XListView shown(View root) {
		if (root instanceof XListView && root.isShown()) {
			return (XListView) root;
		}
		// The ViewGroup check sits in the loop condition, so a plain view runs no iterations. The
		// first shown list in depth-first order wins, and null comes back when there is none.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			XListView list = shown(((ViewGroup) root).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	/** An expired coupon can't be picked for an investment; a valid one goes back to the investment screen. */
	@Test
	public void anExpiredCouponIsRefusedWhenInvesting() {
		open("ll_5");
		tapRow("创业贷 第5期");
		assertEquals("HomeItemDetailActivity", top());
		assertEquals("LijiTouzi_Activity", open("tv_touzi"));
		assertEquals("MyYouHuiJuanActivity", open("cb_youhui"));
		// Robolectric records the resource a drawable was loaded from, which shows that the
		// expired coupon's row has the youhuijuan_gone background.
		assertEquals(R.drawable.youhuijuan_gone, shadowOf(row("优惠券ID：YH0901").getBackground()).getCreatedFromResId());
		tapRow("优惠券ID：YH0901");
		assertToast("优惠劵已过期");
		assertEquals("MyYouHuiJuanActivity", top());
		tapRow("优惠券ID：YH1002");
		assertEquals("LijiTouzi_Activity", top());
	}

	/** A message read once stays read and isn't sent again. */
	@Test
	public void readingAMessageMarksItOnce() {
		assertEquals("MyMsgActivity", open("ll_4"));
		String unread = "您获得一张100元优惠券，请在有效期内使用。";
		tapRow(unread);
		assertToast("已读");
		assertEquals("1", server.db().find("messages", "id", "80").getString("status"));
		assertEquals("0", user("1").getString("clientmes"));
		ListView list = (ListView) Phone.find("xListView");
		// The text sits two levels below the container that holds img_header, so the test climbs
		// two parents from the text.
		View icon = ((View) view(list, unread).getParent().getParent()).findViewById(R.id.img_header);
		assertEquals(R.drawable.msg_unpress, shadowOf(icon.getBackground()).getCreatedFromResId());
		// Clearing the toasts first gives the second tap's check meaning: when no toast was shown,
		// getTextOfLatestToast gives null.
		ShadowToast.reset();
		tapRow(unread);
		assertNull(ShadowToast.getTextOfLatestToast());
		// not logged in: the login screen comes first; backed out of, it leaves an empty list that a pull leaves so
		Phone.tap("img_left_back");
		SoftApplication.softApplication.setUserInfo(null);
		assertEquals("LoginActivity", open("ll_4"));
		// Leaving the login screen with back lands on the messages screen, not on MainActivity.
		assertEquals("MyMsgActivity", open("img_left_back"));
		pull();
		assertEquals(0, ((ListView) Phone.find("xListView")).getAdapter().getCount() - 2);
	}

	@Test
	public void followsShowProjectsBondsAndFunds() {
		// 惠农贷 is followed too: fully funded, repaid from 2028
		JSONObject follow = new JSONObject();
		follow.put("id", "90");
		follow.put("userid", "1");
		follow.put("projectid", "3");
		server.db().table("interflows").add(follow);
		// The project row is changed in place, so its date can be moved again later in the test.
		JSONObject project = server.db().find("projects", "id", "3");
		project.put("repaymenttime", "2028-07-01 09:00:00");
		assertEquals("MyAllGuanzhuActivity", open("ll_5"));
		shows("创业贷 第5期", "已满标");
		// its date passed, the same row shows it expired: greyed, with its progress
		project.put("repaymenttime", "2015-07-01 09:00:00");
		pull();
		View row = row("惠农贷 第8期");
		TextView state = (TextView) row.findViewById(R.id.tv_toubiao_state);
		assertEquals("已过期", state.getText().toString());
		assertEquals(row.getResources().getColor(R.color.line_bg), state.getCurrentTextColor());
		assertEquals(R.drawable.manbiao_back, shadowOf(row.getBackground()).getCreatedFromResId());
		assertTrue(row.findViewById(R.id.pb_progress).isShown());
		// The follows screen has three tabs: projects, bonds and funds.
		Phone.tap("home_tab2");
		shows("惠农贷 第8期 债权转让", "￥5000");
		Phone.tap("home_tab3");
		shows("孤寡老人关爱基金");
		assertFalse(Phone.texts().contains("山区助学基金"));
		// with no user logged in each tab's list stays empty, also when pulled
		Phone.tap("img_left_back");
		SoftApplication.softApplication.setUserInfo(null);
		open("ll_5");
		for (String tab : new String[] { "home_tab1", "home_tab2", "home_tab3" }) {
			Phone.tap(tab);
			pull();
			// A count of 2 is only the header and footer rows. shown picks the list of the tab now
			// on top.
			assertEquals(2, shown(Phone.top().getWindow().getDecorView()).getAdapter().getCount());
		}
	}

	@Test
	public void transfersShowInProgressAndDone() {
		// past its date the bond shows expired on grey; with a later date the same row shows it in transfer on white
		JSONObject bond = server.db().find("bonds", "id", "1");
		// The bond row is edited in place: first a maturity already past, then a later one, with a
		// pull in between.
		bond.put("maturetime", "2015-07-01 09:00:00");
		assertEquals("MyZhuanrangActivity", open("ll_10"));
		shows("金恒宝 第12期 债权转让", "已过期");
		bond.put("maturetime", "2027-11-01 10:00:00");
		pull();
		shows("金恒宝 第12期 债权转让", "转让中");
		assertEquals(Color.WHITE, ((ColorDrawable) row("金恒宝 第12期 债权转让").getBackground()).getColor());
		assertFalse(Phone.texts().contains("惠农贷 第8期 债权转让"));
		Phone.tap("zhuanrang_tab2");
		shows("惠农贷 第8期 债权转让", "已过期");
		assertFalse(Phone.texts().contains("金恒宝 第12期 债权转让"));
		// with no user logged in both lists stay empty, also when pulled
		Phone.tap("img_left_back");
		SoftApplication.softApplication.setUserInfo(null);
		open("ll_10");
		for (String tab : new String[] { "zhuanrang_tab1", "zhuanrang_tab2" }) {
			Phone.tap(tab);
			pull();
			assertEquals(2, shown(Phone.top().getWindow().getDecorView()).getAdapter().getCount());
		}
	}

	/**
	 * Taps the view with this id name and gives the simple class name of the activity then on top,
	 * so a test can do the tap and check where it leads in one step.
	 */
	private static String open(String idName) {
		Phone.tap(idName);
		return top();
	}

	private static String top() {
		return Phone.top().getClass().getSimpleName();
	}

	/** The top screen shows all these texts. */
	private static void shows(String... texts) {
		// All shown texts go into the failure message, so a failing test prints what the screen
		// held.
		assertTrue(Phone.texts().toString(), Phone.texts().containsAll(Arrays.asList(texts)));
	}

	private static String text(String idName) {
		return ((TextView) Phone.find(idName)).getText().toString();
	}
}
