/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits that
 * code with a new password typed twice. Requesting a code starts a 60-second countdown on the code
 * button, driven by a MyRunnable that reposts itself once per second through a Handler until
 * stop() cancels it and restores the button. Submitting validates the fields in a fixed order,
 * hashes the password with CrcUtil.MD5 and sends it with the reset type taken from the launching
 * intent; a completed response closes the screen.
 */
package com.brameria.jinhengshan.login.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.VerifyCheck;

public class FindPswActivity extends BaseActivity {
	EditText et_phone;
	EditText et_check_code;
	EditText et_password;
	EditText et_password_confirm;
	Button btn_get_check_code;
	private Button btn_tijiao;
	/**
	 * Reset type read from the intent extra "type" in initView and sent unchanged with the reset
	 * request; LoginActivity passes 0.
	 */
	int type;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_find_psw);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("找回密码");
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);

		btn_get_check_code = (Button) findViewById(R.id.btn_code);
		btn_get_check_code.setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
		// The launching intent must carry a serializable Integer under "type"; without it,
		// unboxing the cast result throws here.
		type=(Integer) getIntent().getSerializableExtra("type");
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * Seconds left in the countdown; it starts at 60 and is set back to 60 both when it runs out
	 * and in stop().
	 */
	private int totalSecond = 60;
	/**
	 * Created with the activity, so it is bound to that thread's looper and the ticks it runs
	 * update the button on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * One countdown tick that queues the next tick before updating the text, so stop() must remove
	 * it. Example: the first tick shows 60'' and leaves 59; the tick that shows 0'' leaves -1,
	 * which triggers the reset and stop().
	 */
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			handler.postDelayed(runnable, 1000);
			btn_get_check_code.setText(totalSecond + "''");
			totalSecond--;
			if (totalSecond < 0) {
				totalSecond = 60;
				stop();
			}
		}
	}

	/**
	 * Created lazily in start() and reused for every later countdown.
	 */
	public MyRunnable runnable;

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			String mobile = et_phone.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(mobile)) {
				showToast(Constants.NO_PHONE);
				et_phone.requestFocus();
			} else if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
				showToast(Constants.ERROR_PHONE);
				et_phone.requestFocus();
			} else {
				// The countdown starts before the request is sent, locking the button at once; a
				// hard-coded type 1 goes with the SMS request, independent of the reset type
				// field.
				start();
				getSmsCode(mobile, 1);
			}
			break;
		case R.id.btn_tijiao:
			String phone = et_phone.getText().toString().trim();
			String code = et_check_code.getText().toString().trim();
			String psw = et_password.getText().toString().trim();
			String pswConfirm = et_password_confirm.getText().toString().trim();
			// Checks run in this order and stop at the first failure, focusing the field at fault:
			// phone present, phone format, code present, password present, password format,
			// confirmation matching.
			if (StringUtil.isNullOrEmpty(phone)) {
				showToast(Constants.NO_PHONE);
				et_phone.requestFocus();
			} else if (!VerifyCheck.isMobilePhoneVerify(phone)) {
				showToast(Constants.ERROR_PHONE);
				et_phone.requestFocus();
			} else if (StringUtil.isNullOrEmpty(code)) {
				showToast(Constants.NO_CODE);
				et_check_code.requestFocus();
			} else if (StringUtil.isNullOrEmpty(psw)) {
				showToast(Constants.NO_PSW);
				et_password.requestFocus();
			} else if (!VerifyCheck.isPaswOk(psw)) {
				showToast(Constants.ERROR_PSW);
				// Only a password failing the format check is cleared; the confirmation field
				// keeps its text.
				et_password.setText("");
				et_password.requestFocus();
			} else if (!psw.equals(pswConfirm)) {
				showToast(Constants.NO_SAME_PSW);
				et_password_confirm.requestFocus();
			} else {
				try {
					// Only the MD5 digest is sent; if hashing throws, the stack trace is printed
					// and no request goes out.
					String pswMd5 = CrcUtil.MD5(psw);
					findPswData(phone, code, pswMd5, type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * Sends the reset request; onComplete closes the screen without inspecting the response, and a
	 * network error leaves the screen open with the input intact.
	 */
	public void findPswData(String mobile, String captcha, String newpassword, int type) {
		showToast("正在重置密码");
		Request request = RequestMaker.getInstance().getFindPswRequest(mobile, captcha, newpassword, type);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse t, String json) {
				finish();
			}

			@Override
			public void onNetError(String error) {

			}
		});
	}

	/**
	 * 倒计时60秒
	 */
	public void start() {
		// Reusing one runnable instance lets stop() remove exactly the callbacks it queued.
		if (runnable == null) {
			runnable = new MyRunnable();
		}
		// post runs the first tick right away instead of a second later, and disabling the button
		// keeps further taps from starting a second chain of ticks.
		handler.post(runnable);
		btn_get_check_code.setEnabled(false);
		btn_get_check_code.setClickable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending tick so the runnable stops updating the button once the activity is
		// gone.
		stop();
	}

	public void stop() {
		handler.removeCallbacks(runnable);
		// Resetting here lets the next start() count from 60 again even when a countdown was cut
		// short.
		totalSecond = 60;
		btn_get_check_code.setText("获取验证码");
		btn_get_check_code.setEnabled(true);
		btn_get_check_code.setClickable(true);
	}

	/**
	 * 获取验证码
	 * 
	 */
	public void getSmsCode(String mobile, int type) {
		showProgressDialog("正在获取验证码");
		Request request = RequestMaker.getInstance().getSmsCodeRequest(mobile, type);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse t, String json) {
				// The response code is compared with Constants.ERROR_CODE_OK; on any other code
				// the server message is shown, but the countdown keeps running.
				if (t.code.equals(Constants.ERROR_CODE_OK)) {
					showToast("成功");
				} else {
					showToast(t.msg);
				}
			}

			@Override
			public void onNetError(String error) {
				// Only a network failure unlocks the button early, so the user can ask for a code
				// again right away.
				FindPswActivity.this.stop();
			}
		});
	}
}
