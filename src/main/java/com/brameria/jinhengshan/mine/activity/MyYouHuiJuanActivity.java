/*
 * Lists the user's coupons and, when opened with the "bean" extra equal to 1, lets the user pick
 * one that has not expired and return it. Loading needs a logged-in user. If there is none, the
 * login screen is opened, and a successful return runs the same check again. Pull-to-refresh
 * restarts at page 1 and calls getYouhuijuan. That method hands the page it was asked for to the
 * list-filling helper.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.MyYouHuiJuanAdapter;
import com.brameria.jinhengshan.mine.bean.MyYouHuiJuanItem;
import com.brameria.jinhengshan.mine.response.YouhuijuanResponse;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/* 我的优惠券页 */
public class MyYouHuiJuanActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	MyYouHuiJuanAdapter adapter;
	List<MyYouHuiJuanItem> beans;
	XListView xListView;
	int page = 1;
	UserInfo userInfo;
	// 标识从哪个页面跳进来的，1时可以选择优惠券并返回
	int from;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.normal_xlistview);
	}

	@Override
	public void dealLogicBeforeInitView() {
		if (getIntent().getSerializableExtra("bean") != null) {
			from = (Integer) getIntent().getSerializableExtra("bean");
		}
	}

	@Override
	public void initView() {
		setTitle("我的优惠卷");
		xListView = (XListView) findViewById(R.id.xListView);
		adapter = new MyYouHuiJuanAdapter(this);
		beans = new ArrayList<MyYouHuiJuanItem>();
		adapter.setList(beans);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				// With no user, the refresh spinner is simply stopped and no request is made.
				if (userInfo != null) {
					getYouhuijuan(userInfo.id, page, Constants.pageSize_10);
				} else {
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				// Load-more is switched off by setPullLoadEnable(false) above, so this path runs
				// only if that setting changes.
				page++;
				getYouhuijuan(userInfo.id, page, Constants.pageSize_10);
			}
		});
		xListView.setOnItemClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null) {
			TurnToActivityUtils.turnToNormalActivityForResult(this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
		} else {
			getYouhuijuan(userInfo.id, page, Constants.pageSize_10);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Back from a successful login: the user is read again and the list loaded.
		if (requestCode == Constants.LOGIN_REQUEST && resultCode == RESULT_OK) {
			dealLogicAfterInitView();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * The page parameter is final and hides the field, so the callback fills the list for the page
	 * this request asked for, even if the field has moved on.
	 */
	public void getYouhuijuan(String uid, final int page, int pagesize) {
		// Only a first-page load shows the progress dialog.
		if (page == 1) {
			showProgressDialog();
		}
		Request requesst = RequestMaker.getInstance().getYouhuijuanRequest(uid, page, pagesize);
		getNetWorkDate(requesst, new OnNetWorkComplete<YouhuijuanResponse>() {

			@Override
			public void onComplete(YouhuijuanResponse response, String result) {
				intitListViewData(page, xListView, adapter, response.resultdata);

			}

			@Override
			public void onNetError(String errorMsg) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyYouHuiJuanItem bean = (MyYouHuiJuanItem) parent.getAdapter().getItem(position);
		if (bean != null) {
			if (from == 1) {
				long coupon_end = DateUtil.getMillisecondsFromString(bean.validendtime);
				long now_time = System.currentTimeMillis();
				// A coupon counts as expired once now reaches its end time. With an end of 1000
				// ms, a now of 1000 gives 0 and is refused, while a now of 999 gives -1 and the
				// coupon is returned.
				long result = now_time - coupon_end;
				if (result >= 0) {
					showToast("优惠劵已过期");
				} else {
					Intent in = new Intent();
					in.putExtra("bean", bean);
					setResult(RESULT_OK, in);
					finish();
				}

			}

		}

	}
}
