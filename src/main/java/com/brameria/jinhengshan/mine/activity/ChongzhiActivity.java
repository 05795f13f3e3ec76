/*
 * Tops up the user's balance. On opening, it loads the balance for the signed-in user and shows it
 * through initData. The recharge button sends the typed amount to the server. The server's trade
 * number is wrapped into a JSON order that YSPayAssist's payment plugin runs, and the plugin
 * reports back through callBack.
 */
package com.brameria.jinhengshan.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.response.LijitouziResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.util.LogUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.yinsheng.android.app.merchant.IActionCallBack;
import com.yinsheng.android.app.merchant.YSPayAssist;

import org.json.JSONObject;

public class ChongzhiActivity extends BaseActivity implements IActionCallBack{
	EditText edt_chongzhi;
	Button btn_chongzhi;
	int shuRumoney;
	TextView tv_yue;
	UserInfo userInfo;
	Double qi;
	Double you;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_chongzhi);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle("充值");
		edt_chongzhi = (EditText) findViewById(R.id.edt_chongzhi);
		btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
		btn_chongzhi.setOnClickListener(this);
		tv_yue = (TextView) findViewById(R.id.tv_yue);

		// With no signed-in user, a toast is shown and the screen closes before any balance
		// request.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null) {
			getMyYue(userInfo.id);	// 获取我的余额接口
		} else {
			showToast(Constants.NO_LOGIN);
			finish();
		}
	}
	/**
	 * Fills the balance label with the response's data text. A null response leaves the label
	 * unchanged.
	 */
	@Override
	public void initData(MyYueResponse t) {
		if (t!=null) {
			tv_yue.setText(t.data);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		userInfo = SoftApplication.softApplication.getUserInfo();

		switch (view.getId()) {
		case R.id.btn_chongzhi:
			
			// The amount is not trimmed and only emptiness is checked. The raw text is sent as the
			// charge amount.
			String shuRuMoney = edt_chongzhi.getText().toString();
			if(StringUtil.isNullOrEmpty(shuRuMoney)){
				showToast("请输入金额");
				return;
			}
			getChongzhi(userInfo.id,shuRuMoney);
			break;
		}
	}
	/**
	 * The payment plugin starts only after the server returns a trade number in the response's
	 * data.
	 */
	public void getChongzhi(String userId,String chargeMoney){
		Request request = RequestMaker.getInstance().getChongzhi(userId, chargeMoney);
		getNetWorkDate(request, new OnNetWorkComplete<LijitouziResponse>(){

			@Override
			public void onComplete(LijitouziResponse t, String result) {
				try {
					String orderInfo = setOrderInfo(t);
					// This activity is passed both as the context and as the IActionCallBack, so
					// the plugin's result arrives in callBack.
					YSPayAssist.getInstance().startPay(ChongzhiActivity.this, ChongzhiActivity.this, orderInfo, "YinShengPlugin.apk");
					LogUtil.log("======" + t);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("支付失败，您可以重试操作");
				}
			}

			@Override
			public void onNetError(String errorMsg) {
			}});
	}

	/**
	 * Builds the order string as a JSON object with TradeSn from the response data, TranType "311"
	 * and PayMethod "unionpay".
	 */
	private String setOrderInfo(LijitouziResponse t) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("TradeSn", t.data);
		jsonObj.put("TranType", "311");
		jsonObj.put("PayMethod", "unionpay");
		return jsonObj.toString();
	}
	/**
	 * Maps "success", "fail" and "cancel", ignoring case, to Chinese messages. Any other result
	 * string is shown as-is in a long toast.
	 */
	@Override
	public void callBack(Object result) {
		String temp;
		String str = (String) result;
		if (str.equalsIgnoreCase("success"))
			temp = "支付成功";
		else if (str.equalsIgnoreCase("fail"))
			temp = "支付失败，您可以重试操作";
		else if (str.equalsIgnoreCase("cancel"))
			temp = "用户取消了支付";
		else
			temp = str;

		Toast.makeText(this, temp, Toast.LENGTH_LONG).show();
	}
}
