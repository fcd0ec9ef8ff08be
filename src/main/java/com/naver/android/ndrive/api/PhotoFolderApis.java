/*
 * Declares one folder lookup as a Kotlin suspend function in Java form. Retrofit treats the
 * trailing Continuation as a suspend call, and the leading slash resolves the path from the host
 * root.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.PhotoFolderResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhotoFolderApis {

    @Nullable
    @GET("/ndrivemobileapps/nphoto/v3/api/folder")
    Object getPhotoFolder(@Query("folderPath") @Nullable String folderPath,
                          @Query("include") @Nullable String include,
                          @Query("addition") @Nullable String addition,
                          @NotNull Continuation<? super PhotoFolderResponse> continuation);
}
