/*
 * A process-wide holder reached through the static softApplication field, which is set in
 * onCreate. onCreate also reads baseUrl from the asset config and prepares the shared BitmapUtils
 * and avatar placeholder config. requestNetWork is the common path for API calls, running each
 * Request through HttpRequestAsyncTask against baseUrl. login builds on it to refresh the stored
 * user. quit clears the user and finishes every activity in unDestroyActivityList.
 */
package com.brameria.jinhengshan.application;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.network.HttpRequestAsyncTask;
import com.brameria.jinhengshan.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.login.response.LoginResponse;
import com.brameria.jinhengshan.util.CrcUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class SoftApplication extends Application {

	public static SoftApplication softApplication;

	/** 还没有销毁的Activity，退出时逐个结束 */
	public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();

	public BitmapUtils bitmapUtils;
	/** 头像的默认图片 */
	public BitmapDisplayConfig headerConfig;

	/** 服务器地址，读自assets下的AppConfig.json */
	private String baseUrl;

	private UserInfo userInfo;

	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		softApplication = this;
		// Bound to the main looper, so the null-request callback runs on the UI thread whatever
		// thread calls requestNetWork.
		handler = new Handler(Looper.getMainLooper());
		try {
			// Any failure while reading or parsing the config is only printed and leaves baseUrl
			// unset.
			InputStream in = getAssets().open(Constants.APP_CONFIG_FILE_NAME);
			baseUrl = JSONObject.parseObject(HttpRequestAsyncTask.readString(in)).getString("baseUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		bitmapUtils = new BitmapUtils(this);
		headerConfig = new BitmapDisplayConfig();
		headerConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.login_default_avatar));
		headerConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.login_default_avatar));
	}

	/** auth：info原文的摘要，服务器用同样的方法校验 */
	public String getAuth(String info) throws Exception {
		return CrcUtil.MD5(info);
	}

	/** 发送请求，回调总在主线程，失败时t为null */
	public <T> void requestNetWork(Request request, final OnCompleteListener<T> listener) {
		// Posting rather than calling directly means callers always get the callback
		// asynchronously, the same as with a real task.
		if (request == null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(null, null);
				}
			});
			return;
		}
		new HttpRequestAsyncTask<T>(baseUrl, listener).execute(request);
	}

	/** 上传图片时也要用到服务器地址 */
	public String getBaseUrl() {
		return baseUrl;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** 后台重新登录，成功后更新用户信息 */
	public void login(String mobile, String password) {
		Request request = RequestMaker.getInstance().getLoginRequest(mobile, password);
		requestNetWork(request, new OnCompleteListener<LoginResponse>() {
			@Override
			public void onComplete(LoginResponse response, String result) {
				// Only a success code changes state; a failed or unparsable login leaves user,
				// phone and stored JSON as they were and reports nothing.
				if (response != null && Constants.ERROR_CODE_OK.equals(response.code)) {
					setUserInfo(response.userInfo);
					SharedPrefHelper.getInstance().setPhoneNumber(response.userInfo.mobile);
					// result is the raw reply body; it is non-null here because parsing succeeded.
					SharedPrefHelper.getInstance().setUsrJosn(result);
				}
			}
		});
	}

	/** 退出登录，并结束所有还在的Activity */
	public void quit() {
		userInfo = null;
		// Iterates a copy so the loop is unaffected if the list changes while activities finish.
		for (Activity activity : new ArrayList<Activity>(unDestroyActivityList)) {
			activity.finish();
		}
	}

	public String getAppVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure yields an empty name instead of an exception.
			return "";
		}
	}
}
