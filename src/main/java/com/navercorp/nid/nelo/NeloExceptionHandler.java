/*
 * Logs uncaught coroutine failures under the "NidNelo" tag, as a coroutine context element
 * registered under the key passed to the constructor.
 */
package com.navercorp.nid.nelo;

import com.navercorp.nid.log.NidLog;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class NeloExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public NeloExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // Only Exception subclasses are logged; an Error or other Throwable that reaches this
        // handler produces no output.
        if (th instanceof Exception) {
            NidLog.e("NidNelo", (Exception) th);
        }
    }
}
