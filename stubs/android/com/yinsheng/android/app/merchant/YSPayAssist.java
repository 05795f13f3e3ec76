// Stand-in for the YinSheng payment SDK (com.yinsheng.android.app.merchant.YSPayAssist), which no registry serves.
// No payment can be made here: startPay always answers "fail" (not paid), unless a test asked for another answer.
package com.yinsheng.android.app.merchant;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YSPayAssist {

	private static YSPayAssist instance;
	/** 只由测试设置，用一次后恢复为null */
	private static String nextResult;

	public static YSPayAssist getInstance() {
		if (instance == null) {
			instance = new YSPayAssist();
		}
		return instance;
	}

	/** 只供测试调用：让下一次startPay回答result（如"success"） */
	public static void setNextResultForTest(String result) {
		nextResult = result;
	}

	/** 在主线程稍后回调：没有支付插件，回答"fail" */
	public void startPay(Activity activity, final IActionCallBack callBack, String orderJson, String pluginName) {
		final String result = nextResult != null ? nextResult : "fail";
		nextResult = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.callBack(result);
			}
		});
	}
}
