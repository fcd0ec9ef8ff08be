/*
 * Reads gallery data from the MediaStore content provider: folder buckets with per-type counts and
 * thumbnails, paged media records, and total image and video counts. Subclasses supply the bucket
 * and media cursors, and this class turns their rows into Bucket and Media models on the IO
 * dispatcher. Query settings such as media type, time column, sort order and excluded extensions
 * are copied from GalleryLoaderConfigurations when the loader is built. The projection lists are
 * shared with subclasses, and the row readers look columns up by position in those lists.
 */
package com.navercorp.smarteditor.gallerypicker.loader

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.smarteditor.gallerypicker.loader.config.TimeColumnConfigurations
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaCount
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import kotlinx.coroutines.withContext

/**
 * GalleryLoader.kt
 * @description 갤러리 정보를 로드하는 객체
 */
internal abstract class GalleryLoader(
    protected val context: Context,
    protected val configs: GalleryLoaderConfigurations,
) {
    companion object {
        /**
         * 컨텍스트에 맞는 갤러리 로더를 리턴합니다.
         * @param context
         */
        fun newInstance(
            context: Context,
            configurations: GalleryLoaderConfigurations,
        ): GalleryLoader {
            // The context and configuration are passed straight through, so every caller gets the
            // same RAndAboveGalleryLoader implementation.
            return RAndAboveGalleryLoader(context, configurations)
        }
    }

    var bucket: Bucket? = null
    /**
     * Copied from configs in init and still mutable afterwards. getBuckets uses its current value
     * as the default media type for new buckets.
     */
    var mediaType: MediaType
    protected val timeColumn: String
    protected val sortType: TimeColumnConfigurations.SortType

    /**
     * readMedia looks up columns by index into this list (0 = _ID … 11 = DATE_MODIFIED), so
     * reordering or inserting entries changes which column each Media field reads.
     */
    protected val mediaProjections = arrayListOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.DURATION,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.ORIENTATION,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.DATE_TAKEN,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
    )

    /**
     * getBuckets reads these by position: 0 bucket id, 1 bucket name, 2 row id used for
     * thumbnails, 3 media type.
     */
    protected val bucketProjections = arrayListOf(
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media._ID,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
    )

    /**
     * These fields are assigned once at construction, so later changes to configs do not reach an
     * existing loader, except through the mutable mediaType property.
     */
    init {
        mediaType = configs.mediaType
        timeColumn = configs.timeColumnConfigs.columnName
        sortType = configs.timeColumnConfigs.sortType
    }

    abstract fun getBucketsCursor(): Cursor?
    abstract fun getMediaCursor(offset: Int, limit: Int): Cursor?
    protected open suspend fun readMedia(cursor: Cursor): Media = withContext(SEDispatchers.IO) {
        // Reads the cursor's current row only and does not move it, so the caller must position
        // the cursor first. Column indexes are resolved again for each row.
        val idColumnIndex = cursor.getColumnIndex(mediaProjections[0])
        val mediaTypeIndex = cursor.getColumnIndex(mediaProjections[1])
        val durationIndex = cursor.getColumnIndex(mediaProjections[2])
        val widthIndex = cursor.getColumnIndex(mediaProjections[3])
        val heightIndex = cursor.getColumnIndex(mediaProjections[4])
        val displayNameIndex = cursor.getColumnIndex(mediaProjections[5])
        val sizeIndex = cursor.getColumnIndex(mediaProjections[6])
        val orientationIndex = cursor.getColumnIndex(mediaProjections[7])
        val dataIndex = cursor.getColumnIndex(mediaProjections[8])
        val dateAddedIndex = cursor.getColumnIndex(mediaProjections[9])
        val dateTakenIndex = cursor.getColumnIndex(mediaProjections[10])
        val dateModifiedIndex = cursor.getColumnIndex(mediaProjections[11])
        val id = cursor.getLong(idColumnIndex)
        val mediaType = cursor.getInt(mediaTypeIndex)
        // DATE_TAKEN is already in milliseconds in MediaStore, so it is kept as read, while the
        // two second-based columns are scaled.
        val date = Media.Date(
            added = cursor.getLong(dateAddedIndex) * 1000, // 초 단위 값을 ms로 바꾸기 위해 1000을 곱합니다.
            taken = cursor.getLong(dateTakenIndex),
            modified = cursor.getLong(dateModifiedIndex) * 1000, // 초 단위 값을 ms로 바꾸기 위해 1000을 곱합니다.
        )
        val duration = cursor.getLong(durationIndex)
        val width = cursor.getInt(widthIndex)
        val height = cursor.getInt(heightIndex)
        val displayName = cursor.getString(displayNameIndex)
        val size = cursor.getLong(sizeIndex)
        val orientation = cursor.getInt(orientationIndex)
        val data = cursor.getString(dataIndex)
        // Builds a content URI from the row's media type and id. An image with id 42 gives the
        // images external URI with "/42" appended. Any other media type makes getContentUri throw.
        val uri: Uri = ContentUris.withAppendedId(
            getContentUri(mediaType),
            id
        )
        return@withContext Media(
            id = id,
            mediaType = mediaType,
            date = date,
            duration = duration,
            width = width,
            height = height,
            displayName = displayName,
            size = size,
            orientation = orientation,
            uri = uri,
            path = data,
        )
    }

    private fun getContentUri(mediaType: Int): Uri {
        return when (mediaType) {
            MEDIA_TYPE_IMAGE -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            MEDIA_TYPE_VIDEO -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            else -> {
                // In getMedia and getBuckets this exception is caught and logged, which ends
                // reading and returns the rows collected before it.
                throw UnsupportedOperationException(
                    "Only MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO is supported " +
                        "given $mediaType"
                )
            }
        }
    }

    /**
     * Counts matching rows by querying only _ID and taking the cursor's row count, with the
     * configured extension exclusions as the selection.
     */
    private fun countMedia(contentUri: Uri): Int {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
        )
        // Skipping the builder for an empty set matters, because joinToString on an empty set
        // would still produce "()".
        val selection = if (configs.excludeExtensions.isNotEmpty()) {
            buildExcludeFormatsQuery(configs.excludeExtensions)
        } else {
            ""
        }
        val cursor = context.contentResolver.query(
            contentUri,
            projection,
            selection,
            null,
            null,
        )

        // use closes the cursor on both paths. A null cursor falls through to the 0 below.
        cursor.use { c ->
            c?.let {
                return c.count
            }
        }

        return 0
    }

    /**
     * Builds one NOT LIKE clause per extension, each wrapped in parentheses and joined with AND.
     * For {jpg, gif} this gives (_display_name NOT LIKE '%.jpg') AND (_display_name NOT LIKE
     * '%.gif').
     */
    protected fun buildExcludeFormatsQuery(formats: Set<SEExtension>): String {
        val queryExcludeFormats = formats.joinToString(
            prefix = "(",
            postfix = ")",
            separator = ") AND (",
        ) { format ->
            "${MediaStore.Files.FileColumns.DISPLAY_NAME} NOT LIKE '%.${format.extension}'"
        }

        return queryExcludeFormats
    }

    /**
     * Folds the subclass's bucket rows into one Bucket per bucket id. mutableMapOf keeps insertion
     * order, so buckets come back in the order their first row appears. Any exception is logged
     * and the buckets built so far are returned.
     */
    suspend fun getBuckets(
        mediaType: MediaType = this.mediaType
    ): List<Bucket> = withContext(SEDispatchers.IO) {
        val bucketMap = mutableMapOf<Long, Bucket>()
        try {
            getBucketsCursor().use { cursor ->
                if (cursor != null && cursor.count > 0) {
                    while (!cursor.isClosed && cursor.moveToNext()) {
                        val bucketIdColumn = cursor.getColumnIndex(bucketProjections[0])
                        val bucketDisplayNameColumn = cursor.getColumnIndex(bucketProjections[1])
                        val idColumn = cursor.getColumnIndex(bucketProjections[2])
                        val mediaTypeIndex = cursor.getColumnIndex(bucketProjections[3])

                        val bucketId = cursor.getLong(bucketIdColumn)
                        val mediaTypeValue = cursor.getInt(mediaTypeIndex)

                        // The mediaType parameter, not the row's type, is stored on each new
                        // bucket.
                        if (!bucketMap.containsKey(bucketId)) {
                            bucketMap[bucketId] = Bucket(
                                id = bucketId,
                                mediaType = mediaType,
                            )
                        }

                        val bucket: Bucket = bucketMap[bucketId]!!

                        // The name is taken from the first row of the bucket. A null display name
                        // falls back to the localized "others folder" string.
                        if (bucket.name == null) {
                            bucket.name =
                                cursor.getString(bucketDisplayNameColumn) ?: context.getString(
                                    R.string.gp_text_bucket_others_folder
                                )
                        }

                        // Image and video checks are independent. A row counts toward at most one
                        // of them, and rows of other types only create or name the bucket.
                        if (MediaType.isImage(mediaTypeValue)) {
                            bucket.imageCount = bucket.imageCount + 1
                            // The first image row of a bucket supplies the image thumbnail. The
                            // combined thumbnailUri takes whichever type's thumbnail was set
                            // first.
                            if (bucket.imageThumbnailUri == null) {
                                val mediaId = cursor.getLong(idColumn)
                                bucket.imageThumbnailUri =
                                    ContentUris.withAppendedId(
                                        getContentUri(mediaTypeValue),
                                        mediaId,
                                    )
                                if (bucket.thumbnailUri == null) {
                                    bucket.thumbnailUri = bucket.imageThumbnailUri
                                }
                            }
                        }

                        if (MediaType.isVideo(mediaTypeValue)) {
                            bucket.videoCount = bucket.videoCount + 1
                            // Same first-row rule as for images. If the bucket's first media row
                            // was a video, thumbnailUri points to that video.
                            if (bucket.videoThumbnailUri == null) {
                                val mediaId = cursor.getLong(idColumn)
                                bucket.videoThumbnailUri =
                                    ContentUris.withAppendedId(
                                        getContentUri(mediaTypeValue),
                                        mediaId,
                                    )
                                if (bucket.thumbnailUri == null) {
                                    bucket.thumbnailUri = bucket.videoThumbnailUri
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            SELog.e("GalleryLoader", e, true)
        }
        return@withContext bucketMap.values.toList()
    }

    /**
     * Reads one page using the subclass cursor for offset and limit, converting each row through
     * readMedia. On any exception the error is logged and the rows read before the failure are
     * returned.
     */
    suspend fun getMedia(offset: Int, limit: Int): List<Media> =
        withContext(SEDispatchers.IO) {
            val mediaList = mutableListOf<Media>()
            try {
                with(mediaList) {
                    getMediaCursor(offset, limit)?.use { c ->
                        if (c.count <= 0) return@with
                        while (!c.isClosed && c.moveToNext()) {
                            val media = readMedia(c)
                            add(media)
                        }
                    }
                }
            } catch (e: Exception) {
                SELog.e("GalleryLoader", e, true)
            }
            return@withContext mediaList
        }

    /**
     * Runs two separate count queries, images then videos, each applying the same extension
     * exclusions.
     */
    suspend fun getMediaCount(): MediaCount = withContext(SEDispatchers.IO) {
        return@withContext MediaCount(
            image = countMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            video = countMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
        )
    }
}
