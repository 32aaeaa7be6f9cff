package com.altatia.activity.card;

/**
 * The card list load without a loading dialog, used by the periodic refresh.
 */
final class QuietCardListTask extends CardListTask {

	QuietCardListTask(final HomeActivity activity, final boolean showProgress, final boolean loadLocal,
			final boolean needLogin) {
		super(activity, showProgress, loadLocal, needLogin);
	}
}
