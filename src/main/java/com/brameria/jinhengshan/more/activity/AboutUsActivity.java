/*
 * Shows the about page with a square logo, website, phone and introduction text. initView sizes
 * the logo and then checks SharedPrefHelper for an earlier reply. If one is found, it is parsed
 * with AboutUsParser and shown at once, and after that getAboutUs runs. A successful request fills
 * the views again through the same initData and replaces the cached text with the raw reply, so
 * the next visit starts from the newest data.
 */
package com.brameria.jinhengshan.more.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.more.bean.AboutUsBean;
import com.brameria.jinhengshan.more.parser.AboutUsParser;
import com.brameria.jinhengshan.more.response.AboutUsResponse;
import com.brameria.jinhengshan.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {
	ImageView img_logo;
	TextView tv_website;
	TextView tv_phone;
	TextView tv_introduce;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setTitle("关于我们");
		img_logo = (ImageView) findViewById(R.id.img_logo);
		//图片宽高相等
		ViewGroup.LayoutParams lp = img_logo.getLayoutParams();
		// Integer division comes first: a 1080-pixel screen gives 1080/10*6 = 648, while 1075
		// gives 107*6 = 642, not 645.
		lp.height=getScreenWidth()/10*6;
		lp.width=lp.height;
		img_logo.setLayoutParams(lp);
		
		tv_website = (TextView) findViewById(R.id.tv_website);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		//获取缓存的数据
		String datas=SharedPrefHelper.getInstance().getAboutUsData();
		// Only a non-empty cache is parsed; on a first visit the views stay as laid out until the
		// request returns.
		if(StringUtil.isNotNull(datas)){
			AboutUsResponse response=new AboutUsParser().parse(datas);
			initData(response.resultData);
		}
		getAboutUs();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {

	}

	public void getAboutUs() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getAboutUsRequest();
		getNetWorkDate(request, new OnNetWorkComplete<AboutUsResponse>() {

			@Override
			public void onNetError(String msg) {

			}

			@Override
			public void onComplete(AboutUsResponse result, String responseContent) {
				initData(result.resultData);
				// The raw responseContent is stored, not the parsed object, so the cache branch in
				// initView can parse it again with AboutUsParser.
				SharedPrefHelper.getInstance().setAboutUsData(responseContent);
			}

		});
	}

	public void initData(AboutUsBean aboutUsBean) {
		// A null bean, such as a reply without resultData, leaves every view unchanged.
		if (aboutUsBean != null) {
			BitmapUtils bitmapUtils = new BitmapUtils(this);
			bitmapUtils.display(img_logo, aboutUsBean.logo);
			tv_website.setText("网址:" + aboutUsBean.website);
			tv_phone.setText("电话:" + aboutUsBean.phone);
			tv_introduce.setText(aboutUsBean.introduce);
		}
	}

}
