/*
 * Each rotation signal rotates the current fragment's image and clears its image cache, then
 * rotates the bottom sheet info's image.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.ui.photo.viewer.segment.TaskSegment

internal suspend fun collectNotifyRotation(segment: TaskSegment, context: PhotoViewerActivity) {
    segment.notifyRotation.collect {
        // With no current fragment, only the bottom sheet info is rotated.
        context.currentFragment?.let { fragment ->
            fragment.rotateImage()
            fragment.removeImageCache()
        }
        context.bottomSheetInfoSegment.rotateImage()
    }
}
