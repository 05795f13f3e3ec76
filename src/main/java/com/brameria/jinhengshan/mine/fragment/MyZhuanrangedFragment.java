/*
 * Lists the current user's transfer items of type "1" as HomeItemBean rows, fetched through
 * RequestMaker.getMyZhuanrang with a page size of "10". The shared page field is reset by refresh
 * and increased by load-more, and the first page is loaded in onCreateView only when a user is
 * logged in. Tapping a row saves its index and opens HomeItemDetailActivity for a result. When
 * that result comes back with data, onActivityResult removes the saved row from the adapter.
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
import com.brameria.jinhengshan.framework.activity.BaseFragment;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.activity.HomeItemDetailActivity;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.home.response.ZhaiquanResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.ZhuanrangAdapter;
import com.brameria.jinhengshan.widget.XListView;

public class MyZhuanrangedFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	XListView xListView;
	ZhuanrangAdapter adapter;
	UserInfo userInfo;
	/**
	 * Adapter index of the last tapped row. onActivityResult removes the row at this index.
	 */
	int position_one = 0;
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_sanbiaoguanzhu, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		adapter = new ZhuanrangAdapter(getActivity());
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		// Only pull-to-refresh is enabled when the list is set up.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				page = 1;
				// Page size "10" and type "1" are passed as strings. The type value is what
				// separates this list from the type "0" one. Without a user the refresh only stops.
				if (userInfo != null)
				{
					getMyZhuanrang("10", String.valueOf(page), userInfo.id, "1");
				} else
				{
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore()
			{
				page++;
				// The page is increased first, so the first load-more asks for "2".
				getMyZhuanrang("10", String.valueOf(page), userInfo.id, "1");
			}
		});

		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null)
		{
			getMyZhuanrang("10", String.valueOf(page), userInfo.id, "1");
		}
		return view;
	}

	/**
	 * All four arguments are strings, so the page number is converted by the caller.
	 */
	public void getMyZhuanrang(String pageSize, String pageNum, String userId, String type)
	{
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyZhuanrang(pageSize, pageNum, userId, type);
		getNetWorkDate(request, new OnNetWorkComplete<ZhaiquanResponse>()
		{
			@Override
			public void onComplete(ZhaiquanResponse t, String result)
			{
				// page here is the field, read when the reply arrives, since this method has no
				// page parameter.
				intitListViewData(page, xListView, adapter, t.datalist);
			}

			@Override
			public void onNetError(String errorMsg)
			{

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result counts only for request 11 and only when data is not null. A result without
		// data leaves the list unchanged.
		if (requestCode == 11 && data != null)
		{
			adapter.getList().remove(position_one);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		HomeItemBean bean = (HomeItemBean) parent.getAdapter().getItem(position);
		if (bean != null)
		{
			// The list position minus one is the adapter index. Tapping position 3 stores 2, and
			// list item 2 is removed if the detail screen returns data.
			position_one = position - 1;
			Intent intent = new Intent();
			intent.setClass(getActivity(), HomeItemDetailActivity.class);
			intent.putExtra("bean", bean);
			// The detail screen receives flag zhuanrangSort along with the bean. Request 11 ties its
			// result to onActivityResult above.
			intent.putExtra("flag", HomeMainFragemt.zhuanrangSort);
			startActivityForResult(intent, 11);
		}
	}

}
