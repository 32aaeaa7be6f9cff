package com.zijunlin.zxing.b;

import android.app.Activity;

/**
 * Stand-in for the scanning library's inactivity timer: it never closes the screen.
 */
public final class j {
	private final Activity activity;

	public j(Activity activity) {
		this.activity = activity;
	}

	/** Shuts the timer down. */
	public void a() {
	}
}
