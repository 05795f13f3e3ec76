/*
 * Navigation helpers. Two methods switch the visible fragment inside a container by hiding the
 * current one, showing or adding the chosen one, and committing the caller's transaction. The rest
 * build Intents to start an activity with an optional Serializable extra under the key "bean", to
 * open the system image picker, or to launch the camera with an output file on external storage.
 * Results come back to the calling Activity's onActivityResult with the given request code.
 */
package com.brameria.jinhengshan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.brameria.jinhengshan.R;

import java.io.File;
import java.io.Serializable;

public class TurnToActivityUtils {
	/**
	 * 切换fragment
	 * 
	 * @param currFragment
	 *            当前的fragment
	 * @param chooseFragment
	 *            选择的fragment
	 * @param ft
	 * @return
	 */
	public static Fragment changFragment(Fragment currFragment, Fragment chooseFragment, FragmentTransaction ft) {
		// When both arguments are the same fragment, the transaction is left untouched and
		// uncommitted. Otherwise it is committed here, so callers need a fresh transaction for
		// each switch.
		if (currFragment != chooseFragment) {
			// 将当前的fragment 设置为隐藏
			ft.hide(currFragment);

			// A fragment that was already added is only shown, which avoids adding the same
			// instance a second time.
			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				ft.add(R.id.fl_content, chooseFragment);
			}
			// This avoids the exception a plain commit throws after onSaveInstanceState, at the
			// cost of losing this change if saved state is later restored.
			ft.commitAllowingStateLoss();

		}
		return chooseFragment;
	}
	
	
	/**
	 * Same logic as changFragment, but it adds into fl_home_content instead of fl_content.
	 */
	public static Fragment changHomeFragment(Fragment currFragment, Fragment chooseFragment, FragmentTransaction ft) {
		if (currFragment != chooseFragment) {
			// 将当前的fragment 设置为隐藏
			ft.hide(currFragment);

			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				ft.add(R.id.fl_home_content, chooseFragment);
			}
			ft.commitAllowingStateLoss();

		}
		return chooseFragment;
	}

	/**
	 * 跳转到普通的Activity（不带返回值）
	 * 
	 * @param mContext
	 * @param toActivity
	 * @param bean
	 */
	public static void turnToNormalActivity(Activity mContext, Class<?> toActivity, Serializable bean) {
		Intent intent = new Intent();
		intent.setClass(mContext, toActivity);
		// A null bean means no extra is put, so the target finds no "bean" key.
		if (bean != null) {
			intent.putExtra("bean", bean);
		}
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到普通的Activity（带返回值）
	 * 
	 * @param mContext
	 * @param toActivity
	 * @param requestCode
	 * @param bean
	 */
	public static void turnToNormalActivityForResult(Activity mContext, Class<?> toActivity, int requestCode,
			Serializable bean) {
		Intent intent = new Intent();
		intent.setClass(mContext, toActivity);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到系统的选择图片界面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void turnToChoosePict(Activity context, int requestCode) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			context.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static File turnToCamera(Activity context, String mFileName, int requestCode)throws Exception {
			File photoDir = Environment.getExternalStorageDirectory();
			String fileName = System.currentTimeMillis() + ".jpg";
			File mCurrentPhotoFile = new File(photoDir, fileName);
			// The file is created first and its Uri is passed as EXTRA_OUTPUT, so the camera
			// writes the full image there. The caller keeps the returned File to read the photo in
			// onActivityResult.
			if (!mCurrentPhotoFile.exists()) {
				mCurrentPhotoFile.createNewFile();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			context.startActivityForResult(intent, requestCode);
			return mCurrentPhotoFile;
	}

}
