package com.navercorp.smarteditor.gallerypicker.ui.configs

import com.navercorp.android.smarteditor.commons.model.SEExtension

/**
 * Data class that aggregates the media selection limits: selection counts, maximum image and video file sizes
 * and the supported image extensions.
 */
data class MediaSelectableRules(
    @get:JvmName("currentSelectCountValue") val currentSelectCount: Int = 0,
    @get:JvmName("maxSelectableCountValue") val maxSelectableCount: Int,
    val maxImageFileSize: Long,
    val maxVideoFileSize: Long,
    val supportedImageExtensions: Set<SEExtension>? = null
) : SelectableRules {
    override fun getCurrentSelectCount(): Int = currentSelectCount

    override fun getMaxSelectableCount(): Int = maxSelectableCount
}
