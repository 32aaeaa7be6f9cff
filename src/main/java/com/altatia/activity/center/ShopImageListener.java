/*
 * Bitmap callback for the shop screen that puts the loaded image into the logo view, looking the
 * view up only when the image arrives.
 */
package com.altatia.activity.center;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.altatia.activity.R;
import com.altatia.utils.image.BitmapCallback;

final class ShopImageListener implements BitmapCallback {

	final ShopActivity activity;

	ShopImageListener(ShopActivity paramShopActivity) {
		this.activity = paramShopActivity;
	}

	@Override
	public final void onLoaded(Bitmap paramBitmap) {
		((ImageView) this.activity.findViewById(R.id.logo_id))
				.setImageBitmap(paramBitmap);
	}
}
