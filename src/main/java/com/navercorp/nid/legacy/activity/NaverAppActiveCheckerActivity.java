/*
 * Activity base that reports resume and pause to a checker class looked up by name at runtime.
 * onResume reports resume at once. onPause posts PauseCheckRunnable to the decor view, so pause is
 * reported on a later main-thread pass.
 */
package com.navercorp.nid.legacy.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

public class NaverAppActiveCheckerActivity extends AppCompatActivity {
    protected final Runnable mPauseCheckRunnable = new PauseCheckRunnable(this);

    /**
     * Finds a public method with the given name and a single Context parameter, and calls it with
     * this activity as the argument. Any failure, including the class being absent, is swallowed.
     */
    private void invokeCheckerMethod(String method) {
        try {
            Class checkerClass = Class.forName("com.nhn.android.system.AppActiveChecker");
            Method checkerMethod = checkerClass.getMethod(method, Context.class);

            if (checkerMethod != null) {
                checkerMethod.invoke(checkerClass, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView().post(mPauseCheckRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeCheckerMethod("resume");
    }

    static void dispatchCheckerEvent(NaverAppActiveCheckerActivity activity, String method) {
        activity.invokeCheckerMethod(method);
    }
}
