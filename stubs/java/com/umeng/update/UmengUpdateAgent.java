package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update check, which is not to be had here: it never finds an update.
 */
public final class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
