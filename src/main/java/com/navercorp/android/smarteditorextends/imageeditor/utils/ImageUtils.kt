/*
 * Reads image bounds and EXIF orientation to pick a power-of-two sample size. With that size it
 * either decodes and uprights a bitmap or reports the upright sampled size without decoding
 * pixels. getOrientationFromExif feeds both calculateSampleSize and
 * rotateBitmapAccordingToExifOrientation. Both sides swap width and height for the four
 * quarter-turn orientations, so requested sizes are compared against the upright image. Content
 * URIs are resolved to file paths through MediaStore, or copied into a timestamped file under the
 * cache's ImageEditor folder. Separate helpers estimate a memory-based bitmap scale and the scale
 * that fits a rotated, cropped image into a maximum size.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

import androidx.exifinterface.media.ExifInterface

import com.navercorp.android.smarteditorextends.imageeditor.configs.Logger
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel

import java.io.File
import java.io.FileNotFoundException

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class ImageUtils {
    companion object {
        private const val TAG = "ImageUtils"

        @JvmOverloads
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun sampledImageOutRect(
            imagePath: String,
            reqWidth: Int,
            reqHeight: Int,
            checkFileExistance: Boolean = true
        ): Rect {
            if (checkFileExistance) {
                FileUtils.checkFileExist(imagePath)
            }
            // Bounds-only decode: no pixel memory is allocated, and only the header dimensions
            // land in outWidth and outHeight.
            val originalSize = BitmapFactory.Options().run {
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(imagePath, this)
                Rect(0, 0, outWidth, outHeight)
            }
            var orientation = getOrientationFromExif(imagePath)

            val inSampleSize = calculateSampleSize(originalSize.width(), originalSize.height(), reqWidth, reqHeight, orientation)

            val outWidth: Int
            val outHeight: Int
            // For quarter-turned images (90°, 270°, transpose, transverse) the stored width and
            // height are swapped, so the rectangle describes the upright image.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                // Integer division truncates. For example, a 4000x3000 image with ROTATE_90 and a
                // 1000x1000 request gets sample size 4, giving a 750x1000 rectangle.
                outWidth = originalSize.height() / inSampleSize
                outHeight = originalSize.width() / inSampleSize
            } else {
                outWidth = originalSize.width() / inSampleSize
                outHeight = originalSize.height() / inSampleSize
            }
            return Rect(0, 0, outWidth, outHeight)
        }

        /**
         * The file name comes from the current milliseconds, so two copies made in the same
         * millisecond write to the same file. Any exception while copying yields null.
         */
        private fun copyUriToCache(context: Context, uri: Uri): String? {
            val time = System.currentTimeMillis()
            val filename = time.toString() + ".jpg"
            var outputFile = File("${context.cacheDir}${File.separator}ImageEditor", filename)
            if (outputFile?.parentFile?.exists() != true) {
                outputFile.parentFile?.mkdirs()
            }

            return runCatching {
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    outputFile?.outputStream()?.use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                outputFile?.path
            }.getOrNull()
        }

        @JvmStatic
        fun calculateSampleSize(w: Int, h: Int, reqWidth: Int, reqHeight: Int, orientation: Int): Int {
            var sampleSize = 1

            val srcWidth: Int
            val srcHeight: Int

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                srcWidth = h
                srcHeight = w
            } else {
                srcWidth = w
                srcHeight = h
            }

            if (srcWidth > reqWidth || srcHeight > reqHeight) {
                val halfWidth: Int = srcWidth / 2
                val halfHeight: Int = srcHeight / 2

                while (halfWidth / sampleSize >= reqWidth || halfHeight / sampleSize >= reqHeight) {
                    sampleSize *= 2
                }
            }
            return sampleSize
        }

        @JvmStatic
        fun checkImageFromPath(imagePath: String): Boolean {
            // Reads only the header. It returns true only when both dimensions are positive and
            // the decoder recognised a MIME type.
            return BitmapFactory.Options().run {
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(imagePath, this)
                outWidth > 0 && outHeight > 0 && outMimeType != null
            }
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun decodeSampledBitmap(
            imagePath: String,
            reqWidth: Int,
            reqHeight: Int
        ): Bitmap? {
            FileUtils.checkFileExist(imagePath)

            var orientation = getOrientationFromExif(imagePath)

            // The same options object is used twice. The first decode fills outWidth and outHeight
            // for the sample size, then clearing inJustDecodeBounds lets the second decode read
            // pixels. GIF paths ask for a mutable bitmap.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(imagePath, this)
                inSampleSize = calculateSampleSize(outWidth, outHeight, reqWidth, reqHeight, orientation)
                inJustDecodeBounds = false
                if (imagePath.endsWith(".gif")) inMutable = true
            }
            // Only the missing-file check throws. A null decode result fails at the non-null
            // rotation parameter, and rotation errors are caught too, so both give null.
            return runCatching {
                var bitmap = BitmapFactory.decodeFile(imagePath, options)
                bitmap = rotateBitmapAccordingToExifOrientation(bitmap, orientation)
                bitmap
            }.getOrNull()
        }

        @JvmStatic
        fun getBitmapResizeConstant(minimumRatio: Int): Float {
            val version = System.getProperty("java.vm.version")
            val version6CoefficientRatio = 0.19f
            val coefficientRatio = 0.3f
            val scaleRatio: Float
            // The first character's code is compared with 50, the code of '2'. Such VMs get the
            // 0.3 ratio, and all others get 0.19.
            if (version != null && version.get(0).code >= 50) { // VM version starts with '2' or higher
                scaleRatio = coefficientRatio
            } else {
                scaleRatio = version6CoefficientRatio
            }

            val bitsPerPixel = 4
            val screenSize = ScreenUtils.getScreenSize()
            // Bytes for one screen-sized texture at 4 bytes per pixel. A 1080x1920 screen gives
            // 8,294,400.
            val expectedOpenGLTextureSize = screenSize.x * bitsPerPixel * screenSize.y
            // The square root turns an area ratio into a per-side scale. With a 256 MiB heap,
            // ratio 0.3 and divisor 5: 268,435,456 * 0.3 / 5 / 8,294,400 ≈ 1.94. Its root ≈ 1.39,
            // which the clamp below turns into 1.
            val memoryMargin =
                sqrt(Runtime.getRuntime().maxMemory() * scaleRatio / min(5, minimumRatio) / expectedOpenGLTextureSize.toFloat())
            // The result always lies between 0.8 and 1.
            return max(0.8f, min(1f, memoryMargin))
        }

        @JvmStatic
        fun getDefaultCropFitScale(maxSize: Point, srcImageSize: Rect, transformModel: VfxTransformFilterModel): Float {
            // The source size includes both the rotate and pinch scales. An odd count of right
            // quarter turns swaps width and height.
            var srcW: Double = (srcImageSize.width() * transformModel.rotateScale * transformModel.pinchScale).toDouble()
            var srcH: Double = (srcImageSize.height() * transformModel.rotateScale * transformModel.pinchScale).toDouble()

            if (transformModel.rightRotateCnt % 2 == 1) {
                srcW = srcH.also {
                    srcH = srcW
                }
            }

            // bounding box of the rotated image
            val rad = abs(Math.toRadians(transformModel.rotateDegree.toDouble()))
            // For example, 100x50 at 30 degrees gives a box of about 111.6 by 93.3.
            val newSrcW: Double = srcW * cos(rad) + srcH * sin(rad)
            val newSrcH: Double = srcW * sin(rad) + srcH * cos(rad)

            val cropW: Double = newSrcW * transformModel.cropWidthRatio
            val cropH: Double = newSrcH * transformModel.cropHeightRatio
            // Aspect ratios are compared by cross-multiplying, and the tighter side decides the
            // fit. With maxSize 1000x800 and a 500x200 crop, 800*500 > 1000*200, so the scale is
            // 1000/500 = 2.0.
            val fitRatio: Double =
                if (maxSize.y * cropW > maxSize.x * cropH) {
                    (maxSize.x / cropW)
                } else {
                    (maxSize.y / cropH)
                }
            return fitRatio.toFloat()
        }

        @JvmStatic
        fun getOrientationFromExif(imagePath: String): Int {
            // Any failure, such as an unreadable file, is logged and becomes
            // ORIENTATION_UNDEFINED. The rotation and sizing code treat that value as no rotation.
            return runCatching{
                val exifInterface = ExifInterface(imagePath)
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            }.onFailure{
                Logger.e(TAG, "Failed to retrieve EXIF data from $imagePath: ${it.localizedMessage}", it, true)
            }.getOrNull() ?: ExifInterface.ORIENTATION_UNDEFINED
        }

        @JvmStatic
        fun getPathFromURI(context: Context, content: Uri): String? {
            val columnName = arrayOf(MediaStore.Images.ImageColumns.DATA)
            if (DocumentsContract.isDocumentUri(context, content)) {
                val wholeId = DocumentsContract.getDocumentId(content)
                // A document id has the form "type:id". The part after the colon is looked up as a
                // MediaStore image _ID; an id without a colon is copied into the cache instead.
                val split = wholeId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                // getOrNull(1) reads the segment after the first colon. Anything after a second
                // colon is ignored.
                val id = split.toTypedArray().getOrNull(1) ?: return copyUriToCache(context, content)
                val sel = MediaStore.Images.Media._ID + "=?"
                val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columnName,
                    sel,
                    arrayOf(id),
                    null
                )
                // If the cursor is null or has no row, this branch ends at the final return null
                // without a cache copy.
                cursor?.use {
                    val columnIndex = it.getColumnIndex(columnName[0])
                    if (it.moveToFirst()) {
                        return it.getString(columnIndex)
                    }
                }
            } else {
                // For non-document URIs, a failing query, an empty cursor or a null DATA value all
                // fall back to copying the stream into the cache.
                return runCatching {
                    context.contentResolver.query(content, columnName, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                            it.getString(columnIndex)
                        } else {
                            null
                        }
                    }
                }.getOrNull() ?: copyUriToCache(context, content)
            }
            return null
        }

        @JvmStatic
        fun rotateBitmapAccordingToExifOrientation(bitmap: Bitmap, orientation: Int): Bitmap? {
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> return bitmap
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180f)
                    // setScale resets the matrix, replacing the 180-degree rotation, so the result
                    // is a plain vertical mirror.
                    matrix.setScale(1f, -1f)
                }

                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    // postScale runs after the rotation, so the image is turned 90 degrees and
                    // then mirrored horizontally.
                    matrix.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    // Turns the image -90 degrees, then mirrors it horizontally, matching the
                    // transverse case.
                    matrix.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                else -> return bitmap
            }
            return try {
                // Filtering is enabled, so scaled or rotated pixels are smoothed rather than
                // nearest-sampled.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).also {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "failed to decode a bitmap: ${e.localizedMessage}", e, true)
                bitmap
            }
        }
    }
}
