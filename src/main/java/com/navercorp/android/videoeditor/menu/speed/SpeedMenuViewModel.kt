/*
 * Drives speed changes for the focused video segment. A seek bar progress of 0 to 6 maps to a
 * speed, and the segment's time range is rescaled from its duration at the original speed. The
 * shared segment manager then shifts offsets and adjusts text segments in one transaction. Cancel
 * reapplies the original speed, and both exits send an NClicks event before the base handling.
 */
package com.navercorp.android.videoeditor.menu.speed

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import kotlin.math.roundToLong

class SpeedMenuViewModel : MenuBaseViewModel() {

    // speed
    private val _speed: MutableLiveData2<Float> = MutableLiveData2(1.0f)
    val speed: MutableLiveData2<Float>
        get() = _speed

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)
        _speed.value = focusedVideoSegment.speed
    }

    /**
     * Steps below the top are multiples of minSpeed, so progress 2 gives 0.75 and 5 gives 1.5;
     * progress 6 or more is clamped to maxSpeed 2.0 rather than 1.75.
     */
    fun setSpeedFromProgress(progress: Int) {
        _speed.value = if (progress < maxProgress) {
            (progress + 1) * minSpeed
        } else {
            maxSpeed
        }

        applySpeed(speed.value!!)
    }

    private fun applySpeed(newSpeed: Float) {
        val videoSegment = focusedVideoSegment

        val prevDuration = videoSegment.timeRange.duration
        videoSegment.speed = newSpeed

        // Duration the original segment has at speed 1: 4000 ms at speed 0.5 gives 2000 ms, which
        // becomes 1000 ms at a new speed of 2.0. Starting from the origin segment each time keeps
        // repeated slider moves from compounding rounding.
        val originOriginalDuration = (originVideoSegment.timeRange.duration * originVideoSegment.speed).roundToLong()
        val newDuration: Long =
                (originOriginalDuration * (1f / videoSegment.speed)).roundToLong()
        videoSegment.timeRange.end = videoSegment.timeRange.start + newDuration

        // The offset passed is the change from the duration before this call, not from the
        // original duration.
        globalViewModel.segmentModifyManager
                .beginTransaction()
                .modifySegmentsOffset(focusedVideoSegment, newDuration - prevDuration)
                .onVideoSpeedChanged(
                        list = originTextSegmentList,
                        initialSpeed = originVideoSegment.speed,
                        speed = speed.value!!,
                        initialStartTime = originVideoSegment.playbackStartTime,
                        initialEndTime = originVideoSegment.playbackStartTime + originVideoSegment.timeRange.duration
                )
                .alignAllSegments()
                .commit()
    }

    fun handleNClicksAfterSpeedChanged() {
        // Compares exact float values; any speed not listed sends nothing.
        when (speed.value!!) {
            minSpeed -> VideoEditorNClicks.CODE_VMSP_X025.send()
            0.5f -> VideoEditorNClicks.CODE_VMSP_X050.send()
            0.75f -> VideoEditorNClicks.CODE_VMSP_X075.send()
            1f -> VideoEditorNClicks.CODE_VMSP_X100.send()
            1.25f -> VideoEditorNClicks.CODE_VMSP_X125.send()
            1.5f -> VideoEditorNClicks.CODE_VMSP_X150.send()
            maxSpeed -> VideoEditorNClicks.CODE_VMSP_X200.send()
        }
    }

    /**
     * Undo speed change and revert to copied text list
     */
    override fun cancel() {
        // Only reverts when the speed actually changed, so cancelling without a change runs no
        // transaction.
        if (originVideoSegment.speed != focusedVideoSegment.speed) {
            applySpeed(originVideoSegment.speed)
            applyTextSegments()
        }
        VideoEditorNClicks.CODE_VMSP_CANCEL.send()
        super.cancel()
    }

    override fun confirm() {
        VideoEditorNClicks.CODE_VMSP_CONFIRM.send()
        super.confirm()
    }

    /**
     *
     * progress = speed / minSpeed - 1
     * ex)  0 -> 0.25
     *      1 -> 0.5
     *      2 -> 0.75
     *      3 -> 1.0
     *      4 -> 1.25
     *      5 -> 1.5
     *      6 -> 2.0
     */
    fun getProgressFromSpeed(): Int {
        // maxSpeed is special-cased because 2.0 / 0.25 - 1 would give 7, past maxProgress.
        return if (speed.value!! == maxSpeed) maxProgress.toInt()
        else (speed.value!! / minSpeed - 1).toInt()
    }

    companion object {
        private const val minSpeed = 0.25f
        private const val maxSpeed = 2.0f
        private const val maxProgress = 6f
    }
}
