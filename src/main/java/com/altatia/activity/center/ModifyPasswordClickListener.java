/*
 * Click handler that forwards to ModifyPasswordActivity.submitPasswordChange, passing the activity
 * it was constructed with.
 */
package com.altatia.activity.center;

import android.view.View;

final class ModifyPasswordClickListener implements View.OnClickListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordClickListener(ModifyPasswordActivity paramModifyPasswordActivity) {
		this.activity = paramModifyPasswordActivity;
	}

	@Override
	public final void onClick(View paramView) {
		ModifyPasswordActivity.submitPasswordChange(this.activity);
	}
}
