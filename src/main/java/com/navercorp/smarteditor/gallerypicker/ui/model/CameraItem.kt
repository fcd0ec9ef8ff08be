/*
 * Gallery picker list entry with an optional untyped payload, null by default.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

data class CameraItem(val data: Any? = null) : GalleryPickerItem()
