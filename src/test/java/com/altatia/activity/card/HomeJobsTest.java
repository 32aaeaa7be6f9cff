/*
 * Robolectric tests drive the home screen of the card app through its widgets and its static
 * handleCardListResult, against the service behind AltatiaApi and the local CardDatabase. Each
 * test seeds cards on the service or in the database and opens home through home(), which waits
 * for start-up work to clear AltatiaApplication.isFirstRun. It then clicks, types, pulls or
 * touches and checks rows, toasts, dialogs and started intents. isFirstRun is shared state:
 * setting it back to true makes the next card-list result check for expiring cards again. pull()
 * checks that the refreshable view is laid out before dragging it.
 */
package com.altatia.activity.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altatia.AppDriver;
import com.altatia.ServiceTest;
import com.altatia.activity.AltatiaApplication;
import com.altatia.activity.R;
import com.altatia.api2.AltatiaApi;
import com.altatia.card.database.CardDatabase;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarListVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServiceTest {

	/** Job 2: stored cards show type and status; group menu filters and is remembered; search; side bar; tap opens the card. */
	@Test
	public void browseStoredCards() throws Exception {
		// Ten cards, AT1001 to AT1010, are fetched from the service and stored locally, so home
		// starts with them in the store.
		List<CarInfoVo> cards = new ArrayList<>();
		for (int i = 1001; i <= 1010; i++) {
			cards.add(AltatiaApi.getInstance().getCard("AT" + i));
		}
		CardDatabase.getInstance(RuntimeEnvironment.getApplication()).saveCards(cards);
		HomeActivity home = home();
		ListView list = home.findViewById(R.id.list_view_card);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// For each row, texts 1 and 4 of the row view are joined as card type and status,
			// giving pairs such as 次数停用.
			List<String> row = AppDriver.texts(list.getAdapter().getView(i, null, list));
			rows.append(row.get(1)).append(row.get(4)).append(' ');
		}
		// The expected order is the list's display order, not the AT1001..AT1010 insertion order;
		// position 2, for instance, holds AT1008.
		assertEquals("次数停用 余额有效 折扣失效 金额过期 积分有效 金额有效 积分新建 金额新建 次数新建 折扣新建 ", rows.toString());
		ImageView logo = list.getChildAt(0).findViewById(R.id.badge_image);
		// The badge image arrives asynchronously, so the test waits until the first row's drawable
		// is set.
		AppDriver.await(() -> logo.getDrawable() != null);
		// Opening the title menu and picking position 2, the third item, filters the list to that
		// group's three cards and closes the dialog.
		home.titleView.performClick();
		((ListView) home.menuDialog.findViewById(R.id.list_view_card)).performItemClick(null, 2, 2);
		assertFalse(home.menuDialog.isShowing());
		assertEquals(3, list.getCount());
		// A second home instance shows the same title and count, so the chosen group outlives the
		// activity.
		HomeActivity again = home();
		assertEquals("有效的卡", again.titleView.getText().toString());
		assertEquals(3, ((ListView) again.findViewById(R.id.list_view_card)).getCount());
		// The search runs on each text change: "悦享" matches three cards, an unmatched term toasts,
		// and clearing the text shows all ten again, not only the three of the chosen group.
		home.searchEditText.setText("悦享");
		assertEquals(3, list.getCount());
		home.searchEditText.setText("无此卡");
		assertEquals("没有找到相关的卡", ShadowToast.getTextOfLatestToast());
		home.searchEditText.setText("");
		assertEquals(10, list.getCount());
		AppDriver.idle(100);
		View bar = home.findViewById(R.id.sidebar);
		// The touch lands in the middle of the fourth of 26 equal bands: with a bar 520 high, y =
		// 70, and 70 / 20 = 3.5 gives index 3, letter D.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 3.5f * bar.getHeight() / 26, 0));
		AppDriver.idle(100);
		assertEquals("D", home.tipText.getText().toString());
		assertEquals(View.VISIBLE, home.tipText.getVisibility());
		// Jumping to D scrolls so the first visible row is position 2; the tip letter is hidden
		// again after a further second.
		assertEquals(2, list.getFirstVisiblePosition());
		AppDriver.idle(1000);
		assertEquals(View.GONE, home.tipText.getVisibility());
		// Tapping position 2 starts CardDetailPartActivity with that row's card, AT1008, as the
		// "card" extra.
		list.performItemClick(list.getChildAt(0), 2, 2);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(CardDetailPartActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("AT1008", ((CarInfoVo) open.getSerializableExtra("card")).getQrCode());
	}

	/** Job 3: log-in loads the user's cards and the expiry alert; "不再提醒" keeps it away; pulling down syncs a new card. */
	@Test
	public void syncAfterLoginAndPull() throws Exception {
		// Starting as a guest, the account button leads to the log-in screen.
		HomeActivity guest = home();
		guest.findViewById(R.id.btn_switch_card).performClick();
		Activity login = AppDriver.next(guest);
		((EditText) login.findViewById(R.id.email_id)).setText("demo@altatia.example");
		((EditText) login.findViewById(R.id.password_id)).setText("123456");
		login.findViewById(R.id.login_id).performClick();
		// Log-in answers in the background, so the test waits until it starts the next activity, a
		// new home.
		AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		HomeActivity home = AppDriver.next(login);
		ListView list = home.findViewById(R.id.list_view_card);
		// The sync after log-in stores the user's four cards, toasts their count and raises the
		// expiry alert for the one card in the window.
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("更新了4卡信息", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.getCount());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您有1张卡片将要过期：", shadowOf(alert).getTitle().toString());
		assertEquals("悦享会员积分卡", shadowOf(alert).getMessage().toString());
		// The negative button is the "不再提醒" choice that keeps this card's alert away.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle(500);
		// Resetting isFirstRun makes the next sync result check expiring cards again, so the check
		// below shows the dismissed card stays silent.
		AltatiaApplication.isFirstRun = true;
		// A fifth card bound on the service is picked up only by pulling the list down.
		AltatiaApi.getInstance().bindCard("AT1004");
		pull(home);
		AppDriver.await(() -> list.getCount() == 5);
		// The latest dialog is still the dismissed one, so no new expiry alert was shown.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(((TextView) home.findViewById(R.id.pull_to_refresh_updated_at)).getText().toString().matches("更新于：\\d.*"));
	}

	/** Job 3: as home opens, the refresh timer syncs the cards the service holds for this device. */
	@Test
	public void timerSyncsDeviceCards() {
		// The new device id comes back wrapped in quote marks, which the substring drops; a
		// seven-character message leaves the five characters inside.
		String id = AltatiaApi.getInstance().newDeviceId("", "1.0").getMessage();
		id = id.substring(1, id.length() - 1);
		AltatiaApi.getInstance().bindCardToDevice(id, "AT1001");
		// The id is stored under DeviceId in the "itktnew" preferences before home opens, so
		// home's refresh asks for this device's cards.
		RuntimeEnvironment.getApplication().getSharedPreferences("itktnew", 0).edit().putString("DeviceId", id).commit();
		ListView list = home().findViewById(R.id.list_view_card);
		AppDriver.await(() -> list.getCount() == 1);
	}

	/** Job 13: back twice within 2 s closes every screen; a press 2 s after the last only warns. */
	@Test
	public void backTwiceLeaves() {
		HomeActivity home = home();
		// Each press is followed by 2.1 s of idle time, longer than the 2 s window, so both
		// presses only warn.
		for (int round = 0; round < 2; round++) {
			home.onBackPressed();
			AppDriver.idle(2100);
		}
		ShadowToast.reset();
		// A third press, also 2.1 s after the last, again only warns and leaves home running.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.findViewById(R.id.btn_switch_card).performClick();
		Activity login = AppDriver.next(home);
		// This press comes within 2 s of the previous one, so it finishes every open screen,
		// including the log-in screen started above home.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(login.isFinishing());
	}

	/** A finished result checks expiring cards and toasts "没有卡信息更新" unless silent. */
	@Test
	public void finishedResult() throws Exception {
		HomeActivity home = home();
		// AT1002 is stored locally and isFirstRun set, so a finished result finds it as expiring.
		CardDatabase.getInstance(home).saveCards(List.of(AltatiaApi.getInstance().getCard("AT1002")));
		AltatiaApplication.isFirstRun = true;
		CarListVo done = new CarListVo();
		done.markFinished();
		// The fourth argument is the silent flag: true shows the expiry alert with no toast, false
		// adds the "没有卡信息更新" toast.
		HomeActivity.handleCardListResult(home, done, true, true);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("悦享会员积分卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		HomeActivity.handleCardListResult(home, done, true, false);
		assertEquals("没有卡信息更新，请稍后重试...", ShadowToast.getTextOfLatestToast());
	}

	/** A failed result toasts its message; an empty one toasts by log-in state; cards are saved, all shown, counted only with showCount. */
	@Test
	public void failedEmptyAndCardResults() throws Exception {
		HomeActivity home = home();
		// An unknown device id makes the pull's request fail, and the failure's message is
		// toasted.
		home.getSharedPreferences("itktnew", 0).edit().putString("DeviceId", "dev-none").commit();
		pull(home);
		AppDriver.await(() -> ShadowToast.shownToastCount() == 1);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("没有找到此设备"));
		CarListVo empty = new CarListVo();
		empty.setSuccess(true);
		empty.setCars(new ArrayList<>());
		// An empty success toasts by log-in state: the device message for a guest, the user
		// message once logged in on the service.
		HomeActivity.handleCardListResult(home, empty, true, true);
		assertEquals("当前设备下暂无卡列表", ShadowToast.getTextOfLatestToast());
		AltatiaApi.getInstance().login("demo@altatia.example", "123456");
		HomeActivity.handleCardListResult(home, empty, true, true);
		assertEquals("当前用户下暂无卡列表", ShadowToast.getTextOfLatestToast());
		// With AT1009 already stored, saving the user's four cards leaves five rows, since every
		// stored card is listed.
		CardDatabase.getInstance(home).saveCards(List.of(AltatiaApi.getInstance().getCard("AT1009")));
		HomeActivity.handleCardListResult(home, AltatiaApi.getInstance().getCards("", "", 1, 60), true, true);
		assertEquals("更新了4卡信息", ShadowToast.getTextOfLatestToast());
		ListView list = home.findViewById(R.id.list_view_card);
		assertEquals(5, list.getCount());
		ShadowToast.reset();
		// The third argument, showCount, set to false suppresses the count toast.
		HomeActivity.handleCardListResult(home, AltatiaApi.getInstance().getCards("", "", 1, 60), false, true);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	private static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits until start-up work clears isFirstRun, so each test begins after home's start-up
		// run.
		AppDriver.await(() -> !AltatiaApplication.isFirstRun);
		return home;
	}

	private static void pull(HomeActivity home) {
		View view = home.refreshableView;
		// A height above zero shows the view is laid out, so the drag below can move it.
		assertTrue(view.getHeight() > 0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
		// Five moves at y 80, 140, 200, 260 and 320 drag 300 pixels down from the touch at 20
		// before the release.
		for (int y = 80; y <= 320; y += 60) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 320, 0));
	}
}
