/*
 * Calls CardDetailPartActivity.refreshSavedCards from runInBackground and returns an empty string.
 * The pre and post hooks are empty, so no result reaches the screen.
 */
package com.altatia.activity.card;

import com.altatia.activity.ActivityTask;

import org.json.JSONException;

final class CardDetailRefreshTask extends ActivityTask {
	final CardDetailPartActivity detailActivity;

	CardDetailRefreshTask(final CardDetailPartActivity activity) {
		super(activity);
		this.detailActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] reserved) throws JSONException {
		CardDetailPartActivity.refreshSavedCards(this.detailActivity);
		return "";
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object result) {
	}
}
