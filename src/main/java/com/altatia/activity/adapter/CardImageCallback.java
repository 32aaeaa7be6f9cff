package com.altatia.activity.adapter;

import android.graphics.Bitmap;

import com.altatia.activity.widget.ItemViewHolder;
import com.altatia.utils.image.BitmapCallback;

/**
 * Puts a loaded shop image into the badge view of the holder captured when the load started.
 */
final class CardImageCallback implements BitmapCallback {

	final CardAdapter adapter;
	final ItemViewHolder holder;

	CardImageCallback(CardAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onLoaded(final Bitmap bitmap) {
		holder.badgeView.setImageBitmap(bitmap);
	}
}
