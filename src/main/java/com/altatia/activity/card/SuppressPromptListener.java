/*
 * Handles the do-not-remind button of HomeActivity's relogin prompt. It stores noLongerPrompted as
 * true, which showReloginPrompt checks before showing the dialog again.
 */
package com.altatia.activity.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SuppressPromptListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	SuppressPromptListener(final HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		SharedPreferences.Editor spe = this.activity.getSharedPreferences(
				"itktnew", Context.MODE_PRIVATE).edit();
		spe.putBoolean("noLongerPrompted", true);
		spe.commit();
	}
}
