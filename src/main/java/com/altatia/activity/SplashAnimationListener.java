/*
 * When the splash animation ends, this starts a DelayTask that reads the welcome activity through
 * this listener's field. Repeat and start events are ignored.
 */
package com.altatia.activity;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

	SplashAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		new DelayTask(this).execute();
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
		// Do nothing
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		// Do nothing
	}
}
