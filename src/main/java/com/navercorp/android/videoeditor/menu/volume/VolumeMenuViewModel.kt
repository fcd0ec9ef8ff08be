/*
 * Holds the volume being edited for the focused clip. Each change is written straight into that
 * clip's media and the video track is refreshed, so the change is heard at once. The focused
 * segment must be a ClipSegment, or the casts throw. Cancel puts back the original segment's
 * volume, and both confirm and cancel log an event before the base class handles them.
 */
package com.navercorp.android.videoeditor.menu.volume

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

class VolumeMenuViewModel : MenuBaseViewModel() {

    companion object {
        private const val DEFAULT_VOLUME = 100
        const val VOLUME_MUTE = 0
        const val VOLUME_MID = 50
    }

    val volume = MutableLiveData2(DEFAULT_VOLUME)
    /**
     * This is the level that unmute restores. initViewModel resets it to 100, so unmuting a clip
     * that was already at 0 gives 100.
     */
    private var volumeBeforeMute = DEFAULT_VOLUME

    fun setVolumeFromProgress(progress: Int) {
        volume.value = progress
        (focusedVideoSegment as ClipSegment).run {
            media.volume = volume.value!!
        }
        refreshVideoTrack()
    }

    fun onClickMute() {
        // The toggle depends only on whether the current value is 0, so a slider dragged to 0 also
        // counts as muted. From 70, mute saves 70 and sets 0, and the next click restores 70.
        volume.value = if (volume.value == VOLUME_MUTE) {
            VideoEditorNClicks.CODE_VMVL_UNMUTE.send()
            volumeBeforeMute
        } else {
            VideoEditorNClicks.CODE_VMVL_MUTE.send()
            volumeBeforeMute = volume.value!!
            VOLUME_MUTE
        }
        (focusedVideoSegment as ClipSegment).run {
            media.volume = volume.value!!
        }
        refreshVideoTrack()
    }

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)
        volume.value = (focusedVideoSegment as ClipSegment).media.volume
        volumeBeforeMute = DEFAULT_VOLUME
    }

    override fun confirm() {
        VideoEditorNClicks.CODE_VMVL_CONFIRM.send()
        super.confirm()
    }

    override fun cancel() {
        val cachedMediaAttributeData = (focusedVideoSegment as ClipSegment).media
        val originMediaAttributeData = (originVideoSegment as ClipSegment).media
        // The track is refreshed only when the volume changed during this menu session.
        if (cachedMediaAttributeData.volume != originMediaAttributeData.volume) {
            cachedMediaAttributeData.volume = originMediaAttributeData.volume
            refreshVideoTrack()
        }
        VideoEditorNClicks.CODE_VMVL_CANCEL.send()
        super.cancel()
    }

    fun handleNClicksAfterVolumeChanged() {
        VideoEditorNClicks.CODE_VMVL_SLIDER.send()
    }
}
