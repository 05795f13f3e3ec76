/*
 * Screen for buying a debt-transfer item: it shows the item's amount, loads the user's balance and
 * lets the user attach a coupon chosen in MyYouHuiJuanActivity. On buy it checks login and pay
 * password and compares the amount with the shown balance. If the amount is covered it opens a
 * payment dialog with a password field. The dialog's OK button MD5-hashes the password and sends
 * the purchase through Lijitouzi, which closes the screen on success. The buy button must run
 * first, because the dialog, passwordInput and money are assigned only there.
 */
package com.brameria.jinhengshan.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class BuyZhaiQuanActivity extends BaseActivity implements
		IActionCallBack {

	/**
	 * Only the ll_zhanghu click writes it, setting 0.
	 */
	int type = 0;// 资金类型
	TextView edt_money;
	TextView tv_yhqMoney;
	TextView tv_yue;
	ImageView img_zhanghu;
	ImageView img_yinlian;
	ImageView img_youhuiquan;
	HomeItemBean bean;
	Dialog dialog;
	Button btn_cancel;
	Button btn_ok;
	/**
	 * Coupon id from onActivityResult; null when no coupon is chosen or after it is cleared, and
	 * sent as usercouponId.
	 */
	String bianhao;
	TextView tv_shifuyue;
	TextView tv_zhanghuyue;
	PasswordInputView2 passwordInput;
	String pswInput2;
	String money;
	/**
	 * Request code that lets onActivityResult recognise the coupon picker's result.
	 */
	int youhuijuanReuest = 11100;
	MyYouHuiJuanItem item;
	/**
	 * Decides what a coupon-row click does: when true it clears the coupon, when false it opens
	 * the picker.
	 */
	boolean isUseYHQ;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_buy_zhaiquan);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView reads bean.money, so the launching intent must carry a HomeItemBean under
		// "bean".
		bean = (HomeItemBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void initView() {
		setTitle("购买债权");
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		img_zhanghu = (ImageView) findViewById(R.id.img_zhanghu);
		img_youhuiquan = (ImageView) findViewById(R.id.img_youhuiquan);

		findViewById(R.id.ll_zhanghu).setOnClickListener(this);
		findViewById(R.id.ll_youhuiquan).setOnClickListener(this);

		tv_yhqMoney = (TextView) findViewById(R.id.tv_yhqMoney);
		tv_yhqMoney.setText("");

		findViewById(R.id.btn_juankuan).setOnClickListener(this);

		edt_money = (TextView) findViewById(R.id.edt_money);
		edt_money.setText(bean.money);

		// 获取我的余额
		userInfo = SoftApplication.softApplication.getUserInfo();
		// Without a logged-in user the screen closes before any balance request is made.
		if (userInfo == null) {
			showToast(Constants.NO_LOGIN);
			finish();
		} else {
			getMyYue(userInfo.id);
		}
	}

	UserInfo userInfo;

	@Override
	public void initData(MyYueResponse t) {
		if (t != null) {
			// tv_yue is also the balance source for the purchase check, so its text is parsed as a
			// number later.
			tv_yue.setText(t.data);
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		// Re-read on every click, so the checks below and the btn_ok request use the current user,
		// not the one from initView.
		userInfo = SoftApplication.softApplication.getUserInfo();
		switch (view.getId()) {
		case R.id.ll_zhanghu:
			type = 0;
			img_zhanghu.setImageResource(R.drawable.icon_has_choose);
			break;
		case R.id.ll_youhuiquan:
			if (isUseYHQ) {
				img_youhuiquan
						.setImageResource(R.drawable.icon_checkbox_nochoose);
				isUseYHQ = false;
				bianhao = null;
				tv_yhqMoney.setText("");
			} else {
				TurnToActivityUtils.turnToNormalActivityForResult(this,
						MyYouHuiJuanActivity.class, youhuijuanReuest, 1);
			}
			break;
		case R.id.btn_juankuan:// 立即购买
			if (userInfo == null) {
				showToast("用户还未登录");
				TurnToActivityUtils.turnToNormalActivity(this,
						LoginActivity.class, null);
				break;
			} else if (userInfo.paypwd == null) {
				showToast("请先设置支付密码");
				TurnToActivityUtils.turnToNormalActivity(this,
						ZhifuMimaActivity.class, null);
				break;
			}
			money = edt_money.getText().toString().trim();

			// 购买金额不能大于账户余额
			String keyong = tv_yue.getText().toString();
			double mn = 0; // 购买金额
			double ky = 0; // 可用金额
			// ky is parsed first; if either parse throws, the value not yet parsed stays 0, e.g.
			// balance "" leaves both at 0, so 0 > 0 is false and the dialog opens.
			try {
				ky = Double.parseDouble(keyong);
				mn = Double.parseDouble(money);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Strictly greater: amount "500" with balance "300" shows the top-up toast, while
			// "300" against "300" proceeds.
			if (mn > ky) {
				showToast("余额不足,请充值");
			} else {
				System.out.println("-mn----------------ky->" + mn + ky);
				// btn_ok, btn_cancel and passwordInput are assigned only here, so the btn_ok and
				// btn_cancel cases depend on this dialog having been built.
				dialog = DialogUtils.crerateZhifuDialog(this, this);
				tv_shifuyue = (TextView) dialog.findViewById(R.id.tv_shifuyue);
				tv_shifuyue.setText(money + "元");
				tv_zhanghuyue = (TextView) dialog
						.findViewById(R.id.tv_zhanghuyue);
				tv_zhanghuyue.setText(tv_yue.getText().toString().trim() + "元");
				btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
				btn_cancel.setOnClickListener(this);
				btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
				btn_ok.setOnClickListener(this);
				passwordInput = (PasswordInputView2) dialog
						.findViewById(R.id.password_text);
			}
			break;
		case R.id.btn_ok:
			
			try {
				String pswInput = passwordInput.getText().toString().trim();
				// An empty password returns early and leaves the dialog open.
				if (StringUtil.isNullOrEmpty(pswInput)) {
					showToast("请输入支付密码");
					return;
				}
				
				// Only the MD5 hash of the password is passed on to the request.
				pswInput2 = CrcUtil.MD5(pswInput);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sends the item id, the current user, the coupon id (possibly null) and the amount
			// from the buy step, with type 1 and paymentMode 2 as literals.
			Lijitouzi(bean.id, userInfo.id, bianhao, money, 1, 2, pswInput2);
			break;

		case R.id.btn_cancel:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	// 立即投资
	public void Lijitouzi(String projectId, String userId,
			String usercouponId, String chargeMoney, int type,
			int paymentMode, String paypwd) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getLijitouzi(projectId,
				userId, usercouponId, chargeMoney, type, paymentMode, paypwd);
		getNetWorkDate(request, new OnNetWorkComplete<LijitouziResponse>() {
			@Override
			public void onComplete(LijitouziResponse t, String result) {
				// On success the payment dialog is closed before the activity finishes.
				dialog.dismiss();
				finish();
				showToast("购买债权成功");
			}

			@Override
			public void onNetError(String errorMsg) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Reads the extra only when the result is RESULT_OK and the request code matches; a
		// cancelled picker leaves the coupon state unchanged.
		if (resultCode == RESULT_OK && requestCode == youhuijuanReuest) {
			isUseYHQ = true;
			img_youhuiquan
					.setImageResource(R.drawable.icon_checkbox_haschoose);
			item = (MyYouHuiJuanItem) data.getSerializableExtra("bean");
			// The coupon's id is used for the next purchase, and its price is shown with a yuan
			// sign.
			bianhao = item.id;
			tv_yhqMoney.setText("￥" + item.price);
		}
	}

	// 组装支付订单参数
	private String setOrderInfo(LijitouziResponse t) throws Exception {
		// Builds the order JSON from the response's data as TradeSn, plus a fixed trade type and
		// the unionpay pay method.
		JSONObject jsonObj = new JSONObject();

		jsonObj.put("TradeSn", t.data);
		jsonObj.put("TranType", "311"); // TranType为固定值“311”
		jsonObj.put("PayMethod", "unionpay"); // “unionpay”代表银联支付

		return jsonObj.toString();
	}

	// 支付回调
	@Override
	public void callBack(Object result) {
		// The result is cast to String and matched ignoring case; any other text is shown in the
		// toast as received.
		String temp = (String) result;
		if (temp.equalsIgnoreCase("success")) {
			temp = "支付成功";
		} else if (temp.equalsIgnoreCase("fail")) {
			temp = "支付失败，您可以重试操作";
		} else if (temp.equalsIgnoreCase("cancel")) {
			temp = "用户取消了支付";
		}

		Toast.makeText(this, temp, Toast.LENGTH_LONG).show();
	}

}
