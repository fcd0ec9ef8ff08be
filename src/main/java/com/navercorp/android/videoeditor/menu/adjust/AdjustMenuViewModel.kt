/*
 * Holds the adjust menu's state: which adjustment type is being edited and its current intensity,
 * both as observable values. Intensities live in the focused segment's adjustMap, keyed by
 * AdjustType. Selecting a type reads its stored value, or 0 when absent. Each slider change writes
 * the new value back and refreshes the video track. Cancel restores the entries from the original
 * segment. Confirm, cancel, menu selection and slider changes each send an analytics code chosen
 * by whether the selected segment is a clip or an image.
 */
package com.navercorp.android.videoeditor.menu.adjust

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.type.AdjustType
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

class AdjustMenuViewModel : MenuBaseViewModel() {
    companion object {
        /**
         * Shift between the non-sharpness seek bar's progress and the intensity: progress 0 is
         * intensity -100, 100 is 0, 150 is 50.
         */
        private const val PROGRESS_OFFSET = 100
        private const val DEFAULT_INTENSITY = 0
    }

    val seekbarIntensity = MutableLiveData2(DEFAULT_INTENSITY)
    val selectedMenu = MutableLiveData2(AdjustType.BRIGHTNESS)

    /**
     * selectedMenu is set first because the lookup keys on its value, so the intensity shown is
     * the new type's stored one.
     */
    private fun selectMenu(type: AdjustType) {
        selectedMenu.value = type
        seekbarIntensity.value = focusedVideoSegment.adjustMap[selectedMenu.value] ?: DEFAULT_INTENSITY
    }

    fun changeMenu(menuType: AdjustType) {
        selectMenu(menuType)
        trackMenuClick(menuType)
    }

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)
        // After base initialisation, loads the current type's stored intensity, falling back to
        // DEFAULT_INTENSITY when the segment has no entry.
        seekbarIntensity.value = focusedVideoSegment.adjustMap[selectedMenu.value] ?: DEFAULT_INTENSITY
    }

    /**
     * Takes the raw progress of whichever bar is shown. Sharpness progress is stored unchanged,
     * and any other type's progress is shifted by PROGRESS_OFFSET, so progress 80 on the
     * brightness bar stores -20. The value reaches the focused segment before the track refresh.
     */
    fun setIntensity(intensity: Int) {
        if (selectedMenu.value == AdjustType.SHARPNESS) {
            seekbarIntensity.value = intensity
        } else {
            seekbarIntensity.value = getIntensityFromProgress(intensity)
        }
        focusedVideoSegment.adjustMap[selectedMenu.value] = seekbarIntensity.value
        refreshVideoTrack()
    }

    fun getIntensityFromProgress(progress: Int): Int {
        return progress - PROGRESS_OFFSET
    }

    fun getProgressFromIntensity(intensity: Int): Int {
        return intensity + PROGRESS_OFFSET
    }

    override fun confirm() {
        // A segment that is neither a clip nor an image sends no code, but the base confirm still
        // runs.
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> VideoEditorNClicks.CODE_VMADJ_CONFIRM.send()
            is ImageSegment -> VideoEditorNClicks.CODE_IMADJ_CONFIRM.send()
        }
        super.confirm()
    }

    override fun cancel() {
        // Restores and refreshes only when the maps differ, copying each type's original entry
        // into the focused segment and then refreshing the track once.
        if (focusedVideoSegment.adjustMap != originVideoSegment.adjustMap) {
            for (type in AdjustType.values()) {
                focusedVideoSegment.adjustMap[type] = originVideoSegment.adjustMap[type]
            }
            refreshVideoTrack()
        }
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> VideoEditorNClicks.CODE_VMADJ_CANCEL.send()
            is ImageSegment -> VideoEditorNClicks.CODE_IMADJ_CANCEL.send()
        }
        super.cancel()
    }

    /**
     * Sends the slider code for the current type and segment kind; nothing is sent for other
     * segment kinds or a null menu.
     */
    fun handleNClicksAboutIntensityChanged() {
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                when (selectedMenu.value) {
                    AdjustType.BRIGHTNESS -> VideoEditorNClicks.CODE_VMADJ_BRIGHTSL.send()
                    AdjustType.CONTRAST -> VideoEditorNClicks.CODE_VMADJ_CONTRASTSL.send()
                    AdjustType.SATURATION -> VideoEditorNClicks.CODE_VMADJ_SATURATIONSL.send()
                    AdjustType.SHARPNESS -> VideoEditorNClicks.CODE_VMADJ_SHARPNESSSL.send()
                    AdjustType.COLOR_TEMPER -> VideoEditorNClicks.CODE_VMADJ_COLORTEMPSL.send()
                    else -> {}
                }
            }
            is ImageSegment ->
                when (selectedMenu.value) {
                    AdjustType.BRIGHTNESS -> VideoEditorNClicks.CODE_IMADJ_BRIGHTSL.send()
                    AdjustType.CONTRAST -> VideoEditorNClicks.CODE_IMADJ_CONTRASTSL.send()
                    AdjustType.SATURATION -> VideoEditorNClicks.CODE_IMADJ_SATURATIONSL.send()
                    AdjustType.SHARPNESS -> VideoEditorNClicks.CODE_IMADJ_SHARPNESSSL.send()
                    AdjustType.COLOR_TEMPER -> VideoEditorNClicks.CODE_IMADJ_COLORTEMPSL.send()
                    else -> {}
                }
        }
    }

    /**
     * Uses the type just chosen rather than selectedMenu; only clip and image segments send a
     * code.
     */
    private fun trackMenuClick(type: AdjustType) {
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                when (type) {
                    AdjustType.BRIGHTNESS -> VideoEditorNClicks.CODE_VMADJ_BRIGHT.send()
                    AdjustType.CONTRAST -> VideoEditorNClicks.CODE_VMADJ_CONTRAST.send()
                    AdjustType.SATURATION -> VideoEditorNClicks.CODE_VMADJ_SATURATION.send()
                    AdjustType.SHARPNESS -> VideoEditorNClicks.CODE_VMADJ_SHARPNESS.send()
                    AdjustType.COLOR_TEMPER -> VideoEditorNClicks.CODE_VMADJ_COLORTEMP.send()
                    else -> {}
                }
            }
            is ImageSegment -> {
                when (type) {
                    AdjustType.BRIGHTNESS -> VideoEditorNClicks.CODE_IMADJ_BRIGHT.send()
                    AdjustType.CONTRAST -> VideoEditorNClicks.CODE_IMADJ_CONTRAST.send()
                    AdjustType.SATURATION -> VideoEditorNClicks.CODE_IMADJ_SATURATION.send()
                    AdjustType.SHARPNESS -> VideoEditorNClicks.CODE_IMADJ_SHARPNESS.send()
                    AdjustType.COLOR_TEMPER -> VideoEditorNClicks.CODE_IMADJ_COLORTEMP.send()
                    else -> {}
                }
            }
        }
    }
}
