/*
 * Singleton DispatcherProvider that maps each of its four roles directly onto the shared kotlinx
 * Dispatchers: Default for default, IO for io, Main for ui, and Unconfined for unconfined. Code
 * written against DispatcherProvider can be given a different implementation in place of this one.
 */
package com.naver.android.ndrive.common.support.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class DefaultDispatcher implements DispatcherProvider {

    public static final int $stable = 0;

    @NotNull
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private DefaultDispatcher() {
    }

    @NotNull
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }

    @NotNull
    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    @NotNull
    public CoroutineDispatcher getUi() {
        return Dispatchers.getMain();
    }

    @NotNull
    public CoroutineDispatcher getUnconfined() {
        return Dispatchers.getUnconfined();
    }
}
