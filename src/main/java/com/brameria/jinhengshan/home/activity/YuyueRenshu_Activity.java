/*
 * Runs the reservation screen for the project in the HomeItemBean intent extra. On start it sends
 * two requests: getYesOrNoYuyue, whose answer initViewData uses to set up the input section, and
 * getRenShuData, which pages the list of people who reserved into the XListView. The list header
 * holds the amount field and button. A click checks the amount against the minimum and the
 * available amount, then reserves or redirects depending on the user's status. A successful
 * reservation swaps the header to a panel showing name, amount and time.
 */
package com.brameria.jinhengshan.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.adapter.YuyueRenshuAdapter;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.bean.YuyueItemBean;
import com.brameria.jinhengshan.home.response.YesOrNoYuyueResponse;
import com.brameria.jinhengshan.home.response.YuyuerenshuResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.activity.BuQuanZiLiaoActivity;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.LogUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

/**
 * 预约人 页面
 * 
 */
public class YuyueRenshu_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	YuyueRenshuAdapter adapter;
	private Button button;
	XListView xlistView;
	/**
	 * The page is counted from 1: onRefresh resets it to 1, onLoadMore increments it, and
	 * getRenShuData receives it.
	 */
	int page = 1;
	View headerView;

	TextView name, time, money, tv_yuyueless_momey;
	LinearLayout ll_yuyue_success;
	HomeItemBean bean;
	UserInfo userInfo;
	EditText et_renshu;
	LinearLayout renshu_Layout;

	TextView money_keyou;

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
		setTitle("预约人数");
		xlistView = (XListView) findViewById(R.id.xListView);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.renshu_activity, null);
		xlistView.addHeaderView(headerView);
		renshu_Layout = (LinearLayout) findViewById(R.id.renshu_Layout);
		ll_yuyue_success = (LinearLayout) findViewById(R.id.ll_yuyue_success);
		name = (TextView) findViewById(R.id.tv_name);
		time = (TextView) findViewById(R.id.tv_time);
		money = (TextView) findViewById(R.id.tv_money);
		tv_yuyueless_momey = (TextView) findViewById(R.id.tv_yuyueless_momey);
		adapter = new YuyueRenshuAdapter(this);
		et_renshu = (EditText) findViewById(R.id.et_renshu);
		xlistView.setAdapter(adapter);
		xlistView.setPullLoadEnable(false);
		xlistView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getRenShuData(bean.id, page, Constants.pageSize_10);
			}

			@Override
			public void onLoadMore() {
				page++;
				getRenShuData(bean.id, page, Constants.pageSize_10);
			}
		});
		button = (Button) headerView.findViewById(R.id.btn_renshu);
		button.setText("立即预约");
		button.setOnClickListener(this);

		money_keyou = (TextView) findViewById(R.id.money_keyou);
	}

	@Override
	public void dealLogicAfterInitView() {
		userInfo = SoftApplication.softApplication.getUserInfo();
		// Both requests start together, and the header state and the list fill in independently as
		// each response arrives.
		getYesOrNoYuyue(bean.id, userInfo.id);
		getRenShuData(bean.id, page, Constants.pageSize_10);

	}

	/*
	 * 获取预约人数数据
	 * 
	 * */
	public void getRenShuData(String projectId, final int page, int pageSize) {
		// The progress dialog appears only for page 1, that is the first load or a refresh; later
		// pages load without it.
		if (page == 1) {
			showProgressDialog("");
		}

		Request request = RequestMaker.getInstance().getYuYueRenShu(projectId,
				page, pageSize);
		getNetWorkDate(request, new OnNetWorkComplete<YuyuerenshuResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(YuyuerenshuResponse t, String result) {
				// The final page parameter passes the requested page to the adapter, even if the
				// field has changed since the request.
				intitListViewData(page, xlistView, adapter, t.datalist);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_renshu:

			userInfo = SoftApplication.softApplication.getUserInfo();

			String shuRuMoney = et_renshu.getText().toString();
			String ketou = money_keyou.getText().toString();
			int shuru = 0;
			double kt = 0;
			double qitou = 0;
			// A failed parse leaves that value at 0; for example, empty money_keyou text gives kt
			// 0, so the shuru > kt check then rejects any positive amount.
			try {
				shuru = Integer.parseInt(shuRuMoney);
				kt = Double.parseDouble(ketou);
				qitou = Double.parseDouble(bean.startinvest);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (StringUtil.isNullOrEmpty(shuRuMoney)) {
				showToast("请输入金额");
				return;
			}
			if (shuru <= 0) {
				showToast("输入金额不正确");
				return;
			}
			// For example, with qitou 1000 an entry of 3000 passes, while 2500 leaves remainder
			// 500 and is rejected; a qitou of 0 skips this check.
			if (qitou > 0 && (shuru % qitou) != 0) {
				System.out.println("-------qitou----" + qitou);
				showToast("输入的金额应为最低投资金额的整数倍");
				return;
			}
			if (shuru > kt) {
				showToast("输入的金额应小于可投金额");
				return;
			}

			// Status "2" reserves, "1" only shows a toast, and any other value, "3" included,
			// opens BuQuanZiLiaoActivity with the bean.
			if ("2".equals(userInfo.status)) {
				// Uses bean.projectid when it is present and falls back to bean.id when it is
				// empty.
				lijiyuyue(StringUtil.isNullOrEmpty(bean.projectid) ? bean.id
						: bean.projectid, userInfo.id, shuRuMoney);
			} else if ("1".equals(userInfo.status)) {
				showToast("正在审核你的信息");
			} else if ("3".equals(userInfo.status)) {
				TurnToActivityUtils.turnToNormalActivity(this,
						BuQuanZiLiaoActivity.class, bean);
			} else
				TurnToActivityUtils.turnToNormalActivity(this,
						BuQuanZiLiaoActivity.class, bean);

			break;

		default:
			break;
		}

	}

	// 显示预约成功后的姓名、时间和金额
	public void getSuccess(YuyueItemBean item) {
		// getNoNullString keeps null fields from reaching setText.
		name.setText(StringUtil.getNoNullString(item.name));
		time.setText(StringUtil.getNoNullString(item.createtime));
		money.setText(StringUtil.getNoNullString(item.investmoney));
	}

	// 立即预约
	public void lijiyuyue(String projectId, String userId, final String investMoney) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getLijiyuyue(projectId,
				userId, investMoney);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(SubBaseResponse t, String result) {
				showToast("预约成功");
				// Disabling the button and hiding the input panel stop a second submission from
				// this screen.
				button.setEnabled(false);
				renshu_Layout.setVisibility(View.GONE);
				ll_yuyue_success.setVisibility(View.VISIBLE);
				YuyueItemBean itemBean = new YuyueItemBean();
				// The success record comes from the current user, the amount submitted and the
				// device time, not from the server response.
				itemBean.name = SoftApplication.softApplication.getUserInfo().name;
				itemBean.investmoney = investMoney;
				itemBean.createtime = DateUtil
						.getStringDateFromMilliseconds(System
								.currentTimeMillis());
				getSuccess(itemBean);
			}
		});

	}

	public void getYesOrNoYuyue(String projectId, String userId) {

		showProgressDialog();
		Request request = RequestMaker.getInstance().getYesOrNoYuyue(projectId,
				userId);
		getNetWorkDate(request, new OnNetWorkComplete<YesOrNoYuyueResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(YesOrNoYuyueResponse t, String result) {
				initViewData(t);
				LogUtil.log("------------" + t);
			}
		});
	}

	public void initViewData(YesOrNoYuyueResponse t) {
		// Only a null data field configures the input section; any non-null data hides it.
		if (t.data == null) {
			try {
				// A money value of "0" disables the button and turns it gray; a non-integer such
				// as "12.5" throws here and leaves the button enabled, though the text is still
				// shown below.
				int i = Integer.parseInt(t.money);
				if (i == 0) {
					button.setEnabled(false);
					button.setBackgroundResource(R.color.gray);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			money_keyou.setText(t.money);
			// The input panel appears only when startinvest is non-empty; for example, "1000" is
			// shown as "1000元".
			if (!StringUtil.isNullOrEmpty(bean.startinvest)) {
				tv_yuyueless_momey.setText(new StringBuilder(bean.startinvest)
						.append("元").toString());
				renshu_Layout.setVisibility(View.VISIBLE);
			}

		} else {
			renshu_Layout.setVisibility(View.GONE);
		}
	}

}
