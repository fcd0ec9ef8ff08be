/*
 * Forwards lifecycle events to a FetchAllProgressHelper: on ON_STOP it calls the helper's
 * cancel(), unless a logger is supplied and refuses that call. Calls made for the any-event pass
 * return without doing anything.
 */
package com.naver.android.ndrive.helper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FetchAllProgressHelper_LifecycleAdapter implements GeneratedAdapter {

    final FetchAllProgressHelper helper;

    FetchAllProgressHelper_LifecycleAdapter(FetchAllProgressHelper receiver) {
        this.helper = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // A logger may return false here to keep cancel from running a second time within the
            // same dispatch.
            if (!hasLogger || logger.approveCall("cancel", 1)) {
                helper.cancel();
            }
        }
    }

}
