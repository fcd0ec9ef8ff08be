/*
 * Reads files and media stored on the device and turns each one into a DeviceMediaData entry for
 * display. Folder browsing lists a directory with java.io.File, skips hidden entries, counts
 * images and videos, and sorts the list with a comparator chosen from the requested sort type.
 * Music, photo and video loading instead query MediaStore, and photos and videos can be limited to
 * the buckets saved in gallery preferences. Photo and video results are then sorted newest first
 * and matched by path against the upload list from TransferRepository to copy over transfer id,
 * status and error code. Apart from the context and one path read at construction, no state is
 * kept between calls.
 */
package com.naver.android.ndrive.repository

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.MediaProjection
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.GalleryPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashMap
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class DeviceMediaRepository(val context: Context) {

    /**
     * Returned by loadFiles: the sorted entries, plus how many of them have an image or video file
     * type.
     */
    data class LoadFilesResult(
        val list : List<DeviceMediaData>,
        val photoCount : Int
    )

    /**
     * Evaluated once when the repository is created, so a later change to the storage base path is
     * not seen by this instance.
     */
    private val downloadBasePath: String = NDriveConstants.getFileStorageBasePath()

    /** 파일 정렬을 위한 comparator 작성 */
    private fun nameComparator() = Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
        val nameCompare = first.fileName.compareTo(second.fileName)
        /**
         * Names are compared with case-sensitive String.compareTo, so "Zoo" sorts before "apple".
         * The directory helpers keep folders ahead of files on both branches. For example, file
         * "b.jpg" against folder "a" gives nameCompare > 0, and directoryFirst returns 1, so the
         * folder goes first. File "a.jpg" against folder "b" gives nameCompare < 0, and
         * directoryLast also returns 1, so the folder still goes first.
         */
        if (nameCompare < 0) {
            return@Comparator directoryLast(first, second)
        } else if (nameCompare > 0) {
            return@Comparator directoryFirst(first, second)
        } else {
            // Equal names: a directory sorts before a file of the same name.
            if (first.isDirectory && !second.isDirectory) return@Comparator -1
        }
        first.getModifiedDate().compareTo(first.getModifiedDate())
    }

    /** 파일 정렬을 위한 comparator 작성 */
    private fun nameDescComparator() = Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
        val nameCompare = first.fileName.compareTo(second.fileName)
        // Mirror of nameComparator: the branches swap helpers, so names run in descending order
        // while directories still come before files.
        if (nameCompare < 0) {
            return@Comparator directoryFirst(first, second)
        } else if (nameCompare > 0) {
            return@Comparator directoryLast(first, second)
        } else {
            if (first.isDirectory && !second.isDirectory) return@Comparator -1
        }
        first.getModifiedDate().compareTo(first.getModifiedDate())
    }

    /** 파일 정렬을 위한 comparator 작성 */
    private fun dateDescComparator() = Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
        if (first.sortDate < second.sortDate) {
            return@Comparator directoryFirst(first, second)
        } else if (first.sortDate > second.sortDate) {
            return@Comparator directoryLast(first, second)
        } else {
            // Equal dates: a directory goes before a file, otherwise the pair counts as equal.
            if (first.isDirectory && !second.isDirectory) return@Comparator -1
        }
        0
    }

    /** 파일 정렬을 위한 comparator 작성 */
    private fun dateAscComparator() = Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
        if (first.sortDate < second.sortDate) {
            directoryLast(first, second)
        } else if (first.sortDate > second.sortDate) {
            directoryFirst(first, second)
        } else {
            if (first.isDirectory && !second.isDirectory) -1 else 0
        }
    }

    /** 파일 정렬을 위한 comparator 작성 */
    private fun typeComparator() = Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
        val typeCompare = first.getFileType().compareTo(second.getFileType())
        // Groups entries by their numeric file type in ascending order, directories ahead of
        // files, and ties on type fall back to nameComparator.
        if (typeCompare < 0) {
            directoryLast(first, second)
        } else if (typeCompare > 0) {
            directoryFirst(first, second)
        } else {
            if (first.isDirectory && !second.isDirectory) -1 else nameComparator().compare(
                first,
                second
            )
        }
    }

    /** 파일 정렬을 위한 comparator 작성 */
    private fun sizeDescComparator() =
        Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
            if (first.getFileSize() < second.getFileSize()) {
                directoryFirst(first, second)
            } else if (first.getFileSize() > second.getFileSize()) {
                directoryLast(first, second)
            } else {
                if (first.isDirectory && !second.isDirectory) -1 else first.getFileName()
                    .compareTo(
                        second.getFileName()
                    )
            }
        }

    /** 파일 정렬을 위한 comparator 작성 */
    private fun sizeAscComparator() =
        Comparator<DeviceMediaData> { first: DeviceMediaData, second: DeviceMediaData ->
            if (first.getFileSize() < second.getFileSize()) {
                directoryLast(first, second)
            } else if (first.getFileSize() > second.getFileSize()) {
                directoryFirst(first, second)
            } else {
                if (first.isDirectory && !second.isDirectory) -1 else first.getFileName()
                    .compareTo(
                        second.getFileName()
                    )
            }
        }

    /** 리스트 아이템의 정렬을 위해 comparator 작성 */
    private fun comparatorFor(sortType: FetchConstants.SortType?) = when (sortType) {
        FetchConstants.SortType.NameDesc -> nameDescComparator()
        FetchConstants.SortType.TypeAsc -> typeComparator()
        FetchConstants.SortType.SizeAsc -> sizeAscComparator()
        FetchConstants.SortType.SizeDesc -> sizeDescComparator()
        FetchConstants.SortType.DateAsc -> dateAscComparator()
        FetchConstants.SortType.DateDesc -> dateDescComparator()
        else -> nameComparator()
    }

    /**
     * Returns -1 only when first is a directory and second is not. Every other pair, including two
     * directories, gives 1. Callers use it on the branch where first would otherwise sort after
     * second, so only a directory can move ahead.
     */
    private fun directoryFirst(first: DeviceMediaData, second: DeviceMediaData): Int {
        return if (first.isDirectory && !second.isDirectory) {
            -1
        } else 1
    }

    /**
     * Returns 1 only when first is a file and second is a directory, and -1 otherwise. Callers use
     * it on the branch where first would otherwise sort before second, so a directory in second
     * still moves ahead.
     */
    private fun directoryLast(first: DeviceMediaData, second: DeviceMediaData): Int {
        return if (!first.isDirectory && second.isDirectory) {
            1
        } else -1
    }

    val defaultPath : String
        get() {
            // The !! throws if no storage root path is available.
            var topPath = NDriveConstants.getFileStorageRootPath()!!
            // Only the last slash is removed, for example "/storage/emulated/0/" becomes
            // "/storage/emulated/0". This matters to loadMusic, which appends "%" to this value
            // for its LIKE prefix.
            if (topPath.endsWith("/")) {
                topPath = topPath.substring(0, topPath.lastIndexOf("/"))
            }
            return topPath
        }

    fun loadFiles(path: String?, sortType: FetchConstants.SortType?): LoadFilesResult {
        val dataList = ArrayList<DeviceMediaData>()
        var photoCount = 0
        var curPath = path
        // A null path browses the storage root given by defaultPath.
        if (path == null) {
            curPath = defaultPath
        }
        val fileList = listFiles(curPath!!)
        var data: DeviceMediaData
        // A null listing, returned when the path is not a readable directory, yields an empty list
        // with a photo count of 0.
        if (fileList != null) {
            for (f in fileList) {
                // Hidden entries are left out and not counted.
                if (f != null && !f.isHidden) {
                    data = fileToMediaData(f)
                    dataList.add(data)
                    if (FileType.from(data.getFileType()).isImageOrVideo()) photoCount++
                }
            }
            // If sorting throws, the error is only logged, and the list is returned in whatever
            // order the failed sort left it.
            try {
                Collections.sort(dataList, comparatorFor(sortType))
            } catch (e : Exception) {
                Timber.tag("LoadLocalData").e(e, "loadFiles() fail.")
            }
        }
        return LoadFilesResult(dataList, photoCount)
    }

    private fun listFiles(curPath: String): Array<File>? {
        val dir = File(curPath)
        // A missing folder is created first, so opening it for the first time gives an empty
        // listing rather than null when mkdirs succeeds.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.listFiles()
    }

    private fun fileToMediaData(file: File): DeviceMediaData {
        val data = DeviceMediaData()
        data.setData(file.absolutePath)
        // File.lastModified is in milliseconds; dividing by 1000 gives seconds, the unit
        // MediaStore uses for date_modified. For example, 1700000000123 ms becomes 1700000000.
        data.setModifiedDate(file.lastModified() / 1000)
        data.setFileName(file.name)
        data.setFileSize(file.length())
        // The file type comes only from the extension of the absolute path, so a directory whose
        // name contains a dot also gets an extension-based type.
        data.setFileType(FileType.from(FilenameUtils.getExtension(data.getData())).value)
        data.setDirectory(file.isDirectory)
        return data
    }

    fun loadMusic(searchPath: String?): ArrayList<DeviceMediaData> {
        val dataList = ArrayList<DeviceMediaData>()
        // _data holds the file path, so the LIKE pattern below keeps audio whose path starts with
        // the search path or with defaultPath.
        val selection = "_data LIKE ?"
        val pathPattern = if (searchPath == null) {
            "${defaultPath}%"
        } else {
            "$searchPath%"
        }
        var data: DeviceMediaData
        // A null content resolver or a null cursor leaves the list empty. The provider returns
        // rows ordered by path.
        val cursor: Cursor? = context.contentResolver?.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaProjection.getAudios(), selection, arrayOf(pathPattern), "_data ASC"
        )
        if (cursor != null) {
            // If reading a row throws, the rows read so far are still returned. The finally block
            // closes the cursor on every path.
            try {
                while (cursor.moveToNext()) {
                    data = audioFromCursor(cursor)
                    dataList.add(data)
                }
            } catch (e : Exception) {
                Timber.tag("LoadLocalData").e(e, "loadMusic() fail.")
            } finally {
                cursor.close()
            }
        }
        return dataList
    }

    /** 현재 선택된 폴더에서 사진/비디오(미디어) 파일 읽기  */
    fun loadPhotoVideo(loadType: DeviceMediaLoadType, searchId: String? = null): ArrayList<DeviceMediaData> {
        // Three cases. A null searchId sends no SQL filter, so the query methods filter rows by
        // the preferred buckets instead. An empty searchId sends an empty selection, which skips
        // that preference filter. Any other value is inlined as a bucket_id equality, a column
        // that both the image and video tables have.
        val selection = if (searchId == null) null else if (searchId.isEmpty()) "" else MediaStore.Images.Media.BUCKET_ID + "=" + searchId
        Timber.d("loadPhotoVideo searchId : %s, selection : %s", searchId, selection)
        val dataList: ArrayList<DeviceMediaData> = when (loadType) {
            DeviceMediaLoadType.PHOTO -> {
                queryPhotos(selection)
            }
            DeviceMediaLoadType.VIDEO -> {
                queryVideos(selection)
            }
            else -> {
                val allList = ArrayList<DeviceMediaData>()
                allList.addAll(queryPhotos(selection))
                allList.addAll(queryVideos(selection))
                allList
            }
        }
        // 촬영 역순 정렬
        Collections.sort(dataList, dateDescComparator())
        // Runs after sorting. The lookup is by path, so the order of the list does not affect
        // which entries are marked.
        markUploadStatus(dataList)
        return dataList
    }

    /**
     * sortOrder defaults to null and the provider's own order, because loadPhotoVideo sorts the
     * result again.
     */
    private fun queryPhotos(selection: String?, sortOrder: String? = null): ArrayList<DeviceMediaData> {
        val dataList: ArrayList<DeviceMediaData> = ArrayList()
        val cursor: Cursor? = context.contentResolver?.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaProjection.getPhotos(), selection,
            null, sortOrder
        )
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    val bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"))
                    // The preference filter applies only when no SQL selection was sent. It reads
                    // preferences again for each row.
                    if (selection == null && !isInSelectedBucket(bucketId)) {
                        continue
                    }
                    dataList.add(photoFromCursor(cursor))
                }
            } catch (e : Exception) {
                Timber.tag("LoadLocalData").e(e, "loadPhoto() fail.")
            } finally {
                cursor.close()
            }
        }
        return dataList
    }

    private fun isInSelectedBucket(bucketId: String): Boolean {
        val selectedBucketIdList: String? = GalleryPreferences.getInstance(context).selectedBucketIdList
        // A null or empty preference accepts every bucket. Otherwise the stored value is split on
        // runs of characters other than digits and minus, and bucketId must match one piece
        // exactly. For example, "[123, -456]" accepts "-456" but not "45".
        return StringUtils.isEmpty(selectedBucketIdList) || selectedBucketIdList?.split(Regex("[^0-9-]+"))?.contains(bucketId) == true
    }

    /**
     * Same flow as queryPhotos, but against the video table and building rows with
     * videoFromCursor.
     */
    private fun queryVideos(selection: String?, sortOrder: String? = null): ArrayList<DeviceMediaData> {
        val dataList: ArrayList<DeviceMediaData> = ArrayList()
        val cursor: Cursor? = context.contentResolver?.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaProjection.getVideos(), selection, null, sortOrder
        )
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    val bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"))

                    if (selection == null && !isInSelectedBucket(bucketId)) {
                        continue
                    }
                    dataList.add(videoFromCursor(cursor))
                }
            } catch (e : Exception) {
                Timber.tag("LoadLocalData").e(e, "loadVideo() fail.")
            } finally {
                cursor.close()
            }
        }
        return dataList
    }
    /**
     * A null upload list leaves every entry as it was. Entries with no matching upload record keep
     * their default status.
     */
    private fun markUploadStatus(dataList: List<DeviceMediaData>) {
        val transferRepositoryForLoadLocalData: TransferRepository = TransferRepository(context)
        val results: List<TransferEntity>? = transferRepositoryForLoadLocalData.selectUploadList()
        if (results != null) {
            // Keyed by file path with a capacity of at least 16. If two entries share a path, the
            // later one wins.
            val localEntryByPath: MutableMap<CharSequence?, DeviceMediaData> =
                LinkedHashMap<CharSequence?, DeviceMediaData>(
                    dataList.size.coerceAtLeast(16)
                )
            for (entry in dataList) {
                localEntryByPath.put(entry.getData(), entry)
            }
            for (transferEntry in results) {
                // An upload record is matched by reserved when that field holds a non-empty value,
                // and otherwise by data. For example, reserved "" with data "/DCIM/a.jpg" looks up
                // "/DCIM/a.jpg".
                var key: CharSequence? = transferEntry.reserved
                if (key != null) {
                    if (key.length == 0) {
                        key = transferEntry.data
                    }
                    if (key == null) {
                        key = transferEntry.data
                    }
                } else {
                    key = transferEntry.data
                }
                val localEntry: DeviceMediaData? = localEntryByPath.get(key)
                if (localEntry != null) {
                    localEntry.setTransferId(transferEntry.id)
                    // A record with no status is marked with the ordinal of NONE.
                    localEntry.setStatus(
                        transferEntry.status ?: TransferEntity.TransferStatus.NONE.ordinal
                    )
                    localEntry.setErrorCode(transferEntry.errorCode)
                }
            }
        }
    }

    /**
     * Reads the columns that image and video rows share. Each column must be in the projection
     * from MediaProjection: a missing one makes getColumnIndex return -1 and the getter throw,
     * which ends the calling query loop early through its catch. The bucket's display name, not
     * the file name, is stored as name.
     */
    private fun buildMediaData(cursor: Cursor): DeviceMediaData {
        val `data` = DeviceMediaData()
        `data`.setId(cursor.getInt(cursor.getColumnIndex("_id")))
        `data`.setData(cursor.getString(cursor.getColumnIndex("_data")))
        `data`.setBucketId(cursor.getString(cursor.getColumnIndex("bucket_id")))
        `data`.setName(cursor.getString(cursor.getColumnIndex("bucket_display_name")))
        `data`.setFileSize(cursor.getLong(cursor.getColumnIndex("_size")))
        `data`.setAddedDate(cursor.getLong(cursor.getColumnIndex("date_added")))
        `data`.setModifiedDate(cursor.getLong(cursor.getColumnIndex("date_modified")))
        `data`.setTakenDate(cursor.getLong(cursor.getColumnIndex("datetaken")))
        `data`.setWidth(cursor.getInt(cursor.getColumnIndex("width")))
        `data`.setHeight(cursor.getInt(cursor.getColumnIndex("height")))
        `data`.setFavoriteIfAvailable(cursor)
        return `data`
    }

    private fun photoFromCursor(cursor: Cursor): DeviceMediaData {
        val `data`: DeviceMediaData = buildMediaData(cursor)
        `data`.setFileType(1)
        val id: String = cursor.getString(cursor.getColumnIndex("_id"))
        val mediaUri: Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        `data`.setMediaUri(mediaUri)
        return `data`
    }

    private fun videoFromCursor(cursor: Cursor): DeviceMediaData {
        val `data`: DeviceMediaData = buildMediaData(cursor)
        `data`.setFileType(2)
        // MediaStore reports duration in milliseconds; here it is read as an Int.
        val duration: Int = cursor.getInt(cursor.getColumnIndex("duration"))
        `data`.setDuration(duration)
        val id: String = cursor.getString(cursor.getColumnIndex("_id"))
        val mediaUri: Uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        `data`.setMediaUri(mediaUri)
        return `data`
    }

    private fun audioFromCursor(cursor: Cursor): DeviceMediaData {
        // Audio rows do not go through buildMediaData, so no id, bucket, dimensions or media URI
        // are set. The _display_name column goes into albumName.
        val `data`: DeviceMediaData = DeviceMediaData()
        `data`.setAlbumId(cursor.getLong(cursor.getColumnIndex("album_id")))
        `data`.setAlbum(cursor.getString(cursor.getColumnIndex("album")))
        `data`.setAlbumName(cursor.getString(cursor.getColumnIndex("_display_name")))

        `data`.setTitle(cursor.getString(cursor.getColumnIndex("title")))
        `data`.setArtist(cursor.getString(cursor.getColumnIndex("artist")))
        `data`.setArtistId(cursor.getInt(cursor.getColumnIndex("artist_id")))
        `data`.setArtistKey(cursor.getString(cursor.getColumnIndex("artist_key")))

        `data`.setData(cursor.getString(cursor.getColumnIndex("_data")))
        `data`.setAddedDate(cursor.getLong(cursor.getColumnIndex("date_added")))
        `data`.setModifiedDate(cursor.getLong(cursor.getColumnIndex("date_modified")))
        `data`.setFileSize(cursor.getLong(cursor.getColumnIndex("_size")))

        // The track title, not the file's display name, is used as the file name.
        `data`.setFileName(`data`.getTitle())
        `data`.setFileType(3)
        return `data`
    }
}
