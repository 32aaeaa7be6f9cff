package com.altatia.activity.card;

import com.altatia.activity.ActivityTask;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.CarInfoVo;

import org.json.JSONException;

/**
 * Fetches the card of a scanned or typed QR code and opens it.
 */
final class LoadCardTask extends ActivityTask {
	final HomeActivity homeActivity;

	LoadCardTask(final HomeActivity activity) {
		super(activity, "正在获取卡信息，请稍候...");
		this.homeActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] params) throws JSONException {
		return AltatiaApi.getInstance().getCard((String) params[0]);
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object result) {
		CarInfoVo card = (CarInfoVo) result;
		if (card.isSuccess()) {
			HomeActivity.openCardDetail(this.homeActivity, card);
		} else {
			// The refusal is a JSON string: its quotes are dropped.
			String message = card.getMessage().trim();
			this.homeActivity.showToast(message.substring(1, message.length() - 1));
		}
	}
}
