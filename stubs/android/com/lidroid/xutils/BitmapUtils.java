// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils, which no registry serves.
// Loads a picture from an http(s) URL or a file path in the background and shows it on the main thread.
package com.lidroid.xutils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {

	private static final int TIMEOUT = 15000;
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	/** 内存缓存，按URL存 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
	/** 每个View最后要显示的URL，晚到的旧结果不再显示 */
	private Map<View, String> shown = new WeakHashMap<View, String>();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void display(View view, String url) {
		display(view, url, null);
	}

	public void display(final View view, final String url, final BitmapDisplayConfig config) {
		shown.put(view, url);
		if (url == null || url.length() == 0) {
			show(view, null, config);
			return;
		}
		// This cache counts at most 20 bitmaps and lives only in memory. xUtils' own BitmapUtils
		// sizes its memory cache in bytes and also keeps a disk cache.
		Bitmap cached = cache.get(url);
		if (cached != null) {
			setBitmap(view, cached);
			return;
		}
		if (config != null && config.getLoadingDrawable() != null) {
			setDrawable(view, config.getLoadingDrawable());
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(shown.get(view))) {
							show(view, bitmap, config);
						}
					}
				});
			}
		});
	}

	public void clearCache(String url) {
		if (url != null) {
			cache.remove(url);
		}
	}

	private Bitmap load(String url) {
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				try {
					InputStream in = conn.getInputStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} finally {
					conn.disconnect();
				}
			}
			return new File(url).isFile() ? BitmapFactory.decodeFile(url) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** bitmap为null时显示失败图 */
	private void show(View view, Bitmap bitmap, BitmapDisplayConfig config) {
		if (bitmap != null) {
			setBitmap(view, bitmap);
		} else if (config != null && config.getLoadFailedDrawable() != null) {
			setDrawable(view, config.getLoadFailedDrawable());
		}
	}

	private void setBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			setDrawable(view, new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private void setDrawable(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
