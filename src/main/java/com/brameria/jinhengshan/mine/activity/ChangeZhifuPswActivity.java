/*
 * Changes the 6-character payment password. It uses the same layout as ChangePswActivity but keeps
 * the right-hand title view as a link to FindPswActivity. The OK button reloads the user and
 * checks the three fields. It hashes them with CrcUtil.MD5 and passes all three hashes to
 * changePswZhifu, which shows a toast and closes on success.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.activity.FindPswActivity;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.util.VerifyCheck;
import com.brameria.jinhengshan.widget.ClearEditText;

/**
 * 修改支付密码
 */
public class ChangeZhifuPswActivity extends BaseActivity {
	ClearEditText cle_oldpsw; // 原密码
	ClearEditText cle_new1; // 第一次输入新密码
	ClearEditText cle_new2; // 第二次输入新密码
	UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_changepsw);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// The right-hand view stays clickable here, unlike in ChangePswActivity, and opens the
		// find-password screen.
		findViewById(R.id.tv_right).setOnClickListener(this);
		cle_oldpsw = (ClearEditText) findViewById(R.id.cle_oldpsw);
		// Each field accepts at most 6 characters. A longer paste is cut by the filter before any
		// check runs.
		cle_oldpsw.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		cle_new1 = (ClearEditText) findViewById(R.id.cle_new1);
		cle_new1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		cle_new2 = (ClearEditText) findViewById(R.id.cle_new2);
		cle_new2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * Sends the user id, the old hash, and both new-password hashes, so the server gets the
	 * confirm value too. No progress dialog is shown.
	 */
	public void changePswZhifu(String userId, String password, String password1, String password2) {
		Request request = RequestMaker.getInstance().getChangeZhifupswRequest(userId, password, password1, password2);
		getNetWorkDate(request, new OnNetWorkComplete<BaseResponse>() {
			@Override
			public void onComplete(BaseResponse t, String result) {
				showToast("支付密码修改成功");
				finish();
			}

			@Override
			public void onNetError(String errorMsg) {
			}
		});
	}

	/**
	 * 事件
	 */
	@Override
	public void onClickEvent(View view) {
		userInfo = SoftApplication.softApplication.getUserInfo();
		switch (view.getId()) {
		case R.id.tv_right:
			// 跳到找回支付密码的界面
			Intent intent = new Intent();
			intent.setClass(this, FindPswActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_ok:
			// Without a signed-in user, the login screen opens with LOGIN_REQUEST and the fields
			// are not checked.
			if (userInfo == null) {
				TurnToActivityUtils.turnToNormalActivityForResult(ChangeZhifuPswActivity.this, LoginActivity.class,
						Constants.LOGIN_REQUEST, null);
				return;
			}
			String oldpsw = cle_oldpsw.getText().toString().trim();
			String newPsw = cle_new1.getText().toString().trim();
			String newPsw2 = cle_new2.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(oldpsw)) {
				showToast(Constants.NO_OLD_PSW);
				cle_oldpsw.requestFocus();
				return;
			}
			if (StringUtil.isNullOrEmpty(newPsw)) {
				showToast(Constants.NO_NEW_PSW);
				cle_new1.requestFocus();
				return;
			}
			// Uses the same VerifyCheck.isPaswOk rule as the login password, applied to input
			// already capped at 6 characters.
			if (!VerifyCheck.isPaswOk(newPsw)) {
				showToast(Constants.ERROR_PSW);
				cle_new1.setText("");
				cle_new1.requestFocus();
				return;
			}
			if (!newPsw.equals(newPsw2)) {
				showToast(Constants.NO_SAME_PSW);
				cle_new2.requestFocus();
				return;
			}
			// If hashing throws, the stack trace is printed and nothing is sent.
			try {
				oldpsw = CrcUtil.MD5(oldpsw);
				newPsw = CrcUtil.MD5(newPsw);
				newPsw2 = CrcUtil.MD5(newPsw2);
				changePswZhifu(userInfo.id, oldpsw, newPsw, newPsw2);
				hideKeyboard();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
