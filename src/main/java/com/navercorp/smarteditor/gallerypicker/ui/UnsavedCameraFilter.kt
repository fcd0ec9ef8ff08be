/*
 * Negates isUnsavedCameraImage so it can be passed directly as a keep-predicate.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Media

internal fun GalleryPickerViewModel.isNotUnsavedCameraImage(media: Media): Boolean =
    !isUnsavedCameraImage(media)
