/*
 * Changes the login password. A click reloads the signed-in user, checks the old, new and repeated
 * passwords, and hashes them with CrcUtil.MD5. It then calls changepsw, which stores the new hash
 * in the in-memory user and, if the account is remembered, in shared preferences. The layout's
 * right-hand title view is hidden here.
 */
package com.brameria.jinhengshan.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.util.VerifyCheck;
import com.brameria.jinhengshan.widget.ClearEditText;

/**
 * 修改密码
 * 
 */
public class ChangePswActivity extends BaseActivity {

	ClearEditText cle_oldpsw; // 原密码
	ClearEditText cle_new1; // 第一次输入新密码
	ClearEditText cle_new2; // 第二次输入新密码
	TextView tv_right;
	UserInfo userInfo;

	@Override
	public void onClickEvent(View view) {
		// The user is read before the switch, so every click picks up the latest sign-in state.
		userInfo =  SoftApplication.softApplication.getUserInfo();
		switch (view.getId()) {
		case R.id.btn_ok:
			// 修改密码
			if(userInfo==null){
				TurnToActivityUtils.turnToNormalActivityForResult(ChangePswActivity.this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
				return;
			}
			String oldpsw = cle_oldpsw.getText().toString().trim();
			String newPsw = cle_new1.getText().toString().trim();
			String newPsw2 = cle_new2.getText().toString().trim();
			// Empty-field checks come first, then the format check, then the match check. Each
			// failure moves focus to the field at fault.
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
			// Only the first new-password field is cleared on a format failure. The confirm field
			// keeps its text, so the match check runs again on the next try.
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
			// The passwords are sent only as hashes. If hashing throws, the stack trace is printed
			// and no request is made.
			try {
				oldpsw = CrcUtil.MD5(oldpsw);
				newPsw = CrcUtil.MD5(newPsw);
				newPsw2 = CrcUtil.MD5(newPsw2);
				changepsw(userInfo.id,oldpsw,newPsw);
				hideKeyboard();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * newpassword is already the hash. That hashed form is what later sign-ins, such as the one in
	 * BuQuanZiLiaoActivity, read from the user.
	 */
	public void changepsw(String uid,String origpassword,final String newpassword){
		showProgressDialog();
		Request request = RequestMaker.getInstance().getChangepswRequest(uid, origpassword, newpassword);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {		
			@Override
			public void onComplete(SubBaseResponse t, String result) {
				// 新密码存进用户信息和记住的密码，之后的自动登录和删卡校验用它
				SoftApplication.softApplication.getUserInfo().password = newpassword;
				// Preferences are updated only when the account is remembered. Otherwise the new
				// hash lives only in the in-memory user.
				if (SharedPrefHelper.getInstance().isRememberAccount()) {
					SharedPrefHelper.getInstance().setPassword(newpassword);
					SharedPrefHelper.getInstance().setPswd(newpassword);
				}
				showToast("密码修改成功");
				finish();
			}
			@Override
			public void onNetError(String errorMsg) {
			}
		});
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_changepsw);

	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("修改密码");
		cle_oldpsw = (ClearEditText) findViewById(R.id.cle_oldpsw);
		cle_new1 = (ClearEditText) findViewById(R.id.cle_new1);
		cle_new2 = (ClearEditText) findViewById(R.id.cle_new2);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.GONE);
	}

	@Override
	public void dealLogicAfterInitView() {

	}
}
