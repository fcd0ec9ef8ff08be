package com.navercorp.smarteditor.gifeditor.videopartselector

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the screen that picks the part of a video that becomes a GIF, bound to its layout.
 */
class VideoPartSelectorViewModel : ViewModel() {
    /** True while the chosen part is being turned into frames; back is held off meanwhile. */
    val isGeneratingBitmaps = MutableStateFlow(false)

    /** True while the thumbnail strip of the video is being made. */
    val isGeneratingPreviews = ObservableBoolean(false)

    /** True when the whole video is shorter than the longest part that can be chosen. */
    val isShortVideo = ObservableBoolean(false)
}
