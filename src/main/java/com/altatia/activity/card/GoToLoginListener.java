/*
 * Handles the sync-now button shown after a guest save. It closes the dialog, opens the login
 * screen and finishes the detail screen.
 */
package com.altatia.activity.card;

import android.content.DialogInterface;
import android.content.Intent;

import com.altatia.activity.AltatiaApplication;
import com.altatia.activity.center.LoginActivity;
import com.altatia.utils.ActivityUtils;

final class GoToLoginListener implements DialogInterface.OnClickListener {
	final SaveCardTask task;

	GoToLoginListener(final SaveCardTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();

		// This flag makes HomeActivity.onResume reload the card list from the server, with
		// progress, the next time the home screen resumes.
		AltatiaApplication.isServerReloadRequired = true;
		Intent intent = new Intent(task.detailActivity,
				LoginActivity.class);
		ActivityUtils.startActivity(task.detailActivity, intent);
		// 保存成功之后，结束当前页面
		task.detailActivity.finish();
	}
}
