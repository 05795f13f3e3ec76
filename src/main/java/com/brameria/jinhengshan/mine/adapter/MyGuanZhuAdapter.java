/*
 * Binds followed investment items into item_home rows and picks one of three looks per item from
 * the times and state the server sends. An item whose nowtime is past its maturetime is shown as
 * expired. Otherwise, an item whose state equals DictoryUtils.state_manbiao is shown as fully
 * subscribed, or as repaying once repaymenttime has passed. Any other item is shown as open for
 * bidding. Each branch sets the label text, label background and colour, the visibility of the
 * progress views and the row background; the funding progress is then derived from aggregate and
 * remaining.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.baseadapter.ViewHolder;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.DictoryUtils;
import com.brameria.jinhengshan.util.StringUtil;

/**
 * 我关注的list适配器
 * 
 */
public class MyGuanZhuAdapter extends ArrayListAdapter<HomeItemBean> {

	public MyGuanZhuAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home, null);
		}

		HomeItemBean item = getItem(position);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_rate = ViewHolder.get(convertView, R.id.tv_rate);
		TextView tv_qixian = ViewHolder.get(convertView,
				R.id.tv_qixian);

		ProgressBar pb_progress = ViewHolder.get(convertView,
				R.id.pb_progress);
		TextView tv_jindu = ViewHolder
				.get(convertView, R.id.tv_jindu);
		TextView tv_money = ViewHolder
				.get(convertView, R.id.tv_money);
		TextView tv_toubiao_state = ViewHolder.get(convertView,
				R.id.tv_toubiao_state);

		// The row's own background, which the states below replace.
		convertView.setBackgroundResource(R.drawable.my_item_selector);
		if (item != null) {

			// Both times come from the item, so this check uses the server's nowtime rather than
			// the device clock. Equal times do not count as expired, because the test is strictly
			// greater than zero.
			long nowTime = DateUtil.getMillisecondsFromString(item.nowtime);
			long guoqiqi = DateUtil
					.getMillisecondsFromString(item.maturetime);
			if (nowTime - guoqiqi > 0) {
				System.out.println("----------二笔---------------");
				
				tv_toubiao_state.setText("已过期");
				pb_progress.setVisibility(View.VISIBLE);
				tv_jindu.setVisibility(View.VISIBLE);
				tv_toubiao_state.setBackgroundResource(R.drawable.icon_manbiao);
				tv_toubiao_state.setTextColor(mContext.getResources().getColor(R.color.line_bg));
				convertView.setBackgroundResource(R.drawable.manbiao_back);
				
			}else if(DictoryUtils.state_manbiao.equals(item.state)){
						// Full items hide the progress bar and percentage. The other two branches
						// show them again, which recycled rows need.
						pb_progress.setVisibility(View.GONE);
						tv_jindu.setVisibility(View.GONE);
						long now = DateUtil.getMillisecondsFromString(item.nowtime);
						long guoqi = DateUtil
								.getMillisecondsFromString(item.repaymenttime);
						long shengyu = guoqi - now;
						tv_toubiao_state
						.setText(DictoryUtils.state_toubiao.equals(item.state) ? "投标"
								: "已满标");
						// A repaymenttime equal to or before nowtime counts as repaying, e.g. a
						// difference of 0 already shows "还款中".
						if (shengyu <= 0) {

							tv_toubiao_state.setText("还款中");
							
							tv_toubiao_state.setBackgroundResource(R.drawable.icon_manbiao);
							tv_toubiao_state.setTextColor(mContext.getResources().getColor(R.color.line_bg));
							convertView.setBackgroundResource(R.drawable.manbiao_back);
							
						}else{
							
							tv_toubiao_state.setText("已满标");
							tv_toubiao_state.setBackgroundResource(R.drawable.icon_manbiao);
							tv_toubiao_state.setTextColor(mContext.getResources().getColor(R.color.line_bg));
							convertView.setBackgroundResource(R.color.white);
						}
			}else{
				
				convertView.setBackgroundResource(R.color.white);
				pb_progress.setVisibility(View.VISIBLE);
				tv_jindu.setVisibility(View.VISIBLE);
				tv_toubiao_state
				.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
				tv_toubiao_state.setText("投标");
				tv_toubiao_state.setBackgroundResource(R.drawable.icon_toubiao);
				
			}

			tv_name.setText(StringUtil.getNoNullString(item.title));
			tv_rate.setText(StringUtil.getNoNullString(item.profit));
			tv_qixian.setText(StringUtil.getNoNullString(item.investtime));
			tv_money.setText(item.amount);

			// Progress is the funded share: aggregate 10000 and remaining 2500 give
			// (10000-2500)/10000 = 0.75, so 75 and "投资进度75%". A remaining value above aggregate
			// gives a negative number, shown as 0%.
			try {
				// A null or non-numeric aggregate or remaining makes parseFloat throw; the catch
				// then only sets the bar to 0.
				float aggregate = Float.parseFloat(item.aggregate);
				float remaining = Float.parseFloat(item.remaining);
				float bili = (aggregate - remaining) / aggregate;
				int jindu = (int) (bili * 100);
				if (jindu <= 0) {
					tv_jindu.setText("投资进度" + 0 + "%");
				} else {
					tv_jindu.setText("投资进度"
							+ StringUtil.getNoNullString(jindu + "") + "%");
				}
				pb_progress.setProgress(jindu);
			} catch (Exception e) {
				e.printStackTrace();
				pb_progress.setProgress(0);
			}
		}
		return convertView;
	}

}
