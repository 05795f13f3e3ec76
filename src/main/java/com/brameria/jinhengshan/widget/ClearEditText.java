/*
 * An EditText subclass with only the code and layout constructors, so it behaves exactly like
 * EditText.
 */
package com.brameria.jinhengshan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 资料、密码页的输入框，用法同EditText
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
