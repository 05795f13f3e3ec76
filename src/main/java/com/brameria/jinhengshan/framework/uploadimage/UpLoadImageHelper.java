/*
 * Posts a Request's parameters and an optional file as one multipart body to baseUrl plus the
 * interface path. Each call makes a single attempt, with no retries. The reply is parsed with the
 * request's parser on a new thread, and the result is reported through the activity's
 * runOnUiThread. Success requires the success code; network errors, other statuses, parse failures
 * and other codes all end in onUploadImageFailed.
 */
package com.brameria.jinhengshan.framework.uploadimage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import android.app.Activity;

import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.network.HttpRequestAsyncTask;
import com.brameria.jinhengshan.framework.network.Request;

/**
 * 以multipart/form-data上传auth、info和图片，在子线程发送，回调在主线程
 */
public class UpLoadImageHelper {

	public interface OnUploadImageCompleteListener {
		void onUploadImageSuccess(UpLoadingImageResponse response);

		void onUploadImageFailed();
	}

	/**
	 * Each part opens with "--" plus this string, and the body ends with the same line followed by
	 * "--".
	 */
	private static final String BOUNDARY = "----JinhengshanFormBoundary";
	private static final int TIMEOUT = 30000;

	private Activity activity;

	private UpLoadImageHelper(Activity activity) {
		this.activity = activity;
	}

	/** 每次一个新的实例，回调通过这个Activity回到主线程 */
	public static UpLoadImageHelper getInstance(Activity activity) {
		return new UpLoadImageHelper(activity);
	}

	/** formFile为null时只发送参数 */
	public void upLoadingImage(final Request request, final FormFile formFile,
			final OnUploadImageCompleteListener listener) {
		new Thread() {
			@Override
			public void run() {
				UpLoadingImageResponse response = null;
				try {
					// The cast assumes the request's parser yields UpLoadingImageResponse; any
					// other type is caught and reported as a failure.
					response = (UpLoadingImageResponse) request.getParser().parse(post(request, formFile));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the UI-thread Runnable can read it.
				final UpLoadingImageResponse result = response;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result != null && Constants.ERROR_CODE_OK.equals(result.code)) {
							listener.onUploadImageSuccess(result);
						} else {
							listener.onUploadImageFailed();
						}
					}
				});
			}
		}.start();
	}

	private String post(Request request, FormFile formFile) throws Exception {
		String url = SoftApplication.softApplication.getBaseUrl() + request.getServerInterfaceDefinition().getOpt();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = connection.getOutputStream();
		for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
			// Each parameter becomes a text part: boundary line, Content-Disposition header with
			// the field name, a blank line, the value, then CRLF.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		if (formFile != null) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + formFile.getFieldName()
					+ "\"; filename=\"" + formFile.getFileName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = formFile.getInStream();
			byte[] buffer = new byte[4096];
			int len;
			// The file is streamed in 4 KB chunks instead of being loaded whole.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// This CRLF ends the file part before the closing boundary line.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary tells the server the form is complete.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		try {
			// As in HttpRequestAsyncTask.execute, only 200 counts as success; anything else is
			// thrown and becomes a failed upload.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			return HttpRequestAsyncTask.readString(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
