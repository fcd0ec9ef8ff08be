/*
 * Holds the upload target chosen for a device media folder and starts the manual upload to it.
 * setFolderData reads the target folder, share and owner details from an Intent, with defaults of
 * MY_ONLY_FOLDER, resource key "root" and path "/", and executeUploadWorker later turns that state
 * into a ManualUploadManager call whose path depends on itemType. Helper methods derive display
 * values from the same state: a folder title, a folder icon, a load type, and image plus video
 * counts for a MediaStore bucket. getMediaPickData reuses the stored Intent, so it returns null
 * until setFolderData has stored one.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.MY_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import timber.log.Timber

class UploadMediaViewModel : ViewModel() {

    var displayName: String? = null
    var fileType: Int = 0
    var bucketId: String = ""
    var folderInfo: Intent? = null
    var ownerId: String? = null
    var ownerName: String? = null
    var ownerIdx: Long = 0
    var ownerIdc: Int = 0

    var shareNo: Long = 0L
    var shareKey: String? = null
    var shareName: String? = null
    var ownership: String? = null

    var itemType: ItemType? = MY_ONLY_FOLDER
    var fetchResourceKey: String = "root"
    var fetchPath: String? = "/"

    /**
     * Returns without uploading when selectItems is null. A null itemType uploads to "/" with no
     * share options, VAULT_ONLY_FOLDER maps the root path to "/.vault/", and every other type
     * uploads to fetchPath with the resource key and the share and owner details.
     */
    fun executeUploadWorker(context: Context, selectItems:ArrayList<DeviceMediaData>?) {
        if (selectItems == null) return
        when (itemType) {
            null -> {
                ManualUploadManager.start(context, selectItems, "/") {
                    onRootUploadComplete()
                }
            }
            VAULT_ONLY_FOLDER -> {
                // For example a fetchPath of "/" becomes "/.vault/"; any other value, null
                // included, is passed on unchanged.
                val uploadPath = if (fetchPath == "/") "/.vault/" else fetchPath
                ManualUploadManager.start(context, selectItems, uploadPath, serverPath = fetchResourceKey, options = TransferShareInfo(uploadPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName, shareKey), fromOtherApp = false) {
                    onVaultUploadComplete()
                }
            }
            else -> {
                ManualUploadManager.start(context, selectItems, fetchPath, serverPath = fetchResourceKey, options = TransferShareInfo(fetchPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName, shareKey)) {
                    onFolderUploadComplete()
                }
            }
        }
    }

    private fun onRootUploadComplete() {}
    private fun onFolderUploadComplete() {}
    private fun onVaultUploadComplete() {}

    /**
     * Picks a title: the locked-folder string only when the path is "/.vault/" and the type is
     * vault, the share name at path "/" when one is set, otherwise whatever NFileUtils.getLastPath
     * derives from fetchPath.
     */
    fun getCurrentFolderPath(context: Context): String? {
        return if (fetchPath == "/.vault/" && itemType == VAULT_ONLY_FOLDER) {
            context.getString(R.string.locked_folder_menu)
        } else if (fetchPath == "/" && !shareName.isNullOrEmpty()) {
            shareName
        } else{
            resolveLastPath(context)
        }
    }

    private fun resolveLastPath(context: Context): String {
        return NFileUtils.getLastPath(context, fetchPath)
    }

    /**
     * Adds the matching rows from the external image and video tables, so a bucket with 3 photos
     * and 2 videos gives 5; a null or empty bucketId gives 0.
     */
    fun getFolderCount(context: Context, bucketId: String?): Int {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var itemCount = countBucketItems(imageUri, context, bucketId)

        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        itemCount += countBucketItems(videoUri, context, bucketId)

        return itemCount
    }

    private fun countBucketItems(targetUri: Uri, context: Context, bucketId: String?): Int {
        if (bucketId.isNullOrEmpty()) return 0
        var itemCount = 0
        var cursor: Cursor? = null
        try {
            // Selects the rows whose BUCKET_ID equals bucketId; only the row count of the cursor
            // is used.
            cursor = context.contentResolver.query(targetUri, null, MediaStore.MediaColumns.BUCKET_ID + "=?", arrayOf(bucketId), "")
            if (cursor != null) {
                itemCount = cursor.count
            }
        } catch (e: Exception) {
            Timber.tag("LoadLocalData").e(e, "getBucketIdCount() uri=%s, bucketId=%s", targetUri.toString(), bucketId)
        }
        // Closed after the try, so a cursor that was opened is released whether or not reading its
        // count succeeded.
        cursor?.close()
        return itemCount
    }

    fun getFolderIconResourceId(): Int {
        return ResourceUtils.getFolderIconResourceId(itemType, fetchPath)
    }

    /**
     * Returns 8 only when fileType equals MediaStore's video media type, and 7 otherwise,
     * including the initial value 0.
     */
    fun getLoadDataType(): Int {
        fileType.let {
            return if (it == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                8
            } else {
                7
            }
        }
    }

    /**
     * Writes the picked folder's name, type and bucket onto the stored folderInfo Intent itself,
     * not onto a copy, and returns it; returns null while no Intent has been stored.
     */
    fun getMediaPickData(displayName: String?, file_type: Int, bucket_id: String?): Intent? {
        var folderData: Intent? = null
        if (folderInfo != null) {
            folderData = folderInfo
            folderData?.putExtra("display_name", displayName)
            folderData?.putExtra("file_type", file_type)
            folderData?.putExtra("bucket_id", bucket_id)
        }
        return folderData
    }

    /**
     * Reads the display name, file type and bucket first, then, for a non-null Intent, replaces
     * every target field: missing string extras become null, except the resource key and path,
     * which fall back to "root" and "/", and missing numbers become 0.
     */
    fun setFolderData(folderInfo: Intent?) {
        setUploadSelectInfo(folderInfo)
        if (folderInfo != null) {
            this.folderInfo = folderInfo
            itemType = if (folderInfo.hasExtra("item_type")) {
                // The cast throws if the "item_type" extra holds anything other than an ItemType.
                folderInfo.getSerializableExtra("item_type") as ItemType
            } else {
                MY_ONLY_FOLDER
            }
            fetchResourceKey = folderInfo.getStringExtra("extraResourceKey") ?: "root"
            fetchPath = folderInfo.getStringExtra("fetch_path") ?: "/"

            shareNo = folderInfo.getLongExtra("share_no", 0)
            shareName = folderInfo.getStringExtra("share_name")
            ownerId = folderInfo.getStringExtra("owner_id")
            ownerIdx = folderInfo.getLongExtra("owner_idx", 0)
            ownerIdc = folderInfo.getIntExtra("owner_idc", 0)
            ownerName = folderInfo.getStringExtra("owner_name")
            ownership = folderInfo.getStringExtra("ownership")
            shareKey = folderInfo.getStringExtra("share_key")
        }
    }

    /**
     * Each of the three fields changes only when its extra is present, so absent keys keep their
     * earlier values.
     */
    fun setUploadSelectInfo(data: Intent?) {
        data?.let {
            if (it.hasExtra("display_name")) {
                displayName = it.getStringExtra("display_name")
            }
            if (it.hasExtra("file_type")) {
                fileType = it.getIntExtra("file_type", 8)
            }
            if (it.hasExtra("bucket_id")) {
                bucketId = it.getStringExtra("bucket_id") ?: ""
            }
        }
    }

}
