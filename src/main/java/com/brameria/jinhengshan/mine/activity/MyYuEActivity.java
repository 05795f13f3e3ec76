/*
 * Shows the user's balance with a list of its entries, plus links to the withdraw and recharge
 * screens. With no logged-in user it shows a toast and closes. Otherwise it loads the first list
 * page and asks for the balance. The balance is asked for again on every resume. That way a change
 * made in the screens opened from onClickEvent appears on return. The balance text itself is set
 * in initData.
 */
package com.brameria.jinhengshan.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.MyYueAdapter;
import com.brameria.jinhengshan.mine.bean.MyYueListBean;
import com.brameria.jinhengshan.mine.response.MyYueListResponse;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/*
 *我的余额
 */
public class MyYuEActivity extends BaseActivity
{
	TextView tv_tixian, tv_chongzhi, tv_yue;
	UserInfo userInfo;
	MyYueAdapter adapter;
	XListView xListView;
	/**
	 * Advanced by onLoadMore, but load-more is disabled below, so in practice only refresh uses
	 * it, resetting it to 1.
	 */
	int page = 1;
	List<MyYueListBean> beans;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_myyue);
	}

	@Override
	public void dealLogicBeforeInitView()
	{

	}

	@Override
	public void initView()
	{
		setTitle("我的余额");
		xListView = (XListView) findViewById(R.id.xListView);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_tixian = (TextView) findViewById(R.id.tv_tixian);
		tv_tixian.setOnClickListener(this);
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
		tv_chongzhi.setOnClickListener(this);
		beans = new ArrayList<MyYueListBean>();
		adapter = new MyYueAdapter(this);
		adapter.setList(beans);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				page = 1;
				// Uses userInfo without a null check, relying on dealLogicAfterInitView having
				// closed the screen when there is no user.
				getMyYueList(page, Constants.pageSize_10, userInfo.id);
			}

			@Override
			public void onLoadMore()
			{
				page++;
				getMyYueList(page, Constants.pageSize_10, userInfo.id);
			}
		});

	}

	@Override
	public void dealLogicAfterInitView()
	{
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null)
		{
			showToast(Constants.NO_LOGIN);
			finish();
		}
		else
		{
			getMyYueList(page, Constants.pageSize_10, userInfo.id);
			getMyYue(userInfo.id);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo != null)
		{
			getMyYue(userInfo.id);
		}
	}

	// 获取响应后的数据
	@Override
	public void initData(MyYueResponse t)
	{
		if (t != null)
		{
			// Shows the response's data string as it is; a null response leaves the previous text.
			tv_yue.setText(t.data);
		}
	}

	public void getMyYueList(final int page, int pagesize, String uid)
	{
		// Unlike the coupon list, the progress dialog is shown for every page.
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyYueList(page, pagesize, uid);
		getNetWorkDate(request, new OnNetWorkComplete<MyYueListResponse>()
		{

			@Override
			public void onComplete(MyYueListResponse response, String result)
			{
				intitListViewData(page, xListView, adapter, response.resultdata);
			}

			@Override
			public void onNetError(String errorMsg)
			{

			}
		});
	}

	@Override
	public void onClickEvent(View view)
	{
		switch (view.getId())
		{
		case R.id.tv_tixian:
			TurnToActivityUtils.turnToNormalActivity(this, TixianActivity.class, null);
			break;
		case R.id.tv_chongzhi:
			TurnToActivityUtils.turnToNormalActivity(this, ChongzhiActivity.class, null);
			break;
		default:
			break;
		}
	}

}
