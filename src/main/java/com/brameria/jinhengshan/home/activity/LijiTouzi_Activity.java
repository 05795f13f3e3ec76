/*
 * Collects an investment amount for one project, checks it, confirms it in a payment-password
 * dialog and submits it. The project comes as a HomeItemBean in the "bean" extra; when it has a
 * minimum amount, the input is bound and the user's balance is fetched into initData. The invest
 * button works only while the agreement box is ticked; its click checks balance, remaining amount
 * and payment password, then opens the dialog whose OK button re-checks the minimum, hashes the
 * password and calls Lijitouzi. Ticking the coupon box opens a coupon picker, and the chosen
 * coupon id is sent along.
 */
package com.brameria.jinhengshan.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.response.LijitouziResponse;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.activity.MyYouHuiJuanActivity;
import com.brameria.jinhengshan.mine.activity.ZhifuMimaActivity;
import com.brameria.jinhengshan.mine.bean.MyYouHuiJuanItem;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.PasswordInputView2;
import com.yinsheng.android.app.merchant.IActionCallBack;

import org.json.JSONObject;

public class LijiTouzi_Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IActionCallBack {
	TextView tv_jiekuanxieyi;
	CheckBox cb_youhui;
	TextView tv_keyongyue;
	CheckBox check_jiekuanxieyi;
	Button btn_logout;
	EditText et_logout;
	int tvMon;
	Button btn_cancel;
	Button btn_ok;
	TextView tv_shifuyue;
	TextView tv_zhanghuyue;
	PasswordInputView2 passwordInput;
	/**
	 * Request code used both when launching the coupon picker and when matching its result in
	 * onActivityResult.
	 */
	public static int youhuijuanReuest = 11111;
	HomeItemBean bean;
	Dialog dialog;
	String shuRuMoney;
	int shuRumoney;
	double keyong;
	String keyongJine;
	TextView tv_startinvest;
	TextView money_keyou;
	TextView tv_money;
	UserInfo userInfo;
	Double qi;
	MyYouHuiJuanItem item;
	String pswInput2;
	String bianhao;
	double ketou;
	Double you;
	String tvmoney;
	int ketouJine;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.lijitouzi_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		bean = (HomeItemBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initView() {
		setTitle("立即投资");
		tv_jiekuanxieyi = (TextView) findViewById(R.id.tv_jiekuanxieyi);
		tv_jiekuanxieyi.setOnClickListener(this);
		tv_keyongyue = (TextView) findViewById(R.id.tv_keyongyue);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		check_jiekuanxieyi = (CheckBox) findViewById(R.id.check_jiekuanxieyi);
		// Ticking the agreement enables the invest button and reattaches this activity as its
		// listener; unticking disables it and swaps its background.
		check_jiekuanxieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btn_logout.setEnabled(true);
					btn_logout.setOnClickListener(LijiTouzi_Activity.this);
					btn_logout.setBackgroundResource(R.drawable.btn_queding);
				} else {
					btn_logout.setEnabled(false);
					btn_logout.setBackgroundResource(R.color.qianlan);
				}
			}
		});
		money_keyou = (TextView) findViewById(R.id.money_keyou);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_startinvest = (TextView) findViewById(R.id.tv_startinvest);
		cb_youhui = (CheckBox) findViewById(R.id.cb_youhui);
		cb_youhui.setOnCheckedChangeListener(this);
		// The input field lookup and the balance request both happen only when the project has a
		// non-empty minimum amount.
		if (!StringUtil.isNullOrEmpty(bean.startinvest)) {
			tv_startinvest.setText("起投金额:" + bean.startinvest + "元");
			et_logout = (EditText) findViewById(R.id.et_logout);
			userInfo = SoftApplication.softApplication.getUserInfo();
			if (userInfo == null) {
				showToast(Constants.NO_LOGIN);
				finish();
			} else {
				getMyYue(userInfo.id);
			}
		}
	}

	@Override
	public void initData(MyYueResponse t) {
		if (t != null) {
			tv_keyongyue.setText(t.data);
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		userInfo = SoftApplication.softApplication.getUserInfo();
		switch (v.getId()) {
		case R.id.tv_jiekuanxieyi:
			TurnToActivityUtils.turnToNormalActivity(this, Jiekuan_Xieyi.class, null);
			break;
		case R.id.btn_logout:
			// Parsing stops at the first failure, so any field after it keeps its earlier value
			// for the checks below.
			try {
				shuRuMoney = et_logout.getText().toString();
				shuRumoney = Integer.parseInt(shuRuMoney);
				keyongJine = tv_keyongyue.getText().toString();
				keyong = Double.parseDouble(keyongJine);
				ketou = Double.parseDouble(bean.remaining);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (userInfo == null) {
				showToast("用户还未登录");
				TurnToActivityUtils.turnToNormalActivity(this, LoginActivity.class, null);
				return;
			} else {

				if (StringUtil.isNullOrEmpty(shuRuMoney)) {
					showToast("请输入金额");
					return;
				}
				if (shuRumoney <= 0) {
					showToast("输入金额不正确");
					return;
				}
				// Compares the whole-number input with the decimal balance: for example, 1000
				// against "800.5" shows the top-up toast.
				if (shuRumoney > keyong) {
					showToast("余额不足,请充值");
					return;
				}

				if (shuRumoney > ketou) {
					showToast("投资金额不能大于可投金额");
					return;
				}
				if (userInfo.paypwd == null) {
					showToast("请先设置支付密码");
					TurnToActivityUtils.turnToNormalActivity(this, ZhifuMimaActivity.class, null);
					return;
				}
			}

			dialog = DialogUtils.crerateZhifuDialog(this, this);
			tv_shifuyue = (TextView) dialog.findViewById(R.id.tv_shifuyue);
			tv_shifuyue.setText(shuRuMoney + "元");
			tv_zhanghuyue = (TextView) dialog.findViewById(R.id.tv_zhanghuyue);
			tv_zhanghuyue.setText(tv_keyongyue.getText().toString().trim() + "元");
			btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(this);
			passwordInput = (PasswordInputView2) dialog.findViewById(R.id.password_text);
			try {
				if ((!StringUtil.isNullOrEmpty(bean.startinvest))) {
					qi = Double.parseDouble(bean.startinvest);
					// A minimum of 0 skips both checks; with a minimum of 100, 50 is too small,
					// 250 leaves remainder 50 and is rejected, and 300 passes.
					if (qi != 0) {
						if (shuRumoney < qi) {
							showToast("输入金额不正确");
							return;
						} else if (shuRumoney % qi != 0) {
							showToast("输入金额需是起投金额的整数倍");
							return;
						} else {
							String pswInput = passwordInput.getText().toString().trim();
							pswInput2 = CrcUtil.MD5(pswInput);

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		case R.id.btn_ok:

			// Sends the picked coupon's id only while the coupon box is ticked; otherwise null is
			// sent, so no coupon applies.
			if (cb_youhui.isChecked()) {
				bianhao = item.id;
			} else {
				bianhao = null;
			}
			try {
				// 没有起投金额时不提交
				if (StringUtil.isNullOrEmpty(bean.startinvest)) {
					return;
				}
				// The minimum checks are repeated here because this click uses shuRumoney stored
				// by the earlier invest click.
				qi = Double.parseDouble(bean.startinvest);
				if (qi != 0) {
					if (shuRumoney < qi) {
						showToast("输入金额不正确");
						return;
					} else if (shuRumoney % qi != 0) {
						showToast("输入金额需是起投金额的整数倍");
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String pswInput = passwordInput.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(pswInput)) {
				showToast("请输入支付密码");
				return;
			}
			try {
				// Only the MD5 hash of the typed password is sent to the server.
				pswInput2 = CrcUtil.MD5(pswInput);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// The amount goes out as the typed string shuRuMoney, not the parsed int.
			Lijitouzi(bean.id, userInfo.id, bianhao, shuRuMoney, 2, 2, pswInput2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so a coupon picked just now is
		// already in item; returning without a pick leaves it null and unticks the box.
		if (item == null) {
			cb_youhui.setChecked(false);
		}
		try {
			// A negative whole-number remainder shows ￥0; otherwise the raw remaining text is
			// shown, and a non-integer text such as "100.5" fails parsing, so ketouJine keeps its
			// last value.
			ketouJine = Integer.parseInt(bean.remaining);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ketouJine < 0) {
			money_keyou.setText("￥0");
		} else {
			money_keyou.setText("￥" + bean.remaining);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 检查是否是自己所关心的数据
		if (resultCode == RESULT_OK && youhuijuanReuest == requestCode) {
			item = (MyYouHuiJuanItem) data.getSerializableExtra("bean");
			bianhao = item.id;
		}
	}

	public void Lijitouzi(String projectId, String userId, String usercouponId, String chargeMoney, int type,
			int paymentMode, String paypwd) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getLijitouzi(projectId, userId, usercouponId, chargeMoney, type,
				paymentMode, paypwd);
		getNetWorkDate(request, new OnNetWorkComplete<LijitouziResponse>() {

			@Override
			public void onComplete(LijitouziResponse t, String json) {
				// On success the dialog closes, the caller gets RESULT_OK, and the screen
				// finishes.
				dialog.dismiss();
				setResult(RESULT_OK);
				finish();
				showToast("投资成功");
				
			}

			@Override
			public void onNetError(String msg) {

			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only ticking opens the picker; unticking leaves any chosen item in place.
		if (isChecked) {
			TurnToActivityUtils.turnToNormalActivityForResult(this, MyYouHuiJuanActivity.class, youhuijuanReuest, 1);
		}
	}

	/**
	 * 获取订单信息
	 */
	private String setOrderInfo(LijitouziResponse t) throws Exception {
		// Builds the order JSON from the response's data as TradeSn, with fixed TranType and
		// PayMethod values.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("TradeSn", t.data);
		jsonObj.put("TranType", "311");
		jsonObj.put("PayMethod", "unionpay");
		return jsonObj.toString();
	}

	@Override
	public void callBack(Object o) {
		// Matches the result text case-insensitively to a message; any other text is shown
		// unchanged.
		String result = (String) o;
		String temp = result;
		if (result.equalsIgnoreCase("success")) {
			temp = "支付成功";
		} else if (result.equalsIgnoreCase("fail")) {
			temp = "支付失败，您可以重试操作";
		} else if (result.equalsIgnoreCase("cancel")) {
			temp = "用户取消了支付";
		}

		Toast.makeText(this, temp, Toast.LENGTH_LONG).show();
	}
}
