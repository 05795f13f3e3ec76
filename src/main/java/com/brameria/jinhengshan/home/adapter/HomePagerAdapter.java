/*
 * Builds carousel pages as ImageViews whose pictures bitmapUtils loads from each HomePagerItem
 * picaddr. One display config shows the same placeholder while loading and on failure. Positions
 * wrap modulo the list size.
 */
package com.brameria.jinhengshan.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.framework.baseadapter.MyPagerAdapter;
import com.brameria.jinhengshan.home.bean.HomePagerItem;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class HomePagerAdapter extends MyPagerAdapter<HomePagerItem> {

	Context mContext ;

	public BitmapDisplayConfig config;


	public HomePagerAdapter(Context context) {
		super(context);
		mContext = context;
		config =new BitmapDisplayConfig();
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.manbiao_back));
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.manbiao_back));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView convertView=null;
		try {
			// Wraps the pager position; for example, position 7 with 3 items shows item 1. An
			// empty list throws ArithmeticException, which the catch turns into a null page.
			int p=position%getList().size();
	    	HomePagerItem item = getList().get(p);
	    	convertView=new ImageView(mContext);
		convertView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bitmapUtils.display(convertView, item.picaddr, config);
		
		container.addView(convertView);
	    } catch (Exception e) {
	    	convertView = null;
	    }
		
		return convertView;
	}

}
