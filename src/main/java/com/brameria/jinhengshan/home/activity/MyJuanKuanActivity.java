/*
 * Runs the donation screen for the GongyijijinBean passed in the intent. After login is confirmed
 * it asks for the account balance, and initData shows the returned MyYueResponse text in
 * tv_keyongyue. Tapping btn_juankuan checks the typed amount and opens a payment dialog that shows
 * the amount and the balance. The dialog's btn_ok hashes the entered password and calls Lijitouzi,
 * which finishes the screen with RESULT_OK on completion.
 */
package com.brameria.jinhengshan.home.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.response.LijitouziResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.widget.PasswordInputView2;

/**
 * 我要捐款的页面
 * 
 */
public class MyJuanKuanActivity extends BaseActivity {

	int type = 0;
	EditText edt_money;

	/**
	 * Set on each btn_juankuan click and sent later by btn_ok, so the amount charged is the one
	 * checked when the dialog opened.
	 */
	String money;

	Button btn_ok, btn_cancel;

	PasswordInputView2 passwordInput;

	String pswInput2;

	UserInfo userInfo;

	TextView tv_zhanghuyue, tv_keyongyue, tv_shifuyue;
	/**
	 * A new dialog is built on every btn_juankuan click, and btn_ok, btn_cancel and Lijitouzi all
	 * act on the one created last.
	 */
	Dialog dialog;
	ImageView img_zhanghu;

	GongyijijinBean bean;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_myjuankuan);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The intent must carry "bean", because its id is sent as the project id when paying.
		bean = (GongyijijinBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void initView() {
		setTitle("我要捐款");
		findViewById(R.id.btn_juankuan).setOnClickListener(this);
		edt_money = (EditText) findViewById(R.id.edt_money);
		img_zhanghu = (ImageView) findViewById(R.id.img_zhanghu);
		findViewById(R.id.ll_zhanghu).setOnClickListener(this);
		tv_keyongyue = (TextView) findViewById(R.id.tv_keyongyue);

	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		// Without a user the screen closes at once, so getMyYue never runs and userInfo stays
		// null.
		if (userInfo == null) {
			showToast(Constants.NO_LOGIN);
			finish();
		} else
			getMyYue(userInfo.id);
	}

	@Override
	public void initData(MyYueResponse t) {
		if (t != null) {
			tv_keyongyue.setText(t.data);
		}
	}

	/**
	 * 捐款
	 * 
	 * */
	public void Lijitouzi(String projectId, String userId,
			String usercouponId, String chargeMoney, int type,
			int paymentMode, String paypwd) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getLijitouzi(projectId,
				userId, usercouponId, chargeMoney, type, paymentMode, paypwd);
		getNetWorkDate(request, new OnNetWorkComplete<LijitouziResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(LijitouziResponse t, String result) {
				// Closes the payment dialog before finishing, and RESULT_OK tells the calling
				// screen that the donation went through.
				dialog.dismiss();
				setResult(RESULT_OK);
				finish();
				showToast("捐款成功");
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		case R.id.btn_juankuan:
			money = edt_money.getText().toString().trim();

			try {
				// For example, "0" or "-5" is rejected here, while "abc" or an empty field throws
				// NumberFormatException and is caught below with the same message.
				if (Float.parseFloat(money) <= 0) {
					showToast("输入的金额有误..");
					return;
				}

			} catch (Exception e) {

				showToast("输入的金额有误..");
				return;
			}

			// Passing this as the listener routes the dialog's button clicks back into
			// onClickEvent.
			dialog = DialogUtils.crerateZhifuDialog(this, this);
			tv_shifuyue = (TextView) dialog.findViewById(R.id.tv_shifuyue);
			tv_shifuyue.setText(money);
			tv_zhanghuyue = (TextView) dialog.findViewById(R.id.tv_zhanghuyue);

			// Copies the balance text exactly as initData displayed it.
			tv_zhanghuyue.setText(tv_keyongyue.getText().toString());

			btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(this);
			passwordInput = (PasswordInputView2) dialog
					.findViewById(R.id.password_text);

			break;

		case R.id.btn_ok:

			String pswInput = passwordInput.getText().toString().trim();

			if (StringUtil.isNullOrEmpty(pswInput)) {
				showToast("请输入支付密码");
				return;
			}

			// Only checks that a payment password exists on the account; the typed password is
			// never compared locally but is sent hashed.
			if (StringUtil.isNullOrEmpty(userInfo.paypwd)) {
				showToast("未设置支付密码");
				return;
			}

			try {
				pswInput2 = CrcUtil.MD5(pswInput);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The coupon id is sent as null, and 3 and 2 are passed as type and paymentMode.
			Lijitouzi(bean.id, userInfo.id, null, money, 3, 2, pswInput2);
			break;

		case R.id.btn_cancel:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

}
