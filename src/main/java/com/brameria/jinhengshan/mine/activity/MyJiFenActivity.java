/*
 * Shows the logged-in user's points records in a paged XListView, with a header that shows the
 * usable credit. Once the user is read from SoftApplication, two separate requests go out.
 * getMyJiFenList fetches page 1 of the records, with Constants.pageSize_10 rows per page, into the
 * adapter. getMyJifenKeyong fetches the credit value shown in tv_credit. Refresh resets page to 1
 * and load-more advances it, and both read the id from the userInfo field. With no logged-in user,
 * the screen shows a toast and closes.
 */
package com.brameria.jinhengshan.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.MyJiFenAdapter;
import com.brameria.jinhengshan.mine.bean.MyJiFenItem;
import com.brameria.jinhengshan.mine.bean.MyJifenKeyongBean;
import com.brameria.jinhengshan.mine.response.MyJiFenListResponse;
import com.brameria.jinhengshan.mine.response.MyJifenKeyongResponse;
import com.brameria.jinhengshan.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MyJiFenActivity extends BaseActivity {

	XListView xListView;
	MyJiFenAdapter adapter;
	UserInfo userInfo;
	View headerView;
	/**
	 * The last page requested. It starts at 1, refresh resets it to 1, and load-more increments it
	 * before sending the request.
	 */
	int page = 1;
	List<MyJiFenItem> beans;
	TextView tv_credit;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.normal_xlistview);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("我的积分");

		xListView = (XListView) findViewById(R.id.xListView);

		// The header is inflated without a parent and added before setAdapter, because older
		// ListView versions need header views added before the adapter is set.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_myjifne,
				null);
		xListView.addHeaderView(headerView);

		// The adapter gets an empty list up front, so it has a list before the first response
		// arrives.
		beans = new ArrayList<MyJiFenItem>();
		adapter = new MyJiFenAdapter(this);
		adapter.setList(beans);
		xListView.setAdapter(adapter);

		tv_credit = (TextView) findViewById(R.id.tv_credit);

		// Pull-up loading starts disabled.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				// Refresh relies on the userInfo that dealLogicAfterInitView read.
				getMyJiFenList(userInfo.id, page, Constants.pageSize_10);
			}

			@Override
			public void onLoadMore() {
				// The page moves on before the request: after pages 1 and 2 have loaded, load-more
				// asks for page 3.
				page++;
				getMyJiFenList(userInfo.id, page, Constants.pageSize_10);
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null) {
			showToast(Constants.NO_LOGIN);
			// finish is called here, so neither request is sent without a user.
			finish();
		} else {
			// Two requests run at once, and each one calls showProgressDialog.
			getMyJiFenList(userInfo.id, page, Constants.pageSize_10);
			getMyJifenKeyong(userInfo.id);
		}

	}

	@Override
	public void onClickEvent(View view) {

	}

	/**
	 * The page parameter hides the field and is final, so the callback uses the page that was
	 * requested here, even if the field changes before the response comes back.
	 */
	private void getMyJiFenList(String uid, final int page, final int count) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyJiFenList(uid, page,
				count);

		getNetWorkDate(request, new BaseActivity.OnNetWorkComplete<MyJiFenListResponse>() {

			@Override
			public void onNetError(String errorMsg) {
				// On failure, only the list's refresh or load state is stopped.
				stopListView(xListView);
			}

			@Override
			public void onComplete(MyJiFenListResponse t, String result) {
				intitListViewData(page, xListView, adapter, t.resultdata);
			}
		});
	}

	private void getMyJifenKeyong(String uid) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyJifenKeyong(uid);

		getNetWorkDate(request, new BaseActivity.OnNetWorkComplete<MyJifenKeyongResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(MyJifenKeyongResponse t, String result) {
				initData(t.resultdata);
			}
		});
	}

	public void initData(MyJifenKeyongBean myJifenKeyongBean) {
		// A null bean leaves the text in tv_credit as it was.
		if (myJifenKeyongBean != null) {
			tv_credit.setText(myJifenKeyongBean.credit);
		}
	}

}
