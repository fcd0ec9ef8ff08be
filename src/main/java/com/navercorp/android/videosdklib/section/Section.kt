package com.navercorp.android.videosdklib.section

import com.navercorp.android.videosdklib.segmentcompositor.Compositor
import com.navercorp.android.videosdklib.segmentcompositor.MediaCodecSegmentCompositor

internal sealed class Section(val startTimeUs: Long, val endTimeUs: Long) {
    abstract val compositors: List<Compositor>

    var next: Section? = null

    var finishedInitialize = false

    open fun release() {
        // Compositors shared with the next section stay alive so it can keep using them.
        // Compositors that are uninitialized or still rendering within this section are also skipped.
        compositors.filter { compositor ->
            compositor.isInitialized() && (compositor.isRenderingDone() || compositor.getPlaybackTimeUs() >= endTimeUs) && !(next?.compositors?.contains(compositor) ?: false)
        }.forEach {
            it.release()
        }
        finishedInitialize = false
    }

    open fun initialize(force: Boolean = false) {
        // Repeat calls are no-ops until release() clears the flag, unless force is set.
        if (finishedInitialize && !force) {
            return
        }

        compositors.forEach {
            val needInitialization = it.isInitialized().not()
            if (needInitialization) {
                it.initialize()
            }
            if (it is MediaCodecSegmentCompositor) {
                // A forced initialize reissues the internal-processing request even for MediaCodec
                // compositors that were already initialized.
                if (needInitialization || force) {
                    it.requestInternalProcessing()
                }
            }
        }
        finishedInitialize = true
    }

    val isLastSection: Boolean
        get() = next == null

    // Every compositor has reached the section end or is done; in the last section it must also be done when exactly at the end.
    val isRenderingCompleted: Boolean
        get() = compositors.isEmpty() || compositors.all { (it.getPlaybackTimeUs() >= endTimeUs || it.isRenderingDone()) && (!isLastSection || it.getPlaybackTimeUs() != endTimeUs || it.isRenderingDone()) }
}
