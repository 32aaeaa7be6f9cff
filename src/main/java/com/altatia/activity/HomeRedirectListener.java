/*
 * Dialog button handler that closes the dialog, starts HomeActivity from the welcome activity, and
 * then finishes the welcome activity so it leaves the back stack.
 */
package com.altatia.activity;

import android.content.DialogInterface;

import com.altatia.activity.card.HomeActivity;
import com.altatia.utils.ActivityUtils;

final class HomeRedirectListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	HomeRedirectListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
		ActivityUtils.startClass(activity, HomeActivity.class);
		activity.finish();
	}
}
