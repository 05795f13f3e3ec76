/*
 * Lists the user's messages page by page and marks a tapped unread message as read.
 * dealLogicAfterInitView either loads page 1 or, with no user, opens LoginActivity.
 * onActivityResult repeats that step after a successful login. The page field is shared by
 * refresh, load-more and the initial load, and getMyMsg passes the requested page to
 * intitListViewData. Tapping an item whose status is set and is not "1" calls getYiDu. On success,
 * getYiDu updates the item and the tapped row in place, without reloading the list.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.MyMsgAdapter;
import com.brameria.jinhengshan.mine.bean.MyMsgItem;
import com.brameria.jinhengshan.mine.response.MyMsgResponse;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

/**
 * 我的消息
 */
public class MyMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	XListView xListView;
	MyMsgAdapter adapter;
	UserInfo userInfo;
	/**
	 * The last page requested. It is reset to 1 on refresh and incremented before each load-more.
	 */
	int page = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.normal_xlistview);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("我的消息");
		xListView = (XListView) findViewById(R.id.xListView);
		adapter = new MyMsgAdapter(this);
		xListView.setAdapter(adapter);

		// Pull-up loading starts disabled.
		xListView.setPullLoadEnable(false);

		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				// Needs a logged-in user. userInfo is read in dealLogicAfterInitView; without one
				// the refresh only stops.
				if (userInfo != null) {
					getMyMsg(userInfo.id, page, Constants.pageSize_10);
				} else {
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				// Load-more goes on from the last page: after page 1, the request is for page 2.
				page++;
				getMyMsg(userInfo.id, page, Constants.pageSize_10);
			}
		});

		xListView.setOnItemClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		// Not logged in: LoginActivity is opened for result with request code LOGIN_REQUEST instead
		// of loading the list.
		if (userInfo == null) {
			TurnToActivityUtils.turnToNormalActivityForResult(this,
					LoginActivity.class, Constants.LOGIN_REQUEST, null);
		} else {
			getMyMsg(userInfo.id, page, Constants.pageSize_10);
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
	public void onClickEvent(View view) {

	}

	/**
	 * page is final and hides the field, so the callback hands intitListViewData the page that was
	 * requested.
	 */
	public void getMyMsg(String uid, final int page, final int count) {
		// Only the first page shows the progress dialog; later pages load without it.
		if (page == 1) {
			showProgressDialog();
		}
		Request request = RequestMaker.getInstance().getMyMsgRequest(uid, page,
				count);

		getNetWorkDate(request, new BaseActivity.OnNetWorkComplete<MyMsgResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(MyMsgResponse t, String result) {
				intitListViewData(page, xListView, adapter, t.resultdata);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemClicked,
			int position, long id) {
		// The item comes from the adapter that adapterView reports, so position is resolved
		// against that adapter.
		MyMsgItem item = (MyMsgItem) adapterView.getAdapter().getItem(position);
		if (item != null) {
			// A null or empty status, or "1", sends nothing. Any other value, such as "0",
			// triggers getYiDu.
			if (!StringUtil.isNullOrEmpty(item.status)
					&& !item.status.equals("1")) {
				getYiDu(item.id, adapterView, position, itemClicked);
			}
		}
	}

	/**
	 * Sends getYiDu for one message. On success the item is marked read ("1") and the tapped row's
	 * img_header changes to msg_unpress.
	 */
	public void getYiDu(String messageid, final AdapterView<?> adapterView,
			final int position, final View itemClicked) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getYiDu(messageid);

		getNetWorkDate(request, new BaseActivity.OnNetWorkComplete<BaseResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(BaseResponse t, String result) {
				showToast("已读");
				((MyMsgItem) adapterView.getAdapter().getItem(position)).status = "1";
				// itemClicked is passed as the convert view, so getView rebinds the visible row
				// from the updated item. The icon is then set on the view it returns.
				View view = adapterView.getAdapter().getView(position,
						itemClicked, null);
				ImageView img_header = (ImageView) view
						.findViewById(R.id.img_header);
				img_header.setBackgroundResource(R.drawable.msg_unpress);
			}
		});
	}
}
