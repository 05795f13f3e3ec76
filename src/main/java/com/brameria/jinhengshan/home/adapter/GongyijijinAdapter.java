/*
 * Binds GongyijijinBean entries to rows of the item_gongyijijin layout. getView reuses or inflates
 * a row and finds its child views through ViewHolder. It then loads the item's picture with a
 * fallback drawable and fills in the title, synopsis and count.
 */
package com.brameria.jinhengshan.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.framework.cacheimage.NetWorkImageView;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.util.StringUtil;

/**
 * 公益基金列表
 *
 */
public class GongyijijinAdapter extends ArrayListAdapter<GongyijijinBean> {

	public GongyijijinAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with a null parent, so layout params declared on the row's root
			// are not applied by the list.
			convertView = inflater.inflate(R.layout.item_gongyijijin, null);
		}

		GongyijijinBean item=getItem(position);

		NetWorkImageView header = ViewHolder.get(convertView, R.id.img_head);
		TextView title = ViewHolder.get(convertView, R.id.tv_title);
		TextView content = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_aixin_num = ViewHolder.get(convertView,R.id.tv_aixin_num);

		header.loadBitmap(item.picture,R.drawable.manbiao_back);
		title.setText(item.fundname);
		// Synopsis and quantity pass through getNoNullString, while fundname is set on the title
		// as it is.
		content.setText(StringUtil.getNoNullString(item.synopsis));
		tv_aixin_num.setText(StringUtil.getNoNullString(item.quantity));

		return convertView;
	}
}
