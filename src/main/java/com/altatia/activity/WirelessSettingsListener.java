/*
 * Dialog button handler that dismisses the dialog and opens the system wireless and network
 * settings screen from the welcome activity.
 */
package com.altatia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WirelessSettingsListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
		activity.startActivity(new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
