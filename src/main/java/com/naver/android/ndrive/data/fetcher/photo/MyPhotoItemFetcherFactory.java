/*
 * Declares an assisted factory that builds a MyPhotoItemFetcherKt from a caller-supplied lifecycle
 * coroutine scope, with its other dependencies injected.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.assisted.AssistedFactory;

import org.jetbrains.annotations.NotNull;

@AssistedFactory
public interface MyPhotoItemFetcherFactory {
    @NotNull
    MyPhotoItemFetcherKt create(@NotNull LifecycleCoroutineScope lifecycleCoroutineScope);
}
