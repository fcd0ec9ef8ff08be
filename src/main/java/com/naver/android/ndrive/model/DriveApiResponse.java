package com.naver.android.ndrive.model;

import com.naver.android.ndrive.data.model.BaseResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Response whose status arrives as a numeric string code; code "0" means success.
 */
public interface DriveApiResponse extends BaseResponse, BaseResult {

    @Nullable
    String getCode();

    @Nullable
    String getMessage();

    @Override
    default boolean isSuccess() {
        return getCodeInt() == 0;
    }

    @Override
    default boolean isFailed() {
        return !isSuccess();
    }

    @Override
    default boolean isAuthFailed() {
        // Codes 2001 and 2002 are the ones treated as authentication failures; both are also
        // failures because neither is 0.
        return (getCodeInt() == 2001 || getCodeInt() == 2002);
    }

    /**
     * A missing code maps to -999 so it reads as failure; a non-numeric code throws
     * NumberFormatException from parseInt instead.
     */
    default int getCodeInt() {
        int code = -999;
        String codeText = getCode();
        if (codeText != null) {
            code = Integer.parseInt(codeText);
        }
        return code;
    }

    @Override
    @NotNull
    default String getResultMessage() {
        // Never returns null: a missing message becomes the empty string.
        String message = getMessage();
        if (message == null) {
            message = "";
        }
        return message;
    }
}
