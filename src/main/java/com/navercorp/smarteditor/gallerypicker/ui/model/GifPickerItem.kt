package com.navercorp.smarteditor.gallerypicker.ui.model

/**
 * An entry of the GIF picker's grid: a media item or the camera entry at its head.
 */
sealed interface GifPickerItem
