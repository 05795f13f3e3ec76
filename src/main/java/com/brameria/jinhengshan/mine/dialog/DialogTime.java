/*
 * Shows a dialog holding one ListView from the dialog_time layout, which callers fill through
 * getListView once onCreate has run. onCreate sizes the window from the host activity's screen
 * width and leaves the dialog cancelable.
 */
package com.brameria.jinhengshan.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.brameria.jinhengshan.R;

public class DialogTime extends Dialog implements android.view.View.OnClickListener
{
	private Activity con;
	private ListView lv_dialog;

	public DialogTime(Activity context)
	{
		super(context);
		this.con = context;
	}

	public DialogTime(Activity context, int theme)
	{
		super(context, theme);
		this.con = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time);
		lv_dialog = (ListView) findViewById(R.id.lv_dialog);
		// Both sizes come from the screen width, so a 1080-pixel-wide screen gives a 648 by 324
		// pixel dialog.
		int w = (int) (getScreenWidth() * 0.6);
		int h = (int) (getScreenWidth() * 0.3);
		setDialogSize(w, h);
		setCancelable(true);
	}


	@Override
	public void onClick(View v)
	{
	}

	public ListView getListView()
	{
		return lv_dialog;
	}

	public int getScreenWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		con.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Writes the size into the window's layout attributes. It runs after setContentView in
	 * onCreate, so the window already exists.
	 */
	public void setDialogSize(int width, int higth)
	{
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = higth;
		getWindow().setAttributes(params);
	}

}
