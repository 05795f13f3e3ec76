/*
 * Collects feedback text and a contact value and sends them with the signed-in user's id. A tap on
 * the submit button reads both fields trimmed and checks for a user, then checks the contact and
 * finally the content. Each failed check either shows a toast or opens login, and returns before
 * any request is made. getFankui sends the three values and, when the reply completes, shows a
 * success toast and closes the page.
 */
package com.brameria.jinhengshan.more.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.util.VerifyCheck;

/**
 * 意见反馈
 * 
 */
public class YijianFankuiActivity extends BaseActivity {
	public Button btn_tijiao;
	public EditText et_content;
	public EditText et_contacts;
	UserInfo userInfo;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_yijianfankui);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("意见反馈");
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);
		et_content = (EditText)findViewById(R.id.et_content);
		et_contacts = (EditText)findViewById(R.id.et_contacts);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_tijiao:
			String neirong = et_content.getText().toString().trim();
			String lianxifangshi = et_contacts.getText().toString().trim();
			// The user is read at tap time, not in initView, so signing in from the login page
			// counts on the next tap.
			userInfo=SoftApplication.softApplication.getUserInfo();
			if(userInfo==null){
				// Without a user, open login with 10110 as its bean and send nothing.
				TurnToActivityUtils.turnToNormalActivity(YijianFankuiActivity.this, LoginActivity.class, 10110);
				return;
			}
			// The contact must pass either the email or the mobile check; when both the contact
			// and the content are wrong, only the contact toast appears, since it is tested first.
			if(!VerifyCheck.isEmailVerify(lianxifangshi) && !VerifyCheck.isMobilePhoneVerify(lianxifangshi)){
				showToast("联系方式输入不正确");
				return;
			}
			if(StringUtil.isNullOrEmpty(neirong)){
				showToast("意见内容不能为空");
				return;
			}
			// userInfo.id goes in as uid; userInfo cannot be null here because the null case
			// returned above.
			getFankui(neirong, userInfo.id, lianxifangshi);	
			// The page closes once the server has taken the feedback; on an error it stays, with
			// the text, for another try.
			break;

		default:
			break;
		}

	}
	
	/**
	 * 意见反馈
	 * 
	 */
	public void getFankui(String content,String uid,String contacts) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getFankuiRequest(content, uid, contacts);
		getNetWorkDate(request, new OnNetWorkComplete<BaseResponse>() {

			@Override
			public void onNetError(String msg) {

			}

			@Override
			public void onComplete(BaseResponse result, String responseContent) {
				showToast("意见反馈成功");
				finish();
			}

		});
	}


}
