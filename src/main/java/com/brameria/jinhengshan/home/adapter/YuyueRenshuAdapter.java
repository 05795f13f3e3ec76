/*
 * Lists reservation entries from YuyueItemBean in item_yuyuerenshu rows reused through ViewHolder.
 * Each row shows the name, a reformatted creation time and a money amount.
 */
package com.brameria.jinhengshan.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.home.bean.YuyueItemBean;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.StringUtil;

public class YuyueRenshuAdapter extends ArrayListAdapter<YuyueItemBean> {

	public YuyueRenshuAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_yuyuerenshu, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.name);
		TextView tv_time = ViewHolder.get(convertView, R.id.time);
		TextView tv_money = ViewHolder.get(convertView, R.id.money);

		YuyueItemBean item = getItem(position);


		tv_name.setText(StringUtil.getNoNullString(item.name));

		// The server time string is parsed to milliseconds and formatted again by DateUtil, so the
		// shown text follows DateUtil's output pattern rather than the raw string.
		long createMillis =DateUtil.getMillisecondsFromString(item.createtime);
		String createTime =DateUtil.getStringDateFromMillisecond(createMillis);
		tv_time.setText(createTime);

		// The reserved amount is shown when it is present; when it is null or empty, the row falls
		// back to actualmoney.
		if (StringUtil.isNullOrEmpty(item.investmoney)) {
			tv_money.setText("￥"+StringUtil.getNoNullString(item.actualmoney));
		} else {
			tv_money.setText("￥"+StringUtil.getNoNullString(item.investmoney));
		}

		return convertView;
	}
}
