/*
 * Retrofit interface that POSTs a log body to the "_store" path, resolved against the client's
 * base URL.
 */
package com.navercorp.nid.nelo.base.network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NeloLogService {

    /**
     * The Continuation parameter makes this a Kotlin suspend function with no result value.
     */
    @POST("_store")
    @Nullable
    Object uploadLog(@Body @NotNull RequestBody requestBody, @NotNull Continuation<? super Unit> continuation);
}
