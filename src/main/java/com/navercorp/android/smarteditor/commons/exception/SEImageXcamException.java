/*
 * Unchecked exception that carries an error code string; its message adds that code to a fixed
 * image upload failure text, and getErrorCode returns the code unchanged.
 */
package com.navercorp.android.smarteditor.commons.exception;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SEImageXcamException extends RuntimeException {
    public static final int $stable = 0;
    @NotNull
    private final String errorCode;

    public SEImageXcamException(@NotNull String errorCode) {
        super("Image upload failed by xcam filter with " + errorCode);
        this.errorCode = errorCode;
    }

    @NotNull
    public final String getErrorCode() {
        return errorCode;
    }
}
