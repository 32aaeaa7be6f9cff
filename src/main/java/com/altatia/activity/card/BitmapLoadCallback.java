/*
 * Puts a loaded bitmap into the shop button of the card detail screen once the image loader
 * delivers it.
 */
package com.altatia.activity.card;

import android.graphics.Bitmap;

import com.altatia.utils.image.BitmapCallback;

final class BitmapLoadCallback implements BitmapCallback {
	final CardDetailPartActivity activity;

	BitmapLoadCallback(final CardDetailPartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded(final Bitmap bitmap) {
		this.activity.shopButton.setImageBitmap(bitmap);
	}
}
