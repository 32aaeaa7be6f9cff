/*
 * Stores decoded bitmaps as files in the application cache directory, named by a hash of the
 * resource string. A read refreshes the file's modification time, or deletes the file if it cannot
 * be decoded. Writes are skipped unless external storage has enough free space.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.altatia.activity.AltatiaApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 磁盘缓存图片，将Bitmap保存到本地
 */
final public class DiskCache {

    /**
     * One MiB; write needs ten of these free.
     */
    private static int minFreeBytes = 1048576;

    public static Bitmap read(String resource) {
        Bitmap output;
        String cpath = DiskCache.cachePath(resource);
        File cfile = new File(cpath);
        // An existing file that fails to decode falls through and is deleted, so the next load
        // fetches it again.
        if (cfile.exists() && (output = BitmapFactory.decodeFile(cpath)) != null) {
            new File(cpath).setLastModified(System.currentTimeMillis());
            return output;
        }
        cfile.delete();
        return null;
    }

    /**
     * 保存图片到磁盘缓存
     *
     * @param image
     * @param resource
     * @param isPattern true:保存为PNG false:保存为JPEG
     */
    public static void write(Bitmap image, String resource, boolean isPattern) {
        if (image == null) return;

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Computed in double so that blocks times block size cannot overflow int. Example: 2560
        // free blocks of 4096 bytes is 10485760 bytes, ratio 10, so the write proceeds; 2559
        // blocks gives 9 and skips it.
        if (10 <= (int) ((double) statFs.getAvailableBlocks() * statFs.getBlockSize() / minFreeBytes)) {
            String cpath = cachePath(resource);
            File cfile = new File(cpath);
            try {
                cfile.createNewFile();
                try (OutputStream outputStream = new FileOutputStream(cfile)) {
                    // Quality 100 matters only for JPEG, since PNG is lossless.
                    if (isPattern) {
                        image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } else {
                        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    }
                    outputStream.flush();
                }
            } catch (FileNotFoundException notFound) {
            } catch (IOException ioError) {
            }
        }
    }

    public static String cachePath(String resource) {
        // The hash comes from com.altatia.utils.DiskCache, a different class with the same simple
        // name. The name is appended with no separator, so cacheDirectory must end with one.
        String fileName = com.altatia.utils.DiskCache.md5(resource) + ".cach";
        return AltatiaApplication.cacheDirectory + fileName;
    }

}
