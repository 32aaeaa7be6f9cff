/*
 * Dialog button handler on the shop screen that places a phone call to the telephone number of the
 * shop attached to the activity's current card, using a tel: URI.
 */
package com.altatia.activity.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallShopClickListener implements
		DialogInterface.OnClickListener {

	final ShopActivity activity;

	CallShopClickListener(ShopActivity paramShopActivity) {
		this.activity = paramShopActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		String str = "tel:"
				+ this.activity.cardInfo.getShop().getTelephone();
		Intent localIntent = new Intent("android.intent.action.CALL",
				Uri.parse(str));
		this.activity.startActivity(localIntent);
	}
}
