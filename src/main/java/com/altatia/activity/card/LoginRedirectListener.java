/*
 * Handles the relogin button of HomeActivity's prompt. It closes the dialog and opens the login
 * screen without finishing the home screen.
 */
package com.altatia.activity.card;

import android.content.DialogInterface;
import android.content.Intent;

import com.altatia.activity.center.LoginActivity;
import com.altatia.utils.ActivityUtils;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	LoginRedirectListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		
		Intent intent = new Intent(this.activity, LoginActivity.class);
		ActivityUtils.startActivity(this.activity, intent);
	}
}
