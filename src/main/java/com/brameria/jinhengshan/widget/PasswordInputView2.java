/*
 * An EditText that draws itself instead of its text: a rounded border split into passwordLength
 * cells, and one dot per entered character. Sizes and colours come from PasswordInputView
 * attributes with resource defaults. They are fixed into two paints in the constructor, and onDraw
 * reads the current text length on every redraw.
 */
package com.brameria.jinhengshan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brameria.jinhengshan.R;

/**
 * 支付密码输入框：带边框的passwordLength个格子，每输入一位画一个点，不显示明文
 */
public class PasswordInputView2 extends EditText {

	private float borderWidth;
	private int borderColor;
	private float borderRadius;
	private int passwordLength;
	private float passwordWidth; // 点的宽度
	private int passwordColor;
	private float passwordRadius; // 点的圆角，等于宽度一半时是圆点

	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView2(Context context) {
		this(context, null);
	}

	public PasswordInputView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		// Any attribute missing from the layout falls back to its resource default.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
		borderWidth = a.getDimension(R.styleable.PasswordInputView_borderWidth,
				res.getDimension(R.dimen.default_ev_border_width));
		borderColor = a.getColor(R.styleable.PasswordInputView_borderColor,
				res.getColor(R.color.default_ev_border_color));
		borderRadius = a.getDimension(R.styleable.PasswordInputView_borderRadius,
				res.getDimension(R.dimen.default_ev_border_radius));
		passwordLength = a.getInt(R.styleable.PasswordInputView_passwordLength,
				res.getInteger(R.integer.default_ev_password_length));
		passwordWidth = a.getDimension(R.styleable.PasswordInputView_passwordWidth,
				res.getDimension(R.dimen.default_ev_password_width));
		passwordColor = a.getColor(R.styleable.PasswordInputView_passwordColor,
				res.getColor(R.color.default_ev_password_color));
		passwordRadius = a.getDimension(R.styleable.PasswordInputView_passwordRadius,
				res.getDimension(R.dimen.default_ev_password_radius));
		// Recycled once all values have been read.
		a.recycle();

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		passwordPaint.setStyle(Paint.Style.FILL);
		passwordPaint.setColor(passwordColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 不调super，输入的文字不画出来
		float width = getWidth();
		float height = getHeight();
		// Insets the border by half its stroke so the outer half of the line is not cut off at the
		// view edge.
		float half = borderWidth / 2;
		canvas.drawRoundRect(new RectF(half, half, width - half, height - half), borderRadius, borderRadius,
				borderPaint);
		// 格子之间的竖线
		float cell = width / passwordLength;
		// For example, a 600 px wide view with 6 cells has 100 px cells and dividers at 100
		// through 500.
		for (int i = 1; i < passwordLength; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
		}
		// 每个已输入的字符在自己格子中间画一个点
		int count = Math.min(getText().length(), passwordLength);
		// Characters beyond passwordLength get no dot; r is half the dot width.
		float r = passwordWidth / 2;
		for (int i = 0; i < count; i++) {
			// Each dot is centred in its cell: 50, 150, 250 px in that example.
			float cx = cell * i + cell / 2;
			canvas.drawRoundRect(new RectF(cx - r, height / 2 - r, cx + r, height / 2 + r), passwordRadius,
					passwordRadius, passwordPaint);
		}
	}
}
