/*
 * Helpers shared by the mine-tab tests: openMineTab takes a user to that tab, and view, row and
 * tapRow find and click a list row by the exact text it shows. view searches depth first and gives
 * null when nothing matches. row climbs from that text view to the view whose parent is the
 * ListView.
 */
package com.brameria.jinhengshan.mine;

import static org.junit.Assert.assertEquals;


import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.util.CrcUtil;

/** The mine tab's screens as a user reaches them: start the app, log in, open the mine tab. */
public abstract class MineTestBase extends ServerTestBase {

	/** Past the splash to the main screen, logged in by the app's own login (password 123456), mine tab open. */
	protected static void openMineTab(String mobile) throws Exception {
		guideSeen();
		Phone.launch();
		// login receives the MD5 from CrcUtil, not the plain password.
		SoftApplication.softApplication.login(mobile, CrcUtil.MD5("123456"));
		Phone.settle();
		Phone.tap("rb_radio2");
	}

	protected JSONObject user(String id) {
		// Gives the users row with this id from the test server's store.
		return server.db().find("users", "id", id);
	}

	protected static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Taps the list row that shows this text. */
	protected static void tapRow(String text) {
		View row = row(text);
		ListView list = (ListView) row.getParent();
		// The position comes from the list itself, so any header rows are counted. The row id
		// passed is 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Phone.settle();
	}

	/** The list row on the top screen that shows this text. */
	protected static View row(String text) {
		View row = view(Phone.top().getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** The view under root that shows this text. */
	protected static View view(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = view(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
