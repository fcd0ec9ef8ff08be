package com.navercorp.smarteditor.gifeditor.editor

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.smarteditor.gifeditor.editor.model.FrameStream
import com.navercorp.smarteditor.gifeditor.editor.options.GifOption
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the GIF editor screen, bound to its layout: the frames and their selection, the three
 * options (ratio, loop, speed), whether the frame controls show, and whether a GIF is being made.
 *
 * @param bitmaps the frames, in order
 * @param bgColor fills the space around frames of another size
 */
class EditorViewModel(
    bitmaps: List<Bitmap>,
    @ColorInt bgColor: Int,
) {
    val frameStream = FrameStream(bitmaps.toList(), bgColor)

    /** Set once the frame strip is laid out; the selection handles show from then on. */
    val showFrameControls = ObservableField(false)

    private val creatingGif = MutableStateFlow(false)
    private val ratio = GifOption.Ratio()
    private val loop = GifOption.Loop()
    private val speed = GifOption.Speed()

    private val _optionChanged = MutableLiveData<GifOption>()

    /** The option that was changed last; the screen shows it big for a moment and redraws the preview. */
    val optionChanged: LiveData<GifOption> = _optionChanged

    fun isCreatingGif(): MutableStateFlow<Boolean> = creatingGif

    fun getRatio(): GifOption.Ratio = ratio

    fun getLoop(): GifOption.Loop = loop

    fun getSpeed(): GifOption.Speed = speed

    /** A tap on an option button: the option takes its next value, and the screen is told. */
    fun changeOption(option: GifOption) {
        option.changeToNextValue()
        _optionChanged.value = option
    }

    /**
     * The frames that make the GIF: the selected ones, cropped to squares when the ratio option
     * says so (frames of one square size are used as they are), played back and forth when loop is
     * on; the same frames as the preview.
     */
    fun getFinalFrames(): List<Bitmap> =
        frameStream.getPreviewFrames(
            ratio = if (frameStream.isFramesSameSized) null else ratio,
            loop = loop,
        ).map { it.image }
}
