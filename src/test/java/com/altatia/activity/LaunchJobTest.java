/*
 * Drives the launch screen, WelcomeActivity, through the online path, the offline dialog and an
 * early exit. Online, the test runs the looper until the splash has queued its next activity.
 * Offline, startOffline clears the active network and refreshes NetworkState before the splash is
 * built, so the splash shows an alert dialog. press taps one dialog button, checks that the dialog
 * closed, and returns the intent the tap started, so each test can check where the button leads.
 */
package com.altatia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.altatia.AppDriver;
import com.altatia.activity.card.HomeActivity;
import com.altatia.utils.NetworkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.freshProcess();
	}

	/** Job 1 online: after the splash the home screen opens and the splash closes. */
	@Test
	public void launchOpensHome() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// peek leaves the queued intent in place for AppDriver.next to take.
		AppDriver.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertTrue(welcome.isFinishing());
		HomeActivity home = AppDriver.next(welcome);
		// Reading the title proves that the started HomeActivity was really built and laid out.
		assertEquals("全部卡片", ((TextView) home.findViewById(R.id.tv_app_name)).getText().toString());
	}

	/** Job 1 offline: the dialog opens wireless or Wi-Fi settings, comes back on return, and goes on to home. */
	@Test
	public void offlineDialogOffersSettingsOrHome() {
		ActivityController<WelcomeActivity> c = startOffline();
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The pause-to-resume round trip stands for coming back from settings. The next press
		// asserts the dialog is showing again, so the dialog must reopen on return.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, press(c, AlertDialog.BUTTON_POSITIVE, "无线网络设置").getAction());
		c.pause().stop().restart().start().resume();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, press(c, AlertDialog.BUTTON_NEUTRAL, "WLAN设置").getAction());
		c.pause().stop().restart().start().resume();
		// The last button starts HomeActivity and finishes the splash.
		assertEquals(HomeActivity.class.getName(), press(c, AlertDialog.BUTTON_NEGATIVE, "继续进入").getComponent().getClassName());
		assertTrue(c.get().isFinishing());
	}

	/** Job 1 offline, left during the one-second delay (back finishes the splash): no dialog opens on the closed screen. */
	@Test
	public void backOnSplashStopsTheCheck() {
		ActivityController<WelcomeActivity> c = startOffline();
		// Finishing the activity stands for a back press, and the controller then destroys it
		// before the delay has passed.
		c.get().finish();
		c.pause().stop().destroy();
		// 1.5 s runs past the one-second delay, so a check still pending would have shown its
		// dialog by now.
		AppDriver.idle(1500);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Starts the splash with no network. */
	private static ActivityController<WelcomeActivity> startOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network info means no connection. NetworkState is refreshed afterwards so
		// that it reflects this before the splash is built.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NetworkState.updateNetworkState(app);
		return Robolectric.buildActivity(WelcomeActivity.class).setup();
	}

	/**
	 * Asserts the dialog is showing and the button carries the expected label, clicks it, runs the
	 * looper, and asserts the dialog closed. It returns the next activity the splash started, or
	 * null if there was none.
	 */
	private static Intent press(ActivityController<WelcomeActivity> c, int which, String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		// idle runs only the tasks that are already due, without moving the clock.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return shadowOf(c.get()).getNextStartedActivity();
	}
}
