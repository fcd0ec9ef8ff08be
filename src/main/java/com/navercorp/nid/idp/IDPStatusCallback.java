/*
 * Receives the outcome of an IDProviderAction.isUnavailable check as six non-null strings.
 */
package com.navercorp.nid.idp;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

public interface IDPStatusCallback {
    @Keep
    void onResult(@NotNull String idp, @NotNull String status, @NotNull String code, @NotNull String msg, @NotNull String bodyString, @NotNull String endpoint);
}
