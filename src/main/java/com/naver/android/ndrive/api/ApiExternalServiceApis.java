/*
 * Reads one user agreement record for an external service through a single suspending GET whose
 * path segment is filled from serviceId.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.model.user.ExternalServiceAgreeResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiExternalServiceApis {
    @GET("/service/user/{serviceId}/agreement")
    @Nullable
    Object getExternalServiceAgree(@Path("serviceId") @NotNull String serviceId,
                                   @NotNull Continuation<? super ExternalServiceAgreeResponse> continuation);

}
