/*
 * Runs on ImageLoader's handler thread and passes a task's bitmap, possibly null, to that task's
 * callback if it has one.
 */
package com.altatia.utils.image;

import android.graphics.Bitmap;

final class ResultDelivery implements Runnable {

    final Bitmap bitmap;
    final LoadTask task;

    ResultDelivery(LoadTask loadTask, Bitmap bitmap) {
        this.task = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        if (task.callback != null) {
            task.callback.onLoaded(bitmap);
        }
    }
}
