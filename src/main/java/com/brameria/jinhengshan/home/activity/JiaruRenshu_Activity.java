/*
 * Lists the investors in one project and lets the current user start investing in it. The project
 * arrives as a serialized HomeItemBean under the "bean" extra, which must be read before initView
 * because initView already shows its remaining amount. After the views exist, two requests run:
 * one decides whether the invest row is shown, the other loads page 1 of the investor list into
 * YuyueRenshuAdapter. The invest button routes by the user's status to the investment screen or
 * the profile screen, and both receive the same project bean.
 */
package com.brameria.jinhengshan.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.adapter.YuyueRenshuAdapter;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.bean.HomeItemDetailBean;
import com.brameria.jinhengshan.home.bean.YuyueItemBean;
import com.brameria.jinhengshan.home.response.YesOrNoYuyueResponse;
import com.brameria.jinhengshan.home.response.YuyuerenshuResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.activity.BuQuanZiLiaoActivity;
import com.brameria.jinhengshan.util.LogUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

public class JiaruRenshu_Activity extends BaseActivity {
	XListView xlistView;
	TextView money_keyou;
	EditText et_renshu;
	LinearLayout ll_yuyue_success;// 预约成功之后显示影藏的View
	LinearLayout renshu_Layout;
	View headerView;
	TextView name;
	TextView time;
	TextView money;
	private Button button;
	HomeItemDetailBean detailBean;
	/**
	 * Current list page: reset to 1 on refresh and incremented on load-more, so it always names
	 * the page requested last.
	 */
	int page = 1;
	YuyueRenshuAdapter adapter;
	public HomeItemBean bean;
	/**
	 * Remaining investable amount parsed from bean.remaining; on a parse failure it keeps its last
	 * value, which starts at 0 and so hides the invest row.
	 */
	double ketou;
	UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.normal_xlistview);
	}

	@Override
	public void dealLogicBeforeInitView() {
		bean = (HomeItemBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void initView() {
		setTitle("投资人数");
		xlistView = (XListView) findViewById(R.id.xListView);
		headerView = LayoutInflater.from(this).inflate(R.layout.jiaeu_renshu, null);
		xlistView.addHeaderView(headerView);
		ll_yuyue_success = (LinearLayout) findViewById(R.id.ll_yuyue_success);
		name = (TextView) findViewById(R.id.tv_name);
		time = (TextView) findViewById(R.id.tv_time);
		money = (TextView) findViewById(R.id.tv_money);
		et_renshu = (EditText) findViewById(R.id.et_renshu);
		renshu_Layout = (LinearLayout) findViewById(R.id.renshu_Layout);
		adapter = new YuyueRenshuAdapter(this);
		xlistView.setAdapter(adapter);
		// Only pull-to-refresh is enabled at first; onLoadMore is the sole path that advances
		// page.
		xlistView.setPullLoadEnable(false);
		xlistView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getJiaruRenshu(bean.id, page, Constants.pageSize_10);
			}

			@Override
			public void onLoadMore() {
				page++;
				getJiaruRenshu(bean.id, page, Constants.pageSize_10);
			}
		});
		button = (Button) findViewById(R.id.btn_renshu);
		button.setText("立即投资");
		button.setOnClickListener(this);
		money_keyou = (TextView) findViewById(R.id.money_keyou);
		// Shows bean.remaining exactly as received, without parsing or formatting.
		money_keyou.setText(bean.remaining);
	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		// Both requests are fired back to back; their callbacks update different views, so they
		// may finish in either order.
		getYesOrNoTouzi(bean.id, userInfo.id);
		getJiaruRenshu(bean.id, page, Constants.pageSize_10);
	}

	/**
	 * The page parameter shadows the field, so each callback uses the page it asked for even if a
	 * refresh has reset the field since.
	 */
	public void getJiaruRenshu(String projectId, final int page, int count) {
		// Only the first page shows the blocking progress dialog; later pages load behind the
		// list.
		if (page == 1) {
			showProgressDialog();
		}
		Request request = RequestMaker.getInstance().getJiaruRenshu(projectId, page, count);
		getNetWorkDate(request, new OnNetWorkComplete<YuyuerenshuResponse>() {

			@Override
			public void onComplete(YuyuerenshuResponse t, String json) {
				intitListViewData(page, xlistView, adapter, t.datalist);
			}

			@Override
			public void onNetError(String msg) {

			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_renshu:
			userInfo = SoftApplication.softApplication.getUserInfo();
			// The constant-first equals keeps a null status from throwing: "2" opens
			// LijiTouzi_Activity, "1" only shows a toast, and "3" or any other value, null
			// included, opens BuQuanZiLiaoActivity.
			if ("2".equals(userInfo.status)) {
				TurnToActivityUtils.turnToNormalActivity(this, LijiTouzi_Activity.class, bean);
			} else if ("1".equals(userInfo.status)) {
				showToast("正在审核你的信息");
			} else if ("3".equals(userInfo.status)) {
				TurnToActivityUtils.turnToNormalActivity(this, BuQuanZiLiaoActivity.class, bean);
			} else {
				TurnToActivityUtils.turnToNormalActivity(this, BuQuanZiLiaoActivity.class, bean);
			}
			break;
		default:
			break;
		}
	}

	public void getYesOrNoTouzi(String projectId, String userId) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getYesOrNoTouzi(projectId, userId);
		getNetWorkDate(request, new OnNetWorkComplete<YesOrNoYuyueResponse>() {

			@Override
			public void onComplete(YesOrNoYuyueResponse t, String json) {
				initViewData(t);
				LogUtil.log("------------" + t);
			}

			@Override
			public void onNetError(String msg) {

			}
		});
	}

	public void getSuccess(YuyueItemBean item) {
		name.setText(StringUtil.getNoNullString(item.name));
		time.setText(StringUtil.getNoNullString(item.createtime));
		money.setText(StringUtil.getNoNullString(item.actualmoney));
	}

	/**
	 * Shows the invest row only when the response has no data and the remaining amount is nonzero;
	 * for example, remaining "5000" with null data shows it, while non-null data or remaining "0"
	 * hides it.
	 */
	public void initViewData(YesOrNoYuyueResponse t) {
		try {
			ketou = Double.parseDouble(bean.remaining);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (t.data == null && ketou != 0) {// 当还可投金额是零的时候就是0元收额不显示view
			renshu_Layout.setVisibility(View.VISIBLE);
		} else {
			renshu_Layout.setVisibility(View.GONE);
		}
	}
}
