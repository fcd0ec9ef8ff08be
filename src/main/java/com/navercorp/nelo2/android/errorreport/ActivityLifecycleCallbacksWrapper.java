/*
 * Adapts an ActivityLifecycleCallbacksCompat object to the platform
 * Application.ActivityLifecycleCallbacks interface. Each of the seven lifecycle methods passes its
 * arguments unchanged to the one delegate given at construction and adds no behavior of its own,
 * so events arrive at the delegate in the order the platform delivers them.
 */
package com.navercorp.nelo2.android.errorreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {

    private ActivityLifecycleCallbacksCompat delegate;

    /**
     * The delegate is stored without a check; if it is null, every later lifecycle event throws a
     * NullPointerException.
     */
    public ActivityLifecycleCallbacksWrapper(ActivityLifecycleCallbacksCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        delegate.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        delegate.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        delegate.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        delegate.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        delegate.onActivityStopped(activity);
    }

}
