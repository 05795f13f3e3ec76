// Stand-in for the YinSheng payment SDK's callback interface, which no registry serves.
package com.yinsheng.android.app.merchant;

public interface IActionCallBack {
	/** result是结果字符串："success"、"fail"或"cancel" */
	void callBack(Object result);
}
