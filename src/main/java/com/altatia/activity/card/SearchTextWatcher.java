package com.altatia.activity.card;

import android.text.Editable;
import android.text.TextWatcher;

import com.altatia.card.database.CardDatabase;
import com.altatia.model.CarInfoVo;

import java.util.List;

/**
 * Filters the home list as the user types. Each edit re-reads the search box; non-blank text goes
 * to CardDatabase.searchCards and the matches are shown in search mode, while a blank box brings
 * back every card.
 */
final class SearchTextWatcher implements TextWatcher {
	final HomeActivity activity;

	SearchTextWatcher(final HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only afterTextChanged acts; the other two callbacks are empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable text) {
		String searchText = this.activity.searchEditText.getText().toString();
		if (searchText != null && searchText.trim().length() > 0) {
			List<CarInfoVo> matched = CardDatabase.getInstance(this.activity).searchCards(searchText);
			HomeActivity.showSearchResult(this.activity, matched);
		} else {
			HomeActivity.showAllCards(this.activity);
		}
	}
}
