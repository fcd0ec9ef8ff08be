/*
 * Carries the existing image and video counts, their limits, a replace flag and attached media
 * paths, all fixed at construction and parcelable.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils.exceed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaAttachRequirements(
    val isReplace: Boolean = false,
    val currentImageCount: Int = 0,
    val currentVideoCount: Int = 0,
    val maxImageCount: Int = Int.MAX_VALUE,
    val maxVideoCount: Int = Int.MAX_VALUE,
    val attachedMediaPaths: Set<String> = setOf(),
) : Parcelable
