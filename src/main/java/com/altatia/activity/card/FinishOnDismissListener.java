/*
 * Handles the later button shown after a guest save. It closes the dialog and finishes the detail
 * screen without going to login.
 */
package com.altatia.activity.card;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnClickListener {
	final SaveCardTask task;

	FinishOnDismissListener(final SaveCardTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// 保存成功之后，结束当前页面
		task.detailActivity.finish();
	}
}
