/*
 * Shows the loan agreement page, a static layout with a title and no data or click handling,
 * opened from LijiTouzi_Activity's agreement text.
 */
package com.brameria.jinhengshan.home.activity;

import android.view.View;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;

public class Jiekuan_Xieyi extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_jiekuanxieyi);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		setTitle("借款协议");
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

}
