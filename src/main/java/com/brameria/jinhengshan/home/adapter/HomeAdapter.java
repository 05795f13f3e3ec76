/*
 * Renders HomeItemBean rows in one of two modes chosen by the type field. Type 0 is the sale list,
 * with a state badge and an investment-progress bar; any other value is the owned-asset list, with
 * a struck-through original term and an expiry check. In both modes DateUtil turns two server time
 * strings into milliseconds. Comparing them picks the badge text and background, and in the owned
 * mode whether the row stays enabled.
 */
package com.brameria.jinhengshan.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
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

import java.text.DecimalFormat;

public class HomeAdapter extends ArrayListAdapter<HomeItemBean> {

	/**
	 * getView reads this on every bind; setType does not notify the list, so a change shows only
	 * as rows are rebound.
	 */
	private int	type = 0;
	
	public HomeAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home, null);
		}
		HomeItemBean item = getItem(position);
		
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_rate = ViewHolder.get(convertView, R.id.tv_rate);
		TextView tv_qixian = ViewHolder.get(convertView, R.id.tv_qixian);
		ProgressBar pb_progress = ViewHolder.get(convertView, R.id.pb_progress);
		TextView tv_jindu = ViewHolder.get(convertView,R.id.tv_jindu);
		TextView tv_money=ViewHolder.get(convertView, R.id.tv_money);
		TextView tv_toubiao_state=ViewHolder.get(convertView,R.id.tv_toubiao_state);
		TextView tv_yiqianqixian=ViewHolder.get(convertView,R.id.tv_yiqianqixian);

		// setFlags replaces all paint flags on this view with strike-through, and this runs on
		// every bind.
		tv_yiqianqixian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// When the item is null, nothing is rebound, so a recycled row keeps whatever it showed
		// before.
		if (item!=null) {
			/*** 理财计划 列表*/
			if (type == 0) {
				pb_progress.setVisibility(View.VISIBLE);
				tv_jindu.setVisibility(View.VISIBLE);
				tv_yiqianqixian.setVisibility(View.GONE);

				// A fully funded product hides the progress widgets and shows either a repaying or
				// a full badge, chosen by the time left until repayment.
				if(DictoryUtils.state_manbiao.equals(item.state)) {
					pb_progress.setVisibility(View.GONE);
					tv_jindu.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.color.white);

					// shengyu is the time left until repayment. For example, repayment at 10:00
					// and now at 09:00 gives 3,600,000 ms and the full badge.
					long now = DateUtil.getMillisecondsFromString(item.nowtime);
					long guoqi = DateUtil.getMillisecondsFromString(item.repaymenttime);
					long shengyu = guoqi - now;

					tv_toubiao_state.setText(DictoryUtils.state_toubiao.equals(item.state) ? "投标": "已满标");

					//还款中,此时状态仍为满标的状态
					if (shengyu <= 0) {
						// A repayment time at or before now counts as repaying, so equal times
						// land here too.
						tv_toubiao_state.setText("还款中");

						tv_toubiao_state.setBackgroundResource(R.drawable.icon_manbiao);
						tv_toubiao_state.setTextColor(mContext.getResources().getColor(R.color.line_bg));
						convertView.setBackgroundResource(R.drawable.manbiao_back);
					} else {
						//已满标
						convertView.setBackgroundResource(R.color.white);

						tv_toubiao_state.setText("已满标");
						tv_toubiao_state.setBackgroundResource(R.drawable.icon_manbiao);
						tv_toubiao_state.setTextColor(mContext.getResources().getColor(R.color.line_bg));
					}
				} else {
					// Every state other than full shows the yellow bid badge with the progress bar
					// visible.
					convertView.setBackgroundResource(R.color.white);

					pb_progress.setVisibility(View.VISIBLE);
					tv_jindu.setVisibility(View.VISIBLE);
					tv_toubiao_state.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
					tv_toubiao_state.setText("投标");
					tv_toubiao_state.setBackgroundResource(R.drawable.icon_toubiao);
				}

				tv_name.setText(StringUtil.getNoNullString(item.title));
				tv_rate.setText(StringUtil.getNoNullString(item.profit) + "%");
				tv_qixian.setText(StringUtil.getNoNullString(item.investtime));
				// amount is concatenated directly, so a null value prints as the text null after
				// the currency sign.
				tv_money.setText("￥"+item.amount);

				// A null or non-numeric aggregate or remaining lands in the catch, which sets the
				// bar and its label to 0.
				try {
					float aggregate = Float.parseFloat(item.aggregate);
					float remaining = Float.parseFloat(item.remaining);
					// Progress is the funded fraction. Aggregate 1000 with remaining 250 gives
					// (1000-250)/1000 = 0.75, shown as 75.0% with a bar value of 75. This is float
					// division, so an aggregate of 0 yields Infinity or NaN instead of throwing.
					float jindu = (aggregate - remaining) / aggregate;
					// The cast truncates while DecimalFormat rounds, so 74.99 gives a bar of 74
					// but a label of 75.0%.
					int baifenbi = (int) (jindu * 100);

					DecimalFormat df = new DecimalFormat("0.0");
					String value = df.format(jindu * 100);
					// Out-of-range values are clamped in the label and carry the 投资进度 prefix,
					// while the in-range label has none. The bar still receives the unclamped
					// integer.
					if (jindu * 100 < 0) {
						tv_jindu.setText("投资进度:0.0%");
					} else if (jindu * 100 > 100) {
						tv_jindu.setText("投资进度:100.0%");
					} else {
						tv_jindu.setText(StringUtil.getNoNullString(value)+ "%");
					}

					pb_progress.setProgress(baifenbi);
				} catch (Exception e) {
					e.printStackTrace();
					pb_progress.setProgress(0);
					tv_jindu.setText("0.0%");
				}
			} else {
				/*** 已投资产 列表 */
				// 已投资，计算时间差
				long maturity = DateUtil.getMillisecondsFromString(item.maturetime);	//到期时间
				long now = DateUtil.getMillisecondsFromString(item.currentdate);	//当前时间

				long overdue = now - maturity;		//当前时间和到期时间的时间差

				// This mode swaps the progress widgets for the struck-through original term.
				pb_progress.setVisibility(View.GONE);
				tv_jindu.setVisibility(View.GONE);
				tv_yiqianqixian.setVisibility(View.VISIBLE);
				tv_yiqianqixian.setText(StringUtil.getNoNullString(item.originalterm) + "天");	//原始期限

				tv_name.setText(StringUtil.getNoNullString(item.title));
				tv_rate.setText(StringUtil.getNoNullString(item.profit) + "%");
				tv_qixian.setText(StringUtil.getNoNullString(item.surplus));

				// Reset first because a recycled row may come from an expired or completed item.
				convertView.setBackgroundResource(R.color.white);
				convertView.setEnabled(true);
				// Only states 4 and 5 are special-cased. An overdue of exactly 0 counts as not yet
				// expired, and every other state falls to the final branch and shows 购买.
				if ("4".equals(item.state)) {	//投标中状态
					if (overdue > 0) {	//投标中的理财产品,已到期
						tv_toubiao_state.setText("已过期");
						convertView.setBackgroundResource(R.color.bg_color);
						convertView.setEnabled(false);
					} else {
						tv_toubiao_state.setText("购买");
					}
				} else if ("5".equals(item.state)) {	//已满标状态
					if (overdue > 0) {
						tv_toubiao_state.setText("已过期");
						convertView.setBackgroundResource(R.color.bg_color);
						convertView.setEnabled(false);
					} else {
						tv_toubiao_state.setText("已完成");
						convertView.setBackgroundResource(R.color.bg_color);
						convertView.setEnabled(false);
					}
				} else {
					tv_toubiao_state.setText("购买");
				}

				// The owned list shows money here, where the sale list shows amount.
				tv_money.setText(StringUtil.getNoNullString(item.money));
			}
		}
		return convertView;
	}


	/**
	 * Only 0 selects the sale list; every other value selects the owned-asset list.
	 */
	public void setType(int i) {
		this.type = i;
	}

}
