/*
 * Checks the log-in HomeActivity makes at start for a user saved in DiskCache under "userInfo",
 * against the card service. start saves that user with the given password and only then builds
 * HomeActivity. The tests observe the outcome through home.refreshTimer and the latest alert
 * dialog. By these tests, "123456" logs in and "wrong" fails.
 */
package com.altatia.activity.card;

import android.app.AlertDialog;

import com.altatia.AppDriver;
import com.altatia.ServiceTest;
import com.altatia.activity.AltatiaApplication;
import com.altatia.activity.center.LoginActivity;
import com.altatia.model.UserInfo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest extends ServiceTest {
	static final String E = "demo@altatia.example";

	private static HomeActivity start(String password) {
		UserInfo user = new UserInfo();
		user.setEmail(E);
		user.setPassword(password);
		// Saving before the build puts the user in place for the start-up log-in.
		DiskCache.saveObject(user, "userInfo");
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** A cached user is logged in again at start, and then the refresh timer starts. */
	@Test
	public void cachedUserLogsInAtStart() {
		HomeActivity home = start("123456");
		AppDriver.await(() -> home.refreshTimer != null);
		assertTrue(ActivityUtils.isLoggedIn());
		// A successful start-up log-in also sets the process-wide login email.
		assertEquals(E, AltatiaApplication.loginEmail);
	}

	/** A failed log-in at start offers 重新登录 (opens log-in) and 不再提醒 (the prompt never shows again). */
	@Test
	public void failedLogInPrompt() {
		HomeActivity home = start("wrong");
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(first).getTitle());
		assertEquals("用户名或密码错误", shadowOf(first).getMessage());
		// The positive button starts LoginActivity from home.
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle(100);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// A second start with the same wrong password shows a new dialog. Waiting for one that
		// differs from the first keeps the old dialog from satisfying the wait.
		start("wrong");
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button turns the prompt off.
		second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle(100);
		start("wrong");
		// After 2 s of looper time the latest dialog is still the second one, so the third start
		// showed none. The first home, whose log-in failed, never got a refresh timer.
		AppDriver.idle(2000);
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(home.refreshTimer);
	}
}
