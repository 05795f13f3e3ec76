/*
 * Shows earnings totals in a list header above a paged list of earnings details. The launching
 * intent picks the header: "bean" = "111" uses the layout with month and year figures and "222"
 * the reduced one, while "leiji" carries the cumulative total shown in it. On start the totals
 * request fills the header, and the first detail page is requested once the views exist. Pull to
 * refresh reloads page 1.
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
import com.brameria.jinhengshan.mine.adapter.ZiChanZongJiAdapter;
import com.brameria.jinhengshan.mine.response.ShouyiResponse;
import com.brameria.jinhengshan.mine.response.ZiChanzongjiResponse;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.widget.XListView;

public class ZiChanZongJiActivity extends BaseActivity {
	// `请求标识`：111->年月收益统计数据；222->累计收益统计数据(没有{本月，本年}统计数据)
	String req;
	// 收益明细分页页码
	int page = 1;

	XListView xListView;
	ZiChanZongJiAdapter adapter;
	View headerView;
	TextView tv_leiji;
	/**
	 * Cumulative total passed in by the caller; the totals response never changes it.
	 */
	String zongji;
	TextView tv_benyue;
	TextView tv_bennian;
	UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zichan_zongji);
	}

	@Override
	public void dealLogicBeforeInitView() {
		req = (String) getIntent().getSerializableExtra("bean");
		zongji = (String) getIntent().getSerializableExtra("leiji");

	}

	@Override
	public void initView() {
		setTitle("年月收益");
		xListView = (XListView) findViewById(R.id.xListView);
		if (!StringUtil.isNullOrEmpty(req)) {
			if ("111".equals(req)) {
				headerView = LayoutInflater.from(this).inflate(
						R.layout.header_zichan_zongji, null);
			} else if ("222".equals(req)) {
				headerView = LayoutInflater.from(this).inflate(
						R.layout.header_zichan_zongji_less, null);
			}
		}
		// initData writes to tv_benyue and tv_bennian only when req is "111", so those two lookups
		// matter only with the full header layout.
		tv_leiji = (TextView) headerView.findViewById(R.id.tv_leiji);
		tv_benyue = (TextView) headerView.findViewById(R.id.tv_benyue);
		tv_bennian = (TextView) headerView.findViewById(R.id.tv_bennian);
		
		userInfo = SoftApplication.softApplication.getUserInfo();
		getZongji(userInfo.id);
		xListView.addHeaderView(headerView);
		adapter = new ZiChanZongJiAdapter(this);
		xListView.setAdapter(adapter);
		// Loading more is switched off, so in practice only pull to refresh sends requests through
		// this listener; onLoadMore would move the page field forward by one per call.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			public void onRefresh() {
				page = 1;
				getShouyiChanpin(userInfo.id, page, Constants.pageSize_10);
			}

			public void onLoadMore() {
				page++;
				getShouyiChanpin(userInfo.id, page, Constants.pageSize_10);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		// The first detail page loads here, with page still at its initial 1.
		getShouyiChanpin(userInfo.id, page, Constants.pageSize_10);

	}

	public void initHeaderView() {

	}

	// 总金额的获取
	public void getZongji(String uid) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getZongji(uid);

		getNetWorkDate(request, new OnNetWorkComplete<ZiChanzongjiResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(ZiChanzongjiResponse t, String result) {
				initData(t);
			}
		});
	}

	public void initData(ZiChanzongjiResponse bean) {
		if (bean != null) {
			// An empty caller total shows as ￥0; a total of 1250.5 shows as ￥1250.5.
			if (StringUtil.isNullOrEmpty(zongji)) {
				tv_leiji.setText("￥0");//累计收益
			} else {
				tv_leiji.setText("￥" + zongji);
			}
			if (!StringUtil.isNullOrEmpty(req) && "111".equals(req)) {
				// Month and year figures are shown as the server sends them, with no ￥ added;
				// empty values fall back to ￥0.
				if (StringUtil.isNullOrEmpty(bean.monthincome)) {
					tv_benyue.setText("￥0");
				} else {
					tv_benyue.setText(StringUtil.getNoNullString(bean.monthincome));//月收益
				}
				if (StringUtil.isNullOrEmpty(bean.yearincome)) {
					tv_bennian.setText("￥0");
				} else {
					tv_bennian.setText(StringUtil.getNoNullString(bean.yearincome));//年收益
				}

			}

		}
	}

	/**
	 * page is final and shadows the field, so the callback passes intitListViewData the page this
	 * request asked for, even if the field changes before the reply arrives.
	 */
	public void getShouyiChanpin(String uid, final int page, int count) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getShouyiChanpin(uid,
				page, count);

		getNetWorkDate(request, new OnNetWorkComplete<ShouyiResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(ShouyiResponse t, String result) {
				intitListViewData(page, xListView, adapter, t.resultdata);
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
}
