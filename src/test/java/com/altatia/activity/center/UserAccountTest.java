/*
 * Robolectric tests walk the account screens (register, profile, log-in, user centre, About,
 * password change and log-out) against the service behind AltatiaApi. Helpers type into and click
 * views by id and read their texts. cache() writes a UserInfo under "userInfo" in DiskCache, which
 * home then treats as the logged-in user. guestWith() creates a guest device holding one card and
 * stores its id in the "itktnew" preferences. count() asks the service how many cards a device
 * holds, an empty id standing for the logged-in user.
 */
package com.altatia.activity.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.altatia.AppDriver;
import com.altatia.ServiceTest;
import com.altatia.activity.R;
import com.altatia.activity.card.HomeActivity;
import com.altatia.api.ServiceApi;
import com.altatia.api2.AltatiaApi;
import com.altatia.card.database.CardDatabase;
import com.altatia.model.UserInfo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.DiskCache;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest extends ServiceTest {
	/**
	 * The demo account's email; its service password is 123456 until userCentre changes it.
	 */
	static final String E = "demo@altatia.example";

	private static ServiceApi api() {
		return AltatiaApi.getInstance();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only email and password are set, leaving the profile fields empty.
	 */
	private static void cache(String password) {
		UserInfo user = new UserInfo();
		user.setEmail(E);
		user.setPassword(password);
		DiskCache.saveObject(user, "userInfo");
	}

	/** A guest device holding the card, stored as SaveCardTask does. */
	private static String guestWith(Activity a, String qrCode) {
		// The service answers the new id in quote marks, which are removed before binding and
		// storing it.
		String id = api().newDeviceId("", "1.0").getMessage().replace("\"", "");
		api().bindCardToDevice(id, qrCode);
		a.getSharedPreferences("itktnew", 0).edit().putString("DeviceId", id).commit();
		return id;
	}

	/**
	 * The count comes back as the message text, so it is compared as a string such as "5".
	 */
	private static String count(String deviceId) {
		return api().getCardCount(deviceId, "").getMessage();
	}

	/** Registering from the log-in screen (a mismatched repeat refused) leads to the profile, which the service keeps. */
	@Test
	public void registerThenSetProfile() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.register_id);
		RegisterActivity register = AppDriver.next(login);
		type(register, R.id.email_id, "new@altatia.example");
		type(register, R.id.password_id, "pw1");
		type(register, R.id.valid_id, "pw2");
		click(register, R.id.register_id);
		// A mismatched repeat is refused with a toast, and the screen stays open for a corrected
		// entry.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.valid_id, "pw1");
		click(register, R.id.register_id);
		// Registration answers in the background; on success the register screen finishes and
		// starts the profile screen.
		AppDriver.await(register::isFinishing);
		SetterUserInfoActivity setter = AppDriver.next(register);
		type(setter, R.id.nick_id, "小新");
		type(setter, R.id.phone_id, "13900000000");
		click(setter, R.id.male_id);
		click(setter, R.id.save_id);
		AppDriver.await(setter::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The profile is read back from the service, proving the save reached it; male_id is
		// stored as "male".
		UserInfo profile = api().getUserInfo();
		assertEquals(List.of("小新", "13900000000", "male"),
				List.of(profile.getNickname(), profile.getMobile(), profile.getSex()));
	}

	/** Log-in from home's account button (empty fields refused) moves the guest device's card to the user and returns home. */
	@Test
	public void logInMovesDeviceCards() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String device = guestWith(home, "AT1004");
		click(home, R.id.btn_switch_card);
		LoginActivity login = AppDriver.next(home);
		// Empty email is checked first, then empty password, each refused with its own toast.
		click(login, R.id.login_id);
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		type(login, R.id.email_id, E);
		click(login, R.id.login_id);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.password_id, "123456");
		click(login, R.id.login_id);
		// After log-in the screen finishes and starts home with FLAG_ACTIVITY_CLEAR_TOP.
		AppDriver.await(login::isFinishing);
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		assertNotEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The device's card moved: the device now holds none and the user five, their four plus
		// AT1004.
		assertEquals("0", count(device));
		assertEquals("5", count(""));
	}

	/** The centre shows the profile, mails from About, changes the password, and logs out clearing cards, cookie and cached user. */
	@Test
	public void userCentre() throws Exception {
		// A cached user makes home sync the user's four cards into the database before the centre
		// opens.
		cache("123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		CardDatabase db = CardDatabase.getInstance(home);
		AppDriver.await(() -> db.getAllCards().size() == 4);
		click(home, R.id.btn_switch_card);
		CenterActivity centre = AppDriver.next(home);
		// Profile fields fill in asynchronously, so the test waits for the sex text, shown as 女.
		AppDriver.await(() -> text(centre, R.id.center_sex_id).length() > 0);
		assertEquals(List.of(E, "演示用户", "13800000000", "女"), List.of(text(centre, R.id.name_id),
				text(centre, R.id.center_nickname_id), text(centre, R.id.center_mobile_id), text(centre, R.id.center_sex_id)));
		click(centre, R.id.about_id);
		AboutActivity about = AppDriver.next(centre);
		click(about, R.id.about_email_id);
		// The mail link sends ACTION_SEND addressed to the email_url string resource.
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {about.getString(R.string.email_url)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click(centre, R.id.modify_password_id);
		ModifyPasswordActivity modify = AppDriver.next(centre);
		type(modify, R.id.password_id, "123456");
		type(modify, R.id.new_password_id, "654321");
		type(modify, R.id.valid_id, "654321");
		click(modify, R.id.modify_id);
		// A password change updates both the cached user and the service, so only the new password
		// logs in.
		AppDriver.await(modify::isFinishing);
		assertEquals("654321", ((UserInfo) DiskCache.loadObject("userInfo")).getPassword());
		assertFalse(api().login(E, "123456").isSuccess());
		assertTrue(api().login(E, "654321").isSuccess());
		click(centre, R.id.logout_id);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage());
		// Confirming log-out finishes the centre, opens the log-in screen, and clears stored
		// cards, the logged-in state and the cached user.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.await(centre::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		assertTrue(db.getAllCards().isEmpty());
		assertFalse(ActivityUtils.isLoggedIn());
		assertNull(DiskCache.loadObject("userInfo"));
	}

	/** saveDeviceIdToUser moves the device's cards only for a cached user not yet recorded, recording the user only on success. */
	@Test
	public void saveDeviceIdToUserRules() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		SharedPreferences prefs = a.getSharedPreferences("itktnew", 0);
		String device = guestWith(a, "AT1004");
		// Without a cached user the call changes nothing.
		a.saveDeviceIdToUser();
		cache("123456");
		// With a cached user but no service session the move fails, so no user is recorded.
		a.saveDeviceIdToUser();
		assertNull(prefs.getString("DeviceIdToUser", null));
		api().login(E, "123456");
		// With E already recorded, the call skips the move and the card stays on the device.
		prefs.edit().putString("DeviceIdToUser", E).commit();
		a.saveDeviceIdToUser();
		assertEquals("1", count(device));
		// A different recorded user lets the move run; on success the device is empty and E is
		// recorded instead.
		prefs.edit().putString("DeviceIdToUser", "other@altatia.example").commit();
		a.saveDeviceIdToUser();
		assertEquals("0", count(device));
		assertEquals(E, prefs.getString("DeviceIdToUser", null));
	}
}
