/*
 * Shows the list of banks the user can choose from and hands the tapped one back to the calling
 * screen. initView sets up the XListView with a ChooseBankAdapter, registers this activity as the
 * item-click listener and calls getChooseBank. getChooseBank passes the response's datalist to
 * intitListViewData. onItemClick returns the chosen ChooseBankBean with RESULT_OK and closes the
 * screen.
 */
package com.brameria.jinhengshan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.mine.adapter.ChooseBankAdapter;
import com.brameria.jinhengshan.mine.bean.ChooseBankBean;
import com.brameria.jinhengshan.mine.response.ChooseBankResponse;
import com.brameria.jinhengshan.widget.XListView;

/**
 * 可选银行列表
 */
public class ChooseBankActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	XListView xListView;
	ChooseBankAdapter adapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.normal_xlistview);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("可选银行卡列表");
		xListView = (XListView) findViewById(R.id.xListView);
		adapter = new ChooseBankAdapter(this);
		xListView.setAdapter(adapter);

		// Pull-up loading is off, and getChooseBank sends no page number, so the bank list comes
		// from a single request.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(this);

		getChooseBank();
	}

	public void getChooseBank() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getChooseBank();

		getNetWorkDate(request, new BaseActivity.OnNetWorkComplete<ChooseBankResponse>() {

			@Override
			public void onNetError(String errorMsg) {
			}

			@Override
			public void onComplete(ChooseBankResponse t, String result) {
				// 0 is passed as the page here, while the paged lists in this package pass the
				// page they asked for.
				intitListViewData(0, xListView, adapter, t.datalist);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemClicked,
			int position, long id) {

		// The item comes from the adapter that adapterView reports, not from the adapter field, so
		// position is resolved against that adapter.
		ChooseBankBean item = (ChooseBankBean) adapterView.getAdapter()
				.getItem(position);
		if (item != null) {
			Intent intent = new Intent();
			// The caller reads the bank from the "bean" extra. This overload of putExtra needs
			// ChooseBankBean to be Serializable or Parcelable.
			intent.putExtra("bean", item);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
