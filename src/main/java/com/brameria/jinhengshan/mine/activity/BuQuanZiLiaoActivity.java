/*
 * Collects name, ID number, email, work and address to complete the signed-in user's profile. It
 * sends them with the stored mobile number, then signs in again with the stored credentials. A
 * click reloads the user and sends to login if there is none. It then checks the fields and calls
 * getBuquanZiliao, which returns name and email to the caller on success.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.util.VerifyCheck;
import com.brameria.jinhengshan.widget.ClearEditText;

public class BuQuanZiLiaoActivity extends BaseActivity {
	UserInfo userInfo;
	ClearEditText cet_name;


	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_buquanziliao:
			String name = cet_name.getText().toString().trim();
			String identity = cet_identity.getText().toString().trim();
			String email = cet_email.getText().toString().trim();
			String work = cet_work.getText().toString().trim();
			String address = cet_address.getText().toString().trim();
			
			// The user is reloaded on every click. If it is null, the login screen opens with
			// LOGIN_REQUEST and nothing is checked or sent.
			userInfo = SoftApplication.softApplication.getUserInfo();
			
			if(userInfo==null){
				TurnToActivityUtils.turnToNormalActivityForResult(BuQuanZiLiaoActivity.this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
				return;
			}
			
			
			// Name, ID and email are each checked for emptiness and then format, in that order.
			// Work and address are not checked and may be sent empty.
			if(StringUtil.isNullOrEmpty(name)){
				showToast("姓名不能为空");
				return;
			}
			if(!VerifyCheck.isRealnameVerify(name)){
				showToast("姓名格式不正确");
				return;
			}
			if(StringUtil.isNullOrEmpty(identity)){
				showToast("身份证号不能为空");
				return;
			}
			if(!VerifyCheck.isIDCardVerify(identity)){
				showToast("身份证号格式不正确");
				return;
			}
			if(StringUtil.isNullOrEmpty(email)){
				showToast("邮箱不能为空");
				return;
			}
			if(!VerifyCheck.isEmailVerify(email)){
				showToast("邮箱格式不正确");
				return;
			} 
			
			
			// The mobile number comes from the stored user, not from the form.
			getBuquanZiliao(name, identity, userInfo.mobile, cet_email.getText().toString().trim(),work,address);
			
			
			break;
		}
	}
	
	/**
	 * Declared here but assigned in initView, like cet_name. They are null until initView has run.
	 */
	ClearEditText cet_identity;
	ClearEditText cet_email;
	ClearEditText cet_work;
	ClearEditText cet_address;
	/**
	 * name and email are final so the callback can put them into the result intent.
	 */
	public void getBuquanZiliao(final String name, String identity,String mobile,final String email,String work,String address) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getBuquanZiliaoRequest(name, identity, mobile, email,work,address);
		getNetWorkDate(request,
				new OnNetWorkComplete<SubBaseResponse>() {
					@Override
					public void onComplete(SubBaseResponse t, String result) {
						
						// The caller receives the new name and email as the "name" and "email"
						// extras along with RESULT_OK.
						Intent intent = new Intent();
						intent.putExtra("name", name);
						intent.putExtra("email", email);
						setResult(RESULT_OK,intent);
						// Reads the userInfo field set by the click that sent this request, and
						// signs in again with its stored mobile and password before closing.
						SoftApplication.softApplication.login(userInfo.mobile,userInfo.password);

						finish();
					}

					@Override
					public void onNetError(String errorMsg) {

					}
				});
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_buquan_ziliao);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// 初始化头部
		setTitle("补全资料");
		findViewById(R.id.btn_buquanziliao).setOnClickListener(this);
		cet_name = (ClearEditText) findViewById(R.id.cet_name);
		cet_identity = (ClearEditText) findViewById(R.id.cet_identity);
		cet_email = (ClearEditText) findViewById(R.id.cet_email);
		cet_work = (ClearEditText) findViewById(R.id.cet_work);
		cet_address = (ClearEditText) findViewById(R.id.cet_address);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

}
