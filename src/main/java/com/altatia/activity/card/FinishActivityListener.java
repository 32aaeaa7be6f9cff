/*
 * Dialog button handler that finishes the card detail screen. Unlike the other listeners here, it
 * does not call dismiss first.
 */
package com.altatia.activity.card;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final CardDetailPartActivity activity;

	FinishActivityListener(final CardDetailPartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();
	}
}
