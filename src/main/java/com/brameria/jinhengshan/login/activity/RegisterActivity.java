/*
 * A registration screen that collects a phone number, an SMS code, a password entered twice and an
 * optional invite code. The register button is enabled only while the agreement checkbox is
 * ticked. The get-code button first checks the phone number, then starts a 60-second countdown on
 * itself through a main-thread Handler, and then requests the code. A network error on that
 * request stops the countdown. Register checks the fields in order, hashes the password and closes
 * the screen on success. onDestroy stops the countdown, because the runnable reposts itself every
 * second.
 */
package com.brameria.jinhengshan.login.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.util.VerifyCheck;

public class RegisterActivity extends BaseActivity {

	EditText et_phone, et_check_code, et_password, et_password_confirm,
			et_yaoqingma;
	Button btn_register, btn_get_check_code;
	CheckBox check_register;
	TextView tv_xieyi;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("注册");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);

		findViewById(R.id.btn_register).setOnClickListener(this);

		btn_get_check_code = (Button) findViewById(R.id.btn_get_check_code);
		btn_get_check_code.setOnClickListener(this);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		// The button starts disabled; only the checkbox listener below turns it on.
		btn_register.setEnabled(false);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.setOnClickListener(this);
		check_register = (CheckBox) findViewById(R.id.check_register);
		et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);

		// Unticking the box only disables the button. The click listener set in initView stays
		// attached.
		check_register
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							btn_register.setEnabled(true);
							btn_register.setOnClickListener(RegisterActivity.this);
						} else {
							btn_register.setEnabled(false);
						}
					}
				});

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_get_check_code:
			// An empty phone number, or one that fails VerifyCheck, returns before the countdown
			// starts, so the button stays usable.
			String phone = et_phone.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(phone)) {
				showToast(Constants.NO_PHONE);
				et_phone.requestFocus();
				return;
			}
			if (!VerifyCheck.isMobilePhoneVerify(phone)) {
				showToast(Constants.ERROR_PHONE);
				et_phone.requestFocus();
				return;
			}
			// The countdown starts before the request. The request's onNetError calls stop(),
			// which re-enables the button.
			start();
			getSmsCode(phone, 0);
			break;
		case R.id.tv_xieyi:
			TurnToActivityUtils.turnToNormalActivity(this,
					Activity_Xieyi.class, null);
			break;
		case R.id.btn_register:
			// This reuses the phone variable declared in the case above, since all switch cases
			// share one scope. Each check returns at the first failure, so only one toast is shown
			// and focus moves to that field.
			phone = et_phone.getText().toString().trim();
			String code = et_check_code.getText().toString().trim();
			String psw1 = et_password.getText().toString().trim();
			String psw2 = et_password_confirm.getText().toString().trim();

			if (StringUtil.isNullOrEmpty(phone)) {
				showToast(Constants.NO_PHONE);
				et_phone.requestFocus();
				return;
			}
			if (!VerifyCheck.isMobilePhoneVerify(phone)) {
				showToast(Constants.ERROR_PHONE);
				et_phone.requestFocus();
				return;
			}
			if (StringUtil.isNullOrEmpty(code)) {
				showToast(Constants.NO_CODE);
				et_check_code.requestFocus();
				return;
			}
			if (StringUtil.isNullOrEmpty(psw1)) {
				showToast(Constants.NO_PSW);
				et_password.requestFocus();
				return;
			}
			if (!VerifyCheck.isPaswOk(psw1)) {
				showToast(Constants.ERROR_PSW);
				// Only a password that fails the rule check is cleared. A mismatched confirmation
				// keeps both fields.
				et_password.setText("");
				et_password.requestFocus();
				return;
			}
			if (!psw1.equals(psw2)) {
				showToast(Constants.NO_SAME_PSW);
				et_password_confirm.requestFocus();
				return;
			}
			// The password is sent only as its CrcUtil.MD5 hash, and the invite code is sent
			// untrimmed and may be empty. If hashing or sending throws, the exception is only
			// printed and the keyboard stays shown.
			try {
				String pswMd5 = CrcUtil.MD5(psw1);
				getRegister(phone, pswMd5, code, et_yaoqingma.getText()
						.toString());
				hideKeyboard();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stop();
	}

	/**
	 * 手机注册
	 * 
	 * @param mobile
	 * @param password
	 * @param captcha
	 * @param invite
	 */
	public void getRegister(String mobile, String password, String captcha,
			String invite) {
		showProgressDialog("正在注册");
		Request request = RequestMaker.getInstance().getRegisterRequest(mobile,
				password, captcha, invite);
		// On success the screen shows a toast and finishes. onNetError does nothing here, so the
		// screen stays open with its input.
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse t, String json) {
				showToast("注册成功");
				RegisterActivity.this.finish();
			}

			@Override
			public void onNetError(String msg) {
			}
		});
	}

	/**
	 * 获取手机验证码接口
	 * 
	 * @param mobile
	 * @param type
	 */
	public void getSmsCode(String mobile, int type) {
		showProgressDialog("正在获取验证码");
		Request request = RequestMaker.getInstance().getSmsCodeRequest(mobile,
				0);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse t, String json) {
				// The toast text comes from the server's msg field.
				showToast(t.msg);
			}

			@Override
			public void onNetError(String msg) {
				RegisterActivity.this.stop();
			}
		});
	}

	/**
	 * 发送验证码60秒后才能重新获取
	 */
	private int totalSecond = 60;
	/**
	 * totalSecond is shared by MyRunnable, which counts it down, and stop(), which resets it to
	 * 60. All of them run on this Handler's thread.
	 */
	private Handler handler = new Handler();
	public MyRunnable runnable;

	/**
	 * The runnable is created once and reused. Disabling the button keeps a second click from
	 * posting it twice.
	 */
	public void start() { // 开始计时器
		if (runnable == null) {
			runnable = new MyRunnable();
		}
		handler.post(runnable);
		btn_get_check_code.setEnabled(false);
		btn_get_check_code.setClickable(false);
	}

	/**
	 * removeCallbacks drops the pending one-second repost, which ends the loop. The button text
	 * and state are then restored.
	 */
	public void stop() {
		handler.removeCallbacks(runnable);// 移除待执行的计时任务
		totalSecond = 60;
		btn_get_check_code.setText("获取验证码");
		btn_get_check_code.setEnabled(true);
		btn_get_check_code.setClickable(true);
	}

	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			// The runnable reposts itself before updating, so the loop goes on until stop()
			// removes it. The first run shows 60'' and leaves 59. The run that shows 0'' leaves
			// -1, which calls stop(). That makes 61 ticks over about 60 seconds.
			handler.postDelayed(runnable, 1000);
			btn_get_check_code.setText(totalSecond + "''");
			totalSecond--;
			if (totalSecond < 0) {
				totalSecond = 60;
				stop();
			}
		}
	}

}
