/*
 * Shows the current user's followed items in a paged pull-to-refresh list and opens a detail
 * screen for a tapped item. The user is read from the application once in onCreateView, and a
 * first page is fetched only if there is one. myGuanzhu requests a page and hands the response's
 * homeItemBean list to intitListViewData. Tapping an item saves its index, and a result with
 * request code 11 that carries data removes that item.
 */
package com.brameria.jinhengshan.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseFragment;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.activity.HomeItemDetailActivity;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.response.SanBiaoResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.MyGuanZhuAdapter;
import com.brameria.jinhengshan.util.LogUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

public class SanbiaoGuanzhuFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	UserInfo userInfo;
	XListView xListView;
	MyGuanZhuAdapter adapter;
	/**
	 * Index into the adapter's list of the last tapped item, set by onItemClick and read by
	 * onActivityResult.
	 */
	int position_one = 0;
	/**
	 * Current page, shared by the first load, refresh and load-more; it starts at 1.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sanbiaoguanzhu, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		adapter = new MyGuanZhuAdapter(getActivity());
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		// Load-more is off when the view is built.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts paging at page 1; without a user it only stops.
				page = 1;
				if (userInfo != null) {
					myGuanzhu(userInfo.id, page, Constants.pageSize_10);
				} else {
					xListView.stopRefresh();
				}
			}

			// Advances the page before requesting, so from page 1 the next request asks for page
			// 2.
			public void onLoadMore() {
				page++;
				myGuanzhu(userInfo.id, page, Constants.pageSize_10);
			}
		});
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null) {
			myGuanzhu(userInfo.id, page, Constants.pageSize_10);
		}
		return view;
	}

	/**
	 * page is final, so the callback passes on the page this request was made for, even if the
	 * field changes before the response arrives.
	 */
	public void myGuanzhu(String uid, final int page, int rowsperpage) {
		showProgressDialog();
		 Request request =
		 RequestMaker.getInstance().getMyGuanzhu(uid,page,rowsperpage);
		 getNetWorkDate(request, new OnNetWorkComplete<SanBiaoResponse>() {
			 @Override
			 public void onComplete(SanBiaoResponse response, String result) {
				intitListViewData(page, xListView, adapter, response.homeItemBean);
			 }

			 @Override
			 public void onNetError(String error) {
			 }
		 });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && data != null) {
			LogUtil.log("==position_one==" + position_one);
			adapter.getList().remove(position_one);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		HomeItemBean bean = (HomeItemBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			// Saves one less than the list view's position; tapping position 3 stores 2.
			position_one = position - 1;
			TurnToActivityUtils.turnToNormalActivityForResult(getActivity(),
					HomeItemDetailActivity.class, 11, bean);
		}
	}
}
