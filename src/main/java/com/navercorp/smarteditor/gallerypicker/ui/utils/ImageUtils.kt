/*
 * Reports an image's display size from a content URI. It first reads the pixel bounds without
 * decoding pixels, then reads the EXIF orientation from a second stream opened on the same URI. It
 * swaps width and height for quarter-turn rotations. Failures while opening or reading are
 * swallowed, and a failed orientation read counts as no rotation.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

object ImageUtils {

    /**
     * Maps the EXIF orientation to clockwise degrees. Only the three pure rotations count, so
     * mirrored orientations and a missing tag give 0.
     */
    private fun readExifRotation(inputStream: InputStream): Int {
        val exif = ExifInterface(inputStream)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    fun getImageSizeFromUri(context: Context, uri: Uri): Point {
        // inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating a
        // bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
        } catch (e: Exception) { }

        val rotation = try {
            // A fresh stream is opened because the bounds pass already consumed and closed the
            // first one.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                readExifRotation(inputStream)
            } ?: 0
        } catch (e: Exception) {
            0
        }

        // Width and height are swapped for images rotated by a quarter turn
        val needSwap = rotation == 90 || rotation == 270

        // For example, a 4000x3000 stored image tagged ROTATE_90 returns Point(3000, 4000).
        return if (needSwap) {
            Point(options.outHeight, options.outWidth)
        } else {
            Point(options.outWidth, options.outHeight)
        }
    }
}
