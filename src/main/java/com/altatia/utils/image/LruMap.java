/*
 * Access-ordered map capped at 30 entries. Once a put pushes the size past 30, the least recently
 * accessed bitmap is demoted to MemoryCache's soft cache and removed.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap<String, Bitmap> {

    LruMap() {
        super(15, 0.75f, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        boolean del;
        if (this.size() > 30) {
            MemoryCache.softCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
            del = true;
        } else {
            del = false;
        }
        return del;
    }
}
