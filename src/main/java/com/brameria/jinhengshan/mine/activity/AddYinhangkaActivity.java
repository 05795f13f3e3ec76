/*
 * Lets the signed-in user add a bank card by picking a bank on ChooseBankActivity and typing the
 * card number, province and city. The bank pick comes back through onActivityResult and is kept in
 * bean. The add button checks every field and the bank, then getAddCard sends the request. On
 * success this screen returns RESULT_OK to its caller and closes.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.bean.ChooseBankBean;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

public class AddYinhangkaActivity extends BaseActivity{

	LinearLayout ll_kaihuhang;
	TextView tv_card_kaihuhang;
	TextView tv_people;
	EditText et_card_num;
	EditText et_card_province;
	EditText et_card_city;
	Button btn_tianjia;
	UserInfo userInfo;
	/**
	 * Bank picked on ChooseBankActivity. It stays null until a request-code-111 result arrives,
	 * and the add button will not submit while it is null.
	 */
	ChooseBankBean bean;
	String num;
	String province;
	String city;



	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_addyinhangka);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle("添加银行卡");
		ll_kaihuhang = (LinearLayout) findViewById(R.id.ll_kaihuhang);
		ll_kaihuhang.setOnClickListener(this);
		tv_card_kaihuhang = (TextView) findViewById(R.id.tv_card_kaihuhang);
		tv_people = (TextView) findViewById(R.id.tv_people);

		// The user object is used with no null check, so a signed-in user must exist before this
		// screen opens. Its name is shown here and is later sent as the account holder.
		userInfo =SoftApplication.softApplication.getUserInfo();
		tv_people.setText(userInfo.name);
		
		
		et_card_num = (EditText) findViewById(R.id.et_card_num);
		et_card_province = (EditText) findViewById(R.id.et_card_province);
		et_card_city = (EditText) findViewById(R.id.et_card_city);
		btn_tianjia = (Button) findViewById(R.id.btn_tianjia);
		btn_tianjia.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}
	/**
	 * Builds the add-card request from the given values and sends it through the base activity.
	 * Only the success callback does anything.
	 */
	public void getAddCard(String userId,String accountHolder,String bankCard,String bankId,String province,String city){
		Request request = RequestMaker.getInstance().getAddcARDRequest(userId, accountHolder, bankCard, bankId, province, city);
		getNetWorkDate(request, new OnNetWorkComplete<BaseResponse>(){

			@Override
			public void onComplete(BaseResponse t, String result) {
				// RESULT_OK tells the caller that a card was added. On a network error the screen
				// simply stays open.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onNetError(String errorMsg) {
			}});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 111 is the same request code used when ChooseBankActivity is opened in onClickEvent.
			// The chosen bank comes back as the serializable "bean" extra.
			case 111:
				bean = (ChooseBankBean) mIntent.getSerializableExtra("bean");
				tv_card_kaihuhang.setText(StringUtil.getNoNullString(bean.bankname));
				break;
			default:
				break;
			}
		}
	}
	
	
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_kaihuhang:
			
			TurnToActivityUtils.turnToNormalActivityForResult(AddYinhangkaActivity.this, ChooseBankActivity.class, 111, null);
			
			
			break;

		case R.id.btn_tianjia:
			// Checks run in a fixed order: number, province, city, number length, then bank. The
			// first failure shows a toast and stops.
			num = et_card_num.getText().toString().trim();
			province = et_card_province.getText().toString().trim();
			city = et_card_city.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(num)) {
				showToast("请填写银行卡号");
				et_card_num.setError("银行卡号为空");
				return;
			}
			if (StringUtil.isNullOrEmpty(province)) {
				showToast("请填写银行卡开户省");
				et_card_province.setError("银行卡开户省为空");
				return;
			}
			if (StringUtil.isNullOrEmpty(city)) {
				showToast("请填写银行卡开户市");
				et_card_city.setError("银行卡开户市为空");
				return;
			}
			// Any trimmed number shorter than 14 characters is rejected and the field is cleared.
			// For example, a 13-digit number fails and a 16-digit number passes. Spaces inside the
			// number count toward the length.
			if(num.length()<14){
				showToast("银行卡号校检失败");
				et_card_num.setText("");
				return;
			}
			if(bean==null){
				showToast("请选择开户行");
				return;
			}
			// The account holder is always the signed-in user's name, not text typed on this
			// screen.
			getAddCard(userInfo.id, userInfo.name, num, StringUtil.getNoNullString(bean.id), province, city);
			
			break;

		default:
			break;
		}
	}


	
}
