/*
 * Runs on the pool a lookup chain of memory cache, then disk cache, then BitmapDecoder, storing
 * any bitmap found back into the caches. The result, null on failure, is always posted to
 * ImageLoader's handler so the callback runs on that handler's thread.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;

/** 负责加载图片到内存
 */
final class LoadTask implements Runnable {

    final String url;
    final int priority;
    final int size;
    final boolean cacheEnabled;
    final boolean png;
    final BitmapCallback callback;

    LoadTask(String url, int size, BitmapCallback callback) {
        this.url = url;
        this.priority = 100 + 1;
        this.size = size;
        this.cacheEnabled = false;
        this.png = false;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String url = this.url;
        int priority = this.priority;
        int size = this.size;
        boolean cacheable = this.cacheEnabled;
        // Checked again because another task may have cached this URL since submission.
        Bitmap bitmap = MemoryCache.get(url);
        if (bitmap == null) {
            bitmap = DiskCache.read(url);
            if (bitmap == null) {
                bitmap = BitmapDecoder.decode(url, size, png);
                if (bitmap != null) {
                    // Overwrites the cache file with the sampled bitmap, as JPEG because png is
                    // false here.
                    DiskCache.write(bitmap, url, this.png);
                }
            }
            MemoryCache.put(url, bitmap);
        }
        ImageLoader.handler.post(new ResultDelivery(this, bitmap));
    }
}
