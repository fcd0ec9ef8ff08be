/*
 * A Throwable that carries only an integer error code, fixed at construction and read back through
 * getErrorCode, with no message or cause.
 */
package com.naver.android.ndrive.ui.notification;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ErrorCodeThrowable extends Throwable {
    public static final int $stable = 8;
    private final int errorCode;

    public ErrorCodeThrowable(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
