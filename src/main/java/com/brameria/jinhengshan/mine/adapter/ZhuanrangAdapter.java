/*
 * Renders HomeItemBean entries into item_home rows like MyZhaiquanGuanzhuAdapter. It also shows
 * tv_name_time with the formatted maturity date, gives an unexpired state 4 item its own label,
 * and tints finished or expired rows with bg_color. Every visibility, background and text is set
 * on each getView call, so a recycled row keeps nothing from the item it showed before.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.StringUtil;

public class ZhuanrangAdapter extends ArrayListAdapter<HomeItemBean> {

	public ZhuanrangAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home, null);
		}
		HomeItemBean item = getItem(position);

		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_rate = ViewHolder.get(convertView, R.id.tv_rate);
		TextView tv_qixian = ViewHolder.get(convertView, R.id.tv_qixian);
		TextView tv_money = ViewHolder.get(convertView, R.id.tv_money);
		TextView tv_toubiao_state = ViewHolder.get(convertView,
				R.id.tv_toubiao_state);
		TextView tv_yiqianqixian = ViewHolder.get(convertView,
				R.id.tv_yiqianqixian);
		tv_yiqianqixian.setVisibility(View.VISIBLE);
		tv_yiqianqixian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		LinearLayout ll_pbtv = ViewHolder.get(convertView, R.id.ll_pbtv);
		ll_pbtv.setVisibility(View.GONE);
		TextView tv_name_time = ViewHolder.get(convertView, R.id.tv_name_time);
		tv_name_time.setVisibility(View.VISIBLE);

		// For example, a maturetime one day before currentdate makes overdue positive, so a state
		// 4 row shows the expired label and turns bg_color. With the dates one day the other way,
		// the row stays white and shows the in-progress label.
		long maturity = DateUtil.getMillisecondsFromString(item.maturetime);
		long now = DateUtil.getMillisecondsFromString(item.currentdate);
		// positive when the maturity time has already passed
		long overdue = now - maturity;

		// In state 4, only expired rows get the bg_color background. In state 5, rows get it
		// whether expired or done. Other rows keep the layout's white, reset for a recycled row.
		convertView.setBackgroundResource(R.color.white);
		if ("4".equals(item.state)) {
			if (overdue > 0) {
				tv_toubiao_state.setText("已过期");
				convertView.setBackgroundResource(R.color.bg_color);
			} else {
				tv_toubiao_state.setText("转让中");
			}
		} else if ("5".equals(item.state)) {
			if (overdue > 0) {
				tv_toubiao_state.setText("已过期");
				convertView.setBackgroundResource(R.color.bg_color);
			} else {
				tv_toubiao_state.setText("已完成");
				convertView.setBackgroundResource(R.color.bg_color);
			}
		} else {
			tv_toubiao_state.setText("购买");
		}
		// Unlike MyZhaiquanGuanzhuAdapter, money and surplus also pass through getNoNullString,
		// and money has no currency prefix.
		tv_name.setText(StringUtil.getNoNullString(item.title));
		tv_rate.setText(StringUtil.getNoNullString(item.profit));
		tv_qixian.setText(StringUtil.getNoNullString(item.investtime));
		tv_money.setText(StringUtil.getNoNullString(item.money));
		tv_yiqianqixian.setText(StringUtil.getNoNullString(item.surplus));

		// maturetime is parsed again and formatted for the date line under the name, and the
		// result is guarded with getNoNullString before display.
		long matureMillis = DateUtil.getMillisecondsFromString(item.maturetime);
		String matureDate = DateUtil.getStringDateFromMillisecond(matureMillis);
		tv_name_time.setText(StringUtil.getNoNullString(matureDate));

		return convertView;
	}

}
