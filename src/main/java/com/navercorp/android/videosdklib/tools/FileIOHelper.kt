/*
 * Manages a cache directory for the video SDK and derives thumbnail file paths and media types for
 * source strings. setBaseCacheDirectory must run before any method that reads
 * BASE_CACHE_DIRECTORY, because that lateinit field otherwise throws
 * UninitializedPropertyAccessException. Thumbnail names come from hash codes of a source string or
 * of segment properties, so the same input always maps to the same file path. Video inputs also
 * get a repeat-count suffix. getSourceType classifies a source by the MIME type of its extension,
 * or as a color when it parses as an integer, and stores each answer in a shared map.
 */
package com.navercorp.android.videosdklib.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.webkit.MimeTypeMap
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.model.segment.retriever.ClipSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.ImageSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.Random

class FileIOHelper {

    /**
     * Result of getSourceType: COLOR is used for integer color strings, and UNKNOWN covers missing
     * files, unmapped extensions and unparsable strings.
     */
    enum class SourceType {
        VIDEO,
        IMAGE,
        AUDIO,
        COLOR,
        UNKNOWN
    }

    companion object {
        private const val GIF_VIDEO_DIRECTORY = "gifVideo"
        private const val NO_MEDIA_FILENAME = ".nomedia"
        private const val THUMBNAILS_DIRECTORY = "thumbnails"

        private const val THUMBNAIL_FILE_EXTENSION = ".jpg"

        /**
         * Root for every cache path here; assigned only by setBaseCacheDirectory.
         */
        private lateinit var BASE_CACHE_DIRECTORY: File
        /**
         * Keyed by the exact source string and never cleared, so a file created or deleted after
         * its first lookup keeps its first classification.
         */
        private var sourceTypeCache = HashMap<String, SourceType>()

        /**
         * Merely extract the file extension. Not contains a dot character.
         * @param uri
         */
        private fun extractFileExtension(uri: String): String? {
            // "a/b.mp4" gives "mp4"; a trailing dot as in "clip." or a string with no dot gives
            // null.
            val dotPos = uri.lastIndexOf('.')
            if (dotPos >= 0 && dotPos < uri.length - 1) {
                return uri.substring(dotPos + 1)
            }
            return null
        }

        private fun createTemporaryThumbnailFile(fileName: String): File {
            // Only builds the path inside the thumbnail directory without creating the file;
            // deleteOnExit schedules removal when the JVM terminates normally.
            return File(getThumbnailCacheDirectory(), fileName).apply {
                // Thumbnails will be deleted on the termination of the application.
                this.deleteOnExit()
            }
        }

        private fun computeSegmentHash(segment: VideoSegmentWrapperRetriever): Int {
            // Any other retriever type yields "", whose hashCode is 0, so all such segments share
            // the name "0.jpg".
            val prop = when (segment) {
                is ClipSegmentRetriever -> {
                    segment.getSource()
                }
                is ImageSegmentRetriever -> {
                    segment.getSource()
                }
                is CoverSegmentRetriever -> {
                    if (segment.isCoverImageEmpty()) {
                        segment.getSource()
                    } else {
                        // Cover properties are folded into the key so that changing the cover
                        // image, type or texts produces a different thumbnail file; null text
                        // attributes count as empty.
                        segment.getSource() +
                                segment.retrieveCoverImagePath() +
                                segment.retrieveCoverType() +
                                (segment.retrieveTitleTextAttribute() ?: "") +
                                (segment.retrieveDateTextAttribute() ?: "")
                    }
                }
                else -> {
                    ""
                }
            }

            return prop.hashCode()
        }

        /**
         * Returns true when the marker already exists or was just created, and false when the path
         * is not a directory or creation fails.
         */
        private fun ensureNoMediaFile(directoryPath: File): Boolean {
            if(directoryPath.isDirectory) {
                val nomediaFile = File(directoryPath, NO_MEDIA_FILENAME)
                if (!nomediaFile.exists()) {
                    return try {
                        nomediaFile.createNewFile()
                    } catch (ie: IOException) {
                        false
                    }
                }
            } else {
                return  false
            }
            return true
        }

        fun cleanupCacheFiles(): Boolean {
            // Removes the base directory itself too; later calls recreate it through mkdirs in
            // createCacheDirectoryIfNotExists or saveBitmapAsFile.
            return BASE_CACHE_DIRECTORY.deleteRecursively()
        }

        @JvmStatic
        fun createCacheDirectoryIfNotExists(
            dirName: String,
            createNoMedia: Boolean = false
        ): File {
            // The mkdirs result is ignored, so the returned File may not exist if creation failed.
            return File(BASE_CACHE_DIRECTORY, dirName).apply {
                if (!exists()) {
                    mkdirs()
                }
                if (createNoMedia) {
                    // The marker is only attempted on a directory, and a failure is ignored.
                    ensureNoMediaFile(this)
                }
            }
        }

        @JvmStatic
        fun createDirectoryIfNotExist(path: String) =
            if (path.isNotBlank()) {
                val directory = File(path)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                directory
            } else {
                throw IllegalArgumentException("Directory Path is not valid.")
            }

        fun getFileMimeType(filePath: String) =
            extractFileExtension(filePath)?.let {
                // The extension is lowercased so "MP4" and "mp4" map alike, and the MIME type is
                // lowercased for the prefix checks in getSourceType.
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.getDefault()))
                    ?.lowercase(Locale.getDefault())
            }

        @JvmStatic
        fun getGifCacheDirectory(): File {
            return createCacheDirectoryIfNotExists(GIF_VIDEO_DIRECTORY, true)
        }

        fun getRepresentThumbnailCacheFile(segment: VideoSegmentWrapperRetriever): File {
            return createTemporaryThumbnailFile(
                (computeSegmentHash(segment).toString()) + THUMBNAIL_FILE_EXTENSION
            )
        }

        fun getSourceRepresentThumbnailCacheFile(source: String): File {
            return createTemporaryThumbnailFile(
                source.hashCode().toString() + THUMBNAIL_FILE_EXTENSION
            )
        }

        fun getSourceThumbnailCacheFile(source: String, repeatCount: Long): File {
            // For an existing "/a/v.mp4" with repeatCount 3 the name is "<hash>_3.jpg"; images,
            // colors and missing files get "<hash>.jpg" because only a VIDEO type adds the suffix.
            return createTemporaryThumbnailFile(
                (source.hashCode().toString()) +
                        (if (getSourceType(source) == SourceType.VIDEO) "_" + repeatCount else "") +
                        THUMBNAIL_FILE_EXTENSION
            )
        }

        fun getSourceType(source: String): SourceType {
            // The block runs only the first time a given source string is seen.
            return sourceTypeCache.getOrPut(source) {
                if (isFileExists(source)) {
                    val sourceType = when (val mimetype = getFileMimeType(source)) {
                        null -> SourceType.UNKNOWN
                        else -> {
                            when {
                                mimetype.startsWith("video") -> SourceType.VIDEO
                                mimetype.startsWith("image") -> SourceType.IMAGE
                                mimetype.startsWith("audio") -> SourceType.AUDIO
                                else -> SourceType.UNKNOWN
                            }
                        }
                    }
                    // sourceType is already non-null here, so orUnknown returns it unchanged.
                    fun SourceType?.orUnknown() = this ?: SourceType.UNKNOWN
                    sourceType.orUnknown()
                } else {
                    // A source that is not a file may be a color given as an integer.
                    try {
                        // parseInt takes signed decimal text and the mask keeps the low 24 bits:
                        // "255" becomes "#0000FF" and "-16777216" becomes "#000000", while
                        // non-numeric text throws and falls to UNKNOWN.
                        val orgColor = String.format("#%06X", (0xFFFFFF and Integer.parseInt(source)))
                        Color.parseColor(orgColor)
                        SourceType.COLOR
                    } catch (e: Exception) {
                        SourceType.UNKNOWN
                    }
                }
            }
        }

        @JvmStatic
        fun getThumbnailCacheDirectory(): File {
            return createCacheDirectoryIfNotExists(THUMBNAILS_DIRECTORY, true)
        }

        fun getThumbnailCacheFile(segment: VideoSegmentWrapperRetriever, repeatCount: Long): File {
            return createTemporaryThumbnailFile(
                (computeSegmentHash(segment).toString()) +
                        (if (segment.hasVideo()) "_" + repeatCount else "") + THUMBNAIL_FILE_EXTENSION
            )
        }

        fun isFileExists(filePath: String?): Boolean =
            if (!filePath.isNullOrBlank()) File(filePath).exists() else false

        @JvmStatic
        fun saveBitmapAsFile(
            bitmap: Bitmap,
            format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
            quality: Int = 100,
            path: String? = null
        ): File? {
            // An explicit path is used as given; its parent directories are not created.
            val savedFile = if (!path.isNullOrBlank()) {
                File(path)
            } else {
                BASE_CACHE_DIRECTORY.mkdirs()
                File(
                    BASE_CACHE_DIRECTORY,
                    "${System.currentTimeMillis()}_${Random().nextInt(10000)}." + format.name.lowercase(Locale.getDefault())
                )
            }

            try {
                FileOutputStream(savedFile).use {
                    // use closes the stream even if compress throws; the boolean result of
                    // compress is not checked.
                    bitmap.compress(format, quality, it)
                }
                return savedFile
            } catch (e: FileNotFoundException) {
                VideoSdkLibLogger.log(
                    FileIOHelper::class.java.simpleName,
                    "Failed to save bitmap file. (path : ${savedFile.path}) \n${Log.getStackTraceString(e)}"
                )
            }

            return null
        }

        @JvmStatic
        fun setBaseCacheDirectory(path: String) {
            // Throws IllegalArgumentException for a blank path, leaving the base directory unset.
            BASE_CACHE_DIRECTORY = createDirectoryIfNotExist(path)
        }
    }
}
