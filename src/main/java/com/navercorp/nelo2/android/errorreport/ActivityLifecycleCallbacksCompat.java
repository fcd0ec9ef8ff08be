package com.navercorp.nelo2.android.errorreport;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity lifecycle events that the crash handler follows, as the platform's
 * Application.ActivityLifecycleCallbacks names them.
 */
public interface ActivityLifecycleCallbacksCompat {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
