/*
 * Hides the home screen's soft keyboard as soon as the card list starts moving, using the
 * activity's input method manager and the search box's window token.
 */
package com.altatia.activity.card;

import android.widget.AbsListView;

/**
 * Hides the search box's soft keyboard once the card list starts scrolling.
 */
final class CardScrollListener implements AbsListView.OnScrollListener {
	final HomeActivity activity;

	CardScrollListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and flinging count as moving; returning to the idle state does
		// nothing.
		if (scrollState != SCROLL_STATE_IDLE) {
			this.activity.inputMethodManager.hideSoftInputFromWindow(
					this.activity.searchEditText.getWindowToken(), 0);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
