/*
 * Shared contract for responses: each returns a message declared not null.
 */
package com.naver.android.ndrive.data.model;

import org.jetbrains.annotations.NotNull;

public interface BaseResult {
    @NotNull String getResultMessage();
}
