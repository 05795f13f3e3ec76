/*
 * A modal progress dialog built from the dialog style and the loading layout, with one message
 * line.
 */
package com.brameria.jinhengshan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brameria.jinhengshan.R;

/**
 * 加载中对话框：转圈加一行文字，点外面不消失
 */
public class LoadingDialog extends Dialog {

	private TextView tv_content;

	public LoadingDialog(Activity context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_loading_layout);
		tv_content = (TextView) findViewById(R.id.tv_content);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Puts the title into the message line, so setTitle changes the text shown inside the
		// dialog.
		tv_content.setText(title);
	}
}
