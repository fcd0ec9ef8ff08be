/*
 * Holds the screen state for a set of files being uploaded into a target folder, and starts those
 * uploads. initData must run first: it stores the folder key (default "root"), the item type and
 * the items, and publishes the folder icon, folder name and file list as LiveData.
 * requestUploadFiles passes items and the folder key to a SchemeUploadFileActionHelper. After each
 * item succeeds or fails, updateUploadResult recounts statuses across all items and republishes
 * the counts and the list. The lateinit fields make isVaultType, isSharedType and the
 * default-argument upload throw if they are called before initData.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.SchemeUploadFileActionHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class SchemeServerUploadResultViewModel(application: Application) : AndroidViewModel(application) {

    val folderIcon = MutableLiveData<Int>()
    val folderName = MutableLiveData<String>()
    val fileList = MutableLiveData<List<UploadSchemeFileInfo>>()
    /**
     * Pair of (completed count, error count), refreshed after each item finishes.
     */
    val result = MutableLiveData<Pair<Int, Int>>()

    lateinit var itemType: ItemType
    var folderResourceKey: String = "root"
    lateinit var items: List<UploadSchemeFileInfo>
    /**
     * Only ever set to true here, by updateUploadResult, once every item is complete.
     */
    private var uploadComplete = false

    fun initData(
        folderResourceKey: String?,
        folderPath: String?,
        itemType: ItemType,
        items: ArrayList<UploadSchemeFileInfo>
    ) {
        this.folderResourceKey = folderResourceKey ?: "root"
        this.items = items
        this.itemType = itemType

        // A null path becomes "/", which resolveFolderName turns into the root folder label.
        val path = folderPath ?: "/"
        folderIcon.value = ResourceUtils.getFolderIconResourceId(itemType, path)
        folderName.value = resolveFolderName(path)
        this.fileList.value = items
    }

    fun setUploadComplete(uploadComplete: Boolean) {
        this.uploadComplete = uploadComplete
    }

    fun isUploadComplete(): Boolean {
        return uploadComplete
    }

    fun isVaultType(): Boolean {
        return itemType == ItemType.VAULT_ONLY_FOLDER
    }

    fun isSharedType(): Boolean {
        // Checks membership in these six shared types; every other type, including the vault type,
        // gives false.
        return itemType in listOf(
            ItemType.SHARED_ONLY_FOLDER,
            ItemType.SHARED_ROOT_FOLDER,
            ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY,
            ItemType.SHARED_LINK_ROOT_ONLY_FOLDER,
            ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE,
            ItemType.SHARED_LINK_ONLY_FOLDER
        )
    }

    fun requestUploadFiles(activity: BaseActivity, item: UploadSchemeFileInfo) {
        // Wraps one item in a list so it takes the same helper path as a full upload.
        requestUploadFiles(activity, listOf(item))
    }

    fun requestUploadFiles(
        activity: BaseActivity,
        items: List<UploadSchemeFileInfo> = this.items
    ) {
        // A new helper is built on each call, but its callbacks all update this view model's
        // shared state.
        val actionHelper = SchemeUploadFileActionHelper(activity)
        actionHelper.addItems(items)
        actionHelper.setFolderResourceKey(folderResourceKey)
        actionHelper.setOnActionCallback(object :
            BaseFileActionHelper.OnActionCallback<UploadSchemeFileInfo> {
            override fun onSuccess(item: UploadSchemeFileInfo) {
                updateUploadResult()
            }

            override fun onError(
                item: UploadSchemeFileInfo,
                error: Int,
                message: String?
            ) {
                updateUploadResult()
            }

            // Left empty because the counts are already recomputed after each item.
            override fun onComplete(successCount: Int, errorCount: Int) {}
        })
        actionHelper.performActions()
    }

    private fun resolveFolderName(path: String): String {
        // Example: "/docs/work/" loses its trailing slash, becoming "/docs/work", and getName
        // returns "work"; "/" becomes "", so the root label is used.
        val folderName = FilenameUtils.getName(StringUtils.removeEnd(path, "/"))
        return if (folderName.isNullOrEmpty()) {
            getApplication<Application>().getString(R.string.root_folder)
        } else if (path == "/.vault/") {
            getApplication<Application>().getString(R.string.locked_folder_menu)
        } else {
            folderName
        }
    }

    /**
     * Recounts from each item's status field instead of incrementing, so repeated callbacks for
     * one item never inflate the totals.
     */
    private fun updateUploadResult() {
        var complete = 0
        var error = 0
        for (item in items) {
            if (item.status == 1) complete++
            else if (item.status == 5) error++
        }
        // Example: statuses 1, 1 and 5 give complete 2 and error 1, and 2 < 3 leaves the flag
        // unset; any error keeps it false; an empty list sets it because 0 >= 0.
        if (complete >= items.size) setUploadComplete(true)
        result.value = Pair(complete, error)
        // Republishes the same list so observers redraw the per-item statuses.
        fileList.value = items
    }

}
