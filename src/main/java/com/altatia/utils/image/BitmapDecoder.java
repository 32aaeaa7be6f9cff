/*
 * Decodes an image from the disk cache or the network, optionally downsampled. With a positive
 * target size it first reads only the bounds to choose a power-of-two sample size. It then decodes
 * again with that size; otherwise it decodes at full resolution.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** 图片解析完，返回图片
 */
final public class BitmapDecoder {

    private static int computeSampleSize(int dimension, int target) {
        // Halves until the dimension is below twice the target, at most ten times, so results
        // range from 1 to 1024. Example: dimension 1000 with target 200 goes 1000 to 500 (2), then
        // 500 to 250 (4), and stops at 250 < 400 with 4. An unknown dimension of -1 gives 1.
        int sampleSize = 1;
        for (int step = 0; (step < 10) && (dimension >= target * 2); ++step) {
            dimension = dimension / 2;
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap decode(String source, int targetSize, boolean isPattern) {
        int sampleSize;
        BitmapFactory.Options options = null;
        if (targetSize > 0) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            // Bounds-only pass that fills outWidth and outHeight; the cache write below runs only
            // if a bitmap object came back.
            Bitmap fullBitmap = BitmapDecoder.decodeSource(source, decodeOptions);
            sampleSize = BitmapDecoder.computeSampleSize(Math.max(decodeOptions.outWidth, decodeOptions.outHeight), targetSize);
            if (fullBitmap != null) {
                DiskCache.write(fullBitmap, source, isPattern);
                fullBitmap.recycle();
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        // Null options decode at full size. Exceptions from this pass are printed and yield null,
        // while those from the bounds pass propagate.
        Bitmap result = null;
        try {
            result = BitmapDecoder.decodeSource(source, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Bitmap decodeSource(String source, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // Prefers the disk-cache file and falls back to downloading when the file is absent or
        // fails to decode; a null source yields null.
        if (source != null) {
            String cpath = DiskCache.cachePath(source);
            File f = new File(cpath);
            if (f.exists()) {
                bitmap = BitmapFactory.decodeFile(cpath, options);
            }
            if (bitmap == null) {
                bitmap = NetworkBitmapLoader.download(source, options);
            }
        }
        return bitmap;
    }
}
