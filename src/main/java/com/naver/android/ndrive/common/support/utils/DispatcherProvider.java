/*
 * Abstraction over coroutine dispatchers that lets callers ask for default, io, ui or unconfined
 * dispatchers without naming Dispatchers directly.
 */
package com.naver.android.ndrive.common.support.utils;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * 코루틴 사용에 대한 인터페이스를 정의한다.
 */

public interface DispatcherProvider {
    @NotNull
    CoroutineDispatcher getDefault();

    @NotNull
    CoroutineDispatcher getIo();

    @NotNull
    CoroutineDispatcher getUi();

    @NotNull
    CoroutineDispatcher getUnconfined();
}
