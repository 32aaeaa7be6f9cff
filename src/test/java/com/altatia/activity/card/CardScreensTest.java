/*
 * Walks the card screens against the card service started by ServiceTest: adding a card by scan or
 * typed code, the summary and detail screens, barcode and QR images, the temporary pay code,
 * consumption history and the shop page. Most tests build a summary from a card fetched through
 * AltatiaApi by its QR code, click views by id, and follow started activities with AppDriver.next.
 * Dialogs are answered through answer, which waits for one particular message before clicking.
 * Names, amounts, records and shop details all come from the service's cards, looked up by the
 * codes used here.
 */
package com.altatia.activity.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altatia.AppDriver;
import com.altatia.ServiceTest;
import com.altatia.activity.R;
import com.altatia.activity.center.LoginActivity;
import com.altatia.api2.AltatiaApi;
import com.altatia.card.database.CardDatabase;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.NetworkState;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import cardservice.CardService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardScreensTest extends ServiceTest {

	/**
	 * Cancels the refresh timer of each HomeActivity the app still lists, so no timer keeps
	 * running after the test.
	 */
	@After
	public void tearDown() {
		for (Activity a : ActivityUtils.activities) {
			if (a instanceof HomeActivity) {
				((HomeActivity) a).refreshTimer.cancel();
			}
		}
	}

	/**
	 * Fetches the card directly through AltatiaApi, puts it in the "card" extra, and builds and
	 * sets up the summary screen with it.
	 */
	private static CardDetailPartActivity summary(String qr) throws Exception {
		Intent intent = new Intent().putExtra("card", AltatiaApi.getInstance().getCard(qr));
		return Robolectric.buildActivity(CardDetailPartActivity.class, intent).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Waits until the latest dialog shows exactly this message. Matching the text matters because
	 * an earlier dialog stays the latest until the next one opens. After the click, 10 ms of
	 * looper time lets the button's work run.
	 */
	private static void answer(String message, int button) {
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppDriver.idle(10);
	}

	private static Intent addCard(HomeActivity home) {
		// Gives the shadow MediaPlayer media info for any data source, so a player created on the
		// add-card path can be prepared instead of failing.
		ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo());
		click(home, R.id.btn_add_card);
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Reads the pixels of the cardImage bitmap and hands them to ZXing's MultiFormatReader, which
	 * tries every supported format.
	 */
	private static Result decode(Activity a) throws Exception {
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.cardImage)).getDrawable()).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			// Fully transparent pixels (alpha 0) become -1, opaque white. RGBLuminanceSource
			// ignores alpha, so a transparent background would otherwise read as black.
			px[i] = px[i] >>> 24 == 0 ? -1 : px[i];
		}
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))));
	}

	/** Job 4: a scanned free card opens its summary; saving it as a guest binds it to a new device id and offers the log-in. */
	@Test
	public void scannedCardIsSavedToTheDevice() {
		// No log-in, so the card is later saved as a guest.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent scan = addCard(home);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Hands the preview's surface holder to surfaceCreated by hand before the test uses the
		// decode handler.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// Posts a decoded QR result "AT1004" as message 0 to the decode handler, as if the camera
		// had read it.
		Message.obtain(capture.getDecodeHandler(), 0, new Result("AT1004", null, null, BarcodeFormat.QR_CODE)).sendToTarget();
		AppDriver.idle(50);
		assertTrue(capture.isFinishing());
		// The capture screen's result code and intent are delivered to home by hand, tied to the
		// scan intent home started.
		shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		AppDriver.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		CardDetailPartActivity part = AppDriver.next(home);
		assertEquals("剪发8.5折卡", text(part, R.id.cardName));
		click(part, R.id.appLogo);
		answer("保存成功，是否将卡片同步到用户账号上？", AlertDialog.BUTTON_POSITIVE);
		// The guest save leaves a device id starting with "dev-" in the "itktnew" preferences.
		assertTrue(part.getSharedPreferences("itktnew", 0).getString("DeviceId", "").startsWith("dev-"));
		assertTrue(CardDatabase.getInstance(part).isCardSaved("AT1004"));
		assertEquals(LoginActivity.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
		assertTrue(part.isFinishing());
	}

	/** Job 4: a code typed through the scan screen reaches home; an unknown one toasts the refusal, a known one is saved to the logged-in user. */
	@Test
	public void typedCodeIsSavedToTheUser() throws Exception {
		// Logs in through the API before home is built, so the typed card is saved for the user.
		AltatiaApi.getInstance().login("demo@altatia.example", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		for (String code : new String[] {"AT9999", "AT1005"}) {
			Intent scan = addCard(home);
			CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
			click(capture, R.id.btn_input_code);
			Intent typing = shadowOf(capture).getNextStartedActivity();
			// The capture screen finishes and starts input with FLAG_ACTIVITY_FORWARD_RESULT, so
			// input's result belongs to home. That is why it is handed to home together with the
			// scan intent.
			assertTrue(capture.isFinishing() && (typing.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
			InputActivity input = Robolectric.buildActivity(InputActivity.class, typing).setup().get();
			((EditText) input.findViewById(R.id.et_search)).setText(code);
			click(input, R.id.btn_submit_code);
			shadowOf(home).receiveResult(scan, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		}
		// The unknown "AT9999" only toasts, while "AT1005" opens a summary.
		AppDriver.await(() -> ShadowToast.showedToast("没有找到此卡") && shadowOf(home).peekNextStartedActivity() != null);
		CardDetailPartActivity part = AppDriver.next(home);
		click(part, R.id.appLogo);
		// Saving as a logged-in user finishes the summary without any dialog being answered.
		AppDriver.await(part::isFinishing);
		assertTrue(CardDatabase.getInstance(part).isCardSaved("AT1005"));
	}

	/** Job 5: the summary shows status, content and expiry and opens the detail; back with an unsaved free card asks to save, 返回 closes and 保存 saves. */
	@Test
	public void summaryDetailAndSaveOnBack() throws Exception {
		CardDetailPartActivity part = summary("AT1005");
		assertEquals("新建", text(part, R.id.cardDesc));
		assertEquals("10", text(part, R.id.cardContent));
		// %tF formats a yyyy-MM-dd date. 86400000 ms is one day, so this is the date 180 days from
		// now.
		assertEquals(String.format("过期时间：%tF", System.currentTimeMillis() + 180 * 86400000L), text(part, R.id.infoText));
		click(part, R.id.layoutDetail);
		assertTrue(text(AppDriver.next(part), R.id.cardContentText).contains("剩余次数：10次"));
		part.onBackPressed();
		// The negative button closes the summary without saving.
		answer("是否需要保存此卡？", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(part.isFinishing());
		CardDetailPartActivity again = summary("AT1005");
		click(again, R.id.gsm_base_btnBack);
		answer("是否需要保存此卡？", AlertDialog.BUTTON_POSITIVE);
		// On the second pass the card is saved, then the sync question is declined, which still
		// finishes the screen.
		answer("保存成功，是否将卡片同步到用户账号上？", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(CardDatabase.getInstance(part).isCardSaved("AT1005") && again.isFinishing());
	}

	/** Job 6: the barcode screen encodes the card number as CODE_128, the QR screen the QR code. */
	@Test
	public void barcodeAndQrImages() throws Exception {
		CardDetailPartActivity part = summary("AT1001");
		click(part, R.id.shopCorde);
		// decode reads the image on the barcode screen that the click opened.
		Result bar = decode(AppDriver.next(part));
		assertEquals("8860 0100 1001", bar.getText());
		assertEquals(BarcodeFormat.CODE_128, bar.getBarcodeFormat());
		click(part, R.id.code);
		Result qr = decode(AppDriver.next(part));
		assertEquals("AT1001", qr.getText());
		assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());
	}

	/** Job 7: a new card shows the service's temporary pay code; a blocked card is refused with its status, and so is any card offline. */
	@Test
	public void temporaryPayCode() throws Exception {
		CardDetailPartActivity part = summary("AT1004");
		click(part, R.id.image_cnc_code);
		Activity code = AppDriver.next(part);
		// The code appears after a background load, so the test waits until exactly six digits
		// show.
		AppDriver.await(() -> text(code, R.id.cardContentText).matches("\\d{6}"));
		CardDetailPartActivity blocked = summary("AT1007");
		click(blocked, R.id.image_cnc_code);
		assertEquals("此卡目前已经处于：停用，不能使用", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes what it returns, so null means the blocked card started
		// nothing.
		assertNull(shadowOf(blocked).getNextStartedActivity());
		// The first summary goes offline and NetworkState is refreshed before the same button is
		// clicked again.
		shadowOf(part.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		NetworkState.updateNetworkState(part);
		click(part, R.id.image_cnc_code);
		assertEquals("当前没有网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(part).getNextStartedActivity());
	}

	/** Job 8: 消费记录 sends a guest to log in, which forwards to the history: 20 records, then the footer loads the other 6. */
	@Test
	public void consumptionHistoryAfterLogIn() throws Exception {
		CardDetailPartActivity part = summary("AT1003");
		click(part, R.id.gsm_base_btnTitleAction);
		LoginActivity login = AppDriver.next(part);
		((EditText) login.findViewById(R.id.email_id)).setText("demo@altatia.example");
		((EditText) login.findViewById(R.id.password_id)).setText("123456");
		click(login, R.id.login_id);
		// After a successful log-in, the login screen forwards to ConsumeActivity.
		AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		ConsumeActivity consume = AppDriver.next(login);
		ListView list = consume.findViewById(R.id.shopsList);
		AppDriver.await(() -> list.getAdapter() != null);
		// 20 records plus one footer row make 21.
		assertEquals(21, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(text(row, R.id.name_label).endsWith("消费20元"));
		// The first record is dated two hours ago (7,200,000 ms) and is shown as a date only.
		assertEquals(String.format("%tF", System.currentTimeMillis() - 7200000), text(row, R.id.date_label));
		// The footer sits at position 20, and its retry view loads the next page.
		list.getAdapter().getView(20, null, list).findViewById(R.id.retry_view).performClick();
		// 26 rows means 20 + 6 records with no footer left, since the last page was short.
		AppDriver.await(() -> list.getAdapter().getCount() == 26);
		assertEquals("充值500元", text(list.getAdapter().getView(25, null, list), R.id.name_label));
	}

	/** Job 9: the shop page shows the card's shop and its logo from the service; the phone number offers a call that dials it. */
	@Test
	public void shopPageAndCall() throws Exception {
		CardDetailPartActivity part = summary("AT1002");
		click(part, R.id.shopName);
		Activity shop = AppDriver.next(part);
		assertEquals("悦享超市", text(shop, R.id.shop_name_id));
		assertEquals("北京市朝阳区建国路66号", text(shop, R.id.address_id));
		ImageView logo = shop.findViewById(R.id.logo_id);
		AppDriver.await(() -> logo.getDrawable() instanceof BitmapDrawable);
		// The loaded logo must have exactly this ARGB value at (5, 5), so a placeholder or default
		// drawable fails the check.
		assertEquals(0xFFC0392B, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(5, 5));
		click(shop, R.id.telephone_id);
		answer("是否拨打电话：010-65003003？", AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent carries a tel: URI of the number shown in the dialog.
		assertEquals("tel:010-65003003", call.getDataString());
	}

	/** CardDetailActivity fills each card type's template; coupon, discount and point cards show the rules, prepaid and times hide them. */
	@Test
	public void detailTextPerCardType() throws Exception {
		// Columns are the code, the expected content text, a non-empty string when an expiry line
		// is expected, and the rules text, or null when the rules block is hidden.
		String[][] cards = {{"AT1001", "金额：50元\n状态：有效", "有效期至", "每次限用一张，不与其他优惠同享"},
				{"AT1004", "折扣：8.5折\n状态：新建", "", "需提前预约，节假日通用"}, {"AT1002", "积分：1200分\n状态：有效", "", "积分可在收银台抵扣现金，100分抵1元"},
				{"AT1003", "余额：500元\n状态：有效", "", null}, {"AT1005", "剩余次数：10次\n状态：新建", "有效期至", null}};
		for (String[] c : cards) {
			Intent intent = new Intent().putExtra("card", AltatiaApi.getInstance().getCard(c[0]));
			Activity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
			assertTrue(c[0], text(detail, R.id.cardContentText).contains(c[1]));
			// An empty third column means "有效期至" must not appear in the info text.
			assertEquals(c[0], c[2].isEmpty(), !text(detail, R.id.infoText).contains("有效期至"));
			if (c[3] == null) {
				assertEquals(c[0], View.GONE, detail.findViewById(R.id.remarkLayout).getVisibility());
			} else {
				assertEquals("使用规则：" + c[3], text(detail, R.id.infoTextDesc));
			}
		}
	}

	/** The summary's status text and colour, type label and logo for each status and type; only free cards offer the save button. */
	@Test
	public void summaryStatusAndTypePerCard() throws Exception {
		// Columns are the code, status label, type label, logo resource, and whether the save
		// button shows.
		Object[][] cards = {{"AT1001", "有效", "金额：", R.drawable.logo_card_cash, true}, {"AT1002", "有效", "积分：", R.drawable.logo_card_point, false},
				{"AT1003", "有效", "余额：", R.drawable.logo_card_default, false}, {"AT1004", "新建", "折扣：", R.drawable.logo_no_card, true},
				{"AT1006", "过期", "金额：", R.drawable.logo_card_cash, true}, {"AT1007", "停用", "次数：", R.drawable.logo_card_time, false},
				{"AT1008", "失效", "折扣：", R.drawable.logo_no_card, true}};
		for (Object[] c : cards) {
			CardDetailPartActivity part = summary((String) c[0]);
			TextView status = part.findViewById(R.id.cardDesc);
			assertEquals(c[1], status.getText().toString());
			// Only the "有效" status expects the active colour.
			assertEquals(part.getColor(c[1].equals("有效") ? R.color.cards_2_gift_card_active_status
					: R.color.cards_2_gift_card_inactive_status), status.getCurrentTextColor());
			assertEquals(c[2], text(part, R.id.cnc_card_name));
			assertEquals(c[3], shadowOf(part.findViewById(R.id.cardImage).getBackground()).getCreatedFromResId());
			assertEquals(c[4], part.findViewById(R.id.appLogo).getVisibility() == View.VISIBLE);
		}
	}

	/** Logged in, the detail screen's 消费记录 opens the history directly; a failed load-more can be retried; a short page gets no footer, none a message. */
	@Test
	public void historyPagingEdges() throws Exception {
		AltatiaApi.getInstance().login("demo@altatia.example", "123456");
		Intent intent = new Intent().putExtra("card", AltatiaApi.getInstance().getCard("AT1003"));
		Activity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
		click(detail, R.id.gsm_base_btnTitleAction);
		ListView list = AppDriver.<ConsumeActivity>next(detail).findViewById(R.id.shopsList);
		AppDriver.await(() -> list.getAdapter() != null);
		View footer = list.getAdapter().getView(20, null, list).findViewById(R.id.retry_view);
		// With the service stopped, the load-more request fails, which gives a network toast and
		// leaves the footer visible for a retry.
		service.stop();
		footer.performClick();
		AppDriver.await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()) && footer.getVisibility() == View.VISIBLE);
		// The new service replaces the field, so ServiceTest's teardown stops this one.
		service = CardService.start(80);
		footer.performClick();
		AppDriver.await(() -> list.getAdapter().getCount() == 26);
		ConsumeActivity few = Robolectric.buildActivity(ConsumeActivity.class, new Intent().putExtra("QRCode", "AT1002")).setup().get();
		Activity none = Robolectric.buildActivity(ConsumeActivity.class, new Intent().putExtra("QRCode", "AT1001")).setup().get();
		// AT1002 has only two records and so gets no footer, while AT1001 has none and shows the
		// empty-history message.
		AppDriver.await(() -> few.recordAdapter != null && AppDriver.texts(none.getWindow().getDecorView()).contains("暂无消费记录！"));
		assertEquals(2, few.recordList.getCount());
		assertEquals(0, few.recordList.getFooterViewsCount());
	}
}
