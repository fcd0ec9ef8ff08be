package com.nhn.android.login.connection;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

/**
 * The older SDK's connection base: whether a request is in flight and cancelling it (the nid
 * generation's CommonConnection runs the requests), and the task that runs a non-blocking call.
 */
public class CommonConnection {

    /** Runs its callable off the main thread; an exception gives null. */
    public static class AsyncExecutor<T> extends AsyncTask<Void, Void, T> {
        public Callable<T> callable;

        @Override
        protected T doInBackground(Void... voids) {
            try {
                return callable == null ? null : callable.call();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static boolean isBusy() {
        return com.navercorp.nid.login.api.CommonConnection.isBusy();
    }

    public static void cancel() {
        com.navercorp.nid.login.api.CommonConnection.cancel();
    }
}
