/*
 * Opens a row of a home tab and drives the detail screen's buttons against the stub server's seed
 * data. detail goes through the first-run guide to the home list, switches tab if asked and taps
 * the row. login signs in user 1 directly through SoftApplication and settles, so tests can reach
 * the screens that need a session. The effects are checked in the visible texts, in toasts, in the
 * intents sent outside the app, and in the server's tables.
 */
package com.brameria.jinhengshan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.home.activity.GongYiJiJinDetailActivity;
import com.brameria.jinhengshan.home.activity.HomeItemDetailActivity;
import com.brameria.jinhengshan.home.activity.Jiekuan_Xieyi;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.util.CrcUtil;

/** From a home list row to its detail and each of the detail's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest extends ServerTestBase {

	/** Row i of a home tab (null: the first tab), opened. */
	private static void detail(String tab, int i) {
		// Starts the app from scratch through the guide, so the tests here never call guideSeen.
		HomeListTest.home();
		if (tab != null) {
			Phone.tap(tab);
		}
		HomeListTest.open(i);
	}

	private static void login() throws Exception {
		SoftApplication.softApplication.login("13800000001", CrcUtil.MD5("123456"));
		Phone.settle();
	}

	private static String text(String id) {
		return ((TextView) Phone.find(id)).getText().toString();
	}

	@Test
	public void projectAndBondDetailsShowTheServersFigures() {
		// One extra order for project 14, the first row's project, makes the joined count read 1
		// while the reserved count stays 0.
		JSONObject order = new JSONObject();
		order.put("projectid", "14");
		server.db().table("orders").add(order);
		detail(null, 0);
		assertTrue(Phone.top() instanceof HomeItemDetailActivity);
		assertTrue(Phone.texts().containsAll(List.of("设备贷 第7期", "10.2", "￥ 900000", "200天", "中", "￥410000", "54.4%", "推荐",
				"保障方式：本息保障", "还款方式：借款企业经营收入", "立即投资")));
		assertEquals("0", text("tv_yuyuerenshu"));
		assertEquals("1", text("tv_jiarurenshu"));
		Phone.tap("img_left_back");
		// The third home tab lists bonds, so its first row opens a bond detail with the bond's own
		// labels.
		Phone.tap("home_tab3");
		HomeListTest.open(0);
		assertTrue(Phone.texts().containsAll(List.of("金恒宝 第12期 债权转让", "借款金额", "￥ 10000", "剩余期限", "45天", "90天", "低", "购买")));
	}

	@Test
	public void calculatorChecksItsFieldsAndShowsTheIncome() {
		detail(null, 0);
		Phone.tap("tv_jisuan");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each try is amount, days and the toast expected: empty, zero and a decimal amount are
		// each refused.
		String[][] tries = { { "", "30", "应用信息不能为空!" }, { "0", "30", "输入格式不正确!" }, { "1.5", "30", "输入格式不正确!" } };
		for (String[] tried : tries) {
			((EditText) dialog.findViewById(R.id.ll_jine)).setText(tried[0]);
			((EditText) dialog.findViewById(R.id.ll_qixian)).setText(tried[1]);
			dialog.findViewById(R.id.btn_jisuan).performClick();
			Phone.settle();
			assertEquals(tried[2], ShadowToast.getTextOfLatestToast());
		}
		// 10000 元 at 10.2% a year for 365 days
		((EditText) dialog.findViewById(R.id.ll_jine)).setText("10000");
		((EditText) dialog.findViewById(R.id.ll_qixian)).setText("365");
		dialog.findViewById(R.id.btn_jisuan).performClick();
		Phone.settle();
		// 10000 × 10.2% × 365 / 365 = 1020, shown with two decimals.
		assertEquals("1020.00 元", ((TextView) dialog.findViewById(R.id.tv_shouji)).getText().toString());
	}

	@Test
	public void followAsksForLoginThenFollowsAndUnfollows() throws Exception {
		detail(null, 0);
		// Not logged in yet, so following sends the user to LoginActivity.
		Phone.tap("img_right");
		assertTrue(Phone.top() instanceof LoginActivity);
		// Back from the login screen to the detail, then a direct login, so the second tap
		// follows.
		Phone.top().onBackPressed();
		Phone.settle();
		login();
		Phone.tap("img_right");
		assertEquals("已经添加到您的收藏", ShadowToast.getTextOfLatestToast());
		// The follow is stored as an interflows row that ties user 1 to project 14; unfollowing
		// deletes that row.
		assertEquals("1", server.db().find("interflows", "projectid", "14").getString("userid"));
		Phone.tap("img_right");
		assertEquals("已经取消收藏", ShadowToast.getTextOfLatestToast());
		assertNull(server.db().find("interflows", "projectid", "14"));
	}

	@Test
	public void shareHandsTheLinkToTheChooser() {
		detail(null, 0);
		Phone.tap("img_right_2");
		// Phone.outside collects the intents started outside the app; share wraps its send intent
		// in a chooser.
		Intent chooser = Phone.outside.get(Phone.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://203.0.113.10/index.html"));
	}

	@Test
	public void projectPagesShowTheProjectsTexts() {
		detail(null, 0);
		JSONObject project = server.db().find("projects", "id", "14");
		// Each entry is the button, the page's title, and the project field whose text that page
		// shows.
		String[][] pages = { { "ll_1", "收益方式", "profittype" }, { "ll_2", "详细信息", "detailed" }, { "ll_3", "相关文件", "document" } };
		for (String[] page : pages) {
			Phone.tap(page[0]);
			assertTrue(Phone.texts().containsAll(List.of(page[1], project.getString(page[2]))));
			Phone.tap("img_left_back");
		}
	}

	@Test
	public void loanAgreementOpensFromInvesting() throws Exception {
		// Login comes first because investing needs a session; otherwise the tap would open the
		// login screen.
		login();
		detail(null, 0);
		Phone.tap("tv_touzi");
		Phone.tap("tv_jiekuanxieyi");
		assertTrue(Phone.top() instanceof Jiekuan_Xieyi);
		assertTrue(Phone.texts().get(0).equals("借款协议"));
		assertTrue(Phone.texts().get(1).startsWith("金恒山借款协议"));
	}

	@Test
	public void fundDetailShowsTheFundAndFollowsIt() throws Exception {
		login();
		// The fourth tab lists funds, and its rows open the fund detail.
		detail("home_tab4", 0);
		assertTrue(Phone.top() instanceof GongYiJiJinDetailActivity);
		assertTrue(Phone.texts().containsAll(List.of("山区助学基金", "128", "关注")));
		Phone.tap("tv_right");
		assertEquals("已经添加到您的收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.db().find("interflows", "fundid", "1").getString("userid"));
		// After a follow, the same button offers to unfollow.
		assertEquals("取消关注", text("tv_right"));
		Phone.tap("tv_right");
		assertNull(server.db().find("interflows", "fundid", "1"));
	}
}
