package com.navercorp.smarteditor.gallerypicker.loader.config

import android.os.Parcelable
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.commons.model.SEExtensionParceler
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * What the gallery loader reads: which media, which file extensions to leave out, and by which
 * time column the media are ordered. It travels with the picker's parameters, so it is Parcelable.
 */
@Parcelize
@TypeParceler<SEExtension, SEExtensionParceler>()
data class GalleryLoaderConfigurations @JvmOverloads constructor(
    val mediaType: MediaType = MediaType.BOTH,
    val excludeExtensions: Set<SEExtension> = emptySet(),
    val timeColumnConfigs: TimeColumnConfigurations = TimeColumnConfigurations(),
) : Parcelable
