/*
 * Picks a list loader for a media type: PHOTO and VIDEO get their own loaders, every other type
 * falls back to the mixed media loader, and each is given the same sort rule.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType

object GalleryListLoaderFactory {

    fun create(mediaType: GalleryMediaType, sortRule: String): GalleryListLoader {
        return when (mediaType) {
            GalleryMediaType.PHOTO -> PhotoGalleryListLoader(mediaType, sortRule)
            GalleryMediaType.VIDEO -> VideoGalleryListLoader(mediaType, sortRule)
            else -> MediaGalleryListLoader(mediaType, sortRule)
        }
    }
}
