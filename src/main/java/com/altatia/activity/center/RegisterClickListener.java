/*
 * Click handler that forwards to RegisterActivity.submitRegistration, passing the activity it was
 * constructed with.
 */
package com.altatia.activity.center;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	@Override
	public final void onClick(View paramView) {
		RegisterActivity.submitRegistration(this.activity);
	}
}
