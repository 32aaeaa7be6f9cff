package com.altatia.activity.adapter;

import android.graphics.Bitmap;

import com.altatia.activity.widget.ItemViewHolder;
import com.altatia.utils.image.BitmapCallback;

/**
 * Puts a loaded shop image into the badge view of the holder captured when the load started,
 * while that row still shows the card whose image it is.
 */
final class CardImageCallback implements BitmapCallback {

	final CardAdapter adapter;
	final ItemViewHolder holder;
	final String url;

	CardImageCallback(CardAdapter adapter, ItemViewHolder holder, String url) {
		this.adapter = adapter;
		this.holder = holder;
		this.url = url;
	}

	@Override
	public final void onLoaded(final Bitmap bitmap) {
		if (url.equals(holder.badgeView.getTag())) {
			holder.badgeView.setImageBitmap(bitmap);
		}
	}
}
