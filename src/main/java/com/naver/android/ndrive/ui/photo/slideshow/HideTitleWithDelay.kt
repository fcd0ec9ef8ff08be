/*
 * Waits 6000 ms, then emits a single Unit to the receiving collector.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.hideTitleWithDelay() {
    delay(6000L)
    emit(Unit)
}
