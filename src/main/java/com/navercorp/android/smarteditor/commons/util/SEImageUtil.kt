/*
 * EXIF and image-bounds helpers. copyExifAttributes reads a fixed list of tags from a source file
 * into a Bundle, then writes them into the destination and saves it, reporting success only if
 * both steps succeed. getImageSizeFromPath decodes bounds only, so it reads dimensions without
 * loading pixels, and it swaps width and height when the EXIF orientation is 90 or 270 degrees.
 */
package com.navercorp.android.smarteditor.commons.util

import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle

import androidx.exifinterface.media.ExifInterface

import com.navercorp.android.smarteditor.commons.configs.SEBuildConfig
import com.navercorp.android.smarteditor.commons.model.LatLng
import com.navercorp.android.smarteditor.commons.model.SEExtension

import java.io.IOException

object SEImageUtil {

    /**
     * Only these tags are copied; any other tags on the destination are left as they are.
     */
    private val EXIF_TAGS = arrayOf(
        "FNumber",
        "DateTime",
        "ExposureTime",
        "Flash",
        "FocalLength",
        "GPSAltitude",
        "GPSAltitudeRef",
        "GPSDateStamp",
        "GPSLatitude",
        "GPSLatitudeRef",
        "GPSLongitude",
        "GPSLongitudeRef",
        "GPSProcessingMethod",
        "GPSTimeStamp",
        "ImageLength",
        "ImageWidth",
        "ISOSpeedRatings",
        "Make",
        "Model",
        "WhiteBalance"
    )

    private val GIF = SEExtension.invoke("gif")

    fun copyExifAttributes(srcFilePath: String, dstFilePath: String): Boolean {
        return Bundle().let { bundle ->
            return@let readExifAttributes(srcFilePath, bundle) && saveAttributes(dstFilePath, bundle)
        }
    }

    /**
     * Mirrored and transposed orientations fall into else and report 0.
     */
    fun getExifOrientationDegree(filePath: String) =
        when (readOrientation(filePath)) {
            ExifInterface.ORIENTATION_ROTATE_180 ->  180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

    fun getImageSizeFromPath(
        filePath: String,
        reflectRotation: Boolean = true
    ): Point {
        val option = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // When decoding fails, outWidth and outHeight are left at -1 and returned as they are.
        BitmapFactory.decodeFile(filePath, option)
        if (!reflectRotation) return Point(option.outWidth, option.outHeight)

        // Any exception here counts as not rotated; a 4000x3000 file tagged ROTATE_90 is returned
        // as Point(3000, 4000).
        val isRotated = runCatching {
            getExifOrientationDegree(filePath) in setOf(90, 270)
        }.getOrDefault(false)

        return if (isRotated) {
            Point(option.outHeight, option.outWidth)
        } else {
            Point(option.outWidth, option.outHeight)
        }
    }


    fun getLatLngFromImageFile(filePath: String): LatLng? {
        return try {
            // latLong is null when the file has no GPS data, and any exception also gives null.
            ExifInterface(filePath).latLong?.let { return@let LatLng(it[0], it[1]) }
        } catch (e: Exception) {
            null
        }
    }

    fun isGifFile(filePath: String?): Boolean {
        return SEExtensionUtil.getExtension(filePath) == GIF
    }

    fun isImageFile(filePath: String): Boolean {
        // A path with no resolvable MIME type counts as not an image.
        return SEExtensionUtil.getMimeType(filePath)?.startsWith("image/") ?: false
    }

    fun isValidImage(filePath: String): Boolean {
        return runCatching {
            // The image is valid only when a bounds-only decode reports a positive width and
            // height, and any exception counts as invalid.
            return@runCatching (BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }.also { BitmapFactory.decodeFile(filePath, it) }.run { outWidth > 0 && outHeight > 0 })
        }.getOrDefault(false)
    }

    private fun readExifAttributes(srcFilePath: String, bundle: Bundle): Boolean {
        return try {
            ExifInterface(srcFilePath).apply {
                EXIF_TAGS.forEach {
                    // Only tags that are present get stored, so saveAttributes can use containsKey
                    // to decide what to write.
                    if (getAttribute(it) != null) bundle.putString(it, getAttribute(it))
                }
            }
            true
        } catch (e: IOException) {
            SEBuildConfig.debugD(e)
            false
        }
    }

    private fun readOrientation(filePath: String): Int {
        return try {
            // A missing tag defaults to ORIENTATION_NORMAL, which getExifOrientationDegree maps to
            // 0.
            ExifInterface(filePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            SEBuildConfig.debugD(e)
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    fun saveAttributes(dstFilePath: String, bundle: Bundle): Boolean {
        return try {
            // Only IOException is caught, so any other exception from ExifInterface propagates to
            // the caller.
            ExifInterface(dstFilePath).apply {
                EXIF_TAGS.forEach {
                    // Only tags present in the bundle are set, and saveAttributes() then rewrites
                    // the destination file in place.
                    if (bundle.containsKey(it)) setAttribute(it, bundle.getString(it))
                }
            }.saveAttributes()
            true
        } catch (e: IOException) {
            SEBuildConfig.debugD(e)
            false
        }
    }
}
