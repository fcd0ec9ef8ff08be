/*
 * Source-only lint marker restricting annotated String values to the IMAGE, VIDEO and EXTRA
 * MimeType constants.
 */
package com.navercorp.smarteditor.gallerypicker.model

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    GalleryItem.MimeType.IMAGE,
    GalleryItem.MimeType.VIDEO,
    GalleryItem.MimeType.EXTRA,
)
annotation class GalleryMimeType
