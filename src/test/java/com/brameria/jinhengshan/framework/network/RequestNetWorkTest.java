/*
 * Sends requests through SoftApplication.requestNetWork to the stub server and checks what the
 * listener receives: the parsed LoginResponse and the raw reply text. send keeps both in fields
 * and waits with idleUntil until the callback has run, so each assertion reads the outcome of a
 * finished round trip. The seed data has user 1 with mobile 13800000001 and the MD5 of 123456 as
 * its password.
 */
package com.brameria.jinhengshan.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.jinhengshan.login.parser.LoginParser;
import com.brameria.jinhengshan.login.response.LoginResponse;
import com.brameria.jinhengshan.util.CrcUtil;

/** The network path as the screens use it: RequestMaker → requestNetWork → replacement server → parser. */
@RunWith(RobolectricTestRunner.class)
public class RequestNetWorkTest extends ServerTestBase {

	/**
	 * Set by the listener; send waits until it is true, so a test whose callback never comes times
	 * out.
	 */
	private boolean called;
	private LoginResponse response;
	private String result;

	private void send(Request request) throws InterruptedException {
		// The listener runs on the main looper, which idleUntil drives, so these fields are
		// written on the same thread that reads them.
		SoftApplication.softApplication.requestNetWork(request, new OnCompleteListener<LoginResponse>() {
			@Override
			public void onComplete(LoginResponse t, String raw) {
				called = true;
				response = t;
				result = raw;
			}
		});
		idleUntil(() -> called);
	}

	@Test
	public void rightPasswordGivesTheUser() throws Exception {
		// The password goes out as its MD5 hash, and the server compares it with the stored hash.
		send(RequestMaker.getInstance().getLoginRequest("13800000001", CrcUtil.MD5("123456")));
		assertEquals("0", response.code);
		assertEquals("1", response.userInfo.id);
		assertEquals("13800000001", response.userInfo.mobile);
		assertEquals(CrcUtil.MD5("123456"), response.userInfo.password);
		assertEquals("小山", response.userInfo.nickname);
		assertEquals("2", response.userInfo.status);
		// The raw reply is the JSON text itself, with the user under the resultdata key.
		assertTrue(result.contains("\"resultdata\""));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		send(RequestMaker.getInstance().getLoginRequest("13800000001", CrcUtil.MD5("654321")));
		assertEquals("1", response.code);
		assertEquals("密码错误", response.msg);
		assertNull(response.userInfo);
	}

	@Test
	public void authThatDoesNotMatchInfoIsRefused() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// A hand-built request: info names user 1, but auth is the hash of different info, so the
		// server rejects the pair with -1.
		params.put("info", "{\"mobile\":\"13800000001\",\"password\":\"" + CrcUtil.MD5("123456") + "\"}");
		params.put("auth", CrcUtil.MD5("{\"mobile\":\"13800000002\"}"));
		send(new Request(ServerInterfaceDefinition.get_login_data, params, new LoginParser()));
		assertEquals("-1", response.code);
		assertEquals("auth error", response.msg);
		assertNull(response.userInfo);
	}

	@Test
	public void nullRequestStillCallsBack() throws Exception {
		// With a null request the listener is still called, with nulls for both values, so callers
		// waiting on it are never left hanging.
		send(null);
		assertNull(response);
		assertNull(result);
	}
}
