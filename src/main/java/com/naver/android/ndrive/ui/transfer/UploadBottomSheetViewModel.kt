/*
 * Keeps an upload destination for a bottom sheet as a set of Intent extras and turns picked files
 * into DeviceMediaData lists for ManualUploadManager. initShareInfo fills shareInfo, either from a
 * saved Bundle or from the current user's defaults. executeUploadWorker then reads those extras to
 * pick the target path, the resource key and the share owner. Uri and ClipData inputs are resolved
 * to file paths on the IO dispatcher, and the upload is started on the main dispatcher. Each
 * completion callback from the manager makes uploadWorkerCompleted emit Unit.
 */
package com.naver.android.ndrive.ui.transfer

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import com.naver.android.ndrive.utils.NFileUtils
import com.rennedex.mybox.base.login.NaverLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils

class UploadBottomSheetViewModel : ViewModel() {

    /**
     * This Intent is never launched; it only carries string-keyed extras. Until initShareInfo runs
     * it is empty, so executeUploadWorker falls back to "/" and "root".
     */
    var shareInfo: Intent = Intent()

    var captureOutputPath: String? = null

    val uploadWorkerCompleted = MutableLiveData<Unit>()

    /**
     * This assigns value, which LiveData permits only on the main thread.
     */
    private fun notifyUploadWorkerCompleted() {
        uploadWorkerCompleted.value = Unit
    }

    /**
     * The absolute-path lookup is tried first, and getPath is used only when it yields null. Both
     * can miss, so the result may be null.
     */
    fun resolveFilePath(context: Context?, uri: Uri?): String? {
        return NFileUtils.getAbsolutePath(context, uri) ?: NFileUtils.getPath(context, uri)
    }

    /**
     * A ready path needs no resolving, so this builds the one-item list and starts the upload on
     * the caller's thread without any coroutine.
     */
    fun uploadFile(context: Context?, path: String?) {
        val arrayList = ArrayList<DeviceMediaData>().apply {
            val deviceMediaData = DeviceMediaData().apply {
                data = path
            }
            add(deviceMediaData)
        }
        executeUploadWorker(context, arrayList)
    }

    fun uploadFile(context: Context?, uri: Uri?) {
        viewModelScope.launch {
            val arrayList = ArrayList<DeviceMediaData>()
            // Path resolution can query content providers, so it runs off the main thread.
            withContext(Dispatchers.IO) {
                val deviceMediaData = DeviceMediaData().apply {
                    data = resolveFilePath(context, uri)
                    // Keep the original uri for items coming from the media provider
                    if (uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && "media" == uri.authority) {
                        mediaUri = uri.toString()
                    }
                }
                arrayList.add(deviceMediaData)
            }
            // The upload is started back on Main, so the manager is called from the same thread as
            // the path-based overload.
            withContext(Dispatchers.Main) {
                executeUploadWorker(context, arrayList)
            }
        }
    }

    /**
     * A picker returns several selections in ClipData. When it is null, this delegates to the
     * single-uri overload, which launches its own coroutine.
     */
    fun uploadFile(context: Context?, uri: Uri?, clipData: ClipData?) {
        viewModelScope.launch {
            if (clipData == null) {
                uploadFile(context, uri)
                return@launch
            }
            val arrayList = ArrayList<DeviceMediaData>()
            withContext(Dispatchers.IO) {
                val size = clipData.itemCount
                for (i in 0 until size) {
                    val deviceMediaData = DeviceMediaData().apply {
                        data = resolveFilePath(context, clipData.getItemAt(i).uri)
                        val itemUri = clipData.getItemAt(i).uri
                        // Items from any other scheme or authority carry only the resolved path,
                        // and their mediaUri stays unset.
                        if (ContentResolver.SCHEME_CONTENT == itemUri.scheme && "media" == itemUri.authority) {
                            mediaUri = itemUri.toString()
                        }
                    }
                    arrayList.add(deviceMediaData)
                }
            }
            withContext(Dispatchers.Main) {
                executeUploadWorker(context, arrayList)
            }
        }
    }

    fun executeUploadWorker(context: Context?, fileList: ArrayList<DeviceMediaData>) {
        // A missing or empty fetch_path becomes the root, so "" maps to "/".
        val tempPath = shareInfo.getStringExtra("fetch_path")
            .let { if (it.isNullOrEmpty()) "/" else it }
        val tempResourceKey: String = shareInfo.getStringExtra("extraResourceKey") ?: "root"
        val tempShareKey = shareInfo.getStringExtra("share_key") ?: ""
        // A missing share_no reads as 0, which always sends the upload down the own-drive branch
        // below.
        val ownerNo: Long = shareInfo.getLongExtra("share_no", 0)
        val ownerId = shareInfo.getStringExtra("owner_id")

        // Both conditions must hold for a shared-folder upload. For example, share_no 5 with
        // owner_id equal to the login id still takes the else branch.
        if (ownerNo > 0 && isOwnedByOtherUser(ownerId)) {
            // With a null context nothing is started, and uploadWorkerCompleted never fires.
            context?.let {
                ManualUploadManager.start(
                    it, fileList, tempPath, tempResourceKey,
                    TransferShareInfo(
                        tempPath,
                        ownerNo,
                        ownerId,
                        shareInfo.getLongExtra("owner_idx", 0),
                        shareInfo.getIntExtra("owner_idc", 0),
                        shareInfo.getStringExtra("share_name"),
                        tempShareKey
                    )
                ) { notifyUploadWorkerCompleted() }
            }
        } else {
            context?.let {
                ManualUploadManager.start(
                    it, fileList, tempPath, tempResourceKey,
                    TransferShareInfo(null, 0, null, 0, 0, null, tempShareKey)
                ) { notifyUploadWorkerCompleted() }
            }
        }
    }

    private fun isOwnedByOtherUser(ownerId: String?): Boolean {
        // A null or empty owner id counts as not owned by another user. StringUtils.equals also
        // compares null safely.
        return StringUtils.isNotEmpty(ownerId) && !StringUtils.equals(NaverLogin.getLoginId(), ownerId)
    }

    private fun setDefaultShareInfo(context: Context?) {
        val defaultOwnership = "W"
        // The block runs only if canWrite accepts "W"; otherwise shareInfo is left as it was.
        if (ItemProperties.Ownership.canWrite(defaultOwnership)) {
            UserPreferences.getInstance(context).run {
                shareInfo.apply {
                    putExtra("extraResourceKey", "root")
                    putExtra("fetch_path", "/")
                    // share_no 0 together with the current user's ids keeps executeUploadWorker in
                    // the own-drive branch.
                    putExtra("share_no", 0L)
                    putExtra("owner_id", getUserId())
                    putExtra("owner_idx", getUserIdx())
                    putExtra("owner_idc", getUserIdc())
                    putExtra("ownership", defaultOwnership)
                    putExtra("item_type", ItemFetchManager.ItemType.MY_ONLY_FOLDER)
                }
            }
        }
    }

    private fun restoreShareInfo(context: Context?, savedInstanceState: Bundle) {
        // A missing or empty saved ownership is treated as "W".
        val ownership =
            if (savedInstanceState.getString("ownership")
                    .isNullOrEmpty()
            ) "W" else savedInstanceState.getString(
                "ownership"
            )

        if (ItemProperties.Ownership.canWrite(ownership)) {
            UserPreferences.getInstance(context).run {
                shareInfo.apply {
                    putExtra("extraResourceKey", savedInstanceState.getString("extraResourceKey"))
                    putExtra("fetch_path", savedInstanceState.getString("fetch_path", "/"))
                    putExtra("share_no", savedInstanceState.getLong("share_no", 0L))
                    putExtra("share_name", savedInstanceState.getString("share_name", ""))
                    // The owner fields fall back to the logged-in user's stored values when the
                    // bundle lacks them.
                    putExtra("owner_id", savedInstanceState.getString("owner_id", getUserId()))
                    putExtra("owner_idx", savedInstanceState.getLong("owner_idx", getUserIdx()))
                    putExtra("owner_idc", savedInstanceState.getInt("owner_idc", getUserIdc()))
                    putExtra("ownership", ownership)
                    putExtra("share_key", savedInstanceState.getString("share_key"))
                    putExtra(
                        "item_type",
                        savedInstanceState.getSerializable("item_type") as ItemFetchManager.ItemType
                    )
                }
            }
        } else {
            // If the saved ownership does not allow writing, the destination resets to the user's
            // own root.
            setDefaultShareInfo(context)
        }
    }

    /**
     * Call this before any uploadFile call, since the upload target is read from shareInfo.
     */
    fun initShareInfo(context: Context?, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            restoreShareInfo(context, savedInstanceState)
        } else {
            setDefaultShareInfo(context)
        }
    }

    fun isAutoUpload(context: Context?): Boolean {
        // A null context reports auto-upload as off.
        return context?.let {
            SettingsPreferences.getInstance(it).autoUpload
        } ?: false
    }

    fun setOffAutoUpload(context: Context?) {
        context?.let {
            SettingsPreferences.getInstance(it).autoUpload = false
            // Turning auto-upload off also cancels every manual upload, including ones started
            // from this sheet.
            ManualUploadManager.cancelAll()
        }
    }
}
