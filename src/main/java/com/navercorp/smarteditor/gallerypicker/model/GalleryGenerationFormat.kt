/*
 * Source-only lint marker limiting annotated Int values to the NORMAL, VR360, GIF and UNCHECKED
 * GenerationFormat constants.
 */
package com.navercorp.smarteditor.gallerypicker.model

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    GalleryItem.GenerationFormat.NORMAL,
    GalleryItem.GenerationFormat.VR360,
    GalleryItem.GenerationFormat.GIF,
    GalleryItem.GenerationFormat.UNCHECKED,
)
annotation class GalleryGenerationFormat
