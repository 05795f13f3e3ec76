/*
 * Builds the "more" screen and routes its row clicks to sharing, store rating, a call dialog, the
 * feedback, about and version pages, and an update check. The update path runs getBanben, which
 * compares the server version with the installed versionName part by part and offers a dialog when
 * the server is newer. downLoadApk then downloads the file with getFileFromServer on a worker
 * thread, checks it with matchesInstalledSignature and installs it with installApk. Failures post
 * message 6 to UpdateHandler, which shows a toast if the fragment is still reachable. Most of
 * these methods use mainActivity, which is set only in onCreateView.
 */
package com.brameria.jinhengshan.more.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseFragment;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.main.activity.MainActivity;
import com.brameria.jinhengshan.more.activity.AboutUsActivity;
import com.brameria.jinhengshan.more.activity.BanbenGengxinActivity;
import com.brameria.jinhengshan.more.activity.YijianFankuiActivity;
import com.brameria.jinhengshan.more.bean.BanbenBean;
import com.brameria.jinhengshan.more.response.BanbenResponse;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 更多
 * 
 */
public class MoreFragment extends BaseFragment implements ShareContentCustomizeCallback {

	/**
	 * Built with the fragment, so it posts to the looper of the thread that created the fragment;
	 * the download thread uses it to report failures back.
	 */
	private Handler mHandler = new UpdateHandler(this);

	/**
	 * Static and holding only a weak reference, so a queued message does not keep the fragment
	 * alive; what codes 2 and 6 become toasts, and any other code is ignored.
	 */
	private static class UpdateHandler extends Handler {
		private final WeakReference<MoreFragment> mRef;

		public UpdateHandler(MoreFragment fragment) {
			mRef = new WeakReference<MoreFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MoreFragment fragment = mRef.get();
			// The fragment may be gone by the time a failed download reports.
			if (fragment == null) {
				return;
			}
			switch (msg.what) {
			// 封面设置失败
			case 2:
				fragment.showToast("封面设置失败");
				break;
			// 软件更新失败
			case 6:
				fragment.showToast("软件更新失败");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set in onCreateView; the version check, the dialogs, the download and the signature check
	 * all read it, so they need the view to have been created first.
	 */
	MainActivity mainActivity;
	Dialog callDialog;
	public static final int TO_MY_ACCOUNT_REQUEST = 2010;
	TextView tv_banbenNum;
	/**
	 * Keeps the last version result so that the update dialog's click, which runs later, can still
	 * read downloadaddr.
	 */
	BanbenBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast throws if the fragment is hosted by any other activity.
		mainActivity = (MainActivity) getActivity();
		return findView(inflater);
	}

	public View findView(LayoutInflater inflater) {

		// Inflated with a null parent, so the layout params of the XML root are not applied.
		View view = inflater.inflate(R.layout.fragment_more, null);
		view.findViewById(R.id.ll_1).setOnClickListener(this);
		view.findViewById(R.id.ll_2).setOnClickListener(this);
		view.findViewById(R.id.ll_3).setOnClickListener(this);
		view.findViewById(R.id.ll_4).setOnClickListener(this);
		view.findViewById(R.id.ll_5).setOnClickListener(this);
		view.findViewById(R.id.ll_6).setOnClickListener(this);
		setTitle(view, "更多");
		view.findViewById(R.id.img_left_back).setVisibility(View.GONE);
		tv_banbenNum = (TextView) view.findViewById(R.id.banbenhao);
		tv_banbenNum.setOnClickListener(this);
		tv_banbenNum.setText("当前版本：" + SoftApplication.softApplication.getAppVersionName());
		return view;

	}

	@Override
	public void onClick(View v) {
		// Serves the screen's rows and also the quxiao_call and call buttons, since the call
		// dialog is built with this fragment as its listener.
		switch (v.getId()) {
		case R.id.ll_4:// 检查版本
			getBanben();
			break;
		case R.id.ll_5:// 意见反馈
			TurnToActivityUtils.turnToNormalActivity(mainActivity, YijianFankuiActivity.class, null);
			break;
		case R.id.ll_1:
			// Not cancelable, so the back key leaves it open; the quxiao_call case below dismisses
			// it.
			callDialog = DialogUtils.crerateExitDialog(getActivity(), this);
			callDialog.setCancelable(false);
			break;
		case R.id.ll_2:// 分享
			showShare();
			break;
		case R.id.ll_3:// 应用评分
			pingfen();
			break;
		case R.id.ll_6:// 关于我们
			TurnToActivityUtils.turnToNormalActivity(mainActivity, AboutUsActivity.class, null);
			break;
		case R.id.banbenhao:// 版本信息
			TurnToActivityUtils.turnToNormalActivity(mainActivity, BanbenGengxinActivity.class, null);
			break;

		case R.id.quxiao_call:
			callDialog.dismiss();
			break;

		case R.id.call:
			String mobile = "400-000-0000";
			Intent i = new Intent();
			// ACTION_CALL dials at once without showing the dialer first, and Android requires the
			// CALL_PHONE permission for it.
			i.setAction(Intent.ACTION_CALL);
			i.setData(Uri.parse("tel:" + mobile));
			startActivity(i);
			break;

		default:
			break;
		}
	}

	/**
	 * Fills a OnekeyShare with a fixed title, text, link and image, then shows its share panel
	 * over the activity.
	 */
	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		// 分享标题
		oks.setTitle("关注公益，关注示例平台!");
		// 标题链接
		oks.setTitleUrl("http://203.0.113.10/index.html");
		// 分享文本
		oks.setText("关注公益，关注示例平台! " + "http://203.0.113.10/index.html");
		// 分享链接
		oks.setUrl("http://203.0.113.10/index.html");
		// 分享网络图片
		String imageUrl = "http://dashboard.mob.com/Uploads/0bbc8d416f6f0cd0fcabfb4dfeded810.png";
		oks.setImageUrl(imageUrl);
		// 转发地址
		oks.setInstallUrl("http://203.0.113.10/index.html");
		// 转发地址
		oks.setExecuteUrl("http://203.0.113.10/index.html");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://203.0.113.10/index.html");
		oks.show(getActivity());
	}

	public void pingfen() {
		// Opens this app's store page through the market: scheme; if no app handles that scheme,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Left empty, so the parameters set in showShare are not changed for any platform.
	 */
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}

	/***
	 * 软件版本请求
	 */
	public void getBanben() {
		// The progress dialog is dismissed at the start of onComplete, before any toast or dialog
		// is shown.
		showProgressDialog();
		Request request = RequestMaker.getInstance().getBanbenRequest();
		getNetWorkDate(request, new OnNetWorkComplete<BanbenResponse>() {

			@Override
			public void onNetError(String errorMsg) {

			}

			@Override
			public void onComplete(BanbenResponse t, String result) {
				dismissProgressDialog();
				// BanbenParser returns null when the JSON does not parse; a parsed reply whose
				// code is not OK is reported as "no new version" rather than as an error.
				if (t != null) {
					bean = t.resultdata;
					if (Constants.ERROR_CODE_OK.equals(t.code)) {
						if (bean == null || bean.version == null) {
							showToast("获取版本失败");
						} else {
							try {
								// The parts are compared as numbers from the left up to the first
								// that differs, a missing part counting as 0: server "2.10.0" is
								// newer than local "2.9.5", so the update dialog is offered, and
								// "1.0.0" is the same as "1.0". A non-numeric part throws and
								// lands in the catch, showing nothing.
								String[] serverParts = bean.version.split("\\.");
								String[] localParts = getVersionName().split("\\.");
								int serverVersion = 0, localVersion = 0;
								// After the loop the two variables hold the first pair that
								// differs, or the last pair if all are equal: local "1.2.3"
								// against server "1.2" runs 1/1, 2/2, then 3/0 and stops, so 3 >=
								// 0 gives the up-to-date toast.
								for (int i = 0; serverVersion == localVersion && i < Math.max(serverParts.length, localParts.length); i++) {
									serverVersion = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
									localVersion = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
								}
								// An equal version counts as up to date, and so does a local build
								// that is ahead of the server.
								if (localVersion >= serverVersion) {
									showToast("此版本为最新版本");
								} else {

									AlertDialog.Builder mVersionDialog = new AlertDialog.Builder(mainActivity);
									mVersionDialog.setTitle("是否更新版本");
									mVersionDialog.setItems(new String[] { "更新版本", "暂不更新" },
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													// which is the item index: 0 is 更新版本, while choosing
													// 暂不更新 only closes the list.
													if (which == 0) {
														downLoadApk(bean.downloadaddr);
													}
												}
											});
									mVersionDialog.create();
									mVersionDialog.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						showToast("暂无新版本!");
					}
				} else {
					showToast("获取版本失败");
				}
			}

		});
	}

	/**
	 * 获取版本名
	 */
	private String getVersionName() throws Exception {
		// Flag 0 asks for no extra fields; a missing package or a null versionName makes
		// getBanben's split throw into its catch.
		PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
		return packageInfo.versionName;
	}

	/***
	 * 下载软件
	 */
	private void downLoadApk(final String apkPath) {
		// Created and shown on the UI thread from the dialog click; the worker thread below only
		// updates and dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(mainActivity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.show();

		// The network and file work run off the UI thread in a fixed order: download, then
		// signature check, then install. Any exception, including the one thrown for a null file,
		// goes to the catch.
		new Thread() {
			public void run() {
				try {
					File file = getFileFromServer(apkPath, progressDialog);
					if (!matchesInstalledSignature(file)) {
						throw new Exception("安装包签名不一致");
					}
					installApk(file);
					// Dismissed once the installer intent has been sent, not when the installation
					// finishes.
					progressDialog.dismiss();
				} catch (Exception e) {
					progressDialog.dismiss();
					Message msg = new Message();
					// UpdateHandler turns code 6 into the update-failed toast.
					msg.what = 6;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 校验下载的apk与当前应用包名、签名一致
	 */
	private boolean matchesInstalledSignature(File file) throws Exception {
		if (file == null) {
			return false;
		}
		PackageManager pm = mainActivity.getPackageManager();
		// Reads the package name and signing certificates from the downloaded file; the result is
		// null if the file is not a parseable package.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !mainActivity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		Signature[] installed = pm.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		// Arrays.equals compares element by element in order, so the same certificates in another
		// order, or one extra, do not match; an archive with null or empty signatures fails before
		// that comparison.
		return archive.signatures != null && archive.signatures.length > 0 && Arrays.equals(installed, archive.signatures);
	}

	/**
	 * 下载apk并更新进度
	 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// path is the server's downloadaddr; a null or malformed value makes the URL
			// constructor throw, and the download thread turns that into a failure.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			// 获取到文件的大小
			int lenghtOfFile = conn.getContentLength();
			// Progress is shown as a percentage, so the maximum is 100 whatever the file size.
			pd.setMax(100);

			InputStream is = conn.getInputStream();
			// The file name and the storage root never change, so each download overwrites the
			// previous file.
			File file = new File(Environment.getExternalStorageDirectory(), "ibo.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			long total = 0;
			try {
				while ((len = bis.read(buffer)) != -1) {

					fos.write(buffer, 0, len);
					total += len;
					// 更新下载进度；长度未知（-1）时不显示进度
					if (lenghtOfFile > 0) {
						// total is a long, so total * 100 does not overflow on large files; for
						// example 512000 of 2048000 bytes gives 25.
						pd.setProgress((int) (total * 100 / lenghtOfFile));
					}
				}
			} finally {
				// Closed on a read or write error too, which then goes on to the caller.
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		} else {
			// With no mounted external storage the result is null, which matchesInstalledSignature
			// treats as a mismatch.
			return null;
		}
	}

	/**
	 * 下载完成后自动安装apk
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// Hands the file to the package installer as a file: Uri with the package-archive MIME
		// type, started in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
