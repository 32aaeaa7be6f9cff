package com.altatia.activity.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.altatia.activity.R;

/**
 * Picks a card group from the title menu: remembers it, shows its name as the title and lists its
 * cards. Each group filters on the card status kept beside its name.
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	GroupItemClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String status = this.activity.getResources().getStringArray(
				R.array.home_card_group_statuses)[position];
		SharedPreferences.Editor editor = this.activity.getSharedPreferences("itktnew", Context.MODE_PRIVATE).edit();
		editor.putInt("homeGroupIndex", position);
		editor.putString("homeGroupName", status);
		editor.commit();
		this.activity.titleView.setText((String) parent.getItemAtPosition(position));
		this.activity.menuDialog.dismiss();
		HomeActivity.showGroupCards(this.activity, status);
	}
}
