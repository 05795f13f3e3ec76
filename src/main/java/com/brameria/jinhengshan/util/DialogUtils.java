/*
 * Builds the app's dialogs. A single loading dialog is kept in the static field: both
 * showLoadingDialog overloads replace any showing one, and dismissDialog closes it and clears the
 * field. The remaining factories each create their own Dialog with Theme_dialog and a fixed
 * layout, wire one caller listener to several view ids, and size the window from
 * DensityUtil.getWidth. All but createBottomDialog show the dialog before returning it.
 */
package com.brameria.jinhengshan.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.widget.LoadingDialog;

public class DialogUtils {

	/**
	 * Shared by both showLoadingDialog overloads and dismissDialog, so only the most recent
	 * loading dialog is referenced; it keeps its Activity reachable until dismissDialog nulls it.
	 */
	public static LoadingDialog dialog;

	public static LoadingDialog showLoadingDialog(Activity context) {
		try {
			// A still-showing dialog is dismissed before it is replaced, so it isn't left on
			// screen with no reference; one that is already hidden is simply overwritten.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new LoadingDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("正在获取数据");
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static LoadingDialog showLoadingDialog(Activity context, String content) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new LoadingDialog(context);
			// Null or empty content falls back to the same default title that the one-argument
			// overload uses.
			if (StringUtil.isNullOrEmpty(content)) {
				dialog.setTitle("正在获取数据");
			}else{
				dialog.setTitle(content);
			}
			
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static void dismissDialog() {
		try {
			// The field is cleared also when the dialog is no longer showing, so it keeps no activity.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 底部弹出框
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog createBottomDialog(Activity context, View.OnClickListener listener) {

		// This local dialog shadows the static field, so dismissDialog never touches dialogs made
		// by these factories.
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		// 填充对话框的布局
		dialog.setContentView(R.layout.bottom_dialog);

		// One listener serves all three items, so the caller must tell the clicks apart by view
		// id.
		dialog.findViewById(R.id.textView1).setOnClickListener(listener);
		dialog.findViewById(R.id.textView2).setOnClickListener(listener);
		dialog.findViewById(R.id.textView3).setOnClickListener(listener);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 获取对话框的设置及属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The full screen width from DensityUtil, together with bottom gravity and the window
		// animation style, makes the dialog span the bottom edge.
		lp.width = DensityUtil.getWidth(context);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);
		// Unlike the other factories, this dialog is returned unshown, so the caller must call
		// show().
		return dialog;
	}

	/**
	 * 自定义的对话框
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog crerateExitDialog(Activity context, View.OnClickListener listener) {

		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		// 填充对话框的布局
		dialog.setContentView(R.layout.exit_dialog);

		dialog.findViewById(R.id.quxiao_call).setOnClickListener(listener);
		dialog.findViewById(R.id.call).setOnClickListener(listener);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// 获取对话框的设置及属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DensityUtil.getWidth(context);
		dialogWindow.setAttributes(lp);

		// The dialog is shown before it is returned, so the caller gets a visible dialog and only
		// needs to dismiss it.
		dialog.show();
		return dialog;
	}

	/**
	 * 删除卡片的对话框
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog deleteDardDialog(Activity context, View.OnClickListener listener) {
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_deletecard);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(listener);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Division comes first, in integers: a width of 1083 gives 1083 / 5 = 216, then 216 * 4 =
		// 864, slightly under the exact four fifths of 866.4.
		lp.width = DensityUtil.getWidth(context) / 5 * 4;
		dialogWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	public static Dialog crerateJisuanDialog(Activity context, View.OnClickListener listener) {
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.jisuan_dialog);
		// Four views share the listener, so the caller dispatches on their ids.
		dialog.findViewById(R.id.ll_jine).setOnClickListener(listener);
		dialog.findViewById(R.id.ll_qixian).setOnClickListener(listener);
		dialog.findViewById(R.id.quxiao).setOnClickListener(listener);
		dialog.findViewById(R.id.btn_jisuan).setOnClickListener(listener);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// This uses the same four-fifths width calculation as deleteDardDialog.
		lp.width = DensityUtil.getWidth(context) / 5 * 4;
		dialogWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}
	
	
	/**
	 * 支付的dialog;
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog crerateZhifuDialog(Activity context, View.OnClickListener listener) {
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.zhifu_dialog);
		// These are the same btn_cancel and btn_ok ids as in deleteDardDialog, so a listener that
		// switches on those ids works for either dialog.
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(listener);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = DensityUtil.getWidth(context) / 5 * 4;
		dialogWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}
	
	
}
