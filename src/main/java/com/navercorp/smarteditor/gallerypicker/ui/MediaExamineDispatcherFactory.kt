/*
 * Creates a new thread-pool-backed coroutine dispatcher on every call.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * With zero core threads, idle workers end after three minutes. Each call makes a new executor,
 * which the caller owns and must close.
 */
private val MediaExamineDispatcherFactory: () -> ExecutorCoroutineDispatcher = {
    ThreadPoolExecutor(
        0,
        5,
        3,
        TimeUnit.MINUTES,
        LinkedBlockingQueue()
    ).asCoroutineDispatcher()
}
