/*
 * Starts a given AsyncTask on AsyncTask's shared thread-pool executor instead of the default
 * serial one, and ignores a null task.
 */
package com.navercorp.smarteditor.gallerypicker;

import android.os.AsyncTask;

public class GalleryPickerAsyncExecutor {

    private static <T> void executeOnThreadPool(AsyncTask task, T... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static <T> void execute(AsyncTask task, T... params) {
        if (task == null) return;
        executeOnThreadPool(task, params);
    }
}
