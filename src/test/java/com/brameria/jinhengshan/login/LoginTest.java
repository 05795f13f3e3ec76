/*
 * Checks the first login from the mine tab and the back-to-quit behaviour of the main screen. The
 * login test follows the account from the form into SoftApplication's user and the hashes saved in
 * SharedPrefHelper. It then restarts the app, which logs in again on its own. The back test swaps
 * in a SecurityManager for the second press.
 */
package com.brameria.jinhengshan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;

/** The mine tab asks for login; the login saves the account and shows the gesture guide. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginSteps {

	@Test
	public void mineTabLogsInThenGuideThenMineTab() {
		Phone.launch();
		assertEquals("MainActivity", top());
		touchMineTab();
		Phone.tap("cb_remember_pwd");
		login("13800000001", "123456");
		assertEquals("GuideGesturePasswordActivity", top());
		assertEquals("1", SoftApplication.softApplication.getUserInfo().id);
		// Both stored password fields hold the same hash string, not the typed text.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", SharedPrefHelper.getInstance().getPassword());
		assertEquals("e14fcd72fc01736928c70c08a0328de5", SharedPrefHelper.getInstance().getPswd());
		Phone.tap("tv_right");
		assertEquals("MainActivity", top());
		// Skipping the guide lands on the main screen with the mine tab selected.
		assertTrue(((RadioButton) Phone.find("rb_radio2")).isChecked());
		// 跳过了手势：下次启动自动登录后仍到引导页
		restart();
		assertEquals("GuideGesturePasswordActivity", top());
		assertEquals("13800000001", SoftApplication.softApplication.getUserInfo().mobile);
	}

	/** Back twice within 2 s quits; System.exit is refused here so that the test's JVM goes on. */
	@Test
	public void backTwiceLeavesTheApp() {
		Activity main = Phone.launch();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// The first press only shows the hint toast and leaves the activity running.
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// This manager allows every permission check but throws on exit, so the second press
		// cannot end the JVM that runs the tests.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} finally {
			// The previous manager is put back even if the key press throws, so later tests run
			// with it.
			System.setSecurityManager(before);
		}
		// The activity is finishing even though the exit itself was refused.
		assertTrue(main.isFinishing());
	}
}
