/*
 * Gives Robolectric tests a running stub server and clean app state before each test, plus helpers
 * for the first-run flag and for waiting on asynchronous work. JUnit runs this @Before before any
 * @Before of a subclass. Tests call guideSeen before launching, and call idleUntil after starting
 * a request so that callbacks posted to the main looper get run.
 */
package com.brameria.jinhengshan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;

import stubserver.StubServer;

/**
 * Base of the tests that talk to the replacement server: it is started once per JVM and goes back
 * to its seed data before each test.
 */
public abstract class ServerTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		server.reset();
		// SharedPrefHelper and the activity list are statics that outlive a test's application
		Field helper = SharedPrefHelper.class.getDeclaredField("sharedPrefHelper");
		helper.setAccessible(true);
		// The field is static, so it takes a null receiver; nulling it drops the instance bound to
		// an earlier test's application.
		helper.set(null, null);
		SoftApplication.unDestroyActivityList.clear();
	}

	/** The app starts as after an earlier run: the guide pages were seen. */
	protected static void guideSeen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
	}

	/** Runs the paused main looper, with short sleeps, until done is true; fails after 10 s. */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// Checked before each idle, so a condition that never turns true fails the test
			// instead of hanging it.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The pause gives the request threads time to post their results before the next idle.
			Thread.sleep(10);
		}
	}
}
