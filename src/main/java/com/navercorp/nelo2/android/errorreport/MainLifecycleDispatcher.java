/*
 * Process-wide singleton that fans each activity lifecycle event out to every registered
 * ActivityLifecycleCallbacksCompat. register and unregister change the list under a lock on that
 * list. Each dispatch method copies the list under the same lock and then calls the callbacks from
 * the copy, outside the lock. Because of this, a callback can register or unregister during an
 * event without a ConcurrentModificationException, and the change takes effect from the next
 * event. Callbacks run in the order they were registered.
 */
package com.navercorp.nelo2.android.errorreport;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MainLifecycleDispatcher implements ActivityLifecycleCallbacksCompat {

    private static String TAG = "[NELO@-LOGCAT] MainLifecycleDispatcher";

    /**
     * Created eagerly when the class loads; the private constructor leaves get() as the only way
     * to obtain an instance.
     */
    private static final MainLifecycleDispatcher INSTANCE = new MainLifecycleDispatcher();

    private MainLifecycleDispatcher() {

    }

    public static MainLifecycleDispatcher get() {
        return INSTANCE;
    }

    private ArrayList<ActivityLifecycleCallbacksCompat> callbacks = new ArrayList<ActivityLifecycleCallbacksCompat>();

    /**
     * ArrayList allows duplicates, so a callback registered twice receives each event twice.
     */
    void register(ActivityLifecycleCallbacksCompat callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * remove(Object) removes only the first equal entry and does nothing if the callback is
     * absent.
     */
    void unregister(ActivityLifecycleCallbacksCompat callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Returns null instead of an empty array so callers can skip the loop, and returns a copy so
     * iteration does not need the lock.
     */
    private Object[] snapshotCallbacks() {
        synchronized (callbacks) {
            return callbacks.size() > 0 ? callbacks.toArray() : null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // The callbacks run outside the lock, so a slow callback does not block registration. An
        // exception thrown by one callback stops the remaining callbacks from receiving this
        // event.
        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivityCreated(activity, savedInstanceState);
            }

        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivityDestroyed(activity);
            }

        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivityPaused(activity);
            }

        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivityResumed(activity);
            }

        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivitySaveInstanceState(activity, outState);
            }

        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivityStarted(activity);
            }

        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

        Object[] snapshot = snapshotCallbacks();

        if (snapshot != null) {

            for (Object entry : snapshot) {
                ((ActivityLifecycleCallbacksCompat) entry).onActivityStopped(activity);
            }

        }

    }

}
