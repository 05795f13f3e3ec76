/*
 * Hosts three followed-item fragments in fl_content and switches among them with the rb_guanzhu
 * RadioGroup. dealLogicAfterInitView adds the first fragment and records it in mFragment. The
 * other two are only constructed. On each check change, onCheckedChanged passes the current
 * fragment, the target fragment and a new transaction to TurnToActivityUtils.changFragment, and
 * stores the returned fragment as current. mFragment is the state the switching relies on, because
 * changFragment is always given it as the fragment being switched away from.
 */
package com.brameria.jinhengshan.mine.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.mine.fragment.GongyiGuanzhuFragment;
import com.brameria.jinhengshan.mine.fragment.SanbiaoGuanzhuFragment;
import com.brameria.jinhengshan.mine.fragment.ZhaiquanGuanzhuFragment;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

/**
 * 关注
 */
public class MyAllGuanzhuActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	RadioGroup radioGroup;

	SanbiaoGuanzhuFragment sanbiaoFragment;
	ZhaiquanGuanzhuFragment zhaiquanFragment;
	GongyiGuanzhuFragment gongyiFragment;

	private Fragment mFragment;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_myallguanzhu);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle("我的关注");
		radioGroup = (RadioGroup) findViewById(R.id.rb_guanzhu);
		radioGroup.setOnCheckedChangeListener(this);

		// Tab clicks also reach onClickEvent, which does nothing; the switching itself happens in
		// onCheckedChanged.
		findViewById(R.id.home_tab1).setOnClickListener(this);
		findViewById(R.id.home_tab2).setOnClickListener(this);
		findViewById(R.id.home_tab3).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		sanbiaoFragment = new SanbiaoGuanzhuFragment();

		mFragment = sanbiaoFragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_content, sanbiaoFragment);
		// commitAllowingStateLoss lets the add go through even after the state is saved, but the
		// add can be lost if the activity is later restored.
		ft.commitAllowingStateLoss();

		// These two are created but not added; they only come into play when a tab change passes
		// them to changFragment.
		zhaiquanFragment = new ZhaiquanGuanzhuFragment();
		gongyiFragment = new GongyiGuanzhuFragment();
	}

	@Override
	public void onClickEvent(View view) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new transaction is begun on every check change and handed to changFragment; this
		// method does not commit it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.home_tab1:
			mFragment = TurnToActivityUtils.changFragment(mFragment,
					sanbiaoFragment, ft);
			break;
		case R.id.home_tab2:
			mFragment = TurnToActivityUtils.changFragment(mFragment,
					zhaiquanFragment, ft);
			break;
		case R.id.home_tab3:
			mFragment = TurnToActivityUtils.changFragment(mFragment,
					gongyiFragment, ft);
			break;

		// An unknown id leaves mFragment unchanged, and the transaction goes unused.
		default:
			break;
		}
	}
}
