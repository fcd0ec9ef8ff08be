/*
 * Backs the transform menu. initViewModel enters the player's transform mode and raises
 * updatePreviewLayout. The button handlers change the focused segment's flip or rotation, or ask
 * the player to fit, and then refresh the video track. Cancel and confirm leave transform mode,
 * lower the flag and finish in the base class. Cancel also restores rotation, flip, scale and crop
 * position from the origin segment when the two differ. Each action logs a click code chosen by
 * whether the globally selected segment is a clip or an image.
 */
package com.navercorp.android.videoeditor.menu.transform

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.invertH
import com.navercorp.android.videoeditor.model.invertV
import com.navercorp.android.videoeditor.model.type.RotationType
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

class TransformMenuViewModel : MenuBaseViewModel() {
    /**
     * True while transform mode is active; the fragment shows or hides the preview's transform
     * guide text from this value.
     */
    val updatePreviewLayout = MutableLiveData2(false)

    override fun cancel() {
        // Rollback runs only when the focused segment no longer equals the origin. In that case
        // its rotation, flip, scale and crop position are reset from the origin and the track is
        // refreshed.
        if (focusedVideoSegment != originVideoSegment) {
            focusedVideoSegment.let {
                it.rotation = originVideoSegment.rotation
                it.flip = originVideoSegment.flip
                it.scale = originVideoSegment.scale
                it.cropPosition = originVideoSegment.cropPosition.copy()
            }
            updatePreviewLayout.value = false
            refreshVideoTrack()
        }
        // Transform mode is left on every cancel, even when nothing was edited.
        PlayerManager.getInstance().finishTransformMode()
        updatePreviewLayout.value = false

        // Clip and image segments log different click codes; any other selection logs nothing.
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                VideoEditorNClicks.CODE_VMTF_CANCEL.send()
            }
            is ImageSegment -> {
                VideoEditorNClicks.CODE_IMTF_CANCEL.send()
            }
        }
        // The base class call comes last, after the restore and after leaving transform mode.
        super.cancel()
    }

    override fun confirm() {
        PlayerManager.getInstance().let {
            it.finishTransformMode()
            updatePreviewLayout.value = false
        }
        // Unlike cancel, confirm keeps the focused segment's edits and only refreshes the track to
        // show them.
        refreshVideoTrack()

        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                VideoEditorNClicks.CODE_VMTF_CONFIRM.send()
            }
            is ImageSegment -> {
                VideoEditorNClicks.CODE_IMTF_CONFIRM.send()
            }
        }
        super.confirm()
    }

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)
        // Entering transform mode and raising the flag here is what the fragment's observer picks
        // up to show the guide text.
        PlayerManager.getInstance().startTransformMode()
        updatePreviewLayout.value = true
    }

    fun onClickFit() {
        PlayerManager.getInstance().fitTransform()
        refreshVideoTrack()

        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                VideoEditorNClicks.CODE_VMTF_FIT.send()
            }
            is ImageSegment -> {
                VideoEditorNClicks.CODE_IMTF_FIT.send()
            }
        }
    }

    fun onClickInvertHorizontal() {
        focusedVideoSegment.flip = focusedVideoSegment.flip.invertH()
        refreshVideoTrack()

        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                VideoEditorNClicks.CODE_VMTF_LEFTRIGHT.send()
            }
            is ImageSegment -> {
                VideoEditorNClicks.CODE_IMTF_LEFTRIGHT.send()
            }
        }
    }

    fun onClickInvertVertical() {
        focusedVideoSegment.flip = focusedVideoSegment.flip.invertV()
        refreshVideoTrack()

        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                VideoEditorNClicks.CODE_VMTF_UPDOWN.send()
            }
            is ImageSegment -> {
                VideoEditorNClicks.CODE_IMTF_UPDOWN.send()
            }
        }
    }

    fun onClickRotation() {
        // Each tap moves one quarter turn. DEGREE_0 becomes DEGREE_270, then DEGREE_180, then
        // DEGREE_90, and the fourth tap returns to DEGREE_0.
        focusedVideoSegment.rotation = when (focusedVideoSegment.rotation) {
            RotationType.DEGREE_0 -> RotationType.DEGREE_270
            RotationType.DEGREE_270 -> RotationType.DEGREE_180
            RotationType.DEGREE_180 -> RotationType.DEGREE_90
            RotationType.DEGREE_90 -> RotationType.DEGREE_0
        }

        // The player's fit runs after the new rotation is stored on the segment, and the track is
        // refreshed afterwards.
        PlayerManager.getInstance().fitTransform()
        refreshVideoTrack()

        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                VideoEditorNClicks.CODE_VMTF_ROTATION.send()
            }
            is ImageSegment -> {
                VideoEditorNClicks.CODE_IMTF_ROTATION.send()
            }
        }
    }
}
