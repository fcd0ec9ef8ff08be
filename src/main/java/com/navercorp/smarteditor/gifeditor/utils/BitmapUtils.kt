/*
 * Loads image files as bitmaps shrunk toward a 500-pixel bound and turned upright by their EXIF
 * orientation, and scales or rotates bitmaps through a Matrix. getBitmapFromPath reads only the
 * bounds first, picks a power-of-two sample size from them, then decodes for real and rotates.
 * reduceQuality separately scales a bitmap so its longer side is at most 500.
 */
package com.navercorp.smarteditor.gifeditor.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

const val GIF_IMAGE_MAX_SIZE = 500

private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
    val height = options.outHeight
    val width = options.outWidth

    var inSampleSize = 1

    // Images no larger than 500 on both sides keep a sample size of 1, which decodes at full size.
    if (height > GIF_IMAGE_MAX_SIZE || width > GIF_IMAGE_MAX_SIZE) {

        val halfHeight = height / 2
        val halfWidth = width / 2

        // Doubles while both halved sides still reach 500: for 2000x1500 the halves are 1000x750,
        // giving 2 after one pass, and 750/2=375 stops it, so the decode is 1000x750.
        while (halfHeight / inSampleSize >= GIF_IMAGE_MAX_SIZE
            && halfWidth / inSampleSize >= GIF_IMAGE_MAX_SIZE
        ) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

@Throws(IOException::class)
fun getBitmapFromPath(path: String): Bitmap {
    val localOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
    // bitmap.
    BitmapFactory.decodeFile(path, localOptions)

    localOptions.inSampleSize = calculateInSampleSize(localOptions)
    localOptions.inJustDecodeBounds = false

    // A file that can't be decoded returns null here and ends in IllegalArgumentException.
    return BitmapFactory.decodeFile(path, localOptions)
        ?.rotate(degrees = getRotationDegrees(path))
        ?: throw IllegalArgumentException()
}

fun reduceQuality(bitmap: Bitmap): Bitmap = with(bitmap) {
    // For 1000x800 this gives 500x400, since 800*500/1000 is 400. Square images take the height
    // branch, integer division truncates, and bitmaps already within 500 keep a factor of 1.
    val newWidth = if (width > height) {
        val limitedWidth = width.coerceAtMost(GIF_IMAGE_MAX_SIZE)
        limitedWidth
    } else {
        val limitedHeight = height.coerceAtMost(GIF_IMAGE_MAX_SIZE)
        width * limitedHeight / height
    }

    val newHeight = if (width > height) {
        val limitedWidth = width.coerceAtMost(GIF_IMAGE_MAX_SIZE)
        height * limitedWidth / width
    } else {
        val limitedHeight = height.coerceAtMost(GIF_IMAGE_MAX_SIZE)
        limitedHeight
    }
    val factorX = newWidth / width.toFloat()
    val factorY = newHeight / height.toFloat()

    val matrix = Matrix()
    matrix.postScale(factorX, factorY)
    Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

fun Bitmap.rotate(degrees: Int, isMirror: Boolean = false): Bitmap {
    val matrix = Matrix().apply {
        // Rotation comes before the optional horizontal flip, so the mirror acts on the already
        // rotated image.
        postRotate(degrees.toFloat())

        if (isMirror) {
            postScale(-1f, 1f)
        }
    }

    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

/**
 * The clockwise turn, in degrees, that the file's EXIF orientation asks for (0 when it has none or
 * can't be read).
 */
fun getRotationDegrees(path: String): Int {
    val orientation = try {
        ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: IOException) {
        ExifInterface.ORIENTATION_NORMAL
    }
    // Only the three plain rotations are mapped; flipped, transposed and unknown orientations all
    // give 0.
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}
