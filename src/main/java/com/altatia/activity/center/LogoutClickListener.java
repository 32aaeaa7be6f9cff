/*
 * Confirm-button handler for logging out: it empties the card table, drops the HTTP session
 * cookie, marks the app as logged out, deletes the cached "userInfo" file, then opens the login
 * screen and closes the center screen.
 */
package com.altatia.activity.center;

import android.content.DialogInterface;
import android.content.Intent;

import com.altatia.activity.AltatiaApplication;
import com.altatia.card.database.CardDatabase;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.DiskCache;
import com.altatia.utils.http.HttpHelper;

import java.io.File;

final class LogoutClickListener implements DialogInterface.OnClickListener {

	final CenterActivity activity;

	LogoutClickListener(CenterActivity paramCenterActivity) {
		this.activity = paramCenterActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		CardDatabase.getInstance(this.activity).clearCards();
		HttpHelper.sessionCookie = "";
		AltatiaApplication.isLoggedOut = true;
		String str = AltatiaApplication.fileCacheDirectory;
		File localFile1 = new File(str);
		if (!localFile1.exists())
			localFile1.mkdirs();
		// The path is the cache directory followed by DiskCache.md5 of the "userInfo" key; once it
		// is deleted, CenterInfoTask finds no cached email.
		File localFile2 = new File(str + DiskCache.md5("userInfo"));
		if (localFile2.exists())
			localFile2.delete();
		Intent localIntent = new Intent(this.activity, LoginActivity.class);
		ActivityUtils.startActivity(this.activity, localIntent);
		this.activity.finish();
	}
}
