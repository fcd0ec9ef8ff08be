/*
 * Shared event bus: post pushes any object into one companion-level PublishSubject, and subscribe
 * yields only the events of the requested type.
 */
package com.naver.android.ndrive.transfer

import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxEventBus {

    companion object {

        val publisher: PublishSubject<Any> = PublishSubject.create()

        fun post(event: Any) {
            Log.d("RxEventBus", "post event : $event")
            publisher.onNext(event)
        }

        inline fun <reified T> subscribe(): Observable<T> {
            // PublishSubject keeps no history, so a subscriber sees only events posted after it
            // subscribes.
            return publisher.filter { it is T }.map { it as T }
        }
    }
}
