/*
 * Edits the logged-in user's profile: nickname, age, sex and avatar, all saved together in one
 * multipart upload. A new avatar is picked through onActivityResult. A gallery result (CHOOSE_PIC)
 * or a camera result (CHOOSE_PIC_CAMERA) is sent to CropImageActivity under "PATH". The crop's
 * CAMERA_CROP_DATA result stores the cropped file in path and shows it. Saving opens path as a
 * FormFile named "head" and sends it with the profile fields. On success, the old icon is cleared
 * from the image cache and the app logs in again with the stored credentials. The activity is also
 * the click listener of the avatar dialog, so onClickEvent handles that dialog's textView1–3 as
 * well as its own views.
 */
package com.brameria.jinhengshan.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.uploadimage.FormFile;
import com.brameria.jinhengshan.framework.uploadimage.UpLoadImageHelper;
import com.brameria.jinhengshan.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.DictoryUtils;
import com.brameria.jinhengshan.util.ImageUtil;
import com.brameria.jinhengshan.util.SDcardUtil;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;
import com.brameria.jinhengshan.widget.CircleImageView;
import com.brameria.oasismedical.myzhanghao.activity.cropimage.CropImageActivity;

import java.io.File;
import java.io.FileInputStream;

/**
 * 我的资料
 */
public class MyProfileActivity extends BaseActivity {

	/**
	 * These request codes tell apart the gallery, camera and crop results in onActivityResult.
	 */
	private static final int CHOOSE_PIC = 2011;// 从相册选择
	private static final int CHOOSE_PIC_CAMERA = 4014;// 从相机选择
	private static final int CAMERA_CROP_DATA = 4015;// 裁剪处理后返回

	/**
	 * Being static, the file set before the camera opens is still there when a recreated instance
	 * receives CHOOSE_PIC_CAMERA, as long as the process lives.
	 */
	private static File mCurrentPhotoFile;// 当前照片File
	private String mFileName;
	/**
	 * Stays unset until a crop result arrives, and only then does saving attach an avatar.
	 */
	private String path;// 裁剪后图片存储路径

	Dialog bottomDialog;
	CircleImageView header;
	EditText tv_nickname;
	EditText tv_age;
	TextView tv_sex;
	UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_mine);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read before the views exist. It may be null, which dealLogicAfterInitView and the save
		// handler both check.
		userInfo = SoftApplication.softApplication.getUserInfo();
	}

	@Override
	public void initView() {
		setTitle("我的资料");
		setRightText("保存");

		findViewById(R.id.ll_1).setOnClickListener(this);
		findViewById(R.id.ll_3).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		tv_nickname = (EditText) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (EditText) findViewById(R.id.tv_age);

		header = (CircleImageView) findViewById(R.id.header);

	}

	/**
	 * The sex code sent to getProfile. Only the sex dialog sets it, so it is null until a choice
	 * is made there.
	 */
	String sex;

	@Override
	public void dealLogicAfterInitView() {
		if (userInfo != null) {
			if (!StringUtil.isNullOrEmpty(userInfo.sex)) {
				// sexcode_man shows "男", and any other non-empty code shows "女". An empty code
				// leaves the label as it is.
				tv_sex.setText(DictoryUtils.sexcode_man.equals(userInfo.sex) ? "男"
						: "女");
			}
			tv_age.setText(userInfo.age);
			tv_nickname.setText(userInfo.nickname);
			SoftApplication.softApplication.bitmapUtils.display(header,
					userInfo.iconpath,
					SoftApplication.softApplication.headerConfig);
		} else {
			showToast(Constants.NO_LOGIN);
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_3:
			// A new dialog is built on each tap. Its listener updates both the label and the sex
			// code, and dismisses the dialog on any of the three entries.
			bottomDialog_sex = DialogUtils.createBottomDialog(this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.textView1:
								tv_sex.setText("男");
								sex = DictoryUtils.sexcode_man;
								bottomDialog_sex.dismiss();
								break;
							case R.id.textView2:
								tv_sex.setText("女");
								sex = DictoryUtils.sexcode_woman;
								bottomDialog_sex.dismiss();
								break;
							case R.id.textView3:
								bottomDialog_sex.dismiss();
								break;

							default:
								break;
							}
						}
					});
			bottomDialog_sex.show();
			// The three entries of the shared bottom-dialog layout are relabelled for the sex
			// choice. This is done after show().
			TextView tv1 = (TextView) bottomDialog_sex
					.findViewById(R.id.textView1);
			TextView tv2 = (TextView) bottomDialog_sex
					.findViewById(R.id.textView2);
			TextView tv3 = (TextView) bottomDialog_sex
					.findViewById(R.id.textView3);
			tv1.setText("男");
			tv2.setText("女");
			tv3.setText("取消");
			break;
		// textView1 to textView3 here come from the avatar dialog opened at ll_1, which uses this
		// activity as its listener.
		case R.id.textView1:
			TurnToActivityUtils.turnToChoosePict(this, CHOOSE_PIC);
			break;
		case R.id.textView2:
			// The camera only opens when storage is present. turnToCamera returns the file the
			// photo will be written to, and an exception, such as no camera app, leads to a toast.
			if (SDcardUtil.isHasSdcard()) {
				try {
					mCurrentPhotoFile = TurnToActivityUtils.turnToCamera(this,
							mFileName, CHOOSE_PIC_CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("未找到系统相机程序");
				}
			} else {
				showToast("没有存储卡...");
			}
			break;
		case R.id.textView3:
			bottomDialog.dismiss();
			break;
		case R.id.ll_1:
			bottomDialog = DialogUtils.createBottomDialog(this, this);
			bottomDialog.show();
			break;
		case R.id.tv_right:
			// Checks in order: an empty trimmed nickname first, then a missing user. Either one
			// stops the save.
			String name = tv_nickname.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(name)) {
				showToast("昵称不能为空!");
			} else if (userInfo == null) {
				showToast(Constants.NO_LOGIN);
			} else {
				String age = tv_age.getText().toString().trim();
				FormFile formFile = null;
				// The avatar is attached only after a crop. If the file cannot be opened, formFile
				// stays null and the profile is still sent without an image.
				if (!StringUtil.isNullOrEmpty(path)) {
					try {
						FileInputStream fileInputStream = new FileInputStream(
								new File(path));
						// The upload is named after the current user's mobile: a mobile M gives
						// "M.jpg".
						formFile = new FormFile("head", fileInputStream,
								SoftApplication.softApplication.getUserInfo().mobile
										+ ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
						showToast("头像文件没找到...");
					}
				}
				showProgressDialog("正在修改资料");

				Request request = RequestMaker.getInstance().getProfile(
						userInfo.id, name, sex, age);
				UpLoadImageHelper.getInstance(this).upLoadingImage(request,
						formFile,
						new UpLoadImageHelper.OnUploadImageCompleteListener() {

							@Override
							public void onUploadImageSuccess(
									UpLoadingImageResponse baseResponse) {
								showToast("保存成功");
								dismissProgressDialog();

								// userInfo is read again, the cached image for iconpath is dropped
								// so the new avatar can load, and login runs again with the stored
								// mobile and password.
								userInfo = SoftApplication.softApplication
										.getUserInfo();
								SoftApplication.softApplication.bitmapUtils
										.clearCache(userInfo.iconpath);
								SoftApplication.softApplication.login(
										userInfo.mobile, userInfo.password);
							}

							@Override
							public void onUploadImageFailed() {
								dismissProgressDialog();
							}
						});
			}
			break;
		}
	}

	Dialog bottomDialog_sex;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// Any result other than RESULT_OK is ignored, including a cancelled crop. The avatar
		// dialog is closed first if it is still showing.
		if (resultCode == RESULT_OK) {
			if (bottomDialog != null && bottomDialog.isShowing()) {
				bottomDialog.dismiss();
			}
			switch (requestCode) {
			case CHOOSE_PIC:// 相册选择
				Uri uri = mIntent.getData();
				if (uri == null) {
					showToast("没找到图片");
					return;
				}
				String uriPath = uri.getPath();
				String currentFilePath = null;
				// A path containing "//" keeps the part after the first "//": "/a//b/c.jpg" gives
				// "b/c.jpg". Any other path is looked up through the content resolver.
				if (uriPath.contains("//")) {
					currentFilePath = uriPath.split("//")[1];
				} else {
					currentFilePath = ImageUtil.getUriString(uri,
							getContentResolver());
				}
				if (!StringUtil.isNullOrEmpty(currentFilePath)) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					showToast("未在存储卡中找到该图片");
				}
				break;
			case CHOOSE_PIC_CAMERA:// 相机返回
				if (mCurrentPhotoFile != null) {
					String currentFilePath2 = mCurrentPhotoFile.getPath();
					Intent intent2 = new Intent(this, CropImageActivity.class);
					intent2.putExtra("PATH", currentFilePath2);
					startActivityForResult(intent2, CAMERA_CROP_DATA);
				} else {
					showToast("未找到该图片");
				}
				break;
			case CAMERA_CROP_DATA:// 裁剪返回
				// The cropped file path is kept for the next save, and the bitmap is shown right
				// away.
				path = mIntent.getStringExtra("PATH");
				Bitmap bitmap = ImageUtil.getBitmapByPath(path);
				header.setImageBitmap(bitmap);
				break;
			}
		}
	}
}
