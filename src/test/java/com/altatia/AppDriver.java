package com.altatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altatia.activity.AltatiaApplication;
import com.altatia.card.database.CardDatabase;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests and the start: runs the main looper while background work
 * goes on, and opens the activity that an activity asked for, with its intent.
 */
public final class AppDriver {

	/**
	 * Robolectric gives every test a new application but keeps the app's static fields, and the
	 * object cache lives in the working directory: reset both as a newly installed app starts.
	 */
	public static void freshProcess() throws Exception {
		Field database = CardDatabase.class.getDeclaredField("instance");
		database.setAccessible(true);
		database.set(null, null);
		HttpHelper.sessionCookie = null;
		HttpHelper.captureSessionCookie = false;
		AltatiaApplication.isFirstRun = true;
		AltatiaApplication.isServerReloadRequired = false;
		AltatiaApplication.isLoggedOut = false;
		AltatiaApplication.isUpdateRequired = false;
		AltatiaApplication.isUpdateChecked = false;
		AltatiaApplication.loginEmail = null;
		ActivityUtils.activities.clear();
		File[] cached = new File(AltatiaApplication.fileCacheDirectory).listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
	}

	/** Runs the main looper, letting real time pass, until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			idle(25);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Lets the main looper's clock and real time advance by the given milliseconds. */
	public static void idle(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the visible text views under the given view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
