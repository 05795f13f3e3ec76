/*
 * A compound row that inflates the my_item layout into itself and fills its two texts, its image
 * and the background of the second text from XML attributes. Its size ignores the parent: the
 * width comes from DensityUtil.getWidth and the height is 55 dp converted to pixels.
 */
package com.brameria.jinhengshan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.util.DensityUtil;

public class MyItemView extends android.widget.LinearLayout {

	String text1 = "";
	String text2 = "";
	int img_res;
	int text_two_bg;

	TextView tv_one;
	TextView tv_two;
	ImageView img;
	View view;

	public MyItemView(Context context) {
		// Passes null attributes, so both resource ids read as 0 and the layout's own image and
		// background stay.
		this(context, null);
	}

	public MyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void initView(Context context, AttributeSet attrs) {
		view = View.inflate(context, R.layout.my_item, this);
		tv_one = (TextView) findViewById(R.id.tv_my_item_text1);
		tv_two = (TextView) findViewById(R.id.tv_my_item_text2);
		img = (ImageView) findViewById(R.id.my_item_ing);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
		text1 = mTypedArray.getString(R.styleable.MyItemView_text_one);
		text2 = mTypedArray.getString(R.styleable.MyItemView_text_two);

		// 0 is the default when an attribute is absent, and the checks below skip it so that the
		// layout's image and background are left as they are.
		img_res = mTypedArray.getResourceId(R.styleable.MyItemView_img_res, 0);
		text_two_bg = mTypedArray.getResourceId(R.styleable.MyItemView_text_two_bg, 0);

		tv_one.setText(text1);
		tv_two.setText(text2);
		if (img_res != 0) {
			img.setImageResource(img_res);
		}
		if (text_two_bg != 0) {
			tv_two.setBackgroundResource(text_two_bg);
		}

		// Recycled only after every value has been read; the array must not be used after this.
		mTypedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Discards the incoming measure specs and measures to an exact width and an exact 55 dp
		// height, whatever the parent allows.
		super.onMeasure(MeasureSpec.makeMeasureSpec(DensityUtil.getWidth(getContext()), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 55), MeasureSpec.EXACTLY));
	}
}
