/*
 * Gallery grid entry that always reports the CAMERA_GIF view type.
 */
package com.navercorp.smarteditor.gallerypicker.model

class GifCameraViewItem : GalleryViewItem {
    override val viewType get() = ViewType.CAMERA_GIF

    constructor(path: String? = null, mimeType: String)
      : super(path, mimeType)
}
