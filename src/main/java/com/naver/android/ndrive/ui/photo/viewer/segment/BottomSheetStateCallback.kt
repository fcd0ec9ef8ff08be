/*
 * Forwards every bottom sheet state change to a plain listener and into a coroutine producer
 * channel, while slide offsets are ignored.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.channels.ProducerScope

class BottomSheetStateCallback(
    private val stateListener: (Int) -> Unit,
    private val scope: ProducerScope<Int>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // No-op
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        stateListener(newState)
        // trySend does not suspend the UI callback, and its result is ignored, so a state is lost
        // if the channel is closed or full.
        scope.trySend(newState)
    }
}
