/*
 * Covers the account part of the mine tab. Each test starts from MineTestBase's openMineTab with a
 * seeded user and reads or changes that user's server row through user(...). The avatar test
 * answers the app's outgoing intents itself: it takes them from Phone.outside, hands results back
 * with shadowOf(...).receiveResult, and installs a small content provider that answers the media
 * store's scan call. Native graphics mode makes bitmaps really encode, decode and measure, which
 * the crop and upload checks rely on.
 */
package com.brameria.jinhengshan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.main.activity.MainActivity;
import com.brameria.jinhengshan.mine.activity.BuQuanZiLiaoActivity;
import com.brameria.jinhengshan.mine.activity.MyProfileActivity;
import com.brameria.jinhengshan.mine.activity.ZhangHaoMsgActivity;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.oasismedical.myzhanghao.activity.cropimage.CropImageActivity;

/** Account home, profile and avatar, account info, logout, real-name data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineAccountTest extends MineTestBase {

	@Test
	public void accountHomeShowsTheUserAndItsMessageBadge() throws Exception {
		openMineTab("13800000001");
		// The screen shows the title, the nickname, a count of 2 and the message badge 1 taken
		// from the seeded row.
		assertTrue(Phone.texts().containsAll(Arrays.asList("我的账户", "小山", "2张", "1")));
		// the badge hides for "0" and comes back for a new count (each resume shows the user the last resume fetched)
		user("1").put("clientmes", "0");
		backAndForth();
		backAndForth();
		// With clientmes set to "0" the badge view is hidden, not shown with a zero.
		assertFalse(Phone.find("tv_msg_num").isShown());
		user("1").put("clientmes", "3");
		backAndForth();
		backAndForth();
		assertTrue(Phone.find("tv_msg_num").isShown());
		assertEquals("3", ((TextView) Phone.find("tv_msg_num")).getText().toString());
	}

	/**
	 * Opens the account info row and backs out, which resumes the account home once.
	 */
	private static void backAndForth() {
		Phone.tap("ll_3");
		Phone.tap("img_left_back");
	}

	@Test
	public void profileTakesAnAvatarFromAlbumOrCameraAndUploadsIt() throws Exception {
		openMineTab("13800000001");
		// tap returns the activity on top after the tap, so the profile screen is kept in order to
		// hand it results later.
		Activity profile = Phone.tap("ll_1");
		assertTrue(profile instanceof MyProfileActivity);
		assertEquals("小山", ((TextView) Phone.find("tv_nickname")).getText().toString());

		// album: the gallery answers with a picture file, the crop screen cuts a square of 80% of the short side
		Phone.tap("ll_1");
		// textView1 in the chooser dialog picks the album.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
		Phone.settle();
		// The gallery intent went outside the app, so it is taken off Phone.outside, which also
		// empties the list for the camera step.
		Intent album = Phone.outside.remove(0);
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The picture is 200 × 100, so its short side is 100 and the crop square is 80.
		File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png"), 200, 100);
		// Answers the album request as a gallery would, with a file Uri.
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(Phone.settle() instanceof CropImageActivity);
		Phone.tap("okBtn");
		// The width is 80, that is 0.8 × 100, the short side of the album picture.
		assertEquals(80, ((BitmapDrawable) ((ImageView) Phone.find("header")).getDrawable()).getBitmap().getWidth());

		// camera: the phone has a storage card and a camera app, which writes its photo where EXTRA_OUTPUT says
		ResolveInfo cameraApp = new ResolveInfo();
		cameraApp.activityInfo = new ActivityInfo();
		cameraApp.activityInfo.packageName = "com.example.camera";
		cameraApp.activityInfo.name = "com.example.camera.Capture";
		// Registering a resolver for the capture intent makes the app find a camera app.
		shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
		// Installs MediaScanner under the media store's authority, so the scan during camera start
		// returns the photo file's Uri.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Phone.tap("ll_1");
		ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
		Phone.settle();
		Intent camera = Phone.outside.remove(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes a 300 × 150 photo at the EXTRA_OUTPUT path, as a camera would. The result intent
		// below is null because the photo is already in that file.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 150);
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Phone.settle();
		// The camera crop replaces the album one. Its short side is 150, so the square is 120
		// wide.
		Phone.tap("okBtn");

		Phone.type("tv_nickname", "山山");
		Phone.tap("ll_3");
		// textView2 of the sex dialog picks 女, which the server stores as sex "0".
		ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
		assertEquals("女", ((TextView) Phone.find("tv_sex")).getText().toString());
		Phone.tap("tv_right");
		// Saving uploads over the network, so the looper idles until the success toast appears.
		idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		Phone.settle();
		assertEquals("山山", user("1").getString("nickname"));
		assertEquals("0", user("1").getString("sex"));
		assertEquals("32", user("1").getString("age"));
		String iconpath = user("1").getString("iconpath");
		// The upload is stored under the server's files/ path, in a file whose name ends with the
		// user's phone number.
		assertTrue(iconpath, iconpath.startsWith(server.baseUrl + "files/") && iconpath.endsWith("13800000001.jpg"));
		// Fetching the uploaded file gives a width of 120, the camera crop, so the second crop
		// replaced the first.
		assertEquals(120, BitmapFactory.decodeStream(new URL(iconpath).openStream()).getWidth());
		// The app's own user object takes the new path as well.
		assertEquals(iconpath, SoftApplication.softApplication.getUserInfo().iconpath);
	}

	/** The phone's media provider as far as starting the camera needs it: a scan answers with the file's Uri (a phone's gives a content Uri of the same file). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true makes the provider count as created.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The remaining operations return nothing, because starting the camera uses only call.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Writes a solid-colour PNG of the given size into file and returns that same file.
	 */
	private static File picture(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 160, 90));
		FileOutputStream out = new FileOutputStream(file);
		// PNG ignores the quality of 100 and keeps every pixel.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void accountInfoShowsTheVerifiedUserAndLogoutLeavesOnlyLogin() throws Exception {
		openMineTab("13800000001");
		// Remember-me and a stored hash are set first, so the test can see the logout clear them.
		SharedPrefHelper.getInstance().setRememberAccount(true);
		SharedPrefHelper.getInstance().setPassword("e14fcd72fc01736928c70c08a0328de5");
		assertTrue(Phone.tap("ll_3") instanceof ZhangHaoMsgActivity);
		// The name shows with its first character hidden. The 18-digit ID shows its first six and
		// last three digits.
		assertTrue(Phone.texts().containsAll(Arrays.asList("账户信息", "*三(110101***514)", "13800000001",
				"zhangsan@example.com", "已设置,点击可修改")));
		assertTrue(Phone.find("img_shenfenzheng").isShown());
		// a 15-digit ID number keeps its last three digits too; of the name only the first character is hidden
		Phone.tap("img_left_back");
		user("1").put("identity", "110101900307451");
		user("1").put("name", "张三张");
		// Logging in again with the hash makes the app's user object pick up the changed row.
		SoftApplication.softApplication.login("13800000001", CrcUtil.MD5("123456"));
		Phone.settle();
		Phone.tap("ll_3");
		assertTrue(Phone.texts().contains("*三张(110101***451)"));

		Phone.tap("btn_logout");
		// Confirms the logout dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.settle();
		// Only the login screen is left, and it was opened with from=1.
		assertEquals(1, Phone.stack.size());
		assertTrue(Phone.top() instanceof LoginActivity);
		assertEquals(1, Phone.top().getIntent().getIntExtra("from", 0));
		assertNull(SoftApplication.softApplication.getUserInfo());
		// Logout forgets remember-me and empties the stored password.
		assertFalse(SharedPrefHelper.getInstance().isRememberAccount());
		assertEquals("", SharedPrefHelper.getInstance().getPassword());
	}

	@Test
	public void realNameDataVerifiesTheUser() throws Exception {
		openMineTab("13800000002");
		Phone.tap("ll_3");
		assertTrue(Phone.tap("ll_2") instanceof BuQuanZiLiaoActivity);
		Phone.type("cet_name", "李四");
		// This number is accepted and the status becomes "2". In the next test, the number ending
		// in 0 goes to review instead.
		Phone.type("cet_identity", "110105198504121236");
		Phone.type("cet_email", "lisi@example.com");
		Phone.type("cet_work", "示例公司");
		assertTrue(Phone.tap("btn_buquanziliao") instanceof ZhangHaoMsgActivity);
		assertTrue(Phone.texts().contains("李四"));
		assertEquals("2", user("2").getString("status"));
		assertEquals("110105198504121236", user("2").getString("identity"));
		assertEquals("示例公司", user("2").getString("work"));
	}

	@Test
	public void mistakesInProfileAndRealNameDataAreCaught() throws Exception {
		openMineTab("13800000002");
		Phone.tap("ll_1");
		// An empty nickname is refused before anything is sent.
		Phone.type("tv_nickname", "");
		Phone.tap("tv_right");
		assertToast("昵称不能为空!");
		Phone.tap("img_left_back");
		// with no user logged in, saving asks for a login and sends nothing
		UserInfo user = SoftApplication.softApplication.getUserInfo();
		// Clears only the app's user, so that the screen's own login check answers. The user is
		// restored afterwards.
		SoftApplication.softApplication.setUserInfo(null);
		Phone.tap("ll_1");
		Phone.type("tv_nickname", "李四");
		Phone.tap("tv_right");
		assertToast(Constants.NO_LOGIN);
		SoftApplication.softApplication.setUserInfo(user);
		Phone.tap("img_left_back");

		// status "3": the bank card row asks for the real-name data first
		assertTrue(Phone.tap("ll_9") instanceof BuQuanZiLiaoActivity);
		Phone.type("cet_name", "李四");
		// Fourteen digits fail the ID format check.
		Phone.type("cet_identity", "11010519850412");
		Phone.tap("btn_buquanziliao");
		assertToast("身份证号格式不正确");
		Phone.type("cet_identity", "110105198504121230");
		Phone.type("cet_email", "lisi@");
		Phone.tap("btn_buquanziliao");
		assertToast("邮箱格式不正确");
		// Neither refusal changed the server row, so its status is still "3".
		assertEquals("3", user("2").getString("status"));
		// a well-formed number whose check digit is wrong goes to review
		Phone.type("cet_email", "lisi@example.com");
		// Data whose check digit is wrong returns to the main screen instead of the account
		// screen, and the status becomes "1".
		assertTrue(Phone.tap("btn_buquanziliao") instanceof MainActivity);
		assertEquals("1", user("2").getString("status"));
	}
}
