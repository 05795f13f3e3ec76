/*
 * The main screen: a bottom RadioGroup swaps three fragments in fl_content. The home fragment is
 * added at start, and mine and more are created up front. Each switch goes through
 * TurnToActivityUtils.changFragment, whose return value is kept in mFragment as the fragment now
 * showing. The middle tab needs a logged-in user. Without one, a touch opens LoginActivity for a
 * result, and a successful result checks that tab. Back needs two presses within two seconds to
 * quit the app.
 */
package com.brameria.jinhengshan.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.fragment.MineFragment;
import com.brameria.jinhengshan.more.fragment.MoreFragment;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

/**
 * 
 * 首页
 * 
 */
public class MainActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	RadioGroup radioGroup;
	RadioButton rb_radio2;// 中间的Button

	HomeMainFragemt homeFragment;
	MineFragment mineFragment;
	MoreFragment moreFragment;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
		radioGroup.setOnCheckedChangeListener(this);
		rb_radio2 = (RadioButton) findViewById(R.id.rb_radio2);
		// The touch listener runs before the RadioButton handles the touch. Returning true on
		// ACTION_DOWN with no user consumes the press, so the tab is not checked while logged out.
		rb_radio2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					UserInfo userInfo = SoftApplication.softApplication
							.getUserInfo();
					if (userInfo == null) {
						TurnToActivityUtils.turnToNormalActivityForResult(
								MainActivity.this, LoginActivity.class,
								Constants.LOGIN_REQUEST, 999);
						return true;
					}
				} else if (MotionEvent.ACTION_UP == event.getAction()) {
					System.out.println("-----MotionEvent.ACTION_UP ---------");
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login result is acted on. Calling setChecked fires onCheckedChanged,
		// which now finds a user and shows mineFragment.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Constants.LOGIN_REQUEST:
				rb_radio2.setChecked(true);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Fragment mFragment;

	@Override
	public void dealLogicAfterInitView() {

		homeFragment = new HomeMainFragemt();
		// mFragment must hold the visible fragment before any tab change, because changFragment
		// receives it as the fragment being left.
		mFragment = homeFragment;

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.fl_content, homeFragment);
		ft.commitAllowingStateLoss();

		mineFragment = new MineFragment();
		moreFragment = new MoreFragment();
	}

	@Override
	public void onClickEvent(View v) {
	}

	@SuppressLint("CommitTransaction")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new transaction is built for each change and passed to changFragment. This method
		// never commits it, and the SuppressLint silences lint's warning about that.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		switch (checkedId) {
		case R.id.rb_radio1:
			mFragment = TurnToActivityUtils.changFragment(mFragment,
					homeFragment, ft);
			break;
		case R.id.rb_radio2:
			// 这里已做登录判断
			UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
			// With no user, mFragment and the shown fragment are left unchanged.
			if (userInfo != null) {
				mFragment = TurnToActivityUtils.changFragment(mFragment,
						mineFragment, ft);
			}
			break;
		case R.id.rb_radio3:
			mFragment = TurnToActivityUtils.changFragment(mFragment,
					moreFragment, ft);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes to exit() instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * It starts at 0, so the first back press always shows the toast.
	 */
	private long exitTime = 0;

	/**
	 * For example, a press at time t shows the toast and sets exitTime to t. A press at t+1500 is
	 * 1500 ms later, not over 2000, so the app quits. A press at t+2500 shows the toast again and
	 * moves exitTime. Quitting calls the application's quit, then finish, then System.exit(0),
	 * which ends the process.
	 */
	public void exit() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showToast("再按一次退出");
			exitTime = System.currentTimeMillis();
		} else {
			try {
				SoftApplication.softApplication.quit();
				finish();
				System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
