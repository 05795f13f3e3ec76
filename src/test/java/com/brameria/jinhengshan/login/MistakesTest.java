/*
 * Enters wrong input into the login and register forms and checks the toast each check answers
 * with. It ends with a register attempt whose code the server rejects, so no user row is created.
 */
package com.brameria.jinhengshan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.contant.Constants;

/** Harmless mistakes on the login and register screens are answered by the code's own checks. */
@RunWith(RobolectricTestRunner.class)
public class MistakesTest extends LoginSteps {

	/**
	 * Only the latest toast is compared, so each step must raise a toast of its own.
	 */
	private static void toast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksAnswerMistakes() {
		Phone.launch();
		touchMineTab();
		login("", "123456");
		toast(Constants.NO_ACCOUNT);
		login("1380000000", "123456");
		toast(Constants.ERROR_PHONE);
		login("13800000001", "12345");
		toast(Constants.ERROR_PSW);
		// A password that is too short is also cleared from its field.
		assertEquals("", ((EditText) Phone.find("edt_psw")).getText().toString());
		Phone.tap("tv_right");
		Phone.tap("check_register");
		Phone.type("et_phone", "13900000009");
		// The code 000000 was never requested, so once the local checks pass only the server can
		// reject it.
		Phone.type("et_check_code", "000000");
		Phone.type("et_password", "123456");
		Phone.type("et_password_confirm", "1234567");
		Phone.tap("btn_register");
		toast(Constants.NO_SAME_PSW);
		Phone.type("et_password_confirm", "123456");
		Phone.tap("btn_register");
		toast("验证码错误");
		assertEquals("RegisterActivity", top());
		// The rejected registration must leave no user with the new number.
		assertNull(server.db().find("users", "mobile", "13900000009"));
	}
}
