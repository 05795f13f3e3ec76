/*
 * Binds a list of bank cards into swipeable rows. Each row is a SlideView wrapping the inflated
 * item layout, with an ItemCache of its child views stored as the view's tag so recycled rows skip
 * the lookups. getView shows the card's last four digits, the bank name and a logo chosen by exact
 * name, and records the row's SlideView on the bean. Tapping the row's delete holder reports the
 * bean and its position to the OnDelClickLitener set from outside, and the OnSlideListener set
 * from outside is attached to each newly built SlideView.
 */
package com.brameria.jinhengshan.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.mine.bean.BankListBean;
import com.brameria.jinhengshan.mine.view.SlideView;
import com.brameria.jinhengshan.util.StringUtil;

public class BankListAdapter extends ArrayListAdapter<BankListBean> {

	public BankListAdapter(Activity context) {
		super(context);
	}

	OnDelClickLitener onDelClickLitener;
	public OnDelClickLitener getOnDelClickLitener() {
		return onDelClickLitener;
	}

	public void setOnDelClickLitener(OnDelClickLitener onDelClickLitener) {
		this.onDelClickLitener = onDelClickLitener;
	}

	/**
	 * Holds the row's child views, found once when the SlideView is built; findViewById on the
	 * SlideView reaches views inside the wrapped item layout.
	 */
	private class ItemCache {
		ImageView img_banklogo;
		TextView tv_bankname;
		TextView tv_bankweihao;
		public ViewGroup deleteHolder;

		public ItemCache(View layout) {
			img_banklogo = (ImageView) layout.findViewById(R.id.img_banklogo);
			tv_bankname = (TextView) layout.findViewById(R.id.tv_bankname);
			tv_bankweihao = (TextView) layout.findViewById(R.id.tv_bankweihao);
			deleteHolder = (ViewGroup) layout.findViewById(R.id.holder);
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row arrives as a SlideView returned earlier; null means a new one must be
		// built.
		SlideView slideView = (SlideView) convertView;
		final ItemCache itemCache ;
		if (slideView == null) {
			View itemView = inflater.inflate(R.layout.item_banklist, null);

			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);

			itemCache = new ItemCache(slideView);
			// The slide listener is attached only here, when a row is first built.
			// setOnSlideListener must therefore be called before the list creates rows, because
			// rows built earlier keep the listener they got.
			slideView.setOnSlideListener(onSlideListener);
			slideView.setTag(itemCache);
		} else {
			itemCache = (ItemCache) slideView.getTag();
		}
		final BankListBean item  = getItem(position);
		// The bean keeps a reference to the view now showing it. shrink() closes the row so a
		// recycled view does not appear slid open from the item it showed before.
		item.slideView=slideView;
		item.slideView.shrink();
		// Numbers of four or more characters show only the last four, e.g. "6222021234" shows
		// "1234"; shorter ones show "尾号" followed by the whole number.
		if(item.bankcard.length()<4){
			itemCache.tv_bankweihao.setText(StringUtil.getNoNullString("尾号"+item.bankcard));
		}else{
			itemCache.tv_bankweihao.setText(item.bankcard.substring(item.bankcard.length()-4, item.bankcard.length()));
		}
		itemCache.tv_bankname.setText(StringUtil.getNoNullString(item.bankname));
		// Bank names must match exactly; any other name shows the layout's card_avatar.
		if("招商银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.zhaoshangbank);
		}else  if("北京银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.beijingbank);
		}else  if("工商银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.gongshangbank);
		}else  if("广发银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.guangfabank);
		}else  if("华夏银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.huaxiabank);
		}else  if("建设银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.jianshebank);
		}else  if("交通银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.jiaotongbank);
		}else  if("民生银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.minshengbank);
		}else  if("农业银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.nongyebank);
		}else  if("平安银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.pinganbank);
		}else  if("浦发银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.pufabank);
		}else  if("上海银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.shanghaibank);
		}else  if("深圳发展银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.shenzhenfazhanbank);
		}else  if("兴业银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.xingyebank);
		}else  if("邮政储蓄".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.youzhengbank);
		}else  if("中国光大银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.guangdabank);
		}else  if("中国银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.zhongguobank);
		}else  if("中信银行".equals(item.bankname)){
			itemCache.img_banklogo.setImageResource(R.drawable.zhongxinbank);
		}else{
			itemCache.img_banklogo.setImageResource(R.drawable.card_avatar);
		}
		// A new listener is set on every bind so a click reports this call's item and position,
		// not those of the item the recycled view showed before. Nothing happens while no delete
		// listener is set.
		itemCache.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDelClickLitener != null) {
					onDelClickLitener.onDel(item,position);
				}

			}
		});
		
		return slideView;
	}
	 /*
	  * 删除函数向外部开放一个接口，便于调用
	  * */
	public static interface OnDelClickLitener{
		public void onDel(BankListBean item, int position);
	}
	public SlideView.OnSlideListener getOnSlideListener() {
		return onSlideListener;
	}

	public void setOnSlideListener(SlideView.OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	SlideView.OnSlideListener onSlideListener;
    
}
