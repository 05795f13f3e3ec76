/*
 * Screen that inflates activity_xieyi and sets its title to 用户协议; it registers no click listeners,
 * and its onClickEvent and the two logic hooks do nothing.
 */
package com.brameria.jinhengshan.login.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;

public class Activity_Xieyi extends BaseActivity {
	TextView txt;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_xieyi);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("用户协议");
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

}
