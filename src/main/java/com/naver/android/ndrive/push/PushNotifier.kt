/*
 * Broadcasts push payloads app-wide through a shared flow. Because replay is 1, a collector that
 * subscribes late still receives the latest payload.
 */
package com.naver.android.ndrive.push

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object PushNotifier {
    private val _pushEvent = MutableSharedFlow<PushPayload>(
        replay = 1,
        extraBufferCapacity = 1,
    )
    val pushEvent: SharedFlow<PushPayload> = _pushEvent

    fun notify(payload: PushPayload) { _pushEvent.tryEmit(payload) }
}
