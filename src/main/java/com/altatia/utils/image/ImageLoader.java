/*
 * Loads an image by URL. Memory-cache hits return at once on the caller's thread, while misses are
 * queued as LoadTask jobs on a ten-thread pool and come back through the shared handler.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  图片异步加载
 */
 final public class ImageLoader {

    /** Load task pool. */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    /** Result delivery. */
    static Handler handler = new Handler();

    private static int targetSize = 400;

    public static void load(String url, BitmapCallback callback) {
        // Blank or null URLs return without calling the callback.
        if (url == null || url.trim().length() <= 0) {
            return;
        }
        Bitmap result = MemoryCache.get(url);
        if (result == null) {
            // Every miss resets the shared target to 200 before passing it to the task.
            targetSize = 200;
            int size = targetSize;
            executor.submit(new LoadTask(url, size, callback));
        } else {
            if (callback != null) {
                callback.onLoaded(result);
            }
        }
    }
}
