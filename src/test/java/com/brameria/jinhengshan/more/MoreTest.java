/*
 * Robolectric tests of the more tab. Each starts from a first launch with no guide seen, reaches
 * that tab, then follows one row. Intents that leave the app are read from Phone.outside, toasts
 * and dialogs from Robolectric's shadows, and what the app sent from the test server's store. The
 * update, feedback and about-us tests change or stop the server partway through to check how the
 * app answers each reply.
 */
package com.brameria.jinhengshan.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.more.activity.AboutUsActivity;
import com.brameria.jinhengshan.more.activity.BanbenGengxinActivity;
import com.brameria.jinhengshan.more.activity.YijianFankuiActivity;
import com.brameria.jinhengshan.util.CrcUtil;

/** The more tab: main screen → 更多 → a row. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends ServerTestBase {

	/** Launches the app for the first time, passes the guide and opens the more tab. */
	private static void openMoreTab() {
		Phone.launch();
		// After 2 is typed into the guide's pager, button1 shows, as StartTest also checks.
		Phone.type("viewPager", "2");
		Phone.tap("button1");
		Phone.tap("rb_radio3");
		assertTrue(Phone.texts().contains("当前版本：1.0"));
	}

	@Test
	public void callDialsTheServiceNumber() {
		openMoreTab();
		Phone.tap("ll_1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.call).performClick();
		Phone.settle();
		Intent call = Phone.outside.get(0);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		// Dialling leaves the dialog open. The cancel button closes it.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.quxiao_call).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareOpensTheShareSheet() {
		openMoreTab();
		Phone.tap("ll_2");
		Intent chooser = Phone.outside.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The text and the link reach the share intent as one string joined by a space, as the
		// OnekeyShare stub builds it.
		assertEquals("关注公益，关注示例平台! http://203.0.113.10/index.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStorePage() {
		openMoreTab();
		Phone.tap("ll_3");
		Intent store = Phone.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.brameria.jinhengshan", store.getDataString());
	}

	/** 1.1 is offered over 1.0 and downloaded; the file isn't a package signed for this app, so nothing is installed. */
	@Test
	public void updateDownloadsAndRefusesAPackageThatIsNotThisApps() throws Exception {
		openMoreTab();
		// 1.0.0 is this version written in three parts: nothing to offer
		server.db().table("versions").remove(1);
		server.db().table("versions").get(0).put("version", "1.0.0");
		Phone.tap("ll_4");
		assertEquals("此版本为最新版本", ShadowToast.getTextOfLatestToast());
		// Resetting the server brings back the stored versions, so the next check offers 1.1.
		server.reset();
		Phone.tap("ll_4");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否更新版本", shadowOf(offer).getTitle());
		assertEquals(Arrays.asList("更新版本", "暂不更新"), Arrays.asList(shadowOf(offer).getItems()));
		// Item 0 is 更新版本, which starts the download behind a ProgressDialog.
		shadowOf(offer).clickOnItem(0);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The download ends with the failure toast, so the test waits on that toast instead of a
		// single settle.
		idleUntil(() -> "软件更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, progress.getProgress());
		// The file saved as ibo.apk in external storage holds exactly the served bytes, even
		// though it is then refused.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/jinhengshan-1.1.bin")),
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ibo.apk").toPath()));
		Phone.settle();
		assertFalse(progress.isShowing());
		// No intent left the app, so no install was started.
		assertTrue(Phone.outside.isEmpty());
	}

	@Test
	public void feedbackIsRecordedForTheUser() throws Exception {
		openMoreTab();
		// Logs in straight through SoftApplication because the feedback is stored for the user, as
		// the lookup by uid 1 shows.
		SoftApplication.softApplication.login("13800000001", CrcUtil.MD5("123456"));
		assertTrue(Phone.tap("ll_5") instanceof YijianFankuiActivity);
		Phone.type("et_content", "希望增加夜间模式");
		Phone.type("et_contacts", "zhangsan@example.com");
		// A sent feedback closes the screen, so tap returns some other activity.
		assertFalse(Phone.tap("btn_tijiao") instanceof YijianFankuiActivity);
		assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
		JSONObject row = server.db().find("suggestions", "uid", "1");
		assertEquals("希望增加夜间模式", row.getString("content"));
		assertEquals("zhangsan@example.com", row.getString("contacts"));
	}

	/** A malformed contact, then empty content: a toast each, nothing sent, the page stays. */
	@Test
	public void feedbackMistakesAreShown() throws Exception {
		openMoreTab();
		SoftApplication.softApplication.login("13800000001", CrcUtil.MD5("123456"));
		Phone.tap("ll_5");
		Phone.type("et_content", "希望增加夜间模式");
		// Seven digits are not a valid contact, so the first toast is about the contact.
		Phone.type("et_contacts", "1380000");
		Phone.tap("btn_tijiao");
		assertEquals("联系方式输入不正确", ShadowToast.getTextOfLatestToast());
		// Content made only of spaces counts as empty.
		Phone.type("et_content", "  ");
		Phone.type("et_contacts", "13800000001");
		assertTrue(Phone.tap("btn_tijiao") instanceof YijianFankuiActivity);
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.db().table("suggestions").isEmpty());
		// no server: the page stays, with the text, for another try
		server.stop();
		// Only the content is typed again. The valid contact from before is still in its field.
		Phone.type("et_content", "希望增加夜间模式");
		assertTrue(Phone.tap("btn_tijiao") instanceof YijianFankuiActivity);
		assertEquals("网络错误！", ShadowToast.getTextOfLatestToast());
	}

	/** The server's about us with its logo; on the next visit the cached reply shows even when the server has none. */
	@Test
	public void aboutUsShowsTheCompanyAndKeepsIt() throws Exception {
		openMoreTab();
		assertTrue(Phone.tap("ll_6") instanceof AboutUsActivity);
		ImageView logo = (ImageView) Phone.find("img_logo");
		// The test idles until the logo's ImageView has a drawable before it reads the texts.
		idleUntil(() -> logo.getDrawable() != null);
		assertTrue(Phone.texts().containsAll(Arrays.asList("关于我们", "网址:www.example.com", "电话:400-000-0000",
				"金恒山是一个示例平台，提供散标投资、债权转让和公益基金捐赠。")));
		Phone.tap("img_left_back");
		// With the about table empty, the server has no company info. The screen shows the toast
		// but still fills in the cached reply.
		server.db().table("about").clear();
		Phone.tap("ll_6");
		assertEquals("暂无公司信息", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.texts().contains("电话:400-000-0000"));
	}

	@Test
	public void versionScreenShowsTheNewestVersion() {
		openMoreTab();
		assertTrue(Phone.tap("banbenhao") instanceof BanbenGengxinActivity);
		assertTrue(Phone.texts().containsAll(Arrays.asList("版本更新", "当前版本:1.1",
				server.baseUrl + "files/jinhengshan-1.1.bin")));
	}
}
