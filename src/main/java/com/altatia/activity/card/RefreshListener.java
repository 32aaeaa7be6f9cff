package com.altatia.activity.card;

import com.altatia.utils.UpdateTimeUtils;
import com.altatia.widget.RefreshableView;

/**
 * Pulling the list down syncs the cards from the service, then stores and shows the update time
 * and ends the refresh.
 */
final class RefreshListener implements RefreshableView.OnRefreshListener {
	final HomeActivity activity;

	RefreshListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		HomeActivity.reloadCards(this.activity, false);
		this.activity.refreshableView.setLastUpdateText(
				UpdateTimeUtils.saveUpdateTime(this.activity, "refreshHomeTime"));
		this.activity.refreshableView.finishRefreshing();
	}
}
