/*
 * Sets the profile screen's sex field to "female" when this button becomes checked; an uncheck
 * does nothing, leaving the value to whichever button is checked next.
 */
package com.altatia.activity.center;

import android.widget.CompoundButton;

final class FemaleCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	final SetterUserInfoActivity activity;

	FemaleCheckedListener(SetterUserInfoActivity paramSetterUserInfoActivity) {
		this.activity = paramSetterUserInfoActivity;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton paramCompoundButton, boolean paramBoolean) {
		if (paramBoolean)
			this.activity.sex = "female";
	}
}
