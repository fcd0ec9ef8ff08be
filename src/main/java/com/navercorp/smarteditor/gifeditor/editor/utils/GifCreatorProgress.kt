/*
 * Carries percentage progress and, on a successful final update, the saved path.
 */
package com.navercorp.smarteditor.gifeditor.editor.utils

data class GifCreatorProgress(
    val progress: Int,
    val path: String? = null
)
