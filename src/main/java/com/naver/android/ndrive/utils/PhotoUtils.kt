/*
 * Copies a fixed set of EXIF tags between image files, loads images into views through Glide with
 * a cross-fade, and writes downscaled JPEG temp copies of very large images. The resize path
 * shares one BitmapFactory.Options object across its helpers. readImageBounds must run first: it
 * fills outWidth and outHeight and switches bounds-only decoding back off. getScaledSize and
 * calculateSampleSize then set the target size and inSampleSize, decodeFileWithLog decodes the
 * image, and saveBitmapToFile writes it to a file named by getResizeTempFileName.
 */
package com.naver.android.ndrive.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.naver.android.ndrive.api.NdriveSignature
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object PhotoUtils {

    /**
     * 16,777,216 pixels; images at or below this count are saved without scaling.
     */
    private const val MAX_PIXEL_COUNT = 4096 * 4096

    /**
     * 사진의 Exif 정보를 복사한다.
     * 몇가지 정보는 제외하고 복사한다.
     *
     * @param sourcePath 원본 Exif 정보
     * @param targetPath 복사할 대상 Exif 정보
     * @param excludeTag 제외할 필드명
     */
    @JvmStatic
    @JvmOverloads
    fun copyExifAttributes(sourcePath: String, targetPath: String, excludeTag: String? = null) {
        // An IOException from opening either file or from saving is printed and swallowed, so
        // callers cannot tell whether the copy happened.
        try {
            val sourceExif = ExifInterface(sourcePath)
            val targetExif = ExifInterface(targetPath)

            val exifAttributes = listOf(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.TAG_DATETIME,
                ExifInterface.TAG_DATETIME_ORIGINAL,
                ExifInterface.TAG_DATETIME_DIGITIZED,
                ExifInterface.TAG_OFFSET_TIME,
                ExifInterface.TAG_OFFSET_TIME_ORIGINAL,
                ExifInterface.TAG_OFFSET_TIME_DIGITIZED,
                ExifInterface.TAG_MAKE,
                ExifInterface.TAG_MODEL,
                ExifInterface.TAG_FLASH,
                ExifInterface.TAG_IMAGE_WIDTH,
                ExifInterface.TAG_IMAGE_LENGTH,
                ExifInterface.TAG_GPS_LATITUDE,
                ExifInterface.TAG_GPS_LONGITUDE,
                ExifInterface.TAG_GPS_LATITUDE_REF,
                ExifInterface.TAG_GPS_LONGITUDE_REF,
                ExifInterface.TAG_EXPOSURE_PROGRAM,
                ExifInterface.TAG_EXPOSURE_MODE,
                ExifInterface.TAG_EXPOSURE_TIME,
                ExifInterface.TAG_APERTURE_VALUE,
                ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY,
                ExifInterface.TAG_GPS_ALTITUDE,
                ExifInterface.TAG_GPS_ALTITUDE_REF,
                ExifInterface.TAG_GPS_TIMESTAMP,
                ExifInterface.TAG_GPS_DATESTAMP,
                ExifInterface.TAG_WHITE_BALANCE,
                ExifInterface.TAG_FOCAL_LENGTH,
                ExifInterface.TAG_F_NUMBER,
                ExifInterface.TAG_GPS_PROCESSING_METHOD,
                ExifInterface.TAG_METERING_MODE
            ).filter {
                // A null excludeTag removes nothing; otherwise only the one tag with exactly that
                // name is skipped.
                it != excludeTag
            }


            exifAttributes.forEach {
                copyExifAttribute(it, sourceExif, targetExif)
            }
            // setAttribute changes only the in-memory copy; nothing reaches targetPath until this
            // save.
            targetExif.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadWithCrossFadeAlways(context: Context?, uri: Uri, networkImg: ImageView?, isImageTypeW: Boolean) {
        // Both context and networkImg are asserted non-null, so a null value throws. The
        // NdriveSignature built from the uri text is attached as the Glide cache signature.
        Glide.with(context!!).load(uri)
            .signature(NdriveSignature(context, uri.toString()))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(networkImg!!)
    }

    @JvmStatic
    fun resizeTempBitmapFile(context: Context, filePath: String): File? {
        var resizedBitmap: Bitmap? = null
        val sourceBitmap: Bitmap?

        var resizeTempImg: File? = null

        // The method returns null if the bounds are unreadable, the decode fails, the save fails
        // or any exception is thrown.
        return try {
            val boundsOption = BitmapFactory.Options()
            // readImageBounds mutates boundsOption and returns that same object, so resizeOption
            // and boundsOption are one instance.
            val resizeOption = readImageBounds(filePath, boundsOption)
                    ?: return null

            val resizeSize = getScaledSize(resizeOption)
            if (resizeSize != null) {
                // Worked example: an 8000x6000 image has 48,000,000 pixels, so the target is
                // 4729x3547 and inSampleSize is floorDiv(6000, 3547) = 1. The exact size is then
                // reached by createScaledBitmap.
                resizeOption.inSampleSize = calculateSampleSize(resizeOption, resizeSize[0], resizeSize[1])
            }

            sourceBitmap = decodeFileWithLog(filePath, resizeOption)
                    ?: return null

            if (resizeSize != null) {
                // The final true enables filtering while scaling to the exact target width and
                // height.
                resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, resizeSize[0], resizeSize[1], true)
            }

            // The temp file is looked up under the name built from the source path by
            // getResizeTempFileName.
            resizeTempImg = TempFileUtils.getFile(context, getResizeTempFileName(filePath))
            val targetBitmap = resizedBitmap ?: sourceBitmap
            val result = saveBitmapToFile(resizeTempImg, targetBitmap)
            // Both bitmaps are recycled whether or not the save succeeded; only the file leaves
            // this method.
            if (resizedBitmap != null) {
                resizedBitmap.recycle()
            }

            sourceBitmap.recycle()

            if (result) {
                resizeTempImg
            } else {
                null
            }
        } catch (t: Exception) {
            // resizeTempImg is still null if the failure came before the temp file was obtained,
            // so "null" is logged.
            Timber.tag("Resize").w(t, "resize fail. filePath  original : %s, resize : %s", filePath, resizeTempImg?.absolutePath ?: "null")
            return null
        }
    }

    private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Only the height ratio is used, rounded down. A target height that truncated to 0 would
        // make floorDiv throw, and the caller's catch would then return null.
        return Math.floorDiv(options.outHeight, reqHeight)
    }

    private fun copyExifAttribute(tag: String, sourceExif: ExifInterface, targetExif: ExifInterface) {
        // Tags missing from the source are not set, so the target keeps any value it already has
        // for them.
        if (sourceExif.getAttribute(tag) != null) {
            targetExif.setAttribute(tag, sourceExif.getAttribute(tag))
        }
    }

    private fun readImageBounds(pathName: String, options: BitmapFactory.Options): BitmapFactory.Options? {
        // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and returns
        // no bitmap.
        options.inJustDecodeBounds = true
        options.inPurgeable = true

        decodeFileWithLog(pathName, options)

        // This is reset so that the same options object can drive the real decode later.
        options.inJustDecodeBounds = false

        // 원본 소스가 정상인지만 확인한다.
        return if (options.outWidth > 0 && options.outHeight > 0) {
            options
        } else null
    }

    /**
     * Any exception while opening or decoding is logged and gives null. The stream is closed in
     * finally, and errors from closing are ignored.
     */
    fun decodeFileWithLog(pathName: String, options: BitmapFactory.Options?): Bitmap? {
        var bitmap: Bitmap?
        var fis: InputStream? = null

        try {
            fis = FileInputStream(pathName)

            bitmap = BitmapFactory.decodeStream(fis, null, options)
        } catch (e: Exception) {
            Timber.tag("Resize").w(e, "Unable to decode stream. file=$pathName")
            bitmap = null
        } finally {
            try {
                if (fis != null) {
                    fis.close()
                }
            } catch (ignored: IOException) {
            }

        }

        return bitmap
    }

    private fun getScaledSize(options: BitmapFactory.Options): Array<Int>? {
        val originalPixelCount = options.outWidth * options.outHeight

        // For example, a 4096x4096 image equals the limit exactly and is not scaled.
        if (originalPixelCount <= MAX_PIXEL_COUNT) {
            return null
        }

        // The square root applies the pixel-count ratio to each side, which keeps the aspect ratio
        // and brings the product close to MAX_PIXEL_COUNT.
        val scale = Math.sqrt(MAX_PIXEL_COUNT / originalPixelCount.toDouble()).toFloat()

        return arrayOf((options.outWidth * scale).toInt(), (options.outHeight * scale).toInt())
    }

    /**
     * A null file gives false. Otherwise the file is overwritten (append is false) with JPEG at
     * quality 80, and the result of compress is returned, or false on an exception.
     */
    private fun saveBitmapToFile(file: File?, bitmap: Bitmap): Boolean {
        if (file == null) {
            return false
        }

        var user: Boolean
        var os: OutputStream? = null

        try {
            os = FileOutputStream(file.absoluteFile, false)
            user = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)

        } catch (e: Exception) {
            Timber.tag("Resize").e(e, "Encoding fail, file : %s", file.absolutePath)
            user = false
        } finally {
            try {
                if (os != null) {
                    os.close()
                }
            } catch (e: IOException) {
                Timber.tag("Resize").e(e, "Encoding finalizing error. file : %s", file.absolutePath)
            }
        }

        return user
    }

    @JvmStatic
    fun getResizeTempFileName(filePath: String): String {
        return (FilenameUtils.getFullPath(filePath)
                + FilenameUtils.getBaseName(filePath)
                + "_hash"
                + FilenameUtils.getFullPath(filePath).hashCode()
                + '.'.toString()
                + FilenameUtils.getExtension(filePath))
    }
}
