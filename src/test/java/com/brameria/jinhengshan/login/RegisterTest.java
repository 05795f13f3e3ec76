/*
 * Walks through registration from the login screen. It opens the agreement and comes back, then
 * asks for a code for a taken number and for a free one. It fills the form with the code the
 * server stored and logs in with the new account. It also checks that the invite field reaches the
 * new user's row.
 */
package com.brameria.jinhengshan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brameria.jinhengshan.Phone;

/** Register from the login screen with an SMS code, after reading the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginSteps {

	@Test
	public void registerWithSmsCodeThenLogIn() {
		Phone.launch();
		touchMineTab();
		Phone.tap("tv_right");
		Phone.tap("tv_xieyi");
		assertEquals("Activity_Xieyi", top());
		assertTrue(Phone.texts().get(1).startsWith("金恒山用户注册协议"));
		Phone.tap("img_left_back");
		assertEquals("RegisterActivity", top());
		// 已注册的号码取不到验证码，倒计时停下；新号码的验证码发出后仍从60秒倒数
		Phone.type("et_phone", "13800000001");
		Phone.tap("btn_get_check_code");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// The button is found after the refused request, and it stays enabled because no countdown
		// started.
		Button getCode = (Button) Phone.find("btn_get_check_code");
		assertTrue(getCode.isEnabled());
		Phone.type("et_phone", "13900000009");
		Phone.tap("btn_get_check_code");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertFalse(getCode.isEnabled());
		// The text reads 60'' right after sending, before the looper has let any second pass.
		assertEquals("60''", getCode.getText().toString());
		Phone.type("et_check_code", server.db().lastCode("13900000009"));
		Phone.type("et_password", "abc12345");
		Phone.type("et_password_confirm", "abc12345");
		// The invite code is the inviting user's phone number, which the server saves as invite on
		// the new row.
		Phone.type("et_yaoqingma", "13800000001");
		Phone.tap("check_register");
		Phone.tap("btn_register");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("LoginActivity", top());
		assertEquals("13800000001", server.db().find("users", "mobile", "13900000009").getString("invite"));
		login("13900000009", "abc12345");
		// A fresh account lands on the gesture guide, as any first login does.
		assertEquals("GuideGesturePasswordActivity", top());
	}
}
