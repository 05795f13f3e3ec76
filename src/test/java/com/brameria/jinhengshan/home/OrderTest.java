/*
 * Drives the paid actions from the detail screens (reserve, invest, buy a bond, donate) and checks
 * the toasts and the rows the stub server writes. detail launches past the guide, logs in as user
 * 1, turns a server row into the bean the home list would pass, and starts the detail screen with
 * it. pickCoupon returns a coupon in place of the coupon screen, and pay fills the latest payment
 * dialog; a dialog that is no longer showing marks an accepted payment. row and last read the
 * server's tables, before and after the actions.
 */
package com.brameria.jinhengshan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.home.activity.BuyZhaiQuanActivity;
import com.brameria.jinhengshan.home.activity.GongYiJiJinDetailActivity;
import com.brameria.jinhengshan.home.activity.HomeItemDetailActivity;
import com.brameria.jinhengshan.home.activity.JiaruRenshu_Activity;
import com.brameria.jinhengshan.home.activity.LijiTouzi_Activity;
import com.brameria.jinhengshan.home.activity.MyJuanKuanActivity;
import com.brameria.jinhengshan.home.activity.YuyueRenshu_Activity;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.mine.activity.MyYouHuiJuanActivity;
import com.brameria.jinhengshan.mine.activity.ZhifuMimaActivity;
import com.brameria.jinhengshan.mine.bean.MyYouHuiJuanItem;
import com.brameria.jinhengshan.util.CrcUtil;

/**
 * Reserve, joined investors, invest, buy a bond, donate. As user 1 (balance 50000, payment password
 * 123456), from the project, bond or fund detail through its button to the payment dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ServerTestBase {

	@Test
	public void reserveFromTheProjectDetail() throws Exception {
		// A decimal remaining amount, so the displayed figure must keep its fraction.
		row("projects", "2").put("remaining", "640000.5");
		detail(HomeItemDetailActivity.class, "projects", "2", 0);
		assertTrue(Phone.tap("ll_4") instanceof YuyueRenshu_Activity);
		// 640000.5 left, 20000 of it reserved by 新用户; the minimum is 5000
		assertTrue(Phone.texts().containsAll(Arrays.asList("620000.5", "5000元", "新用户", "￥20000")));
		// A zero amount is refused before anything is sent.
		Phone.type("et_renshu", "0");
		Phone.tap("btn_renshu");
		assertToast("输入金额不正确");
		Phone.type("et_renshu", "10000");
		Phone.tap("btn_renshu");
		assertToast("预约成功");
		assertTrue(Phone.texts().containsAll(Arrays.asList("张三", "10000")));
		JSONObject bespeak = last("bespeaks");
		// The reservation is stored as a bespeaks row for user 1 and project 2 with the typed
		// amount.
		assertEquals(Arrays.asList("1", "2", "10000"), Arrays.asList(bespeak.getString("userid"), bespeak.getString("projectid"),
				bespeak.getString("investmoney")));
	}

	@Test
	public void joinedInvestorsLeadToInvesting() throws Exception {
		row("projects", "1").put("startinvest", ""); // no minimum
		detail(HomeItemDetailActivity.class, "projects", "1", 0);
		assertTrue(Phone.tap("ll_5") instanceof JiaruRenshu_Activity);
		// 215000 is project 1's remaining amount; 3000 and 5000 are the joined investors' amounts.
		assertTrue(Phone.texts().containsAll(Arrays.asList("215000", "新用户", "￥3000", "￥5000")));
		assertTrue(Phone.tap("btn_renshu") instanceof LijiTouzi_Activity);
	}

	/** With a decimal balance, as a donation of 50.5 leaves it. */
	@Test
	public void investInAProjectWithACoupon() throws Exception {
		row("users", "1").put("balance", "49949.5");
		detail(HomeItemDetailActivity.class, "projects", "1", 0);
		assertTrue(Phone.tap("tv_touzi") instanceof LijiTouzi_Activity);
		assertEquals("49949.5", text("tv_keyongyue"));
		// Accepts the loan agreement, which investing requires.
		Phone.tap("check_jiekuanxieyi");
		Phone.tap("cb_youhui");
		pickCoupon("64");
		Phone.type("et_logout", "2000");
		Phone.tap("btn_logout");
		assertFalse(pay("123456").isShowing());
		assertToast("投资成功");
		assertTrue(Phone.top() instanceof HomeItemDetailActivity);
		// 49949.5 − 2000 = 47949.5: the coupon does not lower the charge.
		assertEquals("47949.5", row("users", "1").getString("balance"));
		// 215000 − 2000 = 213000.
		assertEquals("213000", row("projects", "1").getString("remaining"));
		assertEquals("1", row("coupons", "64").getString("used"));
		JSONObject order = last("orders");
		// Order type 2 is an investment in a project, with the coupon's id stored on the order.
		assertEquals(Arrays.asList("2", "1", "2000", "64"), Arrays.asList(order.getString("type"), order.getString("projectid"),
				order.getString("money"), order.getString("usercouponid")));
		JSONObject bill = last("bills");
		// surplus is the balance left after the payment.
		assertEquals(Arrays.asList("2", "2", "2000", "47949.5"), Arrays.asList(bill.getString("type"), bill.getString("paytype"),
				bill.getString("money"), bill.getString("surplus")));
	}

	/** The harmless mistakes, each refused with its message; nothing is bought. And no payment password: its screen, no dialog. */
	@Test
	public void investMistakesAreRefused() throws Exception {
		row("projects", "1").put("remaining", "215000.5");
		detail(HomeItemDetailActivity.class, "projects", "1", 0);
		int orders = server.db().table("orders").size();
		Phone.tap("tv_touzi");
		Phone.tap("check_jiekuanxieyi");
		// Tapped with no amount typed.
		Phone.tap("btn_logout");
		assertToast("请输入金额");
		// 60000 is over the 50000 balance.
		Phone.type("et_logout", "60000");
		Phone.tap("btn_logout");
		assertToast("余额不足,请充值");
		// 1500 is not a whole multiple of the project's starting amount.
		Phone.type("et_logout", "1500");
		Phone.tap("btn_logout");
		assertToast("输入金额需是起投金额的整数倍");
		Phone.type("et_logout", "2000");
		Phone.tap("btn_logout");
		// Each refused password leaves the dialog open for the next try.
		pay("");
		assertToast("请输入支付密码");
		pay("654321");
		assertToast("支付密码错误");
		// After every refusal the balance, the remaining amount and the order count are all
		// unchanged.
		assertEquals("50000", row("users", "1").getString("balance"));
		assertEquals("215000.5", row("projects", "1").getString("remaining"));
		assertEquals(orders, server.db().table("orders").size());

		// With no payment password the button goes to ZhifuMimaActivity, and the unchanged dialog
		// count shows no payment dialog was opened.
		SoftApplication.softApplication.getUserInfo().paypwd = null;
		int dialogs = ShadowDialog.getShownDialogs().size();
		Phone.tap("btn_logout");
		assertToast("请先设置支付密码");
		assertTrue(Phone.top() instanceof ZhifuMimaActivity);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	/** The coupon chosen and then un-chosen is not used. */
	@Test
	public void buyABondWithoutTheUnchosenCoupon() throws Exception {
		// The flag marks the row as a bond, as the home list's bond tab passes it.
		detail(HomeItemDetailActivity.class, "bonds", "1", HomeMainFragemt.zhuanrangSort);
		assertTrue(Phone.tap("tv_touzi") instanceof BuyZhaiQuanActivity);
		// 10000 is the bond's price and 50000 the balance.
		assertTrue(Phone.texts().containsAll(Arrays.asList("10000", "50000")));
		Phone.tap("ll_youhuiquan");
		pickCoupon("64");
		assertEquals("￥50", text("tv_yhqMoney"));
		// A second tap on the coupon row clears the chosen coupon and its label.
		Phone.tap("ll_youhuiquan");
		assertEquals("", text("tv_yhqMoney"));
		Phone.tap("btn_juankuan");
		assertFalse(pay("123456").isShowing());
		assertToast("购买债权成功");
		assertTrue(Phone.top() instanceof HomeItemDetailActivity);
		assertEquals("5", row("bonds", "1").getString("state"));
		// 50000 − 10000 = 40000; a bond that is bought changes to state 5.
		assertEquals("40000", row("users", "1").getString("balance"));
		assertEquals("0", row("coupons", "64").getString("used"));
		JSONObject order = last("orders");
		assertEquals(Arrays.asList("1", "1", "10000"), Arrays.asList(order.getString("type"), order.getString("attornid"),
				order.getString("money")));
		// Order type 1 is a bond purchase; with no coupon chosen, the order has no coupon id.
		assertNull(order.getString("usercouponid"));
		// a price with decimals over the 40000 left is refused
		row("bonds", "1").put("money", "40000.5");
		// Goes straight to the buy screen, since the bond row has changed.
		detail(BuyZhaiQuanActivity.class, "bonds", "1", HomeMainFragemt.zhuanrangSort);
		Phone.tap("btn_juankuan");
		assertToast("余额不足,请充值");
	}

	@Test
	public void donateFromTheFundDetail() throws Exception {
		detail(GongYiJiJinDetailActivity.class, "funds", "1", 0);
		assertTrue(Phone.tap("btn_juankuan") instanceof MyJuanKuanActivity);
		assertEquals("50000", text("tv_keyongyue"));
		Phone.type("edt_money", "100");
		Phone.tap("btn_juankuan");
		assertFalse(pay("123456").isShowing());
		assertToast("捐款成功");
		assertTrue(Phone.top() instanceof GongYiJiJinDetailActivity);
		// A donation raises the fund's count by one, 128 to 129, both on screen and on the server.
		assertEquals("129", text("tv_aixin"));
		assertEquals("129", row("funds", "1").getString("quantity"));
		assertEquals("49900", row("users", "1").getString("balance"));
		JSONObject bill = last("bills");
		// Bill type 1 is a donation, tied to its fund, with 50000 − 100 = 49900 left.
		assertEquals(Arrays.asList("1", "1", "100", "49900"), Arrays.asList(bill.getString("type"), bill.getString("fundid"),
				bill.getString("money"), bill.getString("surplus")));
	}

	/** Starts the app logged in as user 1, then the detail screen as the home list starts it for this row of the server's. */
	private void detail(Class<? extends Activity> screen, String table, String id, int flag) throws Exception {
		// Marks the guide as seen, so the launch goes straight to the main screen.
		guideSeen();
		Phone.launch();
		SoftApplication.softApplication.login("13800000001", CrcUtil.MD5("123456"));
		Phone.settle();
		// The fund detail takes a GongyijijinBean; the project and bond details take a
		// HomeItemBean.
		Class<?> type = screen == GongYiJiJinDetailActivity.class ? GongyijijinBean.class : HomeItemBean.class;
		// Converts the server's row by its JSON field names into the bean the screen expects in
		// its bean extra.
		Serializable bean = (Serializable) JSON.toJavaObject(row(table, id), type);
		Phone.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bean", bean).putExtra("flag", flag), 12);
		Phone.settle();
	}

	/** Plays the coupon screen (the mine tab's): the user picks this coupon of the server's. */
	private void pickCoupon(String id) {
		Activity coupons = Phone.top();
		assertTrue(coupons instanceof MyYouHuiJuanActivity);
		MyYouHuiJuanItem coupon = JSON.toJavaObject(row("coupons", id), MyYouHuiJuanItem.class);
		// The result carries the chosen coupon as the bean extra; finishing the screen hands it
		// back to the paying screen.
		coupons.setResult(Activity.RESULT_OK, new Intent().putExtra("bean", coupon));
		coupons.finish();
		Phone.settle();
	}

	/** Types the payment password into the payment dialog and confirms; returns the dialog. */
	private static Dialog pay(String password) {
		// The payment dialog is the most recently shown one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password_text)).setText(password);
		dialog.findViewById(R.id.btn_ok).performClick();
		Phone.settle();
		return dialog;
	}

	private static String text(String id) {
		return ((TextView) Phone.find(id)).getText().toString();
	}

	private static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private JSONObject row(String table, String id) {
		return server.db().find(table, "id", id);
	}

	private JSONObject last(String table) {
		List<JSONObject> rows = server.db().table(table);
		return rows.get(rows.size() - 1);
	}
}
