/*
 * Subclasses LinearSmoothScroller and triples the time it spends per pixel, so scrolls run at a
 * third of the default speed.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class SimilarSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return super.calculateSpeedPerPixel(displayMetrics) * 3
    }
}
