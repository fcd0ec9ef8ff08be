package com.navercorp.nelo2.android.errorreport;

import android.app.Application;

/**
 * Registers lifecycle callbacks with the application through the platform's interface.
 */
public final class ApplicationHelper {

    private ApplicationHelper() {
    }

    public static void registerActivityLifecycleCallbacks(Application application, ActivityLifecycleCallbacksCompat callback) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksWrapper(callback));
    }
}
