/*
 * Shared helpers for the timeline touch code: a handle-down flag written by hit tests, an empty
 * log function, and lookups by float point or control ordinal.
 */
@file:JvmName("TimelineTouchListenerKt")

package com.navercorp.android.videoeditor.timeline.video

import android.graphics.Rect

import com.navercorp.android.videoeditor.timeline.TimelineControlType

private const val loggingEnabled = false
private const val traceEnabled = true

/**
 * Handle Down 상태 변수
 */
internal var handleDownFlag = false

// 로그 출력은 비활성화되어 있다.
internal fun log(message: String) {
}

/**
 * Float coordinates are truncated by toInt, for example 9.9 becomes 9.
 */
internal fun Rect.containsPoint(x: Float, y: Float) = contains(x.toInt(), y.toInt())

/**
 * The array must be ordered by TimelineControlType ordinal.
 */
operator fun <T> Array<T>.get(enumType: TimelineControlType): T = this[enumType.ordinal]
