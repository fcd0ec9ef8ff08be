/*
 * Prepares a folder search screen from saved-state arguments, and defaults to MY_ONLY_FOLDER and
 * UPLOAD when those are absent. On creation, only for copy or move, it asks ItemFetchManager for
 * the fetcher matching the item type. If that fetcher has at most one checked item and it converts
 * to a folder PropStat, the item is recorded in noAccessFolderList. createFetcher maps picker-only
 * item types onto the fetcher types the manager takes, and fills a missing key, path or share
 * number with defaults.
 */
package com.naver.android.ndrive.ui.pick

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.utils.toList

class FindSearchFolderViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val itemType: ItemFetchManager.ItemType = savedStateHandle.get<ItemFetchManager.ItemType>("item_type") ?: ItemFetchManager.ItemType.MY_ONLY_FOLDER
    /**
     * Written only during init, and stays empty unless the copy or move case finds a single
     * checked folder.
     */
    var noAccessFolderList = ArrayList<PropStat>()
    var useType = savedStateHandle.get<FolderPickerActivity.UseType>("use_type") ?: FolderPickerActivity.UseType.UPLOAD

    /**
     * init runs after the property initializers above, so itemType and useType are already set
     * when loadNoAccessFolders reads them.
     */
    init {
        loadNoAccessFolders()
    }

    private fun loadNoAccessFolders() {
        if (!copyOrMove()) return
        val fetcher = createFetcher()
        val checkSize = fetcher?.checkedItems?.size() ?: 0
        // Two or more checked items leave the list empty; zero items or a null fetcher pass this
        // check but add nothing below.
        if (1 < checkSize) return
        fetcher?.checkedItems?.let {
            it.toList()?.firstOrNull()?.let { item ->
                ModelConverter.toPropStat(item)?.let { propStat ->
                    if (propStat.isFolder) {
                        noAccessFolderList.add(propStat)
                    }
                }
            }
        }
    }

    fun copyOrMove(): Boolean {
        return useType == FolderPickerActivity.UseType.COPY || useType == FolderPickerActivity.UseType.MOVE
    }

    private fun createFetcher(): BaseItemFetcher<*>? {
        // A missing or empty key falls back to "root", so "" becomes "root".
        val extraResourceKey = savedStateHandle.get<String>("extraResourceKey").takeIf { !it.isNullOrEmpty() } ?: "root"
        val itemPath = savedStateHandle.get<String>("fetch_path") ?: "/"
        val shareNo = savedStateHandle.get<Long>("share_no") ?: 0L
        // The vault's top folder is fetched with the root resource key
        val fixedExtraResourceKey = if (itemType == ItemFetchManager.ItemType.VAULT_ONLY_FOLDER && "/.vault/" == itemPath) "root" else extraResourceKey

        val itemFetchManager = ItemFetchManager.getInstance()
        return when (itemType) {
            ItemFetchManager.ItemType.PHOTO_FOLDER -> {
                itemFetchManager.getFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, itemPath)
            }

            ItemFetchManager.ItemType.PROTECTED -> {
                // PROTECTED ignores the saved key, path and share number.
                itemFetchManager.getFetcher("", itemType, "", 0)
            }

            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                itemFetchManager.getFetcher("", itemType, itemPath, shareNo)
            }

            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                // With itemPath "/.vault/", the key sent here is "root" whatever key was saved.
                itemFetchManager.getFetcher(fixedExtraResourceKey, ItemFetchManager.ItemType.VAULT_FOLDER, itemPath, shareNo)
            }

            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                itemFetchManager.getFetcher(fixedExtraResourceKey, ItemFetchManager.ItemType.SHARED_FOLDER, itemPath, shareNo)
            }

            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER -> {
                itemFetchManager.getFetcher(fixedExtraResourceKey, ItemFetchManager.ItemType.SHARED_LINK_FOLDER, itemPath, shareNo)
            }

            ItemFetchManager.ItemType.SEARCH_CONTENT -> {
                itemFetchManager.getFetcher(ItemFetchManager.ItemType.SEARCH_CONTENT)
            }

            ItemFetchManager.ItemType.SEARCH_FILE -> {
                itemFetchManager.getFetcher(ItemFetchManager.ItemType.SEARCH_FILE)
            }

            ItemFetchManager.ItemType.MY_ONLY_FOLDER -> {
                // Uses the unadjusted key, which is the same as fixedExtraResourceKey for any type
                // other than VAULT_ONLY_FOLDER.
                itemFetchManager.getFetcher(extraResourceKey, ItemFetchManager.ItemType.MY_FOLDER, itemPath, shareNo)
            }

            else -> {
                // Any other item type is passed to the manager unchanged, together with the saved
                // path and share number.
                itemFetchManager.getFetcher(fixedExtraResourceKey, itemType, itemPath, shareNo)
            }
        }
    }
}
