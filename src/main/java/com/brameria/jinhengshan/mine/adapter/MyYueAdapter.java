/*
 * Binds each MyYueListBean to one item_my_jifen row, showing its reformatted pay time, an amount
 * signed by paytype and a label chosen by type. getView reuses convertView when the list passes
 * one back, and it sets every text on each call.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.mine.bean.MyYueListBean;
import com.brameria.jinhengshan.util.DateUtil;

public class MyYueAdapter extends ArrayListAdapter<MyYueListBean> {

	public MyYueAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_jifen, null);
		}
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
		TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);

		MyYueListBean bean = getItem(position);
		// The pay time string is parsed to milliseconds and then formatted back, so the row shows
		// DateUtil's output pattern rather than the raw paytime value.
		long payMillis = DateUtil.getMillisecondsFromString(bean.paytime);
		String payTime = DateUtil.getStringDateFromMillisecond(payMillis);
		tv_time.setText(payTime);

		// paytype: 1 = income, 2 = expense
		if ("1".equals(bean.paytype)) {
			tv_num.setText("+" + bean.money);
		} else if ("2".equals(bean.paytype)) {
			tv_num.setText("-" + bean.money);
		} else {
			tv_num.setText("");
		}

		// Type codes "1" to "4" each pick a fixed label. Calling equals on the literal means a
		// null type drops to the else branch, which clears the text so a recycled row loses the
		// previous item's label.
		if ("1".equals(bean.type)) {
			tv_type.setText("捐款");
		} else if ("2".equals(bean.type)) {
			tv_type.setText("投标");
		} else if ("3".equals(bean.type)) {
			tv_type.setText("充值");
		} else if ("4".equals(bean.type)) {
			tv_type.setText("提现");
		} else {
			tv_type.setText("");
		}
		return convertView;
	}
}
