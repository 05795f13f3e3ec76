/*
 * Two-pass recording: a drawing of at least MIN_CELLS cells is held in first, the next drawing is
 * compared with it, and a match is written through LockPatternView.savePattern. A rejected drawing
 * is shown in Wrong mode and cleared one second later by clearRunnable. onPatternStart and
 * onPatternCleared cancel that pending clear, so it never wipes a drawing the user has already
 * begun. The reset button drops first so the next drawing counts as a new first pass.
 */
package com.brameria.jinhengshan.LockPattern;

import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.LockPattern.view.LockPatternView;
import com.brameria.jinhengshan.LockPattern.view.LockPatternView.DisplayMode;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;

import java.util.List;

/**
 * 创建手势密码：画两次相同的图案（至少 4 个点）后保存。保存或跳过都返回 RESULT_OK
 */
public class CreateGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

	private static final int MIN_CELLS = 4;

	private TextView tv_text;
	private LockPatternView lockView;
	/** 第一次画的图案，null 表示还没画 */
	private List<Integer> first;

	/**
	 * One shared instance, because removeCallbacks only cancels a post made with this same
	 * Runnable.
	 */
	private Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			lockView.clearPattern();
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.gesturepassword_create);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("设置手势密码");
		setRightText("跳过").setOnClickListener(this);
		tv_text = (TextView) findViewById(R.id.gesturepwd_create_text);
		lockView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		lockView.setOnPatternListener(this);
		findViewById(R.id.reset_btn).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.reset_btn:
			// 重新绘制
			first = null;
			lockView.clearPattern();
			tv_text.setText(R.string.lockpattern_recording_intro_header);
			break;
		case R.id.tv_right:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onPatternStart() {
		lockView.removeCallbacks(clearRunnable);
		tv_text.setText(R.string.lockpattern_recording_inprogress);
	}

	@Override
	public void onPatternCleared() {
		lockView.removeCallbacks(clearRunnable);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// Example: a first drawing of 0,1,2 has three cells, so it is rejected and first stays
		// null; the next drawing is again a first pass.
		if (first == null) {
			if (pattern.size() < MIN_CELLS) {
				showWrong(R.string.lockpattern_recording_incorrect_too_short);
				return;
			}
			// The view hands over a fresh copy, so clearing the view on the next line does not
			// empty first.
			first = pattern;
			lockView.clearPattern();
			tv_text.setText(R.string.lockpattern_need_to_confirm);
		} else if (first.equals(pattern)) {
			LockPatternView.savePattern(this, pattern);
			// 已保存手势，下次启动走解锁页
			SharedPrefHelper.getInstance().setIsShouShi(false);
			showToast(R.string.lockpattern_pattern_confirmed_header);
			setResult(RESULT_OK);
			finish();
		} else {
			// 与第一次不一致，重画确认
			showWrong(R.string.lockpattern_need_to_unlock_wrong);
		}
	}

	private void showWrong(int resId) {
		tv_text.setText(resId);
		lockView.setDisplayMode(DisplayMode.Wrong);
		lockView.postDelayed(clearRunnable, 1000);
	}
}
