/*
 * Drives the forgotten-password flow through the app's screens against the test server, once for
 * the login password and once for the payment password. Both tests share reset, which asks for an
 * SMS code for the seeded number and fills the form with the code the server last stored. Each
 * test then checks which screen is on top and the hash kept in the user's row.
 */
package com.brameria.jinhengshan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.mine.activity.ChangeZhifuPswActivity;
import com.brameria.jinhengshan.util.CrcUtil;

/** Reset the login password from the login screen, or the payment password from its change screen. */
@RunWith(RobolectricTestRunner.class)
public class FindPswTest extends LoginSteps {

	/**
	 * The code request must succeed and disable the button for its countdown before anything else
	 * is typed, because the code is read back from the server's database rather than from an SMS.
	 */
	private void reset(String password) {
		Phone.type("et_phone", "13800000001");
		Phone.tap("btn_code");
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Phone.find("btn_code").isEnabled());
		Phone.type("et_check_code", server.db().lastCode("13800000001"));
		Phone.type("et_password", password);
		Phone.type("et_password_confirm", password);
		Phone.tap("btn_tijiao");
	}

	@Test
	public void resetLoginPasswordThenLogIn() throws Exception {
		Phone.launch();
		touchMineTab();
		Phone.tap("tv_find_pwd");
		assertEquals("FindPswActivity", top());
		// 未注册的号码取不到验证码，倒计时停下
		Phone.type("et_phone", "13900000009");
		// The button itself is kept so that its text can still be read after the find screen has
		// closed.
		Button code = (Button) Phone.tap("btn_code").findViewById(R.id.btn_code);
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isEnabled());
		reset("newpass1");
		// 找回后回到仍在的登录页，倒计时随找回页停下
		assertEquals("LoginActivity", top());
		assertEquals("获取验证码", code.getText().toString());
		// The server keeps the MD5 of the new password, so a matching hash shows that the reset
		// reached user 1.
		assertEquals(CrcUtil.MD5("newpass1"), server.db().find("users", "id", "1").getString("password"));
		login("13800000001", "newpass1");
		assertEquals("GuideGesturePasswordActivity", top());
	}

	@Test
	public void resetPaymentPassword() throws Exception {
		Phone.launch();
		// Opens the change screen directly with request code -1, without going through the account
		// screens.
		Phone.start(new Intent(Phone.top(), ChangeZhifuPswActivity.class), -1);
		Phone.tap("tv_right");
		reset("654321");
		assertEquals("ChangeZhifuPswActivity", top());
		assertEquals(CrcUtil.MD5("654321"), server.db().find("users", "id", "1").getString("paypwd"));
		// The login password must keep its seeded hash, because resetting the payment password
		// changes only paypwd.
		assertEquals(CrcUtil.MD5("123456"), server.db().find("users", "id", "1").getString("password"));
	}
}
