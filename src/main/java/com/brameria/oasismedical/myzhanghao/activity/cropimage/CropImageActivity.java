/*
 * onCreate samples the picture down and hands it to CropImageView, then the screen waits for one
 * of two buttons. onClick compresses the view's current selection to JPEG at quality 90. An
 * undecodable picture shows a toast and ends the screen with RESULT_CANCELED before anything is
 * shown.
 */
package com.brameria.oasismedical.myzhanghao.activity.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brameria.jinhengshan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像：读"PATH"的图片，用户选一块正方形，存成cache目录下的crop.jpg，
 * 以RESULT_OK和"PATH"返回该文件路径；取消返回RESULT_CANCELED。
 */
public class CropImageActivity extends Activity implements OnClickListener {

	private CropImageView cropImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		cropImage = (CropImageView) findViewById(R.id.crop_image);
		findViewById(R.id.cancelBtn).setOnClickListener(this);
		findViewById(R.id.okBtn).setOnClickListener(this);

		// 大图按2的倍数缩小，长边不超过1024
		String path = getIntent().getStringExtra("PATH");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// For example, for 4000×3000: 4000 and 2000 exceed 1024 but 1000 does not, so the sample
		// size becomes 4.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			Toast.makeText(this, "未找到该图片", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		cropImage.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBtn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.okBtn:
			// The file name is the same each time, so a new crop overwrites the previous one.
			File file = new File(getCacheDir(), "crop.jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				cropImage.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
				// On a write failure the screen stays open for another try.
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("PATH", file.getPath()));
			finish();
			break;
		}
	}
}
