/*
 * Re-encodes each image as a JPEG scaled down by a power of two, keeping its EXIF orientation. For
 * every path it reads only the bounds, picks a sample size, decodes the subsampled bitmap, saves
 * it through FileIOHelper and copies the source orientation tag onto the saved file. Results come
 * back in input order, one per path. A failed decode or save gives an unsuccessful result, while
 * an unopenable file or a failing EXIF write throws out of doTranscode.
 */
package com.navercorp.android.videosdklib.transcoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.navercorp.android.videosdklib.tools.FileIOHelper
import java.io.FileInputStream
import java.io.IOException

object ImageTranscoder {

    private const val maxSize = 1920

    /**
     * Falls back to ORIENTATION_NORMAL when the tag is missing or the EXIF data can't be read.
     */
    private fun readOrientation(mediaFilePath : String) : Int {
        return try {
            val exifInterface = ExifInterface(mediaFilePath)

            exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated; for an undecodable file BitmapFactory
     * reports -1 for both sides, the sampling loop does not run, and the later decode returns
     * null.
     */
    private fun readImageSize(mediaFilePath: String) : Size {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(mediaFilePath, options)
        val fileWidth = options.outWidth
        val fileHeight = options.outHeight

        return Size(fileWidth, fileHeight)
    }

    fun doTranscode(localFilePaths : List<String>) : List<ImageTranscodeResult> {
        val results = arrayListOf<ImageTranscodeResult>()
        localFilePaths.forEach { path ->

            val size = readImageSize(path)
            val width = size.width
            val height = size.height

            // halve the decoded size until one side drops below maxSize
            var sampleSize = 1
            // Example: 4000x3000 becomes 2000x1500 at sample 2, where the height is below 1920 and
            // the loop stops; both sides must reach maxSize for another halving, so 5000x1000
            // stays at sample 1.
            while (width / sampleSize >= maxSize && height / sampleSize >= maxSize) {
                sampleSize *= 2
            }

            val fileStream = FileInputStream(path)
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val bitmap = fileStream.use { BitmapFactory.decodeStream(it, null, options) }

            if (bitmap != null) {

                val savedFile = FileIOHelper.saveBitmapAsFile(bitmap, Bitmap.CompressFormat.JPEG)
                if (savedFile != null) {

                    val savedExifInterface = ExifInterface(savedFile.absolutePath)
                    // The bitmap is decoded without applying EXIF rotation and the new JPEG has
                    // none of the source tags, so the orientation is copied over to keep the image
                    // displayed the same way.
                    savedExifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, readOrientation(path).toString())
                    savedExifInterface.saveAttributes()

                    results.add(ImageTranscodeResult(localFilePath = path, success = true, outputPath = savedFile.absolutePath))

                } else {
                    results.add(ImageTranscodeResult(localFilePath = path, success = false))
                }

            } else {
                results.add(ImageTranscodeResult(localFilePath = path, success = false))
            }

        }
        return results
    }
}
