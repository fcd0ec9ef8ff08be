/*
 * Identifies a text clip's handles. Each singleton holds one Rect that the decoration rewrites
 * whenever it draws.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.graphics.Rect

sealed class TextTimelineControl {
    val controlRect: Rect = Rect()

    object EMPTY: TextTimelineControl()
    object LeftHandle: TextTimelineControl()
    object RightHandle: TextTimelineControl()
}
