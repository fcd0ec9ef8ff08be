package com.navercorp.android.videosdklib.transition

import com.navercorp.android.videosdklib.model.transition.TransitionType

/**
 * A compositor's transition at one moment: its type and length (ms), whether the compositor is
 * going out or coming in, and how far the whole transition has run (interpolator, 0 to 1). A
 * non-overlapped transition (FADE) runs its first half on the outgoing compositor and its second
 * half on the incoming one. empty means no transition runs at that moment.
 */
data class RenderingTransition(
    val transitionType: TransitionType = TransitionType.NONE,
    val duration: Long = 0L,
    val interpolator: Float = 0f,
    val transferDirection: TransferDirection = TransferDirection.IN,
) {
    val empty: Boolean
        get() = transitionType == TransitionType.NONE || duration <= 0L

    companion object {
        val EMPTY = RenderingTransition()
    }
}
