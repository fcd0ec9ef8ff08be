/*
 * Answers a launcher create-shortcut request. Once base work finishes and the action is
 * ACTION_CREATE_SHORTCUT, it opens FolderPickerActivity in shortcut mode. When the pick comes
 * back, it rebuilds a ShortcutInfo from the picked folder's extras and asks ShortcutHelper for a
 * pin result intent. It returns RESULT_OK with that intent when possible, otherwise
 * RESULT_CANCELED, and finishes in both cases. folderInfo carries extras between the picker launch
 * and its result.
 */
package com.naver.android.ndrive.ui.shortcut

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.MY_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.pick.FolderPickerActivity.FolderType
import com.naver.android.ndrive.ui.pick.FolderPickerActivity.UseType
import org.apache.commons.lang3.StringUtils

class ShortcutMakeFolderActivity : NDriveBaseActivity() {

    companion object {
        const val REQUEST_CODE_FOLDER_PICK = 100
    }

    /**
     * Starts as an empty Intent, so the first picker launch finds no item_type and forwards no
     * extras. A successful pick replaces it.
     */
    private var folderInfo: Intent = Intent()

    private fun launchFolderPicker() {
        val intent = Intent(this, FolderPickerActivity::class.java)
        // Maps SHARED_ROOT_FOLDER to itself and SHARED_FOLDER to SHARED_ONLY_FOLDER. Null or any
        // other type becomes MY_ONLY_FOLDER.
        val sourceTab: ItemType? = folderInfo.getSerializableExtra("item_type") as ItemType?
        val tabType: ItemType  = when (sourceTab) {
            SHARED_ROOT_FOLDER -> SHARED_ROOT_FOLDER
            SHARED_FOLDER -> SHARED_ONLY_FOLDER
            else -> MY_ONLY_FOLDER
        }
        intent.putExtra("item_type", tabType)
        intent.putExtra("folder_type", FolderType.ALL_FOLDER)
        intent.putExtra("use_type", UseType.SHORTCUT)
        // These extras are copied last, so any matching keys in folderInfo override the three
        // values just set.
        intent.putExtras(folderInfo)
        startActivityForResult(intent, REQUEST_CODE_FOLDER_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for other request codes are left to super.
        if (requestCode == REQUEST_CODE_FOLDER_PICK) {
            // A cancelled or empty pick sets a cancel result and closes the activity.
            if (resultCode == Activity.RESULT_OK && data != null) {
                folderInfo = data
                val resourceKey: String? = data.getStringExtra("extraResourceKey")
                val fetchPath: String? = data.getStringExtra("fetch_path")
                val shareNo: Long = data.getLongExtra("share_no", 0L)
                val ownerId: String? = data.getStringExtra("owner_id")
                val ownerIdx: Long = data.getLongExtra("owner_idx", 0L)
                val ownerIdc: Int = data.getIntExtra("owner_idc", 0)
                val shareName: String? = data.getStringExtra("share_name")
                val shareInfo: String? = data.getStringExtra("share_info")
                val ownership: String? = data.getStringExtra("ownership")
                val shareKey: String? = data.getStringExtra("share_key")
                // Both keys are required; without them no shortcut can be built, so the pick is
                // cancelled.
                if (StringUtils.isNotEmpty(resourceKey) && StringUtils.isNotEmpty(fetchPath)) {
                    // The elvis defaults satisfy the non-null parameters, and subPath is passed as
                    // null.
                    val shortcutInfo = ShortcutInfo(resourceKey ?: "", fetchPath ?: "", shareInfo, shareNo, ownerId, ownerIdx, ownerIdc, null, shareName, ownership, shareKey)
                    val intent = ShortcutHelper(applicationContext).getShortcutFolderIntent(shortcutInfo)
                    // Null means the launcher cannot pin shortcuts.
                    if (intent != null) {
                        setResult(RESULT_OK, intent)
                    } else {
                        setResult(RESULT_CANCELED)
                    }
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onBaseWorkDone() {
        // Launched any other way, the activity opens no picker and sets no result.
        if (Intent.ACTION_CREATE_SHORTCUT == intent.action) {
            launchFolderPicker()
        }
    }

    override fun onBaseWorkFailed() {
        // Do nothing
    }
}
