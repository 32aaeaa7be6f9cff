/*
 * Two-level in-memory bitmap cache with up to 30 strongly held entries in an LruMap. Evicted
 * entries are kept as soft references that the collector may clear, and a soft hit is promoted
 * back into the strong map. The strong map is guarded by locking on itself, and the soft map is
 * concurrent.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储图片最多有30张
 */
final public class MemoryCache {

    private static HashMap<String, Bitmap> strongCache = new LruMap();
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<>(15);

    public static Bitmap get(String url) {
        synchronized (strongCache) {
            Bitmap cached = strongCache.get(url);
            if (cached != null) {
                // Removing and re-putting moves the entry to the most recent position.
                strongCache.remove(url);
                strongCache.put(url, cached);
                return cached;
            }
        }
        SoftReference<Bitmap> reference = MemoryCache.softCache.get(url);
        if (reference != null) {
            Bitmap softBitmap = reference.get();
            if (softBitmap != null) {
                synchronized (strongCache) {
                    // This promotion may evict the least recent strong entry into the soft map.
                    strongCache.put(url, softBitmap);
                }
                MemoryCache.softCache.remove(url);
                return softBitmap;
            }
            // The referent was already collected, so the stale entry is dropped.
            MemoryCache.softCache.remove(url);
        }
        return null;
    }

    public static void put(String url, Bitmap bitmap) {
        // Null bitmaps are never stored, so a failed load is retried on the next request.
        if (bitmap == null) {
            return;
        }

        synchronized (strongCache) {
            strongCache.put(url, bitmap);
        }
    }

}
