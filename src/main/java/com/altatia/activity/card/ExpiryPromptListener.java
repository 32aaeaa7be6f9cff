package com.altatia.activity.card;

import android.content.DialogInterface;

import com.altatia.card.database.CardDatabase;

/**
 * "不再提醒" of the expiring-cards alert: records the cards shown, so they are not shown again.
 */
final class ExpiryPromptListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	ExpiryPromptListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		CardDatabase.getInstance(this.activity).saveReminds(this.activity.expiringCards);
	}
}
