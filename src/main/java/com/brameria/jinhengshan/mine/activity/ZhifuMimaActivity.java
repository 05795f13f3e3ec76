/*
 * Lets the user create a payment password. Both entries must be non-empty, pass
 * VerifyCheck.isPaswOk and match before anything is sent. The MD5 of the first entry goes to the
 * server through getZhifu. On completion the MD5 of that hash is cached as the user's paypwd,
 * RESULT_OK is set and the screen closes, which lets ZhangHaoMsgActivity update its label.
 */
package com.brameria.jinhengshan.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.VerifyCheck;

/**
 * 支付密码
 */
public class ZhifuMimaActivity extends BaseActivity {

	EditText edt_psw_one;
	EditText edt_psw_two;
	Button btn_ok;
	UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhifumima);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle("支付密码");
		edt_psw_one = (EditText) findViewById(R.id.edt_psw_one);
		edt_psw_two = (EditText) findViewById(R.id.edt_psw_two);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	/**
	 * password is already the hash built in onClickEvent.
	 */
	public void getZhifu(String userId, final String password) {
		showProgressDialog("正在设置支付密码...");
		Request request = RequestMaker.getInstance()
				.getZhifuRequest(userId, password);

		getNetWorkDate(request, new OnNetWorkComplete<BaseResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(BaseResponse t, String result) {
				showToast("支付密码设置成功");
				try {
					// Hashes the received value again, so the cache holds MD5(MD5(input)); the
					// screens shown only check whether paypwd is non-null.
					String zhifuPsw = CrcUtil.MD5(password);
					SoftApplication.softApplication.getUserInfo().paypwd = zhifuPsw;

					// RESULT_OK is reached only if the hashing succeeds; an exception keeps the
					// screen open with no result set.
					setResult(RESULT_OK);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		userInfo = SoftApplication.softApplication.getUserInfo();
		switch (view.getId()) {
		case R.id.btn_ok:
			String psw_one = edt_psw_one.getText().toString().trim();
			String psw_two = edt_psw_two.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(psw_one)) {
				showToast(Constants.NO_PSW);
				edt_psw_one.requestFocus();
				break;
			}
			if (!VerifyCheck.isPaswOk(psw_one)) {
				showToast(Constants.ERROR_PSW);
				// A rule failure clears only the first field; a mismatch keeps both entries so the
				// second can be corrected.
				edt_psw_one.setText("");
				edt_psw_one.requestFocus();
				break;
			}

			if (!psw_one.equals(psw_two)) {
				showToast(Constants.NO_SAME_PSW);
				edt_psw_two.requestFocus();
				break;
			}

			try {
				String pswMd5 = CrcUtil.MD5(psw_one);
				getZhifu(userInfo.id, pswMd5);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}
}
