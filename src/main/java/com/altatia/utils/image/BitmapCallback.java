/*
 * Receives a loaded bitmap; ResultDelivery passes null when loading failed.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;

/** 图片专用
 */
public interface BitmapCallback {
	public void onLoaded(Bitmap bitmap);
}
