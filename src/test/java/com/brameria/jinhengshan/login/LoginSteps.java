/*
 * Holds the steps the login-area tests share, built on ServerTestBase and Phone, which finds views
 * by id name, taps them, types into them and settles the looper. Every test first marks the guide
 * pages as seen, so a launch lands on the main screen. The steps are static and act on whatever
 * activity Phone has on top, so they must be called in the order the screens appear.
 */
package com.brameria.jinhengshan.login;

import static org.junit.Assert.assertEquals;


import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.application.SoftApplication;

/** The steps the login and gesture tests share: a later start, the mine tab's login, drawing a gesture. */
public abstract class LoginSteps extends ServerTestBase {

	/** An L through the grid: top row, then down the right column. */
	static final int[] GESTURE = { 0, 1, 2, 5, 8 };

	/**
	 * Runs before each test so that a launch skips the guide pages.
	 */
	@Before
	public void guidePagesSeen() {
		guideSeen();
	}

	/** Leaves the app as a killed process would and starts it again from the launcher. */
	static void restart() {
		// Settling after quit lets whatever quit posted run before the launcher starts the app
		// again.
		SoftApplication.softApplication.quit();
		Phone.settle();
		Phone.launch();
	}

	/** On the main screen, touches the mine tab, which asks a logged-out user to log in. */
	static void touchMineTab() {
		// The tab gets a bare ACTION_DOWN at (1, 1), inside its bounds, rather than a click.
		Phone.find("rb_radio2").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("LoginActivity", Phone.settle().getClass().getSimpleName());
	}

	/** Types a phone and a password on the login screen and taps login. */
	static void login(String phone, String password) {
		Phone.type("edt_phone", phone);
		Phone.type("edt_psw", password);
		Phone.tap("btn_login");
	}

	/** Logs in from the mine tab with remember me, and draws GESTURE twice on the guide's create screen. */
	static void loginAndCreateGesture() {
		Phone.launch();
		touchMineTab();
		Phone.tap("cb_remember_pwd");
		login("13800000001", "123456");
		Phone.tap("gesturepwd_guide_btn");
		draw("gesturepwd_create_lockview", GESTURE);
		draw("gesturepwd_create_lockview", GESTURE);
		assertEquals("MainActivity", top());
	}

	/** Draws the cells on the screen's LockPatternView with the finger, as its touch handling sees it. */
	static void draw(String lockView, int... cells) {
		View view = Phone.find(lockView);
		// A cell is one third of the padded area, so a view 300 wide with 15 padding on each side
		// gives w = 90.
		float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
		float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Cell n sits at column n % 3 and row n / 3, and the 0.5 centres the point. For
			// example, cell 5 with w = h = 90 and padding 15 gives x = 15 + 2.5·90 = 240 and y =
			// 15 + 1.5·90 = 150.
			x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
			y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
			// The first cell starts the stroke with ACTION_DOWN and each later cell is reached
			// with ACTION_MOVE, so the view sees one continuous finger.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The finger lifts at the last cell. With no cells, x and y stay 0 and the view gets only
		// an ACTION_UP.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Phone.settle();
	}

	/**
	 * Returns the simple class name of the top activity, which the tests compare against plain
	 * strings.
	 */
	static String top() {
		return Phone.top().getClass().getSimpleName();
	}
}
