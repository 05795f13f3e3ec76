// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
// There is no push service here, so these calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
