/*
 * Exercises the gesture lock through the launcher. The first test logs in with remember-me,
 * creates the gesture on the guide and unlocks it after a restart. The second test redraws the
 * gesture from the mine page and then forgets it. Both use LoginSteps for restart, login and draw,
 * and draw feeds touch events to the lock view on screen.
 */
package com.brameria.jinhengshan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.application.SoftApplication;

/** A gesture drawn after login guards the next start; "我的手势" redraws it; forgetting it means a new login. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest extends LoginSteps {

	@Test
	public void createdGestureUnlocksTheNextStart() {
		Phone.launch();
		touchMineTab();
		// Remember-me is ticked before the wrong password, so the test can show that a failed
		// login leaves the box checked.
		Phone.tap("cb_remember_pwd");
		login("13800000001", "654321");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) Phone.find("cb_remember_pwd")).isChecked());
		login("13800000001", "123456");
		Phone.tap("gesturepwd_guide_btn");
		// Creating a gesture takes two equal drawings, and the first one only asks for the pattern
		// again.
		draw("gesturepwd_create_lockview", GESTURE);
		assertTrue(Phone.texts().contains("请再次绘制解锁图案"));
		draw("gesturepwd_create_lockview", GESTURE);
		assertEquals("MainActivity", top());
		// 记住密码在输错一次后仍有效：自动登录，手势已保存，到解锁页
		restart();
		assertEquals("UnlockGesturePasswordActivity", top());
		assertEquals("1", SoftApplication.softApplication.getUserInfo().id);
		// Cells 0, 3 and 6 form the left column, which differs from GESTURE, so the unlock screen
		// counts one miss and reports 4 tries left.
		draw("gesturepwd_unlock_lockview", 0, 3, 6);
		assertTrue(Phone.texts().contains("手势密码错误，还可以再输入4次"));
		draw("gesturepwd_unlock_lockview", GESTURE);
		assertEquals("MainActivity", top());
	}

	@Test
	public void myGestureRedrawsAndForgottenGestureLogsInAgain() {
		loginAndCreateGesture();
		// The row's first child must already be laid out with a width before the row is tapped.
		assertTrue(((ViewGroup) Phone.find("ll_8")).getChildAt(0).getWidth() > 0);
		Phone.tap("ll_8");
		draw("gesturepwd_unlock_lockview", GESTURE);
		assertEquals("CreateGesturePasswordActivity", top());
		// Cells 6, 7, 8 and 5 run along the bottom row and then up to the middle right, a shape
		// different from GESTURE.
		draw("gesturepwd_create_lockview", 6, 7, 8, 5);
		draw("gesturepwd_create_lockview", 6, 7, 8, 5);
		assertEquals("MainActivity", top());
		restart();
		// After the redraw the old GESTURE no longer unlocks, so the unlock screen stays on top.
		draw("gesturepwd_unlock_lockview", GESTURE);
		assertEquals("UnlockGesturePasswordActivity", top());
		Phone.tap("tv_wangji_shoushi");
		assertEquals("LoginActivity", top());
		assertNull(SoftApplication.softApplication.getUserInfo());
		// 记住的账号和密码已填好
		Phone.tap("btn_login");
		// 注销后登录（from=1）：只有引导页，跳过后才打开主界面
		assertEquals("GuideGesturePasswordActivity", top());
		// The stack holds only the guide, so logging in after the logout left no earlier screen
		// behind.
		assertEquals(1, Phone.stack.size());
		Phone.tap("tv_right");
		assertEquals("MainActivity", top());
		assertEquals(1, Phone.stack.size());
	}
}
