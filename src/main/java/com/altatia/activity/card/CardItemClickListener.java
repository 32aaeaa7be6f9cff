/*
 * Opens the detail screen for a tapped row: the adapter's item at that position is cast to a card
 * and handed, with the activity, to the home screen's opener.
 */
package com.altatia.activity.card;

import android.view.View;
import android.widget.AdapterView;

import com.altatia.model.CarInfoVo;

/**
 * Opens the card of the tapped row.
 */
final class CardItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	CardItemClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomeActivity.openCardDetail(this.activity, (CarInfoVo) parent.getItemAtPosition(position));
	}
}
