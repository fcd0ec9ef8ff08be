/*
 * Builds a single Media record for one image or video content URI by querying MediaStore on the IO
 * dispatcher. The flow is the same for both kinds: check the URI, map the resolver's MIME type to
 * a MediaStore collection with getMediaContentUri, and read the first row using a fixed column
 * projection. When the database lacks dimensions, or on video before API 29 where there is no
 * orientation column, the values are read from the file path instead. Any failure along the way
 * yields null rather than an exception.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.ChecksSdkIntAtLeast
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

@SuppressLint("InlinedApi")
internal object ContentResolverUtils {

    /**
     * True from API 29 (Q). The video ORIENTATION column is only requested on those versions; on
     * older ones, video orientation and size always come from the file.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    val hasVideoOrientation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * The read code looks columns up by position in this array (0 is the id, 9 is the modified
     * date), so reordering entries means changing those indices too.
     */
    private val imageProjections = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.WIDTH,
        MediaStore.Images.ImageColumns.HEIGHT,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.SIZE,
        MediaStore.Images.ImageColumns.ORIENTATION,
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_ADDED,
        MediaStore.Images.ImageColumns.DATE_TAKEN,
        MediaStore.Images.ImageColumns.DATE_MODIFIED
    )

    /**
     * Indices 0 to 9 match the positional lookups in createVideoMediaFromUri. Index 10 exists only
     * when hasVideoOrientation is true, and the orientation read there is guarded by the same
     * flag.
     */
    private val videoProjections = mutableListOf(
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Video.VideoColumns.WIDTH,
        MediaStore.Video.VideoColumns.HEIGHT,
        MediaStore.Video.VideoColumns.DISPLAY_NAME,
        MediaStore.Video.VideoColumns.SIZE,
        MediaStore.Video.VideoColumns.DATA,
        MediaStore.Video.VideoColumns.DATE_ADDED,
        MediaStore.Video.VideoColumns.DATE_TAKEN,
        MediaStore.Video.VideoColumns.DATE_MODIFIED
    ).apply {
        if (hasVideoOrientation) {
            add(MediaStore.Video.VideoColumns.ORIENTATION)
        }
    }.toTypedArray()

    /**
     * Maps a MediaStore media-type constant to its external collection URI, which serves as the
     * base for the item's content URI. Any other type throws. Both creators catch this and return
     * null.
     */
    fun getMediaContentUri(type: Int): Uri = when (type) {
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else -> throw UnsupportedOperationException("Only MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO is supported given $type")
    }

    /**
     * The JvmName is needed because the Context extension of the same name compiles to a static
     * method with the same (Context, Uri) parameters. Without it the JVM signatures would clash.
     */
    @JvmName("createImageMediaFromContextUri")
    suspend fun createImageMediaFromUri(context: Context, uri: Uri): Media? = context.createImageMediaFromUri(uri)

    @JvmName("createVideoMediaFromContextUri")
    suspend fun createVideoMediaFromUri(context: Context, uri: Uri): Media? = context.createVideoMediaFromUri(uri)

    suspend fun Context.createImageMediaFromUri(uri: Uri): Media? =
        withContext(SEDispatchers.IO) {
            // Rejects the URI, returning null, only when neither its path nor its full string
            // contains "/media/".
            if (uri.path?.contains("/media/") != true && uri.toString().contains("/media/") != true) return@withContext null
            // The MIME type reported by the resolver decides the collection. A type other than
            // image or video makes getMediaContentUri throw below.
            val type = MediaType.mediaTypeFrom(contentResolver.getType(uri))

            val contentUri = try {
                getMediaContentUri(type)
            } catch (e: Throwable) {
                // This rethrows if the coroutine was cancelled, so a cancellation caught by the
                // Throwable handler is not logged and reported as an error.
                currentCoroutineContext().ensureActive()
                SELog.e(
                    tag = "ContentResolverUtils.createImageMediaFromUri",
                    message = "$uri\n${e.message}",
                    throwable = e,
                    report = true
                )

                return@withContext null
            }

            // Any exception from the query or from reading the row ends up as a null result. A
            // null cursor or an empty cursor also gives null.
            runCatching {
                contentResolver.query(
                    uri,
                    imageProjections,
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (cursor.count == 0) return@use null

                    // Index the columns
                    cursor.moveToFirst()
                    // getColumnIndex returns -1 for a missing column, and reading with -1 throws.
                    // That exception is absorbed by the outer runCatching.
                    val idIndex = cursor.getColumnIndex(imageProjections[0])
                    val widthIndex = cursor.getColumnIndex(imageProjections[1])
                    val heightIndex = cursor.getColumnIndex(imageProjections[2])
                    val nameIndex = cursor.getColumnIndex(imageProjections[3])
                    val sizeIndex = cursor.getColumnIndex(imageProjections[4])
                    val orientationIndex = cursor.getColumnIndex(imageProjections[5])
                    val pathIndex = cursor.getColumnIndex(imageProjections[6])
                    val addDateIndex = cursor.getColumnIndex(imageProjections[7])
                    val takenDateIndex = cursor.getColumnIndex(imageProjections[8])
                    val modifyDateIndex = cursor.getColumnIndex(imageProjections[9])

                    // Cursor bulk information
                    val id = cursor.getLong(idIndex)
                    // added and modified are stored in seconds and scaled to milliseconds (1_000
                    // becomes 1_000_000), while taken is already in milliseconds and is used as
                    // read.
                    val date = Media.Date(
                        added = cursor.getLong(addDateIndex) * 1000,
                        taken = cursor.getLong(takenDateIndex),
                        modified = cursor.getLong(modifyDateIndex) * 1000
                    )
                    // If the file does not have width or height in DB we will try to take it from the file
                    var width = cursor.getInt(widthIndex).coerceAtLeast(0)
                    // Negative values are clamped to 0, so they also trigger the file fallback
                    // below.
                    var height = cursor.getInt(heightIndex).coerceAtLeast(0)
                    val displayName = cursor.getString(nameIndex)
                    val size = cursor.getLong(sizeIndex)
                    // Only the first row is read, since the cursor was moved to the first position
                    // once.
                    var orientation = cursor.getInt(orientationIndex)

                    // Get content Uri
                    val contentItemUri = ContentUris.withAppendedId(contentUri, id)
                    val filePath = cursor.getString(pathIndex)

                    // Extracting the dimensions and the actual orientation from the file instead of DB
                    if (width == 0 || height == 0) {
                        // Orientation and size are read in separate runCatching blocks. If one
                        // fails, the other result still applies, and the failed value keeps what
                        // the database gave.
                        runCatching {
                            orientation = SEImageUtil.getExifOrientationDegree(filePath)
                        }

                        runCatching {
                            // This local `size` shadows the file-size value. Media below still
                            // receives the byte size from the cursor.
                            val size = SEImageUtil.getImageSizeFromPath(
                                filePath = filePath,
                                reflectRotation = false
                            )

                            width = size.x
                            height = size.y
                        }
                    }

                    Media(
                        id = id,
                        mediaType = type,
                        date = date,
                        duration = 0L,
                        width = width,
                        height = height,
                        displayName = displayName,
                        size = size,
                        orientation = orientation,
                        uri = contentItemUri,
                        path = filePath
                    )
                }
            }.getOrNull()
        }

    suspend fun Context.createVideoMediaFromUri(uri: Uri): Media? =
        withContext(SEDispatchers.IO) {
            // Same URI gate and type mapping as the image path.
            if (uri.path?.contains("/media/") != true && uri.toString().contains("/media/") != true) return@withContext null
            val type = MediaType.mediaTypeFrom(contentResolver.getType(uri))
            val contentUri = try {
                getMediaContentUri(type)
            } catch (e: Throwable) {
                // Same cancellation check as in the image path, before logging the unsupported
                // type.
                currentCoroutineContext().ensureActive()
                SELog.e(
                    tag = "ContentResolverUtils.createVideoMediaFromUri",
                    message = "$uri\n${e.message}",
                    throwable = e,
                    report = true
                )

                return@withContext null
            }
            runCatching {
                contentResolver.query(
                    uri,
                    videoProjections,
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (cursor.count == 0) return@use null

                    // Index the columns
                    cursor.moveToFirst()
                    val idIndex = cursor.getColumnIndex(videoProjections[0])
                    val durationIndex = cursor.getColumnIndex(videoProjections[1])
                    val videoWidthIndex = cursor.getColumnIndex(videoProjections[2])
                    val videoHeightIndex = cursor.getColumnIndex(videoProjections[3])
                    val nameIndex = cursor.getColumnIndex(videoProjections[4])
                    val sizeIndex = cursor.getColumnIndex(videoProjections[5])
                    val pathIndex = cursor.getColumnIndex(videoProjections[6])
                    val addDateIndex = cursor.getColumnIndex(videoProjections[7])
                    val takenDateIndex = cursor.getColumnIndex(videoProjections[8])
                    val modifyDateIndex = cursor.getColumnIndex(videoProjections[9])

                    // Cursor bulk information
                    val id = cursor.getLong(idIndex)
                    val duration = cursor.getLong(durationIndex)
                    val date = Media.Date(
                        added = cursor.getLong(addDateIndex) * 1000,
                        taken = cursor.getLong(takenDateIndex),
                        modified = cursor.getLong(modifyDateIndex) * 1000
                    )
                    // If the file does not have width or height in DB we will try to take it from the file
                    var width = cursor.getInt(videoWidthIndex).coerceAtLeast(0)
                    var height = cursor.getInt(videoHeightIndex).coerceAtLeast(0)
                    // Despite its name, this holds the video rotation passed as orientation to
                    // Media. It defaults to 0 when the column is unavailable.
                    var groupType = 0
                    if (hasVideoOrientation) {
                        // Column index 10 exists only when hasVideoOrientation added it to the
                        // projection.
                        groupType =
                            cursor.getInt(cursor.getColumnIndex(videoProjections[10])).coerceAtLeast(0)
                    }

                    val displayName = cursor.getString(nameIndex)
                    val size = cursor.getLong(sizeIndex)

                    // Get Content Uri
                    val contentItemUri = ContentUris.withAppendedId(contentUri, id)
                    val filePath = cursor.getString(pathIndex)

                    // Extracting the dimensions and the actual orientation from the file instead of DB
                    if (width == 0 || height == 0 || !hasVideoOrientation) {

                        // The retriever is released in the finally block whether or not reading
                        // succeeds.
                        val metadata = MediaMetadataRetriever()
                        runCatching {
                            try {
                                // If setDataSource fails, rotation, width and height all keep
                                // their earlier values. If a later toInt fails, the assignments
                                // made before it stay in place.
                                metadata.setDataSource(filePath)
                                // A missing metadata key maps to 0. For example, a file without a
                                // rotation tag yields orientation 0.
                                groupType =
                                    metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                                        ?.toInt() ?: 0
                                width = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                    ?.toInt()
                                    ?: 0
                                height = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                    ?.toInt()
                                    ?: 0
                            } catch (e: Throwable) {
                                // Ignore
                            } finally {
                                metadata.release()
                            }
                        }
                    }

                    // Unlike images, duration comes straight from the database, and orientation is
                    // the value held in groupType.
                    Media(
                        id = id,
                        mediaType = type,
                        date = date,
                        duration = duration,
                        width = width,
                        height = height,
                        displayName = displayName,
                        size = size,
                        orientation = groupType,
                        uri = contentItemUri,
                        path = filePath
                    )
                }
            }.getOrNull()
        }
}
