package com.altatia.activity.card;

import java.util.TimerTask;

/**
 * Each run reloads the cards quietly on the UI thread.
 */
final class RefreshCardsTimerTask extends TimerTask {
	final HomeActivity activity;

	RefreshCardsTimerTask(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.runOnUiThread(() -> HomeActivity.reloadCards(this.activity, false));
	}
}
