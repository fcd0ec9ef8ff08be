/*
 * Defines the Room row for the "file_transfer" table, where each row records one upload or
 * download with its paths, sizes, dates, sharing data and error details about an already existing
 * file. Enum states such as mode, status, file type, deletion and overwrite are stored as ordinals
 * in Int columns, and the computed properties and checks below turn those ints back into meaning.
 * The composite indices lead with user_id and then combinations of mode, deleted and status, with
 * _id, group_id or date_added at the end.
 */
package com.naver.android.ndrive.database.model

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

/**
 * SQLite can use a composite index only through a leading run of its columns, so the column order
 * inside each Index matters.
 */
@Entity(
    tableName = "file_transfer",
    indices = [
        Index(
            value = ["user_id", "_data", "resource_key"]
        ),
        Index(
            value = ["mode", "deleted", "status"]
        ),
        Index(value = ["mode"]),
        Index(value = ["_data"]),
        Index(value = ["full_path"]),
        Index(value = ["date_added", "_id"]),
        Index(value = ["user_id", "mode", "deleted", "status", "_id"]),
        Index(value = ["user_id", "deleted", "status", "_id"]),
        Index(value = ["user_id", "mode", "deleted", "status", "group_id", "date_added"]),
    ]
)
/**
 * Because enum ordinals are stored, reordering or inserting constants in any enum below silently
 * changes the meaning of rows already saved.
 */
data class TransferEntity(
    @ColumnInfo(name = "_id") @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "group_id") var groupId: String? = null,
    @ColumnInfo(name = "user_id") var userId: String? = null,
    @ColumnInfo(name = "_data") var data: String? = null,
    @ColumnInfo(name = "_size") var size: Long? = null,
    var mode: Int = TransferMode.NONE.ordinal,
    @ColumnInfo(name = "file_type") var fileType: Int = TransferFileType.UNKNOWN.ordinal,
    @ColumnInfo(name = "filename") var fileName: String? = null,
    var extension: String? = null,
    @ColumnInfo(name = "mime_type") var mimeType: String? = null,
    var folder: String? = null,
    @ColumnInfo(name = "full_path") var fullPath: String? = null,
    @ColumnInfo(name = "transfer_size") var transferSize: Long? = null,
    @ColumnInfo(name = "date_added") var dateAdded: Long? = null,
    @ColumnInfo(name = "date_modified") var dateModified: Long? = null,
    var status: Int? = TransferStatus.NONE.ordinal,
    @ColumnInfo(name = "error_code") var errorCode: Int = TransferErrorCode.NONE.ordinal,
    @ColumnInfo(name = "error_duplicated_last_modified") var errorDuplicatedLastModified: String? = null,
    @ColumnInfo(name = "error_duplicated_content_length") var errorDuplicatedContentLength: Long? = null,
    @ColumnInfo(name = "error_duplicated_resource_no") var errorDuplicatedResourceNo: Long? = null,
    @ColumnInfo(name = "error_duplicated_resource_key") var errorDuplicatedResourceKey: String? = null,
    var deleted: Int = TransferDeleteStatus.NOT_DELETE.ordinal,
    var read: Int = 0,
    @ColumnInfo(name = "is_shared") var shared: Int? = null,
    @ColumnInfo(name = "owner_id") var ownerId: String? = null,
    @ColumnInfo(name = "owner_idx") var ownerIdx: Long? = null,
    @ColumnInfo(name = "owner_idc_num") var ownerIdcNum: Int? = null,
    @ColumnInfo(name = "share_no") var shareNo: Long? = null,
    @ColumnInfo(name = "sub_path") var subPath: String? = null,
    @ColumnInfo(name = "resource_no") var resourceNo: Long? = null,
    @ColumnInfo(name = "auth_token") var authToken: String? = null,
    var overwrite: Int = TransferOverwriteStatus.NOT_OVERWRITE.ordinal,
    @ColumnInfo(name = "album_id") var albumId: Long? = null,
    @ColumnInfo(name = "album_file_id") var albumFileId: String? = null,
    @ColumnInfo(name = "thumbnail_type") var thumbnailType: String? = null,
    @ColumnInfo(name = "auto_upload_state") var autoUploadState: Int? = null,
    @ColumnInfo(name = "resource_key") var resourceKey: String? = null,
    @ColumnInfo(name = "folder_resource_key") var folderResourceKey: String? = null,
    @ColumnInfo(name = "media_uri") var mediaUri: String? = null,
    var favorite: Int = 0,
    @ColumnInfo(name = "url_shared") var urlShared: Int = TransferSharedState.NOT_SHARED.ordinal,
    @ColumnInfo(name = "share_key") var shareKey: String? = null,
    var reserved: String? = null,
    @ColumnInfo(defaultValue = "resource") var versionResourceType: VersionResourceType = VersionResourceType.resource,
) {
    // Stored ordinals are NONE=0, DOWNLOAD=1, UPLOAD=2 and AUTO_UPLOAD=3.
    enum class TransferMode {
        NONE, DOWNLOAD, UPLOAD, AUTO_UPLOAD
    }

    // The status column is nullable, and transferStatus maps null or any unknown ordinal to NONE.
    enum class TransferStatus {
        NONE, COMPLETE, PENDING, PAUSED, CANCELED, FAILED, STARTED
    }

    enum class TransferErrorCode {
        NONE
    }

    enum class TransferSharedState {
        NOT_SHARED, SHARED
    }

    enum class TransferFileType {
        UNKNOWN, IMAGE, VIDEO, AUDIO, DOCUMENT, GPX, ETC, PHOTO_AND_VIDEO
    }

    enum class TransferDeleteStatus {
        NOT_DELETE, DELETE
    }

    // The explicit value differs from the ordinal: PREPARE has ordinal 0 but value 1.
    enum class TransferAutoUploadState(var value: Int) {
        PREPARE(1), READY(2)
    }

    enum class TransferOverwriteStatus {
        NOT_OVERWRITE, OVERWRITE
    }

    // The lowercase constant names let the column's SQL default "resource" equal the name of the
    // resource constant.
    enum class VersionResourceType {
        resource, version
    }

    // For downloads, data holds the local file path, so "/sdcard/Download/a.jpg" gives
    // "/sdcard/Download/" with its trailing separator. Other modes use the stored folder. A null
    // data gives null.
    val displayFolder: String?
        get() = if (mode == TransferMode.DOWNLOAD.ordinal) FilenameUtils.getFullPath(data) else folder

    // A dateModified of 0 or below, or a null one, falls back to dateAdded. For example,
    // dateModified=0 with dateAdded=500 gives 500.
    val sortDate: Long?
        get() = dateModified?.takeIf { it > 0L } ?: dateAdded

    // Maps the stored ordinal back to its TransferStatus, falling back to NONE
    val transferStatus get() = TransferStatus.entries.find { it.ordinal == status } ?: TransferStatus.NONE

    // getPath drops the leading prefix and the file name, so a resource string "/X/Y" is compared
    // as "X/", and folder must match that exactly.
    fun isAutoUploadRoot(context: Context): Boolean = (folder == FilenameUtils.getPath(context.getString(R.string.folder_name_auto_upload)))

    // A null shared column counts as not shared.
    fun isShared(): Boolean {
        return shared == TransferSharedState.SHARED.ordinal
    }

    // This depends only on shareKey being non-blank; the urlShared column is not read here.
    fun isUrlShared(): Boolean {
        return shareKey.isNullOrBlank().not()
    }

    // The match is case-sensitive and needs the trailing slash, so a fullPath of exactly "/.vault"
    // or a null one returns false.
    fun isVault(): Boolean {
        return fullPath?.startsWith("/.vault/") == true
    }
}
