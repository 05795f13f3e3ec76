/*
 * Shows version info. dealLogicAfterInitView calls getBanben, which requests the data and, on
 * success, passes the reply's resultdata to initData. initData writes the download address as is
 * and puts a label before the version. Nothing is cached, so each visit shows no data until the
 * reply arrives.
 */
package com.brameria.jinhengshan.more.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.more.bean.BanbenBean;
import com.brameria.jinhengshan.more.response.BanbenResponse;

/**
 * 版本更新
 * 
 */
public class BanbenGengxinActivity extends BaseActivity {
	TextView tv_downloadaddr;
	TextView tv_version;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.mymessage);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("版本更新");
		tv_downloadaddr = (TextView) findViewById(R.id.tv_downloadaddr);
		tv_version = (TextView) findViewById(R.id.tv_version);

	}

	@Override
	public void dealLogicAfterInitView() {
		getBanben();
	}

	@Override
	public void onClickEvent(View view) {

	}

	public void getBanben() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getBanbenRequest();
		getNetWorkDate(request, new OnNetWorkComplete<BanbenResponse>() {

			@Override
			public void onNetError(String msg) {

			}

			@Override
			public void onComplete(BanbenResponse result, String responseContent) {
				initData(result.resultdata);
			}

		});
	}

	public void initData(BanbenBean banbenBean) {
		// With a null bean the two text views keep whatever the layout gives them.
		if (banbenBean != null) {
			tv_downloadaddr.setText(banbenBean.downloadaddr);
			tv_version.setText("当前版本:" + banbenBean.version);
		}
	}

}
