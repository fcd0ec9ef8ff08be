/*
 * Maps filter names to collected-item folder kinds, and gives each kind a FolderInfo rooted at "/"
 * with its own ItemFetchManager item type. Callers resolve a name to a constant first, then read
 * folderInfo from it.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

enum class FolderCollectType(val filterName: String) {
    FAVORITE("favorite"),
    DOCUMENT("document"),
    VIDEO("video"),
    RECENT("recent"),
    MUSIC("music"),
    PHOTO_FOLDER("photoFolder"),
    ;
    
    companion object {
        /**
         * Linear, case-sensitive scan that returns the first constant whose filterName matches
         * exactly; an unknown name gives null, e.g. "photoFolder" gives PHOTO_FOLDER but
         * "PhotoFolder" gives null.
         */
        fun getFilterType(filterName: String): FolderCollectType? {
            for (filterType in values()) {
                if (filterType.filterName == filterName) {
                    return filterType
                }
            }
            return null
        }
    }

    val folderInfo: FolderInfo
        get() {
            return when (this) {
                FAVORITE -> FolderInfo("/", "", ItemFetchManager.ItemType.PROTECTED, "", ResourceUtils.getString(R.string.favorite))
                DOCUMENT -> FolderInfo("/", "", ItemFetchManager.ItemType.MY_DOCS, "", ResourceUtils.getString(R.string.document_files))
                VIDEO -> FolderInfo("/", "", ItemFetchManager.ItemType.VIDEO_FILE, "", ResourceUtils.getString(R.string.video))
                RECENT -> FolderInfo("/", "", ItemFetchManager.ItemType.RECENT_UPDATE, "", "")
                MUSIC -> FolderInfo("/", "", ItemFetchManager.ItemType.MUSIC_FILE, "", ResourceUtils.getString(R.string.music))
                PHOTO_FOLDER -> FolderInfo("/", "", ItemFetchManager.ItemType.PHOTO_FOLDER, "/", "")
            }
        }

}
