package com.navercorp.smarteditor.gallerypicker.ui.configs

import com.navercorp.android.smarteditor.commons.model.SEExtension

/**
 * Data class that aggregates the media selection limits: selection counts, maximum image and video file sizes
 * and the supported image extensions.
 */
data class MediaSelectableRules(
    override val currentSelectCount: Int = 0,
    override val maxSelectableCount: Int,
    val maxImageFileSize: Long,
    val maxVideoFileSize: Long,
    val supportedImageExtensions: Set<SEExtension>? = null
) : SelectableRules
