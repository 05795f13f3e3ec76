/*
 * Tests the first launch. The three-page guide, whose button shows only on the last page, leads to
 * MainActivity. Its home list holds the newest recommended projects ten at a time and loads the
 * rest on a pull up. The test then checks that a splash left early opens nothing afterwards.
 */
package com.brameria.jinhengshan.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.ServerTestBase;
import com.brameria.jinhengshan.home.HomeListTest;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.main.activity.MainActivity;

/** The first run's guide, then MainActivity's home list, which loads its next page on a pull. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	@Test
	public void firstRunGuideOpensTheHomeListWhichLoadsMore() {
		assertTrue(Phone.launch() instanceof WelcomeActivity);
		assertEquals(3, ((ViewPager) Phone.find("viewPager")).getAdapter().getCount());
		assertFalse(Phone.find("button1").isShown());
		Phone.type("viewPager", "2");
		assertTrue(Phone.find("button1").isShown());
		assertTrue(Phone.tap("button1") instanceof MainActivity);

		// the recommended projects, newest first, ten a page
		List<String> ids = new ArrayList<>();
		// The expected order is built from the store: projects of type 1, sorted by createtime
		// with the newest first.
		server.db().table("projects").stream().filter(p -> "1".equals(p.getString("type")))
				.sorted(Comparator.comparing((JSONObject p) -> p.getString("createtime")).reversed()).forEach(p -> ids.add(p.getString("id")));
		assertEquals(ids.subList(0, 10), ids(HomeListTest.rows()));
		HomeListTest.pullUp();
		// One pull up adds the next page. After it, the list holds every recommended project.
		assertEquals(ids, ids(HomeListTest.rows()));
		// a later start left with back during the splash (which finishes it, at the app's API 22) opens nothing after it
		Activity main = Phone.top();
		// The new welcome screen is finished at once, as back during the splash would finish it.
		// The main looper then runs 2.5 seconds ahead, and the top activity must still be the same
		// MainActivity.
		Phone.start(new Intent(main, WelcomeActivity.class), -1).finish();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertSame(main, Phone.settle());
	}

	private static List<String> ids(List<HomeItemBean> rows) {
		List<String> ids = new ArrayList<>();
		for (HomeItemBean row : rows) {
			assertEquals(row.id, row.projectid);
			ids.add(row.id);
		}
		return ids;
	}
}
