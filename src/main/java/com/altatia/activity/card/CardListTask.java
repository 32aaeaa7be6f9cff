package com.altatia.activity.card;

import com.altatia.activity.ActivityTask;
import com.altatia.model.CarListVo;

import org.json.JSONException;

/**
 * Fetches the card list from the service with a loading dialog and hands it to the home screen.
 * A quiet load (loadLocal) asks only for the cards changed since the last stored one and stays
 * silent; any other load takes every card.
 */
class CardListTask extends ActivityTask {
	final HomeActivity homeActivity;
	final boolean showProgress;
	final boolean loadLocal;

	CardListTask(final HomeActivity activity, final String message, final boolean showProgress,
			final boolean loadLocal, final boolean needLogin) {
		super(activity, message);
		this.homeActivity = activity;
		this.showProgress = showProgress;
		this.loadLocal = loadLocal;
	}

	/**
	 * Without a message no loading dialog is shown.
	 */
	CardListTask(final HomeActivity activity, final boolean showProgress, final boolean loadLocal,
			final boolean needLogin) {
		super(activity);
		this.homeActivity = activity;
		this.showProgress = showProgress;
		this.loadLocal = loadLocal;
	}

	@Override
	public final Object runInBackground(Object[] reserved) throws JSONException {
		return this.homeActivity.fetchCarList(!this.loadLocal);
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object result) {
		HomeActivity.handleCardListResult(this.homeActivity, (CarListVo) result, this.showProgress,
				this.loadLocal);
	}
}
