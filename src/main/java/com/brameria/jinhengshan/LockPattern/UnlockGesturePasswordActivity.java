/*
 * bean is read from the intent before the views are built, and the same value is passed on when
 * forwarding to the guide page. Each drawing is checked with LockPatternView.checkPattern. A miss
 * raises wrongTimes, and the MAX_TRIES-th miss, like the forget link, runs forgetPattern.
 * forgetPattern clears the session through SoftApplication.quit and opens LoginActivity with
 * "from" set to 1.
 */
package com.brameria.jinhengshan.LockPattern;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.LockPattern.view.LockPatternView;
import com.brameria.jinhengshan.LockPattern.view.LockPatternView.DisplayMode;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

import java.util.List;

/**
 * 手势密码解锁。bean 1：启动时解锁，成功后进入 MainActivity；
 * bean 2：“我的手势”，成功后进入创建页重设手势。没有保存的手势时转到引导页
 */
public class UnlockGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

	private static final int MAX_TRIES = 5;

	private int bean;
	private int wrongTimes;
	private TextView tv_failtip;
	private LockPatternView lockView;

	private Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			lockView.clearPattern();
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.gesturepassword_unlock);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// A missing extra yields null, so bean falls back to 1, the launch-unlock case.
		Integer extra = (Integer) getIntent().getSerializableExtra("bean");
		bean = extra == null ? 1 : extra;
	}

	@Override
	public void initView() {
		setTitle("手势密码");
		tv_failtip = (TextView) findViewById(R.id.gesturepwd_unlock_failtip);
		lockView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockView.setOnPatternListener(this);
		findViewById(R.id.tv_wangji_shoushi).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		if (!LockPatternView.hasPattern(this)) {
			TurnToActivityUtils.turnToNormalActivity(this, GuideGesturePasswordActivity.class, bean);
			finish();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_wangji_shoushi:
			forgetPattern();
			break;
		}
	}

	/** 忘记手势：像注销一样关闭所有页面，重新登录（登录后重设手势） */
	private void forgetPattern() {
		// quit() finishes every tracked activity, this one included; LoginActivity is started
		// afterwards, so it is not among those finished.
		SoftApplication.softApplication.quit();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	@Override
	public void onPatternStart() {
		lockView.removeCallbacks(clearRunnable);
		tv_failtip.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPatternCleared() {
		lockView.removeCallbacks(clearRunnable);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// On a match, wrongTimes is not reset because the page finishes right away.
		if (LockPatternView.checkPattern(this, pattern)) {
			if (bean == 2) {
				TurnToActivityUtils.turnToNormalActivity(this, CreateGesturePasswordActivity.class, null);
			} else {
				GuideGesturePasswordActivity.turnToMainIfNeeded(this);
			}
			setResult(RESULT_OK);
			finish();
			return;
		}
		// With MAX_TRIES 5, the third miss shows 2 tries left; the fifth miss skips the tip and
		// goes straight to login.
		wrongTimes++;
		if (wrongTimes >= MAX_TRIES) {
			showToast("手势密码错误次数过多，请重新登录");
			forgetPattern();
			return;
		}
		tv_failtip.setText("手势密码错误，还可以再输入" + (MAX_TRIES - wrongTimes) + "次");
		tv_failtip.setVisibility(View.VISIBLE);
		lockView.setDisplayMode(DisplayMode.Wrong);
		lockView.postDelayed(clearRunnable, 1000);
	}
}
