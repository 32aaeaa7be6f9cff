/*
 * Hides the letter tip on the home list. HomeActivity posts it one second after each letter pick.
 */
package com.altatia.activity.card;

import android.view.View;

final class HideTipRunnable implements Runnable {
	final HomeActivity activity;

	HideTipRunnable(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.tipText.setVisibility(View.GONE);
	}
}
