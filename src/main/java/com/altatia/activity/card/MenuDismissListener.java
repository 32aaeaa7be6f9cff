package com.altatia.activity.card;

import android.view.View;

/**
 * A click on the menu's background closes the menu.
 */
final class MenuDismissListener implements View.OnClickListener {
	final HomeActivity activity;

	MenuDismissListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.menuDialog.dismiss();
	}
}
