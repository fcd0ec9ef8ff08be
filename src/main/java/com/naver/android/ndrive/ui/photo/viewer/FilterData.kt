/*
 * Immutable value pairing a tag name with a display label and the tag's value.
 */
package com.naver.android.ndrive.ui.photo.viewer

data class FilterData(
    val tagName: String,
    /** 표시 이름   */
    val displayName: String,
    /** 값  */
    val tagValue: String
)
