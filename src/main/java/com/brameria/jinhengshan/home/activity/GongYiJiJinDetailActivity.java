package com.brameria.jinhengshan.home.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.adapter.HomePagerAdapter;
import com.brameria.jinhengshan.home.bean.GongYiJiJinDetail;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.response.GongYiJiJinDetailResponse;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.DictoryUtils;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

/**
 * 公益基金详情：轮播图、爱心人数、详情网页，关注和我要捐款
 */
public class GongYiJiJinDetailActivity extends BaseActivity {

	GongyijijinBean bean;
	GongYiJiJinDetail detail;
	UserInfo userInfo;
	ViewPager vp_MyViewPager;
	HomePagerAdapter pagerAdapter;
	TextView tv_aixin;
	WebView webview;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_gongyijijin_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Precondition: the caller puts the item under the key "bean", because initView and
		// onResume read it.
		bean = (GongyijijinBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void initView() {
		setTitle(bean.fundname);
		setRightText("关注").setOnClickListener(this);
		vp_MyViewPager = (ViewPager) findViewById(R.id.vp_MyViewPager);
		pagerAdapter = new HomePagerAdapter(this);
		tv_aixin = (TextView) findViewById(R.id.tv_aixin);
		webview = (WebView) findViewById(R.id.webview);
		findViewById(R.id.btn_juankuan).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新加载，登录、捐款之后关注状态和爱心人数随之更新
		userInfo = SoftApplication.softApplication.getUserInfo();
		// userId is null when nobody is logged in.
		getDetail(bean.id, userInfo == null ? null : userInfo.id);
	}

	public void getDetail(String id, String userId) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getGomgYiDetail(id, userId);
		getNetWorkDate(request, new OnNetWorkComplete<GongYiJiJinDetailResponse>() {

			@Override
			public void onComplete(GongYiJiJinDetailResponse t, String result) {
				initDataView(t.data);
			}

			@Override
			public void onNetError(String errorMsg) {

			}
		});
	}

	/**
	 * detail is kept in a field because onClickEvent and guanzhu later read and change its
	 * interflowid. A null detail leaves both the screen and the result unchanged.
	 */
	public void initDataView(GongYiJiJinDetail detail) {
		if (detail != null) {
			this.detail = detail;
			setTitle(detail.fundname);
			tv_aixin.setText(detail.quantity);
			pagerAdapter.setList(detail.datalist);
			vp_MyViewPager.setAdapter(pagerAdapter);
			webview.loadUrl(detail.fundurl);
			// interflowid 为 "0" 表示未关注
			setRightText("0".equals(detail.interflowid) ? "关注" : "取消关注");
			// 把最新的爱心人数带回列表
			bean.quantity = detail.quantity;
			// The result is set again on every successful load, so the list gets the newest count
			// whenever this screen closes.
			Intent intent = new Intent();
			intent.putExtra("bean", bean);
			setResult(RESULT_OK, intent);
		}
	}

	@Override
	public void onClickEvent(View v) {
		// Read again here because the user may have logged in or out since onResume.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null) {
			TurnToActivityUtils.turnToNormalActivityForResult(this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
			return;
		}
		switch (v.getId()) {
		case R.id.tv_right:// 关注
			// Taps are ignored until the first load finishes. The operation is chosen from the
			// current interflowid: "0" sends GUANZHU_OPT.
			if (detail != null) {
				guanzhu("0".equals(detail.interflowid) ? DictoryUtils.GUANZHU_OPT : DictoryUtils.GUANZHU_NO_OPT,
						userInfo.id, detail.id);
			}
			break;
		case R.id.btn_juankuan:// 我要捐款
			TurnToActivityUtils.turnToNormalActivity(this, MyJuanKuanActivity.class, bean);
			break;
		}
	}

	public void guanzhu(final String opt, String userId, String fundId) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getGunaZhuOrQuXiao(opt, null, userId, null, fundId);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse t, String result) {
				// The local state changes only after the server replies. interflowid is then set
				// to the DictoryUtils constant for the opposite operation, not to a server value.
				if (DictoryUtils.GUANZHU_OPT.equals(opt)) {
					showToast("已经添加到您的收藏");
					detail.interflowid = DictoryUtils.GUANZHU_NO_OPT;
					setRightText("取消关注");
				} else {
					showToast("已经取消收藏");
					detail.interflowid = DictoryUtils.GUANZHU_OPT;
					setRightText("关注");
				}
			}

			@Override
			public void onNetError(String errorMsg) {

			}
		});
	}
}
