/*
 * Handles a click on the About screen by building a send intent addressed to the email string
 * resource and starting an activity for it, with the address passed as a one-element array extra.
 */
package com.altatia.activity.center;

import android.content.Intent;
import android.view.View;

import com.altatia.activity.R;

final class AboutEmailListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutEmailListener(AboutActivity paramAboutActivity) {
		this.activity = paramAboutActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent("android.intent.action.SEND");
		String[] arrayOfString = {
			this.activity.getString(R.string.email_url)
		};
		localIntent.setType("plain/text");
		localIntent.putExtra("android.intent.extra.EMAIL", arrayOfString);
		this.activity.startActivity(localIntent);
	}
}
