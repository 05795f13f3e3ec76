/*
 * Lists the GongyijijinBean items the current user follows, fetched page by page through
 * RequestMaker.getMyGongyiGuanzhu. onCreateView sets up the XListView, its adapter and refresh
 * listener, then reads the user from SoftApplication and requests page 1 if one is logged in. The
 * page field is shared state: refresh resets it to 1, load-more increments it, and each reply
 * passes its page and the adapter to intitListViewData. Tapping a row opens
 * GongYiJiJinDetailActivity for a result with request code 11.
 */
package com.brameria.jinhengshan.mine.fragment;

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
import com.brameria.jinhengshan.home.activity.GongYiJiJinDetailActivity;
import com.brameria.jinhengshan.home.adapter.GongyijijinAdapter;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.response.GongYiJiJinResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

public class GongyiGuanzhuFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	XListView xListView;
	GongyijijinAdapter adapter;
	UserInfo userInfo;
	/**
	 * Row index saved on the last item tap, one less than the list position.
	 */
	int position_one = 0;
	/**
	 * Current page number, starting at 1. The refresh and load-more callbacks change it before
	 * each request.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_sanbiaoguanzhu, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		adapter = new GongyijijinAdapter(getActivity());
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		// Load-more by pull is switched off when the view is built.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				// userInfo is assigned only after this listener is set. Without a user the refresh
				// only stops.
				page = 1;
				if (userInfo != null)
				{
					myGuanzhu(userInfo.id, page, Constants.pageSize_10);
				} else
				{
					xListView.stopRefresh();
				}

			}

			@Override
			public void onLoadMore()
			{
				// The page advances before the request, so a second load-more asks for page 3.
				page++;
				myGuanzhu(userInfo.id, page, Constants.pageSize_10);

			}
		});

		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null)
		{
			// The first page is requested only when a user is logged in; otherwise the list stays
			// empty.
			myGuanzhu(userInfo.id, page, Constants.pageSize_10);
		}
		return view;
	}

	/**
	 * Shows the progress dialog and sends the request. On success, the reply's datalist goes to
	 * intitListViewData together with the page this call was made for, which is the final
	 * parameter and not the field.
	 */
	public void myGuanzhu(String uid, final int page, int count)
	{
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyGongyiGuanzhu(uid, page, count);
		getNetWorkDate(request, new OnNetWorkComplete<GongYiJiJinResponse>()
		{
			@Override
			public void onComplete(GongYiJiJinResponse t, String result)
			{
				intitListViewData(page, xListView, adapter, t.datalist);
			}

			@Override
			public void onNetError(String errorMsg)
			{

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		GongyijijinBean bean = (GongyijijinBean) parent.getAdapter().getItem(position);
		if (bean != null)
		{
			// Tapping list position 3 stores 2.
			position_one = position - 1;
			// The bean is handed to the detail screen, and request code 11 marks the result as
			// coming from it.
			TurnToActivityUtils.turnToNormalActivityForResult(getActivity(), GongYiJiJinDetailActivity.class, 11, bean);
		}
	}

}
