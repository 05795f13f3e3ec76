/*
 * Shows the logged-in user's account details and sends each row to the screen that changes it.
 * Rows ll_2, ll_5 and ll_6 open identity verification, the password change and the payment
 * password screens; ll_3 and ll_4 get the listener but fall to the default case. onResume reads
 * the cached user again each time the screen returns and fills phone, email, verification icons
 * and a masked name and ID number. onActivityResult updates labels from the verification and
 * payment password screens, and logout clears the stored credentials and opens login.
 */
package com.brameria.jinhengshan.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

public class ZhangHaoMsgActivity extends BaseActivity {

	TextView tv_name;
	TextView tv_phone;
	TextView tv_email;
	TextView tv_psw_zhifu;
	ImageView img_psw_zhifu;
	ImageView img_email;
	ImageView img_shenfenzheng;
	UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhanghao_msg);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle("账户信息");
		findViewById(R.id.ll_2).setOnClickListener(this);
		findViewById(R.id.ll_3).setOnClickListener(this);
		findViewById(R.id.ll_4).setOnClickListener(this);
		findViewById(R.id.ll_5).setOnClickListener(this);
		findViewById(R.id.ll_6).setOnClickListener(this);

		findViewById(R.id.btn_logout).setOnClickListener(this);

		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_name = (TextView) findViewById(R.id.tv_name);

		img_shenfenzheng = (ImageView) findViewById(R.id.img_shenfenzheng);
		img_email = (ImageView) findViewById(R.id.img_email);
		img_psw_zhifu = (ImageView) findViewById(R.id.img_psw_zhifu);

		tv_psw_zhifu = (TextView) findViewById(R.id.tv_psw_zhifu);
		
		// This covers the payment password label when the user has no name or ID yet, because
		// onResume sets it only inside the masking block.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo.paypwd != null) {
			tv_psw_zhifu.setText("已设置,点击可修改");
			img_psw_zhifu.setImageResource(R.drawable.renzheng);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userInfo = SoftApplication.softApplication.getUserInfo();
		tv_phone.setText(userInfo.mobile);
		tv_email.setText(userInfo.email);
		// Status "2" shows both verification icons; any other value leaves them as the layout
		// defines them.
		if ("2".equals(userInfo.status)) {
			img_shenfenzheng.setVisibility(View.VISIBLE);
			img_email.setVisibility(View.VISIBLE);
		}
		String name = userInfo.name;
		String identity = userInfo.identity;

		// 隐藏姓名首字和身份证号中间部分
		if (!StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(identity)) {
			// Runs once with i = 0 and replaces only the first character, so a two-character name
			// becomes "*" followed by its second character.
			for (int i = 0; i < 1; i++) {
				name = name.substring(0, i) + '*' + name.substring(i + 1);
			}
			// Keeps the first six and the last three characters of the ID number with "***"
			// between them; an 18-character number therefore shows 9 of its characters.
			String identity_head = identity.substring(0, 6);
			String identity_tail = identity.substring(identity.length() - 3);
			tv_name.setText(name + "(" + identity_head + "***" + identity_tail + ")");
			
			if (userInfo.paypwd != null) {
				tv_psw_zhifu.setText("已设置,点击可修改");
				img_psw_zhifu.setImageResource(R.drawable.renzheng);
			}
		}
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_5:
			TurnToActivityUtils.turnToNormalActivity(this, ChangePswActivity.class, null);
			break;
		case R.id.ll_2:
			// Status "2" means verified and "1" means under review; any other value opens the
			// form, whose result comes back under RENZHENG.
			if ("2".equals(userInfo.status)) {
				showToast("已认证!");
			} else if ("1".equals(userInfo.status)) {
				showToast("正在审核您的信息!");
			} else {
				TurnToActivityUtils.turnToNormalActivityForResult(this, BuQuanZiLiaoActivity.class, RENZHENG, null);
			}

			break;
		case R.id.ll_6:
			// A user without a payment password sets one and reports back under ZHIFUMIMA;
			// otherwise the change screen opens without waiting for a result.
			if (userInfo.paypwd == null) {
				TurnToActivityUtils.turnToNormalActivityForResult(this, ZhifuMimaActivity.class, ZHIFUMIMA, null);
			} else {
				TurnToActivityUtils.turnToNormalActivity(this, ChangeZhifuPswActivity.class, null);
			}
			break;
		case R.id.btn_logout:
			showSystemExitDialog();

			break;

		default:
			break;
		}
	}

	/**
	 * Request codes that onActivityResult matches to tell the two child screens apart.
	 */
	public static final int RENZHENG = 111;
	public static final int ZHIFUMIMA = 222;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RENZHENG:
				// Shows the returned name unmasked. Android calls onResume after this, which
				// rewrites the email from the cached user and the name only when both name and ID
				// are cached.
				tv_email.setText(data.getStringExtra("email"));
				tv_name.setText(data.getStringExtra("name"));
				break;
			case ZHIFUMIMA:
				tv_psw_zhifu.setText("已设置,点击可修改");
				break;

			default:
				break;
			}
		}
	}

	// 展示退出Dialog提示框
	public void showSystemExitDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("您确定退出当前帐号吗？").setMessage("退出登录").setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// The app-wide quit runs first. Then the remembered-account flag and both
					// stored password values are cleared before login opens with extra from = 1.
					// An exception is printed and leaves the user on this screen.
					SoftApplication.softApplication.quit();
					dialog.dismiss();
					SharedPrefHelper.getInstance().setRememberAccount(false);

					SharedPrefHelper.getInstance().setPassword("");
					SharedPrefHelper.getInstance().setPswd("");

					Intent intent = new Intent();
					intent.putExtra("from", 1);
					intent.setClass(ZhangHaoMsgActivity.this, LoginActivity.class);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).create();
		alertDialog.show();
	}

}
