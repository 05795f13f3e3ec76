/*
 * Runs one Request on a worker thread. doInBackground calls execute up to the interface's retry
 * count and keeps the first body it gets. onPostExecute parses that body with the request's own
 * parser and passes the object and raw text to the listener. execute, encode and readString are
 * static and synchronous; the upload helper also uses readString.
 */
package com.brameria.jinhengshan.framework.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import android.os.AsyncTask;

import com.brameria.jinhengshan.framework.network.ServerInterfaceDefinition.RequestMethod;

/**
 * 在后台执行一次Request：auth和info以表单POST发送，GET时放在查询串里。
 * 回调在主线程执行，失败时t和result都为null。
 */
public class HttpRequestAsyncTask<T> extends AsyncTask<Request, Void, String> {

	public interface OnCompleteListener<T> {
		void onComplete(T t, String result);
	}

	private static final int TIMEOUT = 15000;

	private String baseUrl;
	private OnCompleteListener<T> onCompleteListener;
	private Request request;

	public HttpRequestAsyncTask(String baseUrl, OnCompleteListener<T> onCompleteListener) {
		this.baseUrl = baseUrl;
		this.onCompleteListener = onCompleteListener;
	}

	@Override
	protected String doInBackground(Request... requests) {
		// Kept for onPostExecute, which needs this request's parser.
		request = requests[0];
		ServerInterfaceDefinition api = request.getServerInterfaceDefinition();
		// Example: with a retry number of 3, a timeout on the first two tries still leaves a
		// third; 0 or less makes no attempt and yields null.
		for (int i = 0; i < api.getRetryNumber(); i++) {
			try {
				return execute(baseUrl, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) {
		T t = null;
		if (result != null) {
			try {
				t = (T) request.getParser().parse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// result is passed only when parsing produced an object, so a listener never sees raw text
		// alongside a null t.
		onCompleteListener.onComplete(t, t == null ? null : result);
	}

	/** 同步执行请求，返回服务器的原始内容 */
	public static String execute(String baseUrl, Request request) throws Exception {
		ServerInterfaceDefinition api = request.getServerInterfaceDefinition();
		String query = encode(request.getParams());
		boolean isGet = api.getRequestMethod() == RequestMethod.GET;
		String url = baseUrl + api.getOpt();
		if (isGet) {
			// Uses & when the path already holds a query, e.g. "a?x=1" becomes "a?x=1&" plus the
			// encoded parameters.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestMethod(api.getRequestMethod().getRequestMethodName());
		if (!isGet) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		}
		try {
			// Any status other than 200, other 2xx codes included, is thrown and counts as a
			// failed attempt for the retry loop.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			return readString(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	public static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// The same encoded form string serves as the POST body or the GET query.
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	public static String readString(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// Bytes are collected first and decoded once, so a UTF-8 character split across two reads
		// decodes correctly.
		return out.toString("UTF-8");
	}
}
