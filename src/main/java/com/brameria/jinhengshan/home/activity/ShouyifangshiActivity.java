package com.brameria.jinhengshan.home.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.response.ShouyifangshiResponse;
import com.brameria.jinhengshan.util.StringUtil;

/**
 * 收益方式
 */
public class ShouyifangshiActivity extends BaseActivity {

	HomeItemBean bean;
	TextView tv_profittype;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_shouyifangshi);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Required, because the request below reads bean's id fields.
		bean = (HomeItemBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void initView() {
		setTitle("收益方式");
		tv_profittype = (TextView) findViewById(R.id.tv_profittype);
	}

	@Override
	public void dealLogicAfterInitView() {
		// 与项目详情一样，projectid 优先
		showProgressDialog();
		// Falls back to bean.id when projectid is null or empty.
		Request request = RequestMaker.getInstance().getShouyifangshi(StringUtil.isNullOrEmpty(bean.projectid) ? bean.id : bean.projectid);
		getNetWorkDate(request, new OnNetWorkComplete<ShouyifangshiResponse>() {

			@Override
			public void onComplete(ShouyifangshiResponse t, String result) {
				// A reply without data leaves the view as it was.
				if (t.data != null) {
					// 内容可能是 html
					tv_profittype.setText(Html.fromHtml(StringUtil.getNoNullString(t.data.profittype)));
				}
			}

			@Override
			public void onNetError(String errorMsg) {

			}
		});
	}

	@Override
	public void onClickEvent(View v) {

	}

}
