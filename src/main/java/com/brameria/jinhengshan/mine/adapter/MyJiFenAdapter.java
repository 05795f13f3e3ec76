/*
 * Binds point records into item_my_jifen rows, showing each record's time, the way it was gained
 * and the amount, with a sign taken from its status.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.mine.bean.MyJiFenItem;
import com.brameria.jinhengshan.util.DictoryUtils;
import com.brameria.jinhengshan.util.StringUtil;

/**
 * 我的积分适配器
 *
 */
public class MyJiFenAdapter extends ArrayListAdapter<MyJiFenItem> {

	public MyJiFenAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when none is recycled; every text is rewritten below.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_my_jifen, null);
		}
		
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
		TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
		
		MyJiFenItem item = getItem(position);
		
		tv_time.setText(StringUtil.getNoNullString(item.gaintime));
		tv_type.setText(StringUtil.getNoNullString(item.fashion));
		
		
		//+1 -1 显示
		String sign="";
		if(DictoryUtils.jifen_status_add.equals(item.status)){
			sign = "+";
		}else if(DictoryUtils.jifen_status_jiashao.equals(item.status)){
			sign = "-";
		}
		
		
		tv_num.setText(sign+StringUtil.getNoNullString(item.credit));
		
		return convertView;
	}

}
