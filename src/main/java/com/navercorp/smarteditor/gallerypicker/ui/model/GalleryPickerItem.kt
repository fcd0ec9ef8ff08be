package com.navercorp.smarteditor.gallerypicker.ui.model

/**
 * An entry of the gallery picker's grid: a media item or the time separator above a run of them.
 */
sealed interface GalleryPickerItem
