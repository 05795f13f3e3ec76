/*
 * Fills item_home rows with HomeItemBean data: name, rate, term, money and surplus texts, plus a
 * status label worked out from state and from how far currentdate lies past maturetime. The
 * strike-through surplus text is shown and ll_pbtv is hidden on every call, so a recycled row
 * looks the same whichever item it held before.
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

public class MyZhaiquanGuanzhuAdapter extends ArrayListAdapter<HomeItemBean> {

	public MyZhaiquanGuanzhuAdapter(Activity context) {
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

		// Both times come from fields of the item rather than the device clock, so the comparison
		// uses the item's own currentdate.
		long maturity = DateUtil.getMillisecondsFromString(item.maturetime);
		long now = DateUtil.getMillisecondsFromString(item.currentdate);
		// positive when the maturity time has already passed
		long overdue = now - maturity;
		// For example, a currentdate five minutes after maturetime gives a positive overdue, so
		// states 4 and 5 both show the expired label. Equal times give zero and take the else
		// branch. Any other state, including null, gets the same label as an unexpired state 4.
		if ("4".equals(item.state)) {
			if (overdue > 0) {
				tv_toubiao_state.setText("已过期");
			} else {
				tv_toubiao_state.setText("购买");
			}
		} else if ("5".equals(item.state)) {
			if (overdue > 0) {
				tv_toubiao_state.setText("已过期");
			} else {
				tv_toubiao_state.setText("已完成");
			}
		} else {
			tv_toubiao_state.setText("购买");
		}

		tv_name.setText(StringUtil.getNoNullString(item.title));
		tv_rate.setText(StringUtil.getNoNullString(item.profit));
		tv_qixian.setText(StringUtil.getNoNullString(item.investtime));
		// Money gets a currency sign prefix here and no getNoNullString guard, unlike the name,
		// rate and term texts.
		tv_money.setText("￥" + item.money);
		tv_yiqianqixian.setText(item.surplus);

		return convertView;
	}

}
