package com.altatia.activity.card;

import java.util.TimerTask;

/**
 * Forgets the first back press 2 s after it, so the next press only warns again and schedules a
 * new reset.
 */
final class BackPressResetTask extends TimerTask {
	final HomeActivity activity;

	BackPressResetTask(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.backPressedOnce = false;
		this.activity.exitTaskScheduled = false;
	}
}
