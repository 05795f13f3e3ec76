package com.brameria.jinhengshan.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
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
import com.brameria.jinhengshan.mine.MineTestBase;
import com.brameria.jinhengshan.widget.XListView;

/** J39–J48: funds, income, balance and bills, recharge, withdraw, points, coupons, messages, follows, transfers. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends MineTestBase {

	/** The app starts as after an earlier run (guide pages seen), logs in on the login screen, skips the gesture guide. */
	@Before
	public void logInFromTheMineTab() throws Exception {
		guideSeen();
		Phone.launch();
		Phone.find("rb_radio2").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Phone.settle();
		Phone.type("edt_phone", "13800000001");
		Phone.type("edt_psw", "123456");
		Phone.tap("btn_login");
		Phone.tap("tv_right");
		assertEquals("MainActivity", top());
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
		assertToast("请先选择银行卡");
		assertEquals("MyYinhangkaActivity", open("ll_tixian_card"));
		tapRow("建设银行");
		assertEquals("建设银行(5678)", text("tv_choose_bankcard"));
		Phone.type("edt_tixian", "");
		Phone.tap("btn_tixian");
		assertToast("请输入提现金额");
		Phone.type("edt_tixian", "1000");
		Phone.tap("btn_tixian");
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
		assertEquals("MyYuEActivity", top());
		assertEquals("49000", user("1").getString("balance"));
		assertEquals("49000", text("tv_yue"));
		List<JSONObject> bills = server.db().table("bills");
		JSONObject bill = bills.get(bills.size() - 1);
		assertEquals(Arrays.asList("1", "4", "2", "1000", "49000"), Arrays.asList(bill.getString("userid"),
				bill.getString("type"), bill.getString("paytype"), bill.getString("money"), bill.getString("surplus")));
	}

	private static void pay(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.password_text)).setText(password);
		dialog.findViewById(R.id.btn_ok).performClick();
		Phone.settle();
	}

	/** The header shows the available points (mend 1: looked up in the header). */
	@Test
	public void pointsShowTheAvailableCreditAndTheDetail() {
		assertEquals("MyJiFenActivity", open("ll_7"));
		assertEquals("220", text("tv_credit"));
		shows("注册奖励", "+100", "兑换礼品", "-30", "2015-06-20 15:00:00");
	}

	/**
	 * Mend 2: the first load-more asks for page 2 and adds it. Used coupons are left out. The pull header takes no
	 * height at rest; a pull down past it reloads page 1.
	 */
	@Test
	public void couponsLoadMorePagesAndLeaveOutUsedOnes() {
		for (int i = 0; i < 10; i++) {
			JSONObject coupon = (JSONObject) server.db().find("coupons", "id", "64").clone();
			coupon.put("id", String.valueOf(91 + i));
			coupon.put("couponid", "YH2" + i);
			coupon.put("used", i == 0 ? "1" : "0");
			server.db().table("coupons").add(coupon);
		}
		assertEquals("MyYouHuiJuanActivity", open("ll_6"));
		XListView list = (XListView) Phone.find("xListView");
		// the list's own header and footer rows count too
		assertEquals(10, list.getAdapter().getCount() - 2);
		assertEquals(0, list.getChildAt(0).getHeight());
		list.getFootView().performClick();
		Phone.settle();
		assertEquals(12, list.getAdapter().getCount() - 2);
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 20 },
				{ MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
		}
		Phone.settle();
		assertEquals(10, list.getAdapter().getCount() - 2);
	}

	/** An expired coupon can't be picked for an investment; a valid one goes back to the investment screen. */
	@Test
	public void anExpiredCouponIsRefusedWhenInvesting() {
		open("ll_5");
		tapRow("创业贷 第5期");
		assertEquals("HomeItemDetailActivity", top());
		assertEquals("LijiTouzi_Activity", open("tv_touzi"));
		assertEquals("MyYouHuiJuanActivity", open("cb_youhui"));
		tapRow("优惠券ID：YH0901");
		assertToast("优惠劵已过期");
		assertEquals("MyYouHuiJuanActivity", top());
		tapRow("优惠券ID：YH1002");
		assertEquals("LijiTouzi_Activity", top());
	}

	/** Mend 4: a message read once stays read and isn't sent again. */
	@Test
	public void readingAMessageMarksItOnce() {
		assertEquals("MyMsgActivity", open("ll_4"));
		String unread = "您获得一张100元优惠券，请在有效期内使用。";
		tapRow(unread);
		assertToast("已读");
		assertEquals("1", server.db().find("messages", "id", "80").getString("status"));
		assertEquals("0", user("1").getString("clientmes"));
		ListView list = (ListView) Phone.find("xListView");
		View icon = ((View) view(list, unread).getParent().getParent()).findViewById(R.id.img_header);
		assertEquals(R.drawable.msg_unpress, shadowOf(icon.getBackground()).getCreatedFromResId());
		ShadowToast.reset();
		tapRow(unread);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followsShowProjectsBondsAndFunds() {
		assertEquals("MyAllGuanzhuActivity", open("ll_5"));
		shows("创业贷 第5期");
		Phone.tap("home_tab2");
		shows("惠农贷 第8期 债权转让", "￥5000");
		Phone.tap("home_tab3");
		shows("孤寡老人关爱基金");
		assertFalse(Phone.texts().contains("山区助学基金"));
	}

	@Test
	public void transfersShowInProgressAndDone() {
		assertEquals("MyZhuanrangActivity", open("ll_10"));
		shows("金恒宝 第12期 债权转让", "转让中");
		assertFalse(Phone.texts().contains("惠农贷 第8期 债权转让"));
		Phone.tap("zhuanrang_tab2");
		shows("惠农贷 第8期 债权转让", "已过期");
		assertFalse(Phone.texts().contains("金恒宝 第12期 债权转让"));
	}

	private static String open(String idName) {
		Phone.tap(idName);
		return top();
	}

	private static String top() {
		return Phone.top().getClass().getSimpleName();
	}

	/** The top screen shows all these texts. */
	private static void shows(String... texts) {
		assertTrue(Phone.texts().toString(), Phone.texts().containsAll(Arrays.asList(texts)));
	}

	private static String text(String idName) {
		return ((TextView) Phone.find(idName)).getText().toString();
	}
}
