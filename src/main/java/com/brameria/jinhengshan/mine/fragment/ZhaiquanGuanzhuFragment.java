/*
 * Shows the current user's followed items from a second endpoint in a paged pull-to-refresh list,
 * using the same layout as SanbiaoGuanzhuFragment. The user is read from the application once in
 * onCreateView, and the first page is fetched only if there is one. myGuanzhu requests a page
 * through getMyGuanzhuZhaiQuan and hands the response's datalist to intitListViewData. Tapping an
 * item saves its index and opens the detail screen, and a result with request code 11 that carries
 * data removes that item.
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
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.home.response.ZhaiquanResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.MyZhaiquanGuanzhuAdapter;
import com.brameria.jinhengshan.widget.XListView;

public class ZhaiquanGuanzhuFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	UserInfo userInfo;
	XListView xListView;
	MyZhaiquanGuanzhuAdapter adapter;
	/**
	 * Adapter-list index of the last tapped item; onItemClick writes it and onActivityResult
	 * removes that index.
	 */
	int position_one = 0;
	/**
	 * Page counter shared by refresh and load-more; refresh resets it to 1.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sanbiaoguanzhu, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		adapter = new MyZhaiquanGuanzhuAdapter(getActivity());
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				if (userInfo != null) {
					myGuanzhu(userInfo.id, page, Constants.pageSize_10);
				} else {
					xListView.stopRefresh();
				}
			}

			// Increments before requesting, so after the first page the next call asks for page 2.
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
	 * The final page parameter shadows the field, so the callback reports the page this request
	 * asked for.
	 */
	public void myGuanzhu(String uid, final int page, int rowsperpage) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyGuanzhuZhaiQuan(uid,page,rowsperpage);
		getNetWorkDate(request, new OnNetWorkComplete<ZhaiquanResponse>() {

			@Override
			public void onComplete(ZhaiquanResponse response, String result) {
				intitListViewData(page, xListView, adapter, response.datalist);
			}

			@Override
			public void onNetError(String error) {

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results arrive here because the fragment itself called startActivityForResult; a missing
		// data intent leaves the list unchanged.
		if (requestCode == 11 && data != null) {
			adapter.getList().remove(position_one);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		HomeItemBean bean = (HomeItemBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			// One less than the list view's position is saved; a tap at position 3 stores index 2.
			position_one = position - 1;
			Intent intent = new Intent();
			intent.setClass(getActivity(), HomeItemDetailActivity.class);
			// The detail screen gets the item under "bean" and flag zhuanrangSort; request code 11
			// ties its result back to onActivityResult.
			intent.putExtra("bean", bean);
			intent.putExtra("flag", HomeMainFragemt.zhuanrangSort);
			startActivityForResult(intent, 11);
		}
	}
}
