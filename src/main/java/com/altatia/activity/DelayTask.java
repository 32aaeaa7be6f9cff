package com.altatia.activity;

import android.os.AsyncTask;

/**
 * Waits one second off the UI thread, then checks the network on the UI thread, unless the user
 * has left the splash screen meanwhile.
 */
final class DelayTask extends AsyncTask {

	final SplashAnimationListener listener;

	DelayTask(SplashAnimationListener listener) {
		this.listener = listener;
	}

	private static Void pauseOneSecond() {
		try {
			// If interrupted, the pause ends early and the network check still runs.
			Thread.sleep(1000);
		} catch (final InterruptedException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pauseOneSecond();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		if (!listener.activity.isFinishing()) {
			listener.activity.checkNetwork();
		}
	}
}
