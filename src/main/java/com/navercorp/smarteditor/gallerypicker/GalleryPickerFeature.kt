package com.navercorp.smarteditor.gallerypicker

/**
 * The features that a host adds to the gallery picker beside picking.
 */
enum class GalleryPickerFeature {
    CAMERA,
    GIF_CREATOR,
    GROUP_IMAGE,
    IMAGE_EDITOR,
    VIDEO_EDITOR,
    SNS_MEDIA_IMPORTER;

    /** The boolean intent extra that turns this feature on (GalleryPickerIntentHelper.StartBuilder). */
    val extraKey: String get() = "com.navercorp.gallerypicker.feature.${name.lowercase()}"
}
