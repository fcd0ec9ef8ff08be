/*
 * Runs once after the next layout of the view it is attached to: it takes the cover preview
 * bitmap, saves it to a file and stores the path on the segment, then calls the callback.
 */
package com.navercorp.android.videoeditor.preview

import android.view.View
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videosdklib.tools.FileIOHelper

class PreviewFragmentCoverPreviewLayoutListener(
    private val segment: CoverSegment,
    private val fragment: PreviewFragment,
    private val function: () -> Unit
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so that later layouts do not save the bitmap again.
        v.removeOnLayoutChangeListener(this)

        val filePath = fragment.binding.coverPreview.bitmap?.let {
            val file = FileIOHelper.saveBitmapAsFile(it)
            file?.path ?: "FILE_PATH_INVALID"
        }

        segment.coverImagePath = filePath

        function.invoke()
    }
}
