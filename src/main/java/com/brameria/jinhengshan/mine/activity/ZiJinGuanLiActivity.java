/*
 * Shows the logged-in user's fund figures (income, total assets and balance), fetched by two
 * separate requests each time the screen resumes. onResume reads the user from SoftApplication and
 * starts both requests only when a user is set. Their callbacks write into the TextViews bound in
 * initView, so initView must have run first. The income value is kept in zongji and passed as the
 * "leiji" extra when ll_1 or ll_2 opens ZiChanZongJiActivity; ll_3 opens MyYuEActivity for a
 * result.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.mine.response.ZiJinGuanLiResponse;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

public class ZiJinGuanLiActivity extends BaseActivity {

	TextView income;
	TextView totalassets;
	TextView tv_yue;

	UserInfo userInfo;
	Intent intent;
	/**
	 * Raw income from the last fund response. It stays null until that response arrives, so a
	 * click on ll_1 or ll_2 before then passes null as "leiji".
	 */
	String zongji;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zijin_guanli);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("资金管理");
		findViewById(R.id.ll_1).setOnClickListener(this);
		findViewById(R.id.ll_2).setOnClickListener(this);
		findViewById(R.id.ll_3).setOnClickListener(this);
		income = (TextView) findViewById(R.id.income);
		totalassets = (TextView) findViewById(R.id.totalassets);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
	}

	@Override
	public void dealLogicAfterInitView() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the figures reload after the detail or balance
		// screens close. With no user set, nothing is requested and the views keep their layout
		// text.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if(userInfo != null){
			getZijinguanli(userInfo.id);
			getMyYue(userInfo.id);
		}
	}

	/**
	 * 获取我的资金管理
	 */
	public void getZijinguanli(String uid) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getZijinguanli(uid);
		getNetWorkDate(request, new OnNetWorkComplete<ZiJinGuanLiResponse>() {

			@Override
			public void onComplete(ZiJinGuanLiResponse response, String result) {
				initData(response);
			}

			@Override
			public void onNetError(String errorMsg) {

			}
		});
	}

	public void initData(ZiJinGuanLiResponse bean) {
		if (bean != null) {
			intent = new Intent(this, ZiChanZongJiActivity.class);
			// Null or empty amounts show "￥0", but zongji below still stores the raw value, so the
			// detail screen can receive null or an empty string.
			if (StringUtil.isNullOrEmpty(bean.income)) {
				income.setText("￥0");
			} else {
				income.setText(StringUtil.getNoNullString(bean.income));
			}
			zongji=bean.income;
			if (StringUtil.isNullOrEmpty(bean.totalassets)) {
				totalassets.setText("￥0");
			} else {
				totalassets.setText(StringUtil.getNoNullString(bean.totalassets));
			}
		}

	}
	
	// 获取我的余额
		@Override
		public void getMyYue(String uid) {
			Request request = RequestMaker.getInstance()
					.getMyYue(uid);
			getNetWorkDate(request, new OnNetWorkComplete<MyYueResponse>() {

				@Override
				public void onComplete(MyYueResponse response, String result) {
					itData(response);
				}

				@Override
				public void onNetError(String errorMsg) {

				}
			});
		}

		public void itData(MyYueResponse bean) {
			if (bean != null) {
				// The balance is shown exactly as sent, with no "￥0" fallback; a null bean leaves
				// the previous text.
				tv_yue.setText(bean.data);
			}
		}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
			// ll_1 and ll_2 open the same screen with the same "leiji" value and differ only in
			// the "bean" extra, "111" here and "222" below.
			intent = new Intent(this, ZiChanZongJiActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("leiji", zongji);
			b.putSerializable("bean","111");
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.ll_2:
			intent = new Intent(this, ZiChanZongJiActivity.class);
			Bundle b2 = new Bundle();
			b2.putSerializable("leiji", zongji);
			b2.putSerializable("bean","222");
			intent.putExtras(b2);
			startActivity(intent);
			break;

		case R.id.ll_3:
			TurnToActivityUtils.turnToNormalActivityForResult(ZiJinGuanLiActivity.this, MyYuEActivity.class, 11,null);
			break;

		default:
			break;
		}
	}

}
