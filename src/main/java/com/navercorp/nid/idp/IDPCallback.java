/*
 * Receives the outcome of a provider login: the provider type with nullable token, user id and
 * name, or an error code and message.
 */
package com.navercorp.nid.idp;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface IDPCallback {
    void onSuccess(@NotNull IDPType idpType, @Nullable String accessToken, @Nullable String userId, @Nullable String userName);
    void onFailure(int errorCode, @Nullable String errorMessage);
}
