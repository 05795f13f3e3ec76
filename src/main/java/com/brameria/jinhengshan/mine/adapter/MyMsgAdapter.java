/*
 * Binds messages into item_my_msg rows with the send time, the content and an icon chosen by the
 * message's status.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.mine.bean.MyMsgItem;
import com.brameria.jinhengshan.util.StringUtil;

/**
 * 我的消息
 * 
 */
public class MyMsgAdapter extends ArrayListAdapter<MyMsgItem> {

	public MyMsgAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_msg, null);
		}

		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
		ImageView img_header = ViewHolder.get(convertView, R.id.img_header);

		MyMsgItem item = getItem(position);

		tv_time.setText(StringUtil.getNoNullString(item.sendtime));
		tv_content.setText(StringUtil.getNoNullString(item.content));

		// Status "1" and a null or empty status both use msg_unpress; any other non-empty status
		// uses msg_normal. The icon is set as the background in every case, so a recycled row
		// never keeps the previous message's icon.
		if (!StringUtil.isNullOrEmpty(item.status)) {
			if ("1".equals(item.status)) {
				img_header.setBackgroundResource(R.drawable.msg_unpress);
			} else {
				img_header.setBackgroundResource(R.drawable.msg_normal);
			}
		} else {
			img_header.setBackgroundResource(R.drawable.msg_unpress);
		}

		return convertView;
	}

}
