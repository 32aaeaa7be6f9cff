package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng statistics service, which is not to be had here: it records nothing.
 */
public final class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onError(Context context) {
	}
}
