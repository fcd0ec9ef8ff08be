/*
 * Runs function, passes its wall-clock duration in milliseconds to log, and returns its result.
 */
@file:JvmName("LogUtilsKt")

package com.naver.android.ndrive.utils

fun <T> measureTimeMillis(function: () -> T, log: (timeTaken: Long) -> Unit): T {
    val startTime = System.currentTimeMillis()
    val result: T = function.invoke()
    log(System.currentTimeMillis() - startTime)
    return result
}
