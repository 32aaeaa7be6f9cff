/*
 * Saves the card shown on CardDetailPartActivity to the server. A logged-in user binds the card to
 * the account. A guest binds it to a device ID kept in preferences, first asking the server for
 * one when none is stored. A successful save refreshes the saved cards, finishes any open
 * CaptureActivity and hides the save button. It then finishes the detail screen, or for a guest
 * asks whether to sync the card to an account.
 */
package com.altatia.activity.card;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.altatia.activity.ActivityTask;
import com.altatia.api.ServiceApi;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;
import com.altatia.utils.ActivityUtils;

import org.json.JSONException;

final class SaveCardTask extends ActivityTask {
	final CardDetailPartActivity detailActivity;

	SaveCardTask(final CardDetailPartActivity activity, final String message) {
		super(activity, message);
		this.detailActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] reserved) throws JSONException {
		ResultVo resultVo = null;
		
		ServiceApi api = AltatiaApi.getInstance();
		
		/**
		 * 如果已经登录用户，绑卡；否则，用设备ID保存卡片
		 */
		if (ActivityUtils.isLoggedIn()) {
			resultVo = api.bindCard(detailActivity.card.getQrCode());
		} else {
			SharedPreferences sp = detailActivity.getSharedPreferences(
					"itktnew", Context.MODE_PRIVATE);
			String guestId = sp.getString("DeviceId", "");
			// 设备ID为空时，先向服务器申请
			if (guestId == null || guestId.trim().length() <= 0) {
				ResultVo resultVo2 = api.newDeviceId("",
						detailActivity.getAppVersionName());
				// If newDeviceId fails, guestId stays empty and bindCardToDevice still runs with it.
				if (resultVo2.isSuccess()) {
					// The returned message is trimmed and its first and last character dropped
					// before it is used as the ID.
					String tempId = resultVo2.getMessage().trim();
					guestId = tempId.substring(1, tempId.length() - 1);

					// 保存设备ID
					SharedPreferences.Editor spe = detailActivity
							.getSharedPreferences("itktnew",
									Context.MODE_PRIVATE).edit();
					spe.putString("DeviceId", guestId);
					// commit stores the ID before bindCardToDevice uses it, so a later guest save
					// reads it from preferences instead of asking the server again.
					spe.commit();
				}
			}
			resultVo = api.bindCardToDevice(guestId, detailActivity.card.getQrCode());
		}

		// refreshSavedCards runs only after a successful bind; a failed bind goes straight to
		// onPostExecute2.
		if (resultVo.isSuccess()) {
			CardDetailPartActivity.refreshSavedCards(detailActivity);
		}
		return resultVo;
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object result) {
		ResultVo resultVo = (ResultVo) result;
		if (!resultVo.isSuccess()) {
			String message = resultVo.getMessage().trim();
			// Failure text is cut the same way, so it needs at least two characters.
			message = message.substring(1, message.length() - 1);
			detailActivity.showToast(message);
		} else {
			// 扫描页面自动关闭
			for (Activity ac : ActivityUtils.activities) {
				if (ac instanceof CaptureActivity) {
					ac.finish();
				}
			}
			detailActivity.saveButton.setVisibility(View.INVISIBLE);
			CardDetailPartActivity.clearPendingSave(detailActivity);
			
			// 提示「登录」
			if (!ActivityUtils.isLoggedIn()) {
				detailActivity.showAlertDialog("提示：", "保存成功，是否将卡片同步到用户账号上？", false, 
						 "立即", new GoToLoginListener(this), 
						 "以后", new FinishOnDismissListener(this));
			} else {
				detailActivity.finish();
			}
		}
	}
}
