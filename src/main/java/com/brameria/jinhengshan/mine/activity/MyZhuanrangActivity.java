/*
 * Hosts two tabs of transfers in the fl_content container, switched by the rb_zhuanrang radio
 * group. At start, only the first tab's fragment is added. The second is created but not added.
 * Each tab change passes the current fragment, the target fragment and a new transaction to
 * changFragment. The fragment it returns is kept as the new current one.
 */
package com.brameria.jinhengshan.mine.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.mine.fragment.MyZhuanrangedFragment;
import com.brameria.jinhengshan.mine.fragment.MyZhuanrangingFragment;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.XListView;

public class MyZhuanrangActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	RadioGroup radioGroup;
	MyZhuanrangingFragment zhuanrangingFragment;
	MyZhuanrangedFragment zhuanrangedFragment;
	/**
	 * The fragment now shown in fl_content; every tab switch must both read and replace it.
	 */
	private Fragment mFragment;
	XListView xListView;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_myzhuanrang);
	}

	@Override
	public void dealLogicBeforeInitView()
	{

	}

	@Override
	public void initView()
	{
		setTitle("我的转让");
		xListView = (XListView) findViewById(R.id.xListView);
		radioGroup = (RadioGroup) findViewById(R.id.rb_zhuanrang);
		radioGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.zhuanrang_tab1).setOnClickListener(this);
		findViewById(R.id.zhuanrang_tab2).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView()
	{
		zhuanrangingFragment = new MyZhuanrangingFragment();
		mFragment = zhuanrangingFragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_content, zhuanrangingFragment);
		// Allowing state loss lets the commit go through even after the activity's state has been
		// saved.
		ft.commitAllowingStateLoss();
		zhuanrangedFragment = new MyZhuanrangedFragment();

	}

	@Override
	public void onClickEvent(View view)
	{

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// A new transaction is needed per switch because a FragmentTransaction can be committed
		// only once.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		switch (checkedId)
		{
		case R.id.zhuanrang_tab1:
			mFragment = TurnToActivityUtils.changFragment(mFragment, zhuanrangingFragment, ft);
			break;
		case R.id.zhuanrang_tab2:
			mFragment = TurnToActivityUtils.changFragment(mFragment, zhuanrangedFragment, ft);
			break;

		default:
			break;
		}
	}
}
