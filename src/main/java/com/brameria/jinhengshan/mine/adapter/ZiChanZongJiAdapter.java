/*
 * Fills item_zichan_zongji rows from ShouyiBean items. Each row shows the title after a fixed
 * label prefix, plus the profit end time, invested money and user profit as received. Every text
 * goes through StringUtil.getNoNullString and is set on each call, so a reused convertView always
 * shows the current item's values.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.mine.bean.ShouyiBean;
import com.brameria.jinhengshan.util.StringUtil;

public class ZiChanZongJiAdapter extends ArrayListAdapter<ShouyiBean> {

	public ZiChanZongJiAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zichan_zongji, null);
		}
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView tv_profitendtime = ViewHolder.get(convertView, R.id.tv_profitendtime);
		TextView tv_investmoney = ViewHolder.get(convertView, R.id.tv_investmoney);
		TextView tv_userprofit = ViewHolder.get(convertView, R.id.tv_userprofit);
		
		ShouyiBean item = getItem(position);
		// The prefix is joined outside getNoNullString, so it still appears when title is null.
		tv_title.setText("产品名称："+StringUtil.getNoNullString(item.title));
		tv_profitendtime.setText(StringUtil.getNoNullString(item.profitendtime));
		tv_investmoney.setText(StringUtil.getNoNullString(item.investmoney));
		tv_userprofit.setText(StringUtil.getNoNullString(item.userprofit));
		
		return convertView;
	}

}
