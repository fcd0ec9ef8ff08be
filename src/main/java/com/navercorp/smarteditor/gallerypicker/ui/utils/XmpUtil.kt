package com.navercorp.smarteditor.gallerypicker.ui.utils

import androidx.exifinterface.media.ExifInterface
import java.io.IOException

/**
 * Reads the XMP metadata of image files.
 */
object XmpUtil {
    private val EQUIRECTANGULAR = Regex(
        """GPano:ProjectionType\s*(=\s*["']|>)\s*equirectangular""",
        RegexOption.IGNORE_CASE,
    )

    /**
     * Whether the image is a 360-degree photo: its XMP names the equirectangular projection
     * (GPano:ProjectionType). False for a null path, a file without XMP or one that can't be read.
     */
    @JvmStatic
    fun isEquirectangularPanoramaImage(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val xmp = try {
            ExifInterface(path).getAttribute(ExifInterface.TAG_XMP)
        } catch (e: IOException) {
            null
        } ?: return false
        return EQUIRECTANGULAR.containsMatchIn(xmp)
    }
}
