package com.altatia.activity.card;

import android.content.DialogInterface;

final class DismissAndReloadListener implements DialogInterface.OnClickListener {
	final CardDetailPartActivity activity;

	DismissAndReloadListener(final CardDetailPartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Closes the dialog first, then saves the card shown on the detail screen.
		dialog.dismiss();
		CardDetailPartActivity.saveCard(this.activity);
	}
}
