/*
 * Fills a plain list of banks, one item_choosebank row per ChooseBankBean, writing the bean's id
 * into tv_bank_num and its bank name into tv_bank_name.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.mine.bean.ChooseBankBean;
import com.brameria.jinhengshan.util.StringUtil;

public class ChooseBankAdapter extends ArrayListAdapter<ChooseBankBean> {

	public ChooseBankAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given. Both texts are rewritten on every
		// bind, so nothing from the previous item remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choosebank, null);
		}
		ChooseBankBean bean = getItem(position);
		TextView bank_num = ViewHolder.get(convertView,R.id.tv_bank_num);
		TextView bank_name = ViewHolder.get(convertView,R.id.tv_bank_name);
		bank_num.setText(StringUtil.getNoNullString(bean.id));
		bank_name.setText(StringUtil.getNoNullString(bean.bankname));
		return convertView;
		
	}

}
