/*
 * Runs the app under Robolectric while acting as the system. stack and requestCodes are parallel
 * lists with one entry per running activity: launch empties them, start appends to them and step
 * removes from them. settle alternates idling the main looper with step until nothing has changed
 * for 300 ms. Each step either starts the activities the top screen asked for, or takes off a
 * finished one and passes its result down. tap, type and launch all end in settle, so callers see
 * the screen after the app has reacted.
 */
package com.brameria.jinhengshan;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import com.brameria.jinhengshan.welcome.WelcomeActivity;

import stubserver.StubServer;

/**
 * Plays the phone's part: starts the app from its launcher, runs the main looper, starts the
 * activities that the app asks for, finishes them, hands results back, and taps views by id name.
 * `mvn test -Dtest=Phone -Dtaps="button1 ..."` runs the app this way against the replacement
 * server, printing each screen and writing target/phone-N.png. Tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	/** The activities on the back stack, the top last. */
	public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Intents that no activity of the app answers (dialer, share sheet, installer...). */
	public static final List<Intent> outside = new ArrayList<>();
	/**
	 * One request code per stack entry, index for index; a negative code means the starter expects
	 * no result.
	 */
	private static final List<Integer> requestCodes = new ArrayList<>();
	/**
	 * Numbers the screenshots across one run.
	 */
	private static int shots;

	@Test
	public void run() throws Exception {
		StubServer.start();
		launch();
		show();
		// Each tap is a view id name, or name=value to type text or to choose a pager page; an
		// empty property taps nothing.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) {
				continue;
			}
			System.out.println("> " + tap);
			int eq = tap.indexOf('=');
			if (eq > 0) {
				type(tap.substring(0, eq), tap.substring(eq + 1));
			} else {
				tap(tap);
			}
			show();
		}
	}

	/** Starts the launcher activity, with the storage card mounted, and runs the looper on past the splash. */
	public static Activity launch() {
		stack.clear();
		outside.clear();
		requestCodes.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start(new Intent(Intent.ACTION_MAIN).setClassName("com.brameria.jinhengshan", WelcomeActivity.class.getName()), -1);
		// Advances the looper's clock by 2.5 s so that messages the first screen has delayed get
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		return settle();
	}

	/** Starts one activity of the app as the system would, on top of the stack. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent, int requestCode) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			if (!stack.isEmpty()) {
				// The screen underneath is paused and stopped before the new one is created and
				// resumed.
				stack.get(stack.size() - 1).pause().stop();
			}
			stack.add(controller);
			requestCodes.add(requestCode);
			// setup() creates, starts and resumes the activity and makes it visible.
			controller.setup();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the main looper until the app is quiet: network replies arrive, started activities are
	 * started, finished ones are taken off with their result handed to the one below.
	 */
	public static Activity settle() {
		long quietSince = System.currentTimeMillis();
		// Gives up after 15 s even if the app never goes quiet, and returns whatever is on top.
		long end = quietSince + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// AsyncTask work that is still running counts as activity, so the loop waits for
			// network replies to be posted back.
			if (step() || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 300) {
				break;
			}
			// Real time passes so that background threads can finish and post to the looper.
			sleep(20);
		}
		return top();
	}

	private static boolean step() {
		Activity top = top();
		if (top == null) {
			return false;
		}
		// Robolectric hands the started intents back newest first: start them in the order asked
		List<IntentForResult> started = new ArrayList<>();
		for (IntentForResult next; (next = shadowOf(top).getNextStartedActivityForResult()) != null;) {
			started.add(0, next);
		}
		for (IntentForResult next : started) {
			// An intent that names a class is started in the app; one without a component is
			// recorded in outside.
			if (next.intent.getComponent() != null) {
				start(next.intent, next.requestCode);
			} else {
				outside.add(next.intent);
			}
		}
		if (!started.isEmpty()) {
			// Returning after one kind of work lets settle idle the looper before it looks again.
			return true;
		}
		// Searches from the top down, and removes only one finished activity per call.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (activity.isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				ActivityController<? extends Activity> controller = stack.remove(i);
				int requestCode = requestCodes.remove(i);
				if (wasTop) {
					// Only the visible top needs pausing and stopping before it is destroyed.
					controller.pause().stop();
				}
				controller.destroy();
				// The result goes to the one below, also when this one finishes under another screen.
				if (requestCode >= 0 && i > 0) {
					shadowOf(stack.get(i - 1).get()).receiveResult(controller.getIntent(), shadowOf(activity).getResultCode(),
							shadowOf(activity).getResultIntent());
				}
				if (wasTop && !stack.isEmpty()) {
					// The newly exposed screen goes through restart and resume, as it would on a
					// device.
					stack.get(stack.size() - 1).restart().resume();
				}
				return true;
			}
		}
		return false;
	}

	public static View find(String idName) {
		Activity top = top();
		// Ids are looked up by resource name in the top screen's package, so the name must match a
		// declared id.
		int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
		View view = top.getWindow().getDecorView().findViewById(id);
		if (view == null) {
			throw new IllegalStateException("no view " + idName + " on " + top.getClass().getSimpleName());
		}
		return view;
	}

	/** Taps the view with that id name on the top screen and waits for the result. */
	public static Activity tap(String idName) {
		find(idName).performClick();
		return settle();
	}

	/** Types text into a field, or turns a pager to that page. */
	public static void type(String idName, String text) {
		View view = find(idName);
		// A ViewPager takes the text as a page index; any other view must be an EditText.
		if (view instanceof ViewPager) {
			((ViewPager) view).setCurrentItem(Integer.parseInt(text));
		} else {
			((EditText) view).setText(text);
		}
		settle();
	}

	/** The texts that the top screen shows. */
	public static List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(top().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Hidden views and their children are skipped, so only what is shown is counted.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Prints the screen and writes it as a PNG. */
	public static void show() throws Exception {
		Activity top = top();
		System.out.println("screen: " + (top == null ? "(none)" : top.getClass().getName()));
		if (top == null) {
			return;
		}
		System.out.println("texts: " + texts());
		View root = top.getWindow().getDecorView();
		// A screen that has not been laid out yet has no size, so it is printed without a picture.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/phone-" + (++shots) + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("picture: " + file.getPath());
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}
}
