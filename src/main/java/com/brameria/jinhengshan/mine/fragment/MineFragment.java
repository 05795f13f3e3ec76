/*
 * Builds the account tab of MainActivity: a header with avatar, nickname, coupon count and message
 * badge, plus ten rows that each open a screen. findView inflates the layout and registers this
 * fragment as the click listener for every row. onResume re-reads the user from SoftApplication
 * each time the tab comes back, so changes made on other screens show on return; if no user is
 * logged in, it opens LoginActivity instead. onClick routes each row to its activity, and the
 * bank-card row branches on the user's status string.
 */
package com.brameria.jinhengshan.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.LockPattern.UnlockGesturePasswordActivity;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseFragment;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.main.activity.MainActivity;
import com.brameria.jinhengshan.mine.activity.BuQuanZiLiaoActivity;
import com.brameria.jinhengshan.mine.activity.MyAllGuanzhuActivity;
import com.brameria.jinhengshan.mine.activity.MyJiFenActivity;
import com.brameria.jinhengshan.mine.activity.MyMsgActivity;
import com.brameria.jinhengshan.mine.activity.MyProfileActivity;
import com.brameria.jinhengshan.mine.activity.MyYinhangkaActivity;
import com.brameria.jinhengshan.mine.activity.MyYouHuiJuanActivity;
import com.brameria.jinhengshan.mine.activity.MyZhuanrangActivity;
import com.brameria.jinhengshan.mine.activity.ZhangHaoMsgActivity;
import com.brameria.jinhengshan.mine.activity.ZiJinGuanLiActivity;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.CircleImageView;

public class MineFragment extends BaseFragment
{

	/**
	 * Request code used when opening MyProfileActivity from row ll_1.
	 */
	public static final int TO_MY_ACCOUNT_REQUEST = 2001;

	MainActivity mainActivity;
	CircleImageView header;
	TextView tv_name, tv_youhui_num, tv_msg_num;
	UserInfo userInfo;

	/**
	 * Not assigned in this class. Rows ll_5 and the last ll_9 branch pass it as the extra.
	 */
	HomeItemBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mainActivity = (MainActivity) getActivity();
		return findView(inflater);
	}

	/**
	 * Wires ten rows, ll_1 to ll_10, to this fragment's onClick. It also sets the title, hides the
	 * back arrow and caches the header views that onResume fills.
	 */
	public View findView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.fragment_mine, null);
		view.findViewById(R.id.ll_1).setOnClickListener(this);
		view.findViewById(R.id.ll_2).setOnClickListener(this);
		view.findViewById(R.id.ll_3).setOnClickListener(this);
		view.findViewById(R.id.ll_4).setOnClickListener(this);
		view.findViewById(R.id.ll_5).setOnClickListener(this);
		view.findViewById(R.id.ll_6).setOnClickListener(this);
		view.findViewById(R.id.ll_7).setOnClickListener(this);
		view.findViewById(R.id.ll_8).setOnClickListener(this);
		view.findViewById(R.id.ll_9).setOnClickListener(this);
		view.findViewById(R.id.ll_10).setOnClickListener(this);
		setTitle(view, "我的账户");
		view.findViewById(R.id.img_left_back).setVisibility(View.GONE);

		header = (CircleImageView) view.findViewById(R.id.header);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_youhui_num = (TextView) view.findViewById(R.id.tv_youhui_num);
		tv_msg_num = (TextView) view.findViewById(R.id.tv_msg_num);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Read on every resume, not only once, so the header follows the latest user data.
		userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null)
		{
			TurnToActivityUtils.turnToNormalActivity(getActivity(), LoginActivity.class, null);
		} else
		{

			tv_name.setText(StringUtil.getNoNullString(userInfo.nickname));
			// A coupon value of 3 is shown as "3张".
			tv_youhui_num.setText(userInfo.coupon + "张");
			// The message badge is hidden when clientmes equals "0"; any other value is shown as
			// its text.
			if ("0".equals(userInfo.clientmes))
			{
				tv_msg_num.setVisibility(View.GONE);
			} else
			{
				tv_msg_num.setVisibility(View.VISIBLE);
				tv_msg_num.setText(userInfo.clientmes);
			}
			// Calls SoftApplication.login with the stored mobile and password on every resume with
			// a user.
			SoftApplication.softApplication.login(userInfo.mobile, userInfo.password);

			// The avatar is loaded from iconpath into the CircleImageView using the shared
			// headerConfig.
			SoftApplication.softApplication.bitmapUtils.display(header, userInfo.iconpath, SoftApplication.softApplication.headerConfig);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_1:
			// 个人资料
			TurnToActivityUtils.turnToNormalActivityForResult(mainActivity, MyProfileActivity.class, TO_MY_ACCOUNT_REQUEST, null);
			break;
		case R.id.ll_2:
			// 我的资金
			TurnToActivityUtils.turnToNormalActivity(mainActivity, ZiJinGuanLiActivity.class, null);
			break;
		case R.id.ll_3:
			// 账户信息
			TurnToActivityUtils.turnToNormalActivity(mainActivity, ZhangHaoMsgActivity.class, null);
			break;
		case R.id.ll_4:
			// 我的消息
			TurnToActivityUtils.turnToNormalActivity(mainActivity, MyMsgActivity.class, null);
			break;
		case R.id.ll_5:
			// 我的关注
			TurnToActivityUtils.turnToNormalActivity(mainActivity, MyAllGuanzhuActivity.class, bean);
			break;
		case R.id.ll_6:
			// 我的优惠券
			TurnToActivityUtils.turnToNormalActivity(mainActivity, MyYouHuiJuanActivity.class, null);
			break;
		case R.id.ll_7:
			// 我的积分
			TurnToActivityUtils.turnToNormalActivity(mainActivity, MyJiFenActivity.class, null);
			break;
		case R.id.ll_8:
			// 我的手势
			TurnToActivityUtils.turnToNormalActivityForResult(mainActivity, UnlockGesturePasswordActivity.class, 1111, 2);
			break;
		// Checks status in order "2", "1", "3". Any other value, including null, falls to the last
		// branch and opens BuQuanZiLiaoActivity without a result.
		case R.id.ll_9:
			// 银行卡
			if ("2".equals(userInfo.status))
			{

				Intent intent = new Intent(mainActivity, MyYinhangkaActivity.class);
				Bundle bundle = new Bundle();
				// The bank card screen reads the value 2 under the key "int".
				bundle.putSerializable("int", 2);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if ("1".equals(userInfo.status))
			{
				showToast("正在审核你的信息");

			} else if ("3".equals(userInfo.status))
			{
				// Status "3" opens the same screen for a result, using Constants.LOGIN_REQUEST.
				TurnToActivityUtils.turnToNormalActivityForResult(mainActivity, BuQuanZiLiaoActivity.class, Constants.LOGIN_REQUEST, null);
			} else
			{
				TurnToActivityUtils.turnToNormalActivity(mainActivity, BuQuanZiLiaoActivity.class, bean);
			}
			break;
		case R.id.ll_10:
			// 我的债权
			TurnToActivityUtils.turnToNormalActivity(mainActivity, MyZhuanrangActivity.class, null);
			break;

		default:
			break;

		}
	}
}
