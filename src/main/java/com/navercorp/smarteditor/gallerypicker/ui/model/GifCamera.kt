package com.navercorp.smarteditor.gallerypicker.ui.model

/**
 * The GIF picker's camera entry; there is only one.
 */
data object GifCamera : GifPickerItem
