package com.navercorp.android.videosdklib.transition

import com.navercorp.android.videosdklib.model.transition.TransitionData
import com.navercorp.android.videosdklib.model.transition.TransitionType
import com.navercorp.android.videosdklib.tools.millToUs

/**
 * The two transitions of a compositor: the one it comes in with (the previous segment's
 * transition, at its start) and the one it goes out with (its own, at its end).
 */
class CompositorTransition(
    val inTransition: TransitionData = TransitionData(TransitionType.NONE, 0L),
    val outTransition: TransitionData = TransitionData(TransitionType.NONE, 0L),
) {
    /**
     * The transition running at timeUs of a compositor that plays from startUs to endUs; the
     * incoming one wins where both cover the time. An overlapped transition covers its whole
     * duration on each side, a non-overlapped one half of it on each side.
     */
    fun findTransition(timeUs: Long, startUs: Long, endUs: Long): RenderingTransition {
        if (inTransition.transitionType != TransitionType.NONE && inTransition.duration > 0) {
            val durationUs = inTransition.duration.millToUs()
            val overlapped = inTransition.transitionType.overlapped
            val spanUs = if (overlapped) durationUs else durationUs / 2
            if (timeUs >= startUs && timeUs < startUs + spanUs) {
                val progress = (timeUs - startUs).toFloat() / durationUs
                return RenderingTransition(
                    inTransition.transitionType,
                    inTransition.duration,
                    if (overlapped) progress else 0.5f + progress,
                    TransferDirection.IN,
                )
            }
        }
        if (outTransition.transitionType != TransitionType.NONE && outTransition.duration > 0) {
            val durationUs = outTransition.duration.millToUs()
            val overlapped = outTransition.transitionType.overlapped
            val spanUs = if (overlapped) durationUs else durationUs / 2
            if (timeUs >= endUs - spanUs && timeUs <= endUs) {
                val progress = (timeUs - (endUs - spanUs)).toFloat() / durationUs
                return RenderingTransition(
                    outTransition.transitionType,
                    outTransition.duration,
                    progress.coerceAtMost(if (overlapped) 1f else 0.5f),
                    TransferDirection.OUT,
                )
            }
        }
        return RenderingTransition.EMPTY
    }
}
