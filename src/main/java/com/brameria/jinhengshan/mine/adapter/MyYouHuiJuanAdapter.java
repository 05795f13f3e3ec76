/*
 * Binds coupons into item_my_youhuijuan rows showing the price with a "￥" prefix, the validity
 * dates shortened by StringUtil.getOnlyYYMMDDString, and the coupon id. The row background is
 * chosen by whether the coupon's end time has passed.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.mine.bean.MyYouHuiJuanItem;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.LogUtil;
import com.brameria.jinhengshan.util.StringUtil;

/**
 * 我的优惠卷
 * 
 */
public class MyYouHuiJuanAdapter extends ArrayListAdapter<MyYouHuiJuanItem> {

	public MyYouHuiJuanAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_youhuijuan, null);
		}

		TextView tv_price = ViewHolder.get(convertView,
				R.id.tv_price);
		TextView tv_validbegtime = ViewHolder.get(convertView,R.id.tv_validbegtime);
		TextView tv_validendtime = ViewHolder.get(convertView, R.id.tv_validendtime);
		TextView tv_couponid = ViewHolder.get(convertView,
				R.id.tv_couponid);

		MyYouHuiJuanItem item = getItem(position);

		// Every text is rewritten on each bind, so a recycled row shows only this coupon's values.
		tv_price.setText("￥" + StringUtil.getNoNullString(item.price));
		tv_validbegtime.setText(StringUtil
				.getOnlyYYMMDDString(item.validbegtime));
		tv_validendtime.setText(StringUtil
				.getOnlyYYMMDDString(item.validendtime));
		tv_couponid.setText("优惠券ID：" + StringUtil.getNoNullString(item.couponid));

		if (item != null) {
			// Expiry compares the device clock with validendtime. The comparison is inclusive: a
			// time equal to validendtime already uses youhuijuan_gone.
			long end = DateUtil.getMillisecondsFromString(item.validendtime);
			long now = System.currentTimeMillis();
			// A result of 1000 means the device time is one second past validendtime and selects
			// youhuijuan_gone; any negative result selects youhuijuan_normal.
			long result = now-end;
			// Both branches set the background, so a recycled row never keeps the background of
			// the coupon it showed before.
			if (result >= 0) {
				convertView.setBackgroundResource(R.drawable.youhuijuan_gone);
				LogUtil.log("---------setBackgroundResource----------");
			} else {
				
				convertView.setBackgroundResource(R.drawable.youhuijuan_normal);
				
			}
		}

		return convertView;
	}

}
