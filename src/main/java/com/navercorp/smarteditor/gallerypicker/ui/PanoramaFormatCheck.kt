/*
 * Marks an item as panoramic only when XmpUtil reports the file at its path is an equirectangular
 * panorama image.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.utils.XmpUtil

private fun GalleryPickerViewModel.checkPanoramaFormat(item: MediaItem) {
    if (XmpUtil.isEquirectangularPanoramaImage(item.path)) {
        updateMediaFormat(item, Format.PANORAMIC)
    }
}
