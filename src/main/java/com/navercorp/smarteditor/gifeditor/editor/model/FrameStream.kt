/*
 * Wraps a list of frame bitmaps for GIF editing. Streams over 20 frames offer only every third
 * frame for selection. Setting either selection index maps it back to full-stream positions and
 * flags the matching frames in both the padded list and the cropped list. Both lists are built
 * lazily, and the preview returns the selected frames of the chosen list, mirrored when looping is
 * on.
 */
package com.navercorp.smarteditor.gifeditor.editor.model

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.navercorp.smarteditor.gifeditor.editor.model.utils.centerCrop
import com.navercorp.smarteditor.gifeditor.editor.model.utils.fillBackground
import com.navercorp.smarteditor.gifeditor.editor.options.GifOption
import kotlin.math.min

data class FrameStream(
    private val bitmaps: List<Bitmap>,
    @ColorInt private val bgColor: Int,
) {
    val frameCount: Int
    private val sampled: Boolean
    val selectionFrames: List<Bitmap>
    val selectionFrameCount: Int

    init {
        frameCount = bitmaps.size
        // With 21 frames, sampling keeps indices 0, 3, ..., 18, which gives 7 selectable frames.
        sampled = frameCount > 20

        // Long streams expose only every third frame for selection.
        selectionFrames = if (sampled) bitmaps.filterIndexed { index, _ ->
            index % 3 == 0
        } else bitmaps
        selectionFrameCount = selectionFrames.size
    }

    var firstSelectedFrameIndex: Int = 0
        set(value) {
            field = value
            updateSelection()
        }
    var lastSelectedFrameIndex: Int = selectionFrameCount - 1
        set(value) {
            field = value
            updateSelection()
        }

    val maxHeight by lazy { bitmaps.maxOf { it.height } }
    val maxWidth by lazy { bitmaps.maxOf { it.width } }
    val minHeight by lazy { bitmaps.minOf { it.height } }
    val minWidth by lazy { bitmaps.minOf { it.width } }
    val minSize by lazy { min(minHeight, minWidth) }

    val hasDifferentHeights by lazy { bitmaps.map { it.height }.distinct().size > 1 }
    val hasDifferentWidths by lazy { bitmaps.map { it.width }.distinct().size > 1 }
    /**
     * True only when all frames share one square size; otherwise each frame is padded to maxWidth
     * by maxHeight with bgColor.
     */
    val isFramesSameSized by lazy { !hasDifferentWidths && !hasDifferentHeights && minHeight == minWidth }

    /**
     * Each frame is cut to a centered minSize square, so 300x200 and 200x400 frames both become
     * 200x200.
     */
    val croppedFrames: List<Frame> by lazy {
        bitmaps.map { bitmap ->
            Frame(bitmap.centerCrop(minSize, minSize))
        }
    }

    val frames: List<Frame> by lazy {
        if (isFramesSameSized)
            bitmaps.map { Frame(it) }
        else
            bitmaps
                .map { it.fillBackground(bgColor, maxWidth, maxHeight) }
                .map { Frame(it) }
    }

    // Selection indices refer to selectionFrames; map them back to positions in the full stream.
    private fun mapFirstSelectedIndex() =
        if (sampled) firstSelectedFrameIndex * 3 else firstSelectedFrameIndex

    /**
     * Adding 2 includes the two unsampled frames after the chosen sample, so sampled index 2 ends
     * the range at frame 8.
     */
    private fun mapLastSelectedIndex() =
        if (sampled) lastSelectedFrameIndex * 3 + 2 else lastSelectedFrameIndex

    /**
     * Reading frames and croppedFrames here builds both lazy lists on the first index change.
     */
    private fun updateSelection() {
        val first = mapFirstSelectedIndex()
        val last = mapLastSelectedIndex()
        frames.forEachIndexed { i, frame -> frame.isSelected = i in first..last }
        croppedFrames.forEachIndexed { i, frame -> frame.isSelected = i in first..last }
    }

    fun getPreviewFrames(ratio: GifOption.Ratio?, loop: GifOption.Loop): List<Frame> =
        when (ratio?.type) {
            GifOption.Ratio.Type.CROPPED -> croppedFrames
            else -> frames
        }.filter { it.isSelected }
            .toMutableList()
            .also {
                // Appends the inner frames in reverse for a ping-pong loop, so a,b,c,d becomes
                // a,b,c,d,c,b; both ends are left out so no frame repeats at a turn, and two or
                // fewer frames stay unchanged.
                if (loop.isOn && it.size > 2) {
                    it.addAll(it.subList(1, it.size - 1).reversed())
                }
            }
}
