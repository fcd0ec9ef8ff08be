/*
 * Gallery picker entry holding a start and end time plus an optional address.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

data class LocationSeparatorItem(val startDate: Long = 0, val endDate: Long = 0, val address: String? = null) :
    GalleryPickerItem()
