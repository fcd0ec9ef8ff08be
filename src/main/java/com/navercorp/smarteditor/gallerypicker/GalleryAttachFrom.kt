package com.navercorp.smarteditor.gallerypicker

/**
 * Where the attached items of a picker result come from.
 */
enum class GalleryAttachFrom {
    GALLERY,
    GROUP_IMAGE,
    NCLOUD_IMAGE,
    NCLOUD_VIDEO,
    SNS,
}
