/*
 * Runs the withdrawal screen. On start it needs a logged-in user and asks for the account balance,
 * which initData writes into the balance label. The user picks a bank card on a child screen
 * started with request code 666, whose result fills bankid and the card label, and then types an
 * amount. Pressing the withdraw button checks login, card, amount and payment password before it
 * builds a payment dialog. The dialog's OK button hashes the typed payment password and sends user
 * id, amount text, bankid and hash in one request; on completion the dialog and the screen close.
 */
package com.brameria.jinhengshan.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.bean.BankListBean;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.PasswordInputView2;

public class TixianActivity extends BaseActivity {

	EditText edt_tixian;
	TextView tv_choose_bankcard;
	Button btn_tixian;
	LinearLayout ll_tixian_card;
	UserInfo userInfo;

	// `bean`实体类
	BankListBean bean;
	// 用户输入的提现金额
	String tixian;
	/**
	 * Payment dialog built again on each withdraw press; btn_cancel and the success callback act
	 * on the latest instance.
	 */
	Dialog dialog;
	// 转成int类型后的提现金额
	int tx;
	TextView tv_shifuyue;
	TextView tv_zhanghuyue;
	TextView tv_yue;
	Button btn_cancel;
	Button btn_ok;
	PasswordInputView2 passwordInput;
	// 支付密码的MD5值
	String pswMd5;
	/**
	 * Bank card id returned by the card picker; it stays null until a card is chosen, and while it
	 * is empty the withdraw button stops at the card check.
	 */
	String bankid;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tixian);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle("提现");
		ll_tixian_card = (LinearLayout) findViewById(R.id.ll_tixian_card);
		ll_tixian_card.setOnClickListener(this);

		tv_choose_bankcard = (TextView) findViewById(R.id.tv_choose_bankcard);
		btn_tixian = (Button) findViewById(R.id.btn_tixian);
		btn_tixian.setOnClickListener(this);
		edt_tixian = (EditText) findViewById(R.id.edt_tixian);

		tv_yue = (TextView) findViewById(R.id.tv_yue);

		// Without a user the screen closes at once; otherwise the balance request starts, so
		// tv_yue has to be found before this point.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null) {
			showToast(Constants.NO_LOGIN);
			finish();
		} else {
			getMyYue(userInfo.id);
		}
	}

	// 获取余额
	@Override
	public void initData(MyYueResponse t) {
		if (t != null) {
			tv_yue.setText(t.data);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Any result other than RESULT_OK, such as a cancelled picker, keeps the previous card
		// label and bankid.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 666:// 选择银行卡
				String cardname = (String) mIntent.getSerializableExtra("bean");
				String cardnum = (String) mIntent.getSerializableExtra("card");
				// Keeps only the last four characters of the card number, so a number ending in
				// 6789 is shown as name(6789).
				String cardnum_short = (String) cardnum.subSequence(cardnum.length() - 4, cardnum.length());
				bankid = (String) mIntent.getSerializableExtra("bankid");
				System.out.println("------bankid------->" + bankid);

				tv_choose_bankcard.setText(cardname + "(" + cardnum_short + ")");
				break;
			}
		}

	}

	@Override
	public void onClickEvent(View view) {
		// Read again on every click, so a login or logout done on another screen is seen here.
		userInfo = SoftApplication.softApplication.getUserInfo();
		switch (view.getId()) {
		case R.id.btn_ok:
			try {
				// passwordInput exists only after the withdraw button has built the dialog, which
				// is also the only place btn_ok gets this listener.
				String pswInput = passwordInput.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(pswInput)) {
					showToast("请输入支付密码");
					// This break leaves the whole switch, so no request is sent without a
					// password.
					break;
				}
				pswMd5 = CrcUtil.MD5(pswInput);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The amount goes out as the raw trimmed text, not as the parsed tx.
			getTixian(userInfo.id, tixian, bankid, pswMd5);

			break;
		case R.id.ll_tixian_card:
			Intent intent = new Intent(this, MyYinhangkaActivity.class);
			Bundle bundle = new Bundle();
			// The card list screen receives extra "int" = 1, and the request code 666 has to match
			// the case in onActivityResult.
			bundle.putSerializable("int", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 666);

			break;

		case R.id.btn_tixian:
			tixian = edt_tixian.getText().toString().trim();
			try {
				// Only whole numbers parse: "100" gives 100, while "12.5", letters or empty text
				// fall to 0 and are then rejected as an incorrect amount.
				tx = Integer.parseInt(tixian);

			} catch (Exception e) {
				tx = 0;
			}

			// 关于此处判断：只有当点击了提现按钮 触发该判断
			if (userInfo == null) {
				showToast("用户还未登录");
				TurnToActivityUtils.turnToNormalActivity(this, LoginActivity.class, null);
				break;
			} else {
				if (StringUtil.isNullOrEmpty(bankid)) {
					showToast("请先选择银行卡");
					break;
				}

				if (StringUtil.isNullOrEmpty(tixian)) {
					showToast("请输入提现金额");
					break;
				}

				if (tx <= 0) {
					System.out.println("----------tx->" + tx);

					showToast("输入金额不正确");
					break;
				}

				// Only the presence of the cached payment password value is checked here.
				if (userInfo.paypwd == null) {// 支付密码为空，跳转到支付密码界面
					showToast("请先设置支付密码");
					TurnToActivityUtils.turnToNormalActivity(this, ZhifuMimaActivity.class, null);
					break;
				}

			}
			// The activity is the click listener for the dialog's buttons, so their clicks arrive
			// in onClickEvent as btn_ok and btn_cancel.
			dialog = DialogUtils.crerateZhifuDialog(this, this);
			TextView jineleixing = (TextView) dialog.findViewById(R.id.jineleixing);
			jineleixing.setText("提现金额");
			tv_shifuyue = (TextView) dialog.findViewById(R.id.tv_shifuyue);
			tv_shifuyue.setText(tixian + "元");
			tv_zhanghuyue = (TextView) dialog.findViewById(R.id.tv_zhanghuyue);
			// The balance shown in the dialog is copied from tv_yue, so it is whatever the balance
			// request last wrote there.
			tv_zhanghuyue.setText(tv_yue.getText().toString().trim() + "元");
			btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(this);
			passwordInput = (PasswordInputView2) dialog.findViewById(R.id.password_text);

			break;

		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		}

	}

	// 提现
	public void getTixian(String userId, String chargeMoney, String bankId, String paypwd) {
		showProgressDialog("");
		Request request = RequestMaker.getInstance().getTixian(userId, chargeMoney, bankId, paypwd);

		getNetWorkDate(request, new OnNetWorkComplete<BaseResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(BaseResponse t, String result) {
				// Any completed response is handled the same way: a toast is shown, the dialog is
				// dismissed and the screen finishes.
				showToast("提现成功");
				dialog.dismiss();
				finish();
			}

		});
	}
}
