/*
 * Builds the bottom-sheet action menu for the single item at `position` in a fetched list.
 * `getMenuList` first checks the vault flag, then picks a layout builder from the fetcher's list
 * type. Each builder adds entries in display order, mostly by calling a `get…MenuType` helper.
 * Each helper queries the fetcher about that item and returns either its action or `NONE`, so the
 * built lists can hold `NONE` placeholders as well as `LINE` separators. `getShareMenuList` builds
 * a separate four-slot share submenu the same way. Nothing is cached: every call re-reads the
 * fetcher, so the result reflects the item's state at that moment.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import android.app.Activity

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.fileversion.domain.entity.fileVersionExt
import com.naver.android.ndrive.utils.FileTypeUtils
import com.nhn.android.ndrive.R

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 * `position` is the index into `fetcher` that every per-item query below uses. `activity` is
 * passed to the share checks and the string lookup.
 */
class FileMenuCreateHelper(
    private val activity: Activity,
    private val fetcher: PropStatBaseItemFetcher<PropStat>,
    private val position: Int
) {

    private fun getUrlShareType(): BottomListMenuType {
        return if (
            fetcher.isShared(activity, position) ||
            fetcher.hasCopyright(position) ||
            fetcher.isUploading(position) ||
            fetcher.hasVirus(position) ||
            fetcher.isEncrypting(position) ||
            fetcher.isEncrypted(position)
        ) {
            BottomListMenuType.NONE
        } else {
            BottomListMenuType.URL_SHARE
        }
    }

    /**
     * Used for the document, video and music list types. It is the full list without add-to-home,
     * lock and hide-photo.
     */
    private fun createDefaultMenuList(): ArrayList<BottomListMenuType> {
        val list = ArrayList<BottomListMenuType>()
        with(list) {
            add(getShareMenuType())
            add(getFavoriteMenuType())
            add(getOpenMenuType())
            // This separator is always added. The later one comes from `getSeparatorMenuType` and
            // disappears when the user lacks write permission.
            add(BottomListMenuType.LINE)
            add(getCopyMenuType())
            add(getMoveMenuType())
            add(getRenameMenuType())
            add(getFileVersionMenuType())
            add(getSeparatorMenuType())
            add(getDownloadMenuType())
            add(getDeleteMenuType())
        }
        return list
    }

    /**
     * Fallback layout for every list type not matched in `getMenuList`.
     */
    private fun createFullMenuList(): ArrayList<BottomListMenuType> {
        return ArrayList<BottomListMenuType>().apply {
            add(getShareMenuType())
            add(getFavoriteMenuType())
            add(getOpenMenuType())
            add(getAddToHomeMenuType())
            add(BottomListMenuType.LINE)
            add(getCopyMenuType())
            add(getMoveMenuType())
            add(getRenameMenuType())
            add(getLockMenuType())
            add(getFileVersionMenuType())
            add(getHidePhotoMenuType())
            add(getSeparatorMenuType())
            add(getDownloadMenuType())
            add(getDeleteMenuType())
        }
    }

    private fun createHiddenPhotoMenuList(): ArrayList<BottomListMenuType> {
        val list = ArrayList<BottomListMenuType>()
        with(list) {
            add(getShareMenuType())
            // Unhide, download and delete are added without any state checks; only the share entry
            // is filtered.
            add(BottomListMenuType.UNHIDE_PHOTO)
            add(BottomListMenuType.DOWNLOAD)
            add(BottomListMenuType.DELETE)
        }
        return list
    }

    private fun createSharedLinkFolderMenuList(): ArrayList<BottomListMenuType> {
        val list = ArrayList<BottomListMenuType>()
        with(list) {
            // Share is left out when the whole list blocks downloads or the item is a folder. This
            // test is separate from the checks inside `getShareMenuType`.
            if (!fetcher.isBlockedDownload && !fetcher.isFolder(position)) {
                add(getShareMenuType())
            }
            add(getAddToHomeMenuType())
            add(getOpenMenuType())
            // Both separators in this layout come from the same helper, so they appear or vanish
            // together.
            add(getSeparatorMenuType())
            add(getCopyMenuType())
            add(getMoveMenuType())
            add(getRenameMenuType())
            add(getFileVersionMenuType())
            add(getSeparatorMenuType())
            add(getDownloadMenuType())
            add(getDeleteMenuType())
        }
        return list
    }

    /**
     * `stat` is the item at `position`. When it is null or a folder, only add-to-home and
     * `URL_SHARED_REMOVE` remain. Example: a file without blocked download gives SHARE, open
     * result, LINE, COPY, LINE, DOWNLOAD, NONE (add-to-home is hidden for files),
     * URL_SHARED_REMOVE.
     */
    private fun createSharedLinkRootMenuList(stat: PropStat?): ArrayList<BottomListMenuType> {
        val list = ArrayList<BottomListMenuType>()
        with(list) {
            if (stat != null && stat.isFile && !stat.blockedDownload) {
                add(BottomListMenuType.SHARE)
                add(getOpenMenuType())
                add(BottomListMenuType.LINE)

                add(BottomListMenuType.COPY)
                add(BottomListMenuType.LINE)

                add(BottomListMenuType.DOWNLOAD)
            }
            // `getAddToHomeMenuType` reads the fetcher at `position` rather than `stat`.
            add(getAddToHomeMenuType())
            add(BottomListMenuType.URL_SHARED_REMOVE)
        }
        return list
    }

    /**
     * Rename is added without the permission and state checks of `getRenameMenuType`. Leaving the
     * share invite takes the place of delete.
     */
    private fun createSharedRootFolderMenuList(): ArrayList<BottomListMenuType> {
        val list = ArrayList<BottomListMenuType>()
        with(list) {
            add(getShareMenuType())
            add(getFavoriteMenuType())
            add(getAddToHomeMenuType())
            add(BottomListMenuType.LINE)
            add(getCopyMenuType())
            add(BottomListMenuType.RENAME)
            add(getLockMenuType())
            add(getSeparatorMenuType())
            add(getDownloadMenuType())
            add(BottomListMenuType.SHARE_INVITE_EXIT)
        }
        return list
    }

    /**
     * Share and open are offered only for files. Add-to-home, favorite and lock never appear in
     * this layout.
     */
    private fun createVaultMenuList(): ArrayList<BottomListMenuType> {
        val list = ArrayList<BottomListMenuType>()
        with(list) {
            if (fetcher.isFile(position)) {
                add(getShareMenuType())
                add(getOpenMenuType())
                add(BottomListMenuType.LINE)
            }
            add(getCopyMenuType())
            add(getMoveMenuType())
            add(getRenameMenuType())
            add(getFileVersionMenuType())
            add(BottomListMenuType.LINE)
            add(getDownloadMenuType())
            add(getDeleteMenuType())
        }
        return list
    }

    /**
     * Files always pass. Folders fail in a shared-root-folder list. A folder shared with the user
     * fails when its sub path is exactly "/", so `getMoveMenuType` hides Move for it; other shared
     * sub-folders pass.
     */
    private fun canNavigateFolder(): Boolean {
        return if (fetcher.isFolder(position)) {
            if (fetcher.type == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER) {
                false
            } else {
                if (fetcher.isShared(activity, position)) {
                    !StringUtils.equals("/", fetcher.getSubPath(position))
                } else {
                    true
                }
            }
        } else {
            true
        }
    }

    /**
     * Null gives false. Both the share-root flag in `sharedInfo` and `isShared` with the
     * application context must hold.
     */
    private fun isSharedRootFolderItem(stat: PropStat?): Boolean {
        return stat != null && ItemProperties.SharedInfo.isShareRootFolder(stat.sharedInfo) &&
            stat.isShared(NaverNDriveApplication.getContext())
    }

    /**
     * Only `getMoveMenuType` uses this, to hide Move for shared items in protected, search and
     * recent lists.
     */
    private fun isSpecialListType(): Boolean {
        return fetcher.type == ItemFetchManager.ItemType.PROTECTED ||
            fetcher.type == ItemFetchManager.ItemType.SEARCH_CONTENT ||
            fetcher.type == ItemFetchManager.ItemType.SEARCH_FILE ||
            fetcher.type == ItemFetchManager.ItemType.RECENT_OPEN ||
            fetcher.type == ItemFetchManager.ItemType.RECENT_UPDATE
    }

    /**
     * Only folders outside the vault can be added to home.
     */
    private fun getAddToHomeMenuType(): BottomListMenuType {
        return if (fetcher.isFile(position) || fetcher.isVault(position)) {
            BottomListMenuType.NONE
        } else {
            BottomListMenuType.ADD_TO_HOME
        }
    }

    private fun getCopyMenuType(): BottomListMenuType {
        return when {
            fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isEncrypted(position) ||
                fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) ||
                fetcher.isBlockedDownload -> {
                BottomListMenuType.NONE
            }
            else -> BottomListMenuType.COPY
        }
    }

    private fun getDeleteMenuType(): BottomListMenuType {
        // A null item passes the first share-root test, and `isSharedRootFolderItem(null)` is
        // false, so a null item alone does not hide Delete.
        val item = fetcher.getItem(position)
        // Delete needs write permission on both the item and the list, a list type other than
        // shared root folder, no encryption, and an item that is not a share root by either check.
        return if (
            fetcher.canWrite(position) &&
            fetcher.canWrite() &&
            fetcher.type != ItemFetchManager.ItemType.SHARED_ROOT_FOLDER &&
            !fetcher.isEncrypting(position) &&
            !fetcher.isEncrypted(position) &&
            (item == null || !item.isSharedRootFolder(activity)) &&
            !isSharedRootFolderItem(fetcher.getItem(position))
        ) {
            BottomListMenuType.DELETE
        } else {
            BottomListMenuType.NONE
        }
    }

    private fun getDownloadMenuType(): BottomListMenuType {
        return when {
            // Same conditions as Copy: Download and Copy are always shown or hidden together.
            fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isEncrypted(position) ||
                fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) ||
                fetcher.isBlockedDownload -> {
                BottomListMenuType.NONE
            }
            else -> BottomListMenuType.DOWNLOAD
        }
    }

    private fun getLockMenuType(): BottomListMenuType {
        return when {
            // Any folder, any share state, upload, virus, encrypting, protected or vault item
            // hides the lock entry. While the list is sharing, only encrypted items get past the
            // `isSharing` test. Example: an encrypted file in a non-sharing, non-shared list that
            // is not protected reaches the next branch and gets UNLOCK.
            fetcher.isFolder(position) ||
                fetcher.isShared(activity, position) ||
                fetcher.isSharing && !fetcher.isEncrypted(position) ||
                fetcher.isUrlSharing(position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isProtected(position) ||
                fetcher.isVault(position) -> {
                BottomListMenuType.NONE
            }
            // This check must come after the exclusions, or protected or vault items could still
            // get UNLOCK.
            fetcher.isEncrypted(position) -> BottomListMenuType.UNLOCK
            else -> BottomListMenuType.LOCK
        }
    }

    private fun getFavoriteMenuType(): BottomListMenuType {
        return when {
            // Encrypted and vault items never get a favorite entry. Past these checks, protected
            // items get REMOVE_FAVORITE and all others get ADD_FAVORITE.
            fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isEncrypted(position) ||
                fetcher.isVault(position) ||
                fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) -> {
                BottomListMenuType.NONE
            }
            fetcher.isProtected(position) -> BottomListMenuType.REMOVE_FAVORITE
            else -> BottomListMenuType.ADD_FAVORITE
        }
    }

    /**
     * The branches are tested in order and the first match wins. A file gets FILE_VERSION only if
     * its extension is in `fileVersionExt` and it passes the folder, permission and encryption
     * checks.
     */
    private fun getFileVersionMenuType(): BottomListMenuType {
        return when {
            fetcher.isUploading(position) || fetcher.hasVirus(position) -> {
                BottomListMenuType.NONE
            }
            !fileVersionExt.contains(fetcher.getExtension(position)) -> BottomListMenuType.NONE
            fetcher.isFolder(position) -> BottomListMenuType.NONE
            !fetcher.canWrite(position) || !fetcher.canWrite() -> BottomListMenuType.NONE
            fetcher.isEncrypting(position) || fetcher.isEncrypted(position) -> BottomListMenuType.NONE
            else -> BottomListMenuType.FILE_VERSION
        }
    }

    private fun getHidePhotoMenuType(): BottomListMenuType {
        return when {
            // `isVault` and the one-argument `isShared` look at the whole list; the remaining
            // checks look at the item.
            fetcher.isVault ||
                fetcher.isShared(activity) ||
                fetcher.isShared(activity, position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isEncrypted(position) -> {
                BottomListMenuType.NONE
            }
            // At the root path, the folder whose name equals the localized auto-upload folder
            // string cannot be hidden.
            fetcher.path == "/" &&
                fetcher.getName(position) == activity.getString(R.string.folder_only_name_auto_upload) -> {
                BottomListMenuType.NONE
            }
            else -> {
                val item = fetcher.getItem(position)
                // Only folders get a hide or unhide entry. A hidden folder that is not the hidden
                // root gets nothing. The hidden root gets UNHIDE_PHOTO. A folder that is not
                // hidden, or a null item, gets HIDE_PHOTO.
                if (fetcher.isFolder(position)) {
                    when {
                        item?.isHidden == true &&
                            item.isHiddenRoot == false -> BottomListMenuType.NONE
                        item?.isHidden == true &&
                            item.isHiddenRoot -> BottomListMenuType.UNHIDE_PHOTO
                        else -> BottomListMenuType.HIDE_PHOTO
                    }
                } else {
                    BottomListMenuType.NONE
                }
            }
        }
    }

    private fun getSeparatorMenuType(): BottomListMenuType {
        // Parsed as `(canWrite(position) && canWrite()) || isShareRootFolder(position)`. A share
        // root folder shows the separator even without write permission.
        return if (fetcher.canWrite(position) && fetcher.canWrite() || fetcher.isShareRootFolder(position)) {
            BottomListMenuType.LINE
        } else {
            BottomListMenuType.NONE
        }
    }

    private fun getMoveMenuType(): BottomListMenuType {
        // The checks run in order and any match hides Move. The special-list test comes first, so
        // shared items in those lists are hidden before any permission check.
        return when {
            isSpecialListType() && fetcher.isShared(activity, position) -> BottomListMenuType.NONE
            !fetcher.canWrite(position) -> BottomListMenuType.NONE
            !fetcher.canWrite() -> BottomListMenuType.NONE
            // `canNavigateFolder` hides Move for folders in a shared-root-folder list and for the
            // top of a folder shared with the user.
            !canNavigateFolder() -> BottomListMenuType.NONE
            isSharedRootFolderItem(fetcher.getItem(position)) -> BottomListMenuType.NONE
            fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isEncrypted(position) ||
                fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) ->
                BottomListMenuType.NONE
            else -> BottomListMenuType.MOVE
        }
    }

    private fun getOpenMenuType(): BottomListMenuType {
        val item = fetcher.getItem(position)
        // The file type comes from the extension of the item's `href`, while the APK test below
        // uses `fetcher.getExtension`.
        val fileType = FileType.from(FilenameUtils.getExtension(item?.href))
        return when (fileType) {
            // Only these four file types can get OPEN; every other type returns NONE before any
            // state check.
            FileType.DOCUMENT, FileType.VIDEO, FileType.ETC, FileType.UNKNOWN -> {
                when {
                    fetcher.isFolder(position) ||
                        fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                        fetcher.isUploading(position) ||
                        fetcher.hasVirus(position) ||
                        fetcher.isEncrypting(position) ||
                        fetcher.isEncrypted(position) ||
                        fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) ->
                        BottomListMenuType.NONE
                    else -> BottomListMenuType.OPEN
                }
            }
            else -> BottomListMenuType.NONE
        }
    }

    /**
     * Files never get this entry. A folder gets SHARED_CANCEL only when it is not shared with the
     * user and its `sharedInfo` marks it as a share folder.
     */
    private fun getSharedCancelMenuType(): BottomListMenuType {
        return when {
            fetcher.isFile(position) -> BottomListMenuType.NONE
            !fetcher.isShared(activity, position) &&
                ItemProperties.SharedInfo.isShareFolder(fetcher.getSharedInfo(position)) ->
                BottomListMenuType.SHARED_CANCEL
            else -> BottomListMenuType.NONE
        }
    }

    private fun getUrlRemoveMenuType(): BottomListMenuType {
        // This uses the application context, not `activity`. The entry shows only for URL-shared
        // items that are not shared with the user.
        return if (fetcher.isUrlSharing(position) && !fetcher.isShared(NaverNDriveApplication.getContext(), position)) {
            BottomListMenuType.URL_REMOVE
        } else {
            BottomListMenuType.NONE
        }
    }

    private fun getRenameMenuType(): BottomListMenuType {
        return when {
            // Rename needs write permission on both the item and the list, unless the item is a
            // share root folder; then the usual exclusions apply.
            fetcher.canWrite(position) && fetcher.canWrite() ||
                fetcher.isShareRootFolder(position) -> {
                when {
                    fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                        fetcher.isUploading(position) ||
                        fetcher.hasVirus(position) ||
                        fetcher.isEncrypting(position) ||
                        fetcher.isEncrypted(position) ||
                        fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) ->
                        BottomListMenuType.NONE
                    else -> BottomListMenuType.RENAME
                }
            }
            else -> BottomListMenuType.NONE
        }
    }

    /**
     * Files get NONE. A folder gets SHARE_ADD only when it is neither shared with the user nor a
     * share folder; otherwise it gets SHARED_INFO. Each folder therefore gets exactly one of the
     * two.
     */
    private fun getShareAddMenuType(): BottomListMenuType {
        return when {
            fetcher.isFile(position) -> BottomListMenuType.NONE
            !fetcher.isShared(activity, position) &&
                !ItemProperties.SharedInfo.isShareFolder(fetcher.getSharedInfo(position)) ->
                BottomListMenuType.SHARE_ADD
            else -> BottomListMenuType.SHARED_INFO
        }
    }

    private fun getShareMenuType(): BottomListMenuType {
        return when {
            // The exclusions are the same as Copy's, without the list-wide download block.
            fetcher.isShared(activity, position) && fetcher.hasCopyright(position) ||
                fetcher.isUploading(position) ||
                fetcher.hasVirus(position) ||
                fetcher.isEncrypting(position) ||
                fetcher.isEncrypted(position) ||
                fetcher.isShared(activity, position) && FileTypeUtils.isApk(fetcher.getExtension(position)) ->
                BottomListMenuType.NONE
            else ->
                BottomListMenuType.SHARE.apply {
                    // Clears `isNewDot` on the SHARE value that is returned.
                    isNewDot = false
                }
        }
    }

    fun getMenuList(): List<BottomListMenuType> {
        // This check runs before the type switch, so any list flagged as vault gets the vault
        // layout whatever its type.
        if (fetcher.isVault) {
            return createVaultMenuList()
        }
        return when (fetcher.type) {
            ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER -> createSharedLinkRootMenuList(
                fetcher.getItem(
                    position
                )
            )
            ItemFetchManager.ItemType.SHARED_LINK_FOLDER -> createSharedLinkFolderMenuList()
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> createSharedRootFolderMenuList()
            ItemFetchManager.ItemType.HIDDEN_ROOT_FOLDER -> createHiddenPhotoMenuList()
            ItemFetchManager.ItemType.MY_DOCS,
            ItemFetchManager.ItemType.VIDEO_FILE,
            ItemFetchManager.ItemType.MUSIC_FILE,
            ItemFetchManager.ItemType.MUSIC_PLAY_ADD -> createDefaultMenuList()
            ItemFetchManager.ItemType.VAULT_FOLDER -> createVaultMenuList()
            else -> createFullMenuList()
        }
    }

    /**
     * Returns four slots in fixed order, and any slot can be NONE. Example: a plain folder that is
     * not shared, not URL-shared and not in an upload, virus or encryption state gives URL_SHARE,
     * NONE, SHARE_ADD, NONE.
     */
    fun getShareMenuList(): ArrayList<BottomListMenuType> {
        return ArrayList<BottomListMenuType>().apply {
            add(getUrlShareType())
            add(getUrlRemoveMenuType())
            add(getShareAddMenuType())
            add(getSharedCancelMenuType())
        }
    }
}
