/*
 * Lists the current user's transfer items of type "0" as HomeItemBean rows, fetched through
 * RequestMaker.getMyZhuanrang ten at a time. onCreateView builds the XListView and its adapter and
 * loads page 1 when a user is logged in. The page field is shared by refresh, which resets it, and
 * load-more, which increases it. A tapped row's index is saved before HomeItemDetailActivity opens
 * with request 11, and a result that carries data deletes that row from the adapter.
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

public class MyZhuanrangingFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	XListView xListView;
	ZhuanrangAdapter adapter;
	UserInfo userInfo;
	int position_one = 0;
	/**
	 * Page counter used by every request and by intitListViewData when a reply arrives.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_sanbiaoguanzhu, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		adapter = new ZhuanrangAdapter(getActivity());
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				page = 1;
				// Refresh goes back to page 1. Without a user it only stops.
				if (userInfo != null)
				{
					// Type "0" selects which transfer list the server returns.
					getMyZhuanrang("10", String.valueOf(page), userInfo.id, "0");
				} else
				{
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore()
			{
				page++;
				// The page advances before the call, so the page after 1 is "2".
				getMyZhuanrang("10", String.valueOf(page), userInfo.id, "0");
			}
		});

		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null)
		{
			getMyZhuanrang("10", String.valueOf(page), userInfo.id, "0");
		}
		return view;
	}

	/**
	 * Shows the progress dialog, then passes the reply's datalist to intitListViewData.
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
				// Reads the page field when the reply arrives, not the pageNum string that was
				// sent.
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
		// Only request 11 with a non-null data intent removes the saved row.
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
			// Tapping position 5 stores adapter index 4.
			position_one = position - 1;
			Intent intent = new Intent();
			intent.setClass(getActivity(), HomeItemDetailActivity.class);
			intent.putExtra("bean", bean);
			// The detail screen receives the zhuanrangSort flag along with the bean.
			intent.putExtra("flag", HomeMainFragemt.zhuanrangSort);
			startActivityForResult(intent, 11);
		}
	}

}
