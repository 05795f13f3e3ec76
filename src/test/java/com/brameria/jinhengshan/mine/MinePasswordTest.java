/*
 * Checks the password changes reached from the account info screen. Each test logs in through
 * openMineTab and opens a form by its row id. It submits wrong input and then correct input, and
 * checks both the toast and the hash stored on the server. The login-password test also checks the
 * copies the app keeps for automatic login.
 */
package com.brameria.jinhengshan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.mine.activity.ChangePswActivity;
import com.brameria.jinhengshan.mine.activity.ChangeZhifuPswActivity;
import com.brameria.jinhengshan.mine.activity.ZhangHaoMsgActivity;
import com.brameria.jinhengshan.mine.activity.ZhifuMimaActivity;
import com.brameria.jinhengshan.util.CrcUtil;

/** The login password and the payment password, from the account info screen. */
@RunWith(RobolectricTestRunner.class)
public class MinePasswordTest extends MineTestBase {

	@Test
	public void changingTheLoginPasswordUpdatesTheServerAndTheRememberedOne() throws Exception {
		openMineTab("13800000001");
		// Remember-me and stored passwords are set first, so the test can see the change replace
		// them.
		SharedPrefHelper.getInstance().setRememberAccount(true);
		SharedPrefHelper.getInstance().setPassword(CrcUtil.MD5("123456"));
		// The plain text stored here must be replaced by the new hash after the change.
		SharedPrefHelper.getInstance().setPswd("123456");
		Phone.tap("ll_3");
		assertTrue(Phone.tap("ll_5") instanceof ChangePswActivity);
		Phone.type("cle_oldpsw", "111111");
		Phone.type("cle_new1", "654321");
		Phone.type("cle_new2", "654320");
		Phone.tap("btn_ok");
		// The two new entries are compared first, and their mismatch is reported before the old
		// password is looked at.
		assertToast(Constants.NO_SAME_PSW);
		Phone.type("cle_new2", "654321");
		Phone.tap("btn_ok");
		// Once the new entries agree, the old password is checked, and 111111 is not user 1's.
		assertToast("原密码不正确");
		Phone.type("cle_oldpsw", "123456");
		// A successful change returns to the account info screen.
		assertTrue(Phone.tap("btn_ok") instanceof ZhangHaoMsgActivity);
		assertToast("密码修改成功");
		String hash = CrcUtil.MD5("654321");
		assertEquals(hash, user("1").getString("password"));
		// the next automatic login and the card delete check use the new password
		assertEquals(hash, SoftApplication.softApplication.getUserInfo().password);
		assertEquals(hash, SharedPrefHelper.getInstance().getPassword());
		assertEquals(hash, SharedPrefHelper.getInstance().getPswd());
	}

	@Test
	public void settingThePaymentPassword() throws Exception {
		openMineTab("13800000002");
		Phone.tap("ll_3");
		// User 2's row opens the screen that sets a payment password, while in the next test user
		// 1's row opens the one that changes it.
		assertTrue(Phone.tap("ll_6") instanceof ZhifuMimaActivity);
		Phone.type("edt_psw_one", "135790");
		Phone.type("edt_psw_two", "135790");
		assertTrue(Phone.tap("btn_ok") instanceof ZhangHaoMsgActivity);
		assertToast("支付密码设置成功");
		// After saving, the row text reads as already set.
		assertTrue(Phone.texts().contains("已设置,点击可修改"));
		// The server keeps the MD5 of the new payment password.
		assertEquals(CrcUtil.MD5("135790"), user("2").getString("paypwd"));
	}

	@Test
	public void changingThePaymentPassword() throws Exception {
		openMineTab("13800000001");
		Phone.tap("ll_3");
		assertTrue(Phone.tap("ll_6") instanceof ChangeZhifuPswActivity);
		// 123456 is accepted as user 1's current payment password.
		Phone.type("cle_oldpsw", "123456");
		Phone.type("cle_new1", "246802");
		Phone.type("cle_new2", "246802");
		assertTrue(Phone.tap("btn_ok") instanceof ZhangHaoMsgActivity);
		assertToast("支付密码修改成功");
		// Only paypwd is checked here, and it holds the hash of the new payment password.
		assertEquals(CrcUtil.MD5("246802"), user("1").getString("paypwd"));
	}
}
