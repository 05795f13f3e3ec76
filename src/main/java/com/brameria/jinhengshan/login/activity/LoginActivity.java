/*
 * Login screen that prefills the phone number, avatar and, when remembered, the stored password
 * from SharedPrefHelper, then validates the input and sends a login request. On success it stores
 * the returned user in SoftApplication and in preferences, clears any saved gesture pattern, opens
 * the gesture-password guide and finishes itself. The remember checkbox writes its state to
 * preferences the moment it changes. Because the stored password is a digest that must be sent
 * unchanged, the login click compares the typed text with the saved value before deciding whether
 * to hash it.
 */
package com.brameria.jinhengshan.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.LockPattern.GuideGesturePasswordActivity;
import com.brameria.jinhengshan.LockPattern.view.LockPatternView;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.login.response.LoginResponse;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.util.VerifyCheck;
import com.brameria.jinhengshan.widget.CircleImageView;

/**
 * 登陆界面
 * 
 * 
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	ImageView img_left_back;
	TextView tv_right;
	CircleImageView header;
	private Button btn_login;
	private EditText edt_phone;
	private EditText edt_psw;
	//设置手势请求吗
	public static final int setShouSHireqest=10101;
	private TextView tv_find_pwd;
	private CheckBox cb_remember_pwd;
	/**
	 * Caller-supplied origin from the "from" int extra, default 0; a value of 1 makes this screen
	 * finish after login without setting a result, and the value is also forwarded to the gesture
	 * guide.
	 */
	int from;
	//是否设置手势密码 0 未设置
	int shoushi;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.login);
	}

	@Override
	public void dealLogicBeforeInitView() {
		from=getIntent().getIntExtra("from", 0);
		// When the "bean" extra is present it must be an Integer; otherwise shoushi falls back to
		// 0.
		if(getIntent().getSerializableExtra("bean")!=null){
			shoushi = (Integer) getIntent().getSerializableExtra("bean");
		}else {
			shoushi=0;
		}
	}

	@Override
	public void initView() {
		setTitle("登录");
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);

		img_left_back = (ImageView) findViewById(R.id.img_left_back);
		img_left_back.setOnClickListener(this);

		tv_find_pwd = (TextView) findViewById(R.id.tv_find_pwd);
		tv_find_pwd.setOnClickListener(this);

		header = (CircleImageView) findViewById(R.id.header);
		// The avatar path comes from preferences, so it shows the image saved by the last
		// successful login.
		SoftApplication.softApplication.bitmapUtils.display(header, SharedPrefHelper.getInstance().getHeaderImg(),
				SoftApplication.softApplication.headerConfig);

		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_psw = (EditText) findViewById(R.id.edt_psw);
		cb_remember_pwd = (CheckBox) findViewById(R.id.cb_remember_pwd);
		// The listener is attached before the setChecked call below, so restoring the saved state
		// also writes that same value back through onCheckedChanged.
		cb_remember_pwd.setOnCheckedChangeListener(this);
		String phone = SharedPrefHelper.getInstance().getPhoneNumber();
		if (StringUtil.isNotNull(phone)) {
			edt_phone.setText(phone);
		}

		boolean isRemberAccount = SharedPrefHelper.getInstance().isRememberAccount();
		cb_remember_pwd.setChecked(isRemberAccount);

		// getPswd holds what a remembered login saved, the MD5 digest rather than the typed
		// password, so the field is refilled with the digest.
		String psw = SharedPrefHelper.getInstance().getPswd();
		if (isRemberAccount && StringUtil.isNotNull(psw)) {
			edt_psw.setText(psw);
		}

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_find_pwd:
			Intent intent = new Intent();
			intent.setClass(this, FindPswActivity.class);
			Bundle bundle=new Bundle();
			// Type 0 is the reset type FindPswActivity will send; it reads this extra with a cast
			// to Integer.
			bundle.putSerializable("type", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.img_left_back:
			// Cancelling lets a caller that started this screen for a result tell a back press
			// from a successful login.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.tv_right:
			TurnToActivityUtils.turnToNormalActivity(this, RegisterActivity.class, null);
			break;

		case R.id.btn_login:
			String mobile = edt_phone.getText().toString().trim();
			String password = edt_psw.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(mobile)) {
				showToast(Constants.NO_ACCOUNT);
				edt_phone.requestFocus();
			} else if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
				showToast(Constants.ERROR_PHONE);
				edt_phone.requestFocus();
			} else if (StringUtil.isNullOrEmpty(password)) {
				showToast(Constants.NO_PSW);
				edt_psw.requestFocus();
			} else if (!VerifyCheck.isPaswOk(password) && !password.equals(SharedPrefHelper.getInstance().getPassword())) {
				showToast(Constants.ERROR_PSW);
				edt_psw.setText("");
				edt_psw.requestFocus();
			} else {
				try {
					// psw keeps the text exactly as entered, before any hashing below.
					String psw=password;
					// 记住的密码存的是MD5，填回后原样发送
					if (!password.equals(SharedPrefHelper.getInstance().getPassword())) {
						password = CrcUtil.MD5(password);
					}
					login(mobile, password, psw);
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * 登陆
	 * 
	 */
	public void login(String mobile, final String password, final String psw) {
		showProgressDialog("正在登录");
		// The request carries the mobile number and whatever password the click branch produced,
		// either a fresh digest or the refilled stored one.
		Request request = RequestMaker.getInstance().getLoginRequest(mobile, password);
		getNetWorkDate(request, new OnNetWorkComplete<LoginResponse>() {

			@Override
			public void onComplete(LoginResponse t, String json) {
				//保存userInfo数据
				UserInfo userInfo = t.userInfo;
				// The user is stored application-wide first; the phone number and avatar path are
				// saved even when remember is off.
				SoftApplication.softApplication.setUserInfo(userInfo);
				SharedPrefHelper.getInstance().setPhoneNumber(userInfo.mobile);
				SharedPrefHelper.getInstance().setHeaderImg(userInfo.iconpath);
				// Only with remember on are the raw response JSON and the digest saved, under both
				// the password key compared in the click branch and the pswd key used to refill
				// the field.
				if (cb_remember_pwd.isChecked()) {
					SharedPrefHelper.getInstance().setUsrJosn(json);
					SharedPrefHelper.getInstance().setPassword(password);
					SharedPrefHelper.getInstance().setPswd(password);
				}
				// 清除已保存的手势密码
				SharedPreferences settings = getSharedPreferences(LockPatternView.class.getName(), MODE_PRIVATE);
				SharedPreferences.Editor lockPatternDataEditor = settings.edit();
				lockPatternDataEditor.clear();
				lockPatternDataEditor.commit();
				
				// The guide is started with request code setShouSHireqest and the from value, and
				// this activity finishes right after in both branches below.
				TurnToActivityUtils.turnToNormalActivityForResult(LoginActivity.this,GuideGesturePasswordActivity.class,
						LoginActivity.setShouSHireqest,from);
				// from 1 finishes without a result; any other value reports RESULT_OK to the
				// caller first.
				if (from == 1) {
					finish();
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onNetError(String error) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for the gesture request is passed on as this screen's own RESULT_OK
		// before finishing; other results and request codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode==LoginActivity.setShouSHireqest) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_remember_pwd:
			// Saved immediately on every toggle, not only after a successful login.
			SharedPrefHelper.getInstance().setRememberAccount(isChecked);
			break;
		}
	}
}
