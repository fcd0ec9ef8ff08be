/*
 * Mutable state for a text segment list: a non-null list marks it as on a handle, a start other
 * than -1 marks a change, and reset() restores all three defaults.
 */
package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.model.TextSegment

data class TextHandleData (
    var textSegmentList: List<TextSegment>? = null,
    var start: Long = -1,
    var timeDiff: Long = 0
) {
    fun isOnHandle(): Boolean {
        return this.textSegmentList != null
    }

    fun changed(): Boolean {
        return this.start != -1L
    }

    fun reset() {
        this.textSegmentList = null
        this.start = -1L
        this.timeDiff = 0L
    }
}
