/*
 * Waits 2000 ms, then emits a single Unit to the receiving collector.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.hideIntervalWithDelay() {
    delay(2000L)
    emit(Unit)
}
