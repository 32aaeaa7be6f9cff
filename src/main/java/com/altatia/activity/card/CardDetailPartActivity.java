/*
 * Shows a card summary with entry points to its barcode, QR code, temporary code, shop page, full
 * details and consumption history. Free cards not yet in the local CardDatabase also get a save
 * action. hasPendingSave marks such a card: it shows the save button and makes back-press ask
 * whether to save first. The card's status decides disabled, which blocks the temporary-code
 * screen. Screens started with requestCode 10 trigger CardDetailRefreshTask on return when a
 * network is available, and refreshSavedCards rewrites the stored card list from a fresh fetch.
 */
package com.altatia.activity.card;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.AltatiaApplication;
import com.altatia.activity.R;
import com.altatia.activity.center.ShopActivity;
import com.altatia.card.database.CardDatabase;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarListVo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.NetworkState;
import com.altatia.utils.UpdateTimeUtils;
import com.altatia.utils.image.ImageLoader;

import java.util.List;

import org.json.JSONException;

public class CardDetailPartActivity extends AbstractActivity implements View.OnClickListener {
	/**
	 * Set in onCreate. It is package-private, so the helper classes in this package can reach it.
	 */
	CarInfoVo card;
	ImageView saveButton;
	/**
	 * True only for a free card that was not saved when the screen was created; clearPendingSave
	 * resets it.
	 */
	boolean hasPendingSave;
	ImageView shopButton;
	/**
	 * Set for blocked, expired, invalid and unrecognised statuses; new and active cards leave it
	 * false.
	 */
	private boolean disabled;
	private String statusText;
	/**
	 * Shared by every result-expecting launch here and matched in onActivityResult, where the
	 * parameter of the same name shadows it.
	 */
	private int requestCode = 10;

	// 重新获取卡列表并保存到本地
	static void refreshSavedCards(CardDetailPartActivity activity) throws JSONException {
		// Saved cards are overwritten only by a successful, non-empty result, which also sets
		// AltatiaApplication.isUpdateRequired; an empty list leaves the local copy as it is.
		CarListVo result = activity.fetchCarList(false);
		if (result != null) {
			List<CarInfoVo> cards = result.getCars();
			if (result.isSuccess() && ActivityUtils.isNotEmpty(cards)) {
				AltatiaApplication.isUpdateRequired = true;
				CardDatabase.getInstance(activity).saveCards(cards);
			}
		}
	}

	/**
	 * Both branches start the same task. The logged-out one first writes an empty DeviceIdToUser
	 * into the itktnew preferences, and commit writes synchronously, so that value is stored
	 * before the task starts.
	 */
	static void saveCard(CardDetailPartActivity activity) {
		if (ActivityUtils.isLoggedIn()) {
			new SaveCardTask(activity, "正在保存卡，请稍候...").execute();
		} else {
			SharedPreferences.Editor ed = activity.getSharedPreferences("itktnew", MODE_PRIVATE).edit();
			ed.putString("DeviceIdToUser", "");
			ed.commit();
			new SaveCardTask(activity, "正在保存卡，请稍候...").execute();
		}
	}

	/**
	 * Always returns false.
	 */
	static boolean clearPendingSave(CardDetailPartActivity activity) {
		activity.hasPendingSave = false;
		return false;
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public final String getAppVersionName() {
		PackageManager pm = getPackageManager();
		String versionName = "";
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Any result code, including cancellation, triggers a refresh for screens launched with
		// requestCode 10.
		if (requestCode == this.requestCode) {
			// Offline returns skip the refresh entirely.
			if (NetworkState.noNetwork)
				return;
			new CardDetailRefreshTask(this).execute();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasPendingSave) {
			showAlertDialog("提示：", "是否需要保存此卡？", true, "保存", new DismissAndReloadListener(this), "返回", new FinishActivityListener(this));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.gsm_base_btnBack:
			onBackPressed();
			break;
		case R.id.appLogo: {
			// Same branching as saveCard.
			if (ActivityUtils.isLoggedIn()) {
				new SaveCardTask(this, "正在保存卡，请稍候...").execute();
			} else {
				SharedPreferences sharedPreferences = getSharedPreferences("itktnew", MODE_PRIVATE);
				SharedPreferences.Editor ed = sharedPreferences.edit();
				ed.putString("DeviceIdToUser", "");
				ed.commit();
				new SaveCardTask(this, "正在保存卡，请稍候...").execute();
			}
			break;
		}
		case R.id.shopLogo: {
			Intent intent = new Intent(CardDetailPartActivity.this, ShopActivity.class);
			intent.putExtra("card", card);
			ActivityUtils.startActivity(this, intent);
			break;
		}
		case R.id.shopName: {
			Intent intent = new Intent(CardDetailPartActivity.this, ShopActivity.class);
			intent.putExtra("card", card);
			ActivityUtils.startActivity(this, intent);
			break;
		}
		// Barcode built from the card number; R.id.code below shows a QR code built from the QR
		// code value instead.
		case R.id.shopCorde: {
			Intent intent = new Intent(CardDetailPartActivity.this, CardBarCodeActivity.class);
			intent.putExtra("cardNo", card.getCardNo());
			intent.putExtra("cardTypeBar", true);
			ActivityUtils.startActivityForResult(this, intent, requestCode);
			break;
		}
		case R.id.layoutDetail: {
			Intent intent = new Intent(CardDetailPartActivity.this, CardDetailActivity.class);
			intent.putExtra("card", card);
			// The pending-save flag travels under the isPointCardSave key.
			intent.putExtra("isPointCardSave", hasPendingSave);
			ActivityUtils.startActivity(this, intent);
			break;
		}
		case R.id.gsm_base_btnTitleAction: {
			Intent intent = new Intent();
			intent.putExtra("QRCode", card.getQrCode());
			ActivityUtils.startActivityRequiringLogin(this, ConsumeActivity.class, intent);
			break;
		}
		case R.id.image_cnc_code: {
			// Disabled cards show a toast with the status label instead of opening the code
			// screen.
			if (disabled) {
				Toast.makeText(this, "此卡目前已经处于：" + statusText + "，不能使用", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, CardTemporaryCodeActivity.class);
				intent.putExtra("QRCode", card.getQrCode());
				ActivityUtils.startActivityForResultOnline(this, intent, requestCode);
			}
			break;
		}
		case R.id.code: {
			Intent intent = new Intent(CardDetailPartActivity.this, CardBarCodeActivity.class);
			intent.putExtra("cardNo", card.getQrCode());
			intent.putExtra("cardTypeBar", false);
			ActivityUtils.startActivityForResult(this, intent, requestCode);
			break;
		}
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_card_detail_part);
		backButton.setOnClickListener(this);
		actionButton.setText("消费记录");
		actionButton.setOnClickListener(this);
		actionButton.setVisibility(View.VISIBLE);
		card = (CarInfoVo) getIntent().getSerializableExtra("card");
		titleView.setText(card.getName());
		// The saved check is keyed by QR code, not by card number.
		boolean isSave = CardDatabase.getInstance(this).isCardSaved(card.getQrCode());
		saveButton = (ImageView) findViewById(R.id.appLogo);
		// 是否保存 and 是否免费 ；显示保存 添加事件
		if (!isSave && card.getIsFree()) {
			hasPendingSave = true;
			saveButton.setOnClickListener(this);
		} else {
			// 隐藏保存按钮
			saveButton.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.layoutDetail).setOnClickListener(this);
		findViewById(R.id.image_cnc_code).setOnClickListener(this);
		findViewById(R.id.shopCorde).setOnClickListener(this);
		findViewById(R.id.code).setOnClickListener(this);
		shopButton = (ImageView) findViewById(R.id.shopLogo);
		shopButton.setOnClickListener(this);
		TextView shopName = (TextView) findViewById(R.id.shopName);
		shopName.setOnClickListener(this);
		// The card must carry a shop, which is dereferenced here and again for the logo URL.
		shopName.setText(card.getShop().getName());
		TextView cardName = (TextView) findViewById(R.id.cardName);
		cardName.setText(card.getName());
		String expireDate = UpdateTimeUtils.formatTime(UpdateTimeUtils.dateFormat, card.getExpiredDateTicks());
		TextView invalidTimeView = (TextView) findViewById(R.id.infoText);
		invalidTimeView.setText("过期时间：" + expireDate);
		TextView statusView = (TextView) findViewById(R.id.cardDesc);
		int statusColor;
		// Only active uses the active colour. A new card shows the inactive colour but stays
		// usable, because disabled stays false.
		if (card.getStatus().equals("new")) {
			statusText = "新建";
			statusColor = getResources().getColor(R.color.cards_2_gift_card_inactive_status);
		} else if (card.getStatus().equals("active")) {
			statusText = "有效";
			statusColor = getResources().getColor(R.color.cards_2_gift_card_active_status);
		} else if (card.getStatus().equals("blocked")) {
			statusText = "停用";
			statusColor = getResources().getColor(R.color.cards_2_gift_card_inactive_status);
			disabled = true;
		} else if (card.getStatus().equals("expired")) {
			statusText = "过期";
			statusColor = getResources().getColor(R.color.cards_2_gift_card_inactive_status);
			disabled = true;
		} else if (card.getStatus().equals("invalid")) {
			statusText = "失效";
			statusColor = getResources().getColor(R.color.cards_2_gift_card_inactive_status);
			disabled = true;
		} else {
			statusText = "未知";
			statusColor = getResources().getColor(R.color.cards_2_gift_card_inactive_status);
			disabled = true;
		}
		statusView.setText(statusText);
		statusView.setTextColor(statusColor);

		String status = null;
		// Prepaid and unrecognised types keep this default logo.
		int backDraw = R.drawable.logo_card_default;
		if (card.getCardType().equals("coupon")) {
			status = "金额：";
			backDraw = R.drawable.logo_card_cash;
		} else if (card.getCardType().equals("point")) {
			status = "积分：";
			backDraw = R.drawable.logo_card_point;
		} else if (card.getCardType().equals("prepaid")) {
			status = "余额：";
		} else if (card.getCardType().equals("discount")) {
			status = "折扣：";
			backDraw = R.drawable.logo_no_card;
		} else if (card.getCardType().equals("times")) {
			status = "次数：";
			backDraw = R.drawable.logo_card_time;
		} else {
			status = "未知：";
		}
		((TextView) findViewById(R.id.cnc_card_name)).setText(status);
		TextView cardContent = (TextView) findViewById(R.id.cardContent);
		cardContent.setText(card.getContent());
		((TextView) findViewById(R.id.unit)).setText(card.getUnit());
		((ImageView) findViewById(R.id.cardImage)).setBackgroundDrawable(getResources().getDrawable(backDraw));
		ImageLoader.load(card.getShop().getLogoUrl(), new BitmapLoadCallback(this));
	}
}
