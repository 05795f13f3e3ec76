/*
 * dealLogicBeforeInitView runs before any view exists and sets setIsShouShi(true). After that, the
 * page either opens the create page for a result or lets the user skip. A RESULT_OK from the
 * create page and the skip button both end in done(). turnToMainIfNeeded is package-visible, so
 * the unlock page reuses it after a successful check.
 */
package com.brameria.jinhengshan.LockPattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.main.activity.MainActivity;

/**
 * 手势密码引导页：说明后进入创建页，也可跳过。
 * bean 0（启动页或为结果登录）与 1（注销后登录）走法相同：完成或跳过后返回 RESULT_OK，
 * 若没有打开着的 MainActivity（启动页、注销后）就进入 MainActivity
 */
public class GuideGesturePasswordActivity extends BaseActivity {

	private static final int REQUEST_CREATE = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.gesturepassword_guide);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// 到这里时没有保存的手势，下次启动仍走引导页
		SharedPrefHelper.getInstance().setIsShouShi(true);
	}

	@Override
	public void initView() {
		setTitle("手势密码");
		setRightText("跳过").setOnClickListener(this);
		findViewById(R.id.gesturepwd_guide_btn).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.gesturepwd_guide_btn:
			startActivityForResult(new Intent(this, CreateGesturePasswordActivity.class), REQUEST_CREATE);
			break;
		case R.id.tv_right:
			done();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A create page closed with back returns RESULT_CANCELED, so the guide stays open for
		// another try.
		if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) {
			done();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void done() {
		turnToMainIfNeeded(this);
		setResult(RESULT_OK);
		finish();
	}

	/** 没有打开着的 MainActivity 时打开它 */
	static void turnToMainIfNeeded(Activity activity) {
		// A MainActivity that is already finishing counts as absent, so a new one is started in
		// its place.
		for (Activity a : SoftApplication.unDestroyActivityList) {
			if (a instanceof MainActivity && !a.isFinishing()) {
				return;
			}
		}
		activity.startActivity(new Intent(activity, MainActivity.class));
	}
}
