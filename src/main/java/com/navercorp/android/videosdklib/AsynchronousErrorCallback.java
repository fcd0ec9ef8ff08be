/*
 * Single-method callback that receives a Throwable, declared non-null.
 */
package com.navercorp.android.videosdklib;

import org.jetbrains.annotations.NotNull;

public interface AsynchronousErrorCallback {
    void onError(@NotNull Throwable t);
}
