/*
 * Decides which organize menu entries apply to the item at one position of an item fetcher. The
 * decision uses the fetcher's list type, its shared and permission queries, and the item's own
 * model class and flags. Each private getter returns either its own menu type or NONE. getMenuList
 * gathers all eight results in a fixed order, so the output always has eight entries. NONE entries
 * keep their slot and are left for the caller to filter.
 */
package com.naver.android.ndrive.ui.photo.viewer.plusmenu

import android.content.Context
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.search.result.PhotoSearchItemFetcher
import com.naver.android.ndrive.utils.FileTypeUtils
import org.apache.commons.lang3.StringUtils

class OrganizeMenuCreateHelper(
    private val context: Context,
    private val fetcher: BaseItemFetcher<*>,
    private val position: Int
) {

    /**
     * Fetchers other than PropStatBaseItemFetcher, and non-folder items, always count as
     * not-shared-root. A folder fails when the whole list is SHARED_ROOT_FOLDER, or when it is
     * shared and its sub path is exactly "/". A shared folder with sub path "/photos" passes.
     */
    private fun isNotSharedRoot(): Boolean {
        if(fetcher is PropStatBaseItemFetcher && fetcher.isFolder(position)) {
            return fetcher.type != ItemFetchManager.ItemType.SHARED_ROOT_FOLDER && (
                    !fetcher.isShared(context, position) || !StringUtils.equals(
                        "/",
                        fetcher.getSubPath(position)
                    )
                    )
        }
        return true
    }

    /**
     * Groups the protected, search and recent list types; move is refused when an item in one of
     * these lists is shared.
     */
    private fun isSearchOrRecentType(): Boolean {
        return fetcher.type == ItemFetchManager.ItemType.PROTECTED
                || fetcher.type == ItemFetchManager.ItemType.SEARCH_CONTENT
                || fetcher.type == ItemFetchManager.ItemType.SEARCH_FILE
                || fetcher.type == ItemFetchManager.ItemType.RECENT_OPEN
                || fetcher.type == ItemFetchManager.ItemType.RECENT_UPDATE
    }

    /**
     * Album is offered only outside shared, vault and upload-transfer lists, for non-shared items,
     * and not for vault or hidden PropStat items. Because of operator precedence, a fetcher that
     * is not PropStatBaseItemFetcher skips both shared checks; otherwise the fetcher itself and
     * the item must both be unshared.
     */
    private fun getAddToAlbumType() : BottomListMenuType {
        val item = fetcher.getItem(position)
        return if(
            fetcher.type != ItemFetchManager.ItemType.SHARED_FOLDER &&
            (fetcher !is PropStatBaseItemFetcher || !fetcher.isShared(context) && !fetcher.isShared(context, position)) &&
            fetcher.type != ItemFetchManager.ItemType.VAULT_FOLDER &&
            fetcher.type != ItemFetchManager.ItemType.TRANSFER_UPLOAD &&
            !(item is PropStat && (item.isVault || item.isHidden))
            ) BottomListMenuType.ADD_TO_ALBUM else BottomListMenuType.NONE
    }

    private fun getCopyToFolderType() : BottomListMenuType {
        return if(fetcher.type == ItemFetchManager.ItemType.TRANSFER_UPLOAD) BottomListMenuType.NONE else BottomListMenuType.COPY_TO_FOLDER
    }

    /**
     * Shown for a person list, or for a photo search whose fetcher reports a single-person search.
     */
    private fun getExcludePersonType() : BottomListMenuType {
        return if(fetcher.type == ItemFetchManager.ItemType.PERSON ||
            ((fetcher as? PhotoSearchItemFetcher)?.isSearchOnePerson() == true)) BottomListMenuType.EXCLUDE_FROM_PERSON else BottomListMenuType.NONE
    }

    /**
     * Only MyPhoto or AlbumItem entries that report albums get EXCLUDE; any other item type yields
     * NONE.
     */
    private fun getExcludeType() : BottomListMenuType {
        val item = fetcher.getItem(position)
        return if (item is MyPhoto && item.hasAlbums() || item is AlbumItem && item.hasAlbums()) BottomListMenuType.EXCLUDE else BottomListMenuType.NONE
    }

    private fun getMoveToFolderType() : BottomListMenuType {
        return if (fetcher !is PropStatBaseItemFetcher || (
            !(isSearchOrRecentType() && fetcher.isShared(context, position)) &&
                    fetcher.canWrite(position) &&
                    fetcher.canWrite() && isNotSharedRoot() &&
                    !(fetcher.isShared(context, position) && fetcher.hasCopyright(position)) &&
                    !fetcher.isUploading(position) && !fetcher.hasVirus(position) &&
                    !fetcher.isEncrypting(position) && !fetcher.isEncrypted(position) &&
                    !(fetcher.isShared(context, position) && FileTypeUtils.isApk(fetcher.getExtension(position))) &&
                    fetcher.type != ItemFetchManager.ItemType.TRANSFER_UPLOAD
            )
        ) BottomListMenuType.MOVE_TO_FOLDER else BottomListMenuType.NONE
    }

    /**
     * Link-shared and vault items are ruled out first, whatever the list type. After that, hide is
     * offered only in list types outside the fourteen below.
     */
    private fun getHidePhotoType() : BottomListMenuType {
        val item = fetcher.getItem(position)
        if(item is PropStat && item.isLinkShared()) return BottomListMenuType.NONE
        if(item is PropStat && item.isVault) return BottomListMenuType.NONE
        return if(
            listOf(
                ItemFetchManager.ItemType.VIDEO_FILE,
                ItemFetchManager.ItemType.VAULT_ONLY_FOLDER,
                ItemFetchManager.ItemType.VAULT_FOLDER,
                ItemFetchManager.ItemType.DEVICE_MEDIA,
                ItemFetchManager.ItemType.TRASH,
                ItemFetchManager.ItemType.PHOTO_FOLDER,
                ItemFetchManager.ItemType.SEARCH_FILE,
                ItemFetchManager.ItemType.MY_FOLDER,
                ItemFetchManager.ItemType.SHARED_FOLDER,
                ItemFetchManager.ItemType.PROTECTED,
                ItemFetchManager.ItemType.RECENT_OPEN,
                ItemFetchManager.ItemType.RECENT_UPDATE,
                ItemFetchManager.ItemType.SHARED_LINK_FOLDER,
                ItemFetchManager.ItemType.HIDDEN_PHOTO
            ).contains(fetcher.type)
        ) BottomListMenuType.NONE else BottomListMenuType.HIDE_PHOTO
    }

    /**
     * HIDDEN_PHOTO is also in the hide exclusion list, so hide and unhide are never both returned
     * for one item.
     */
    private fun getUnhidePhotoType() : BottomListMenuType {
        val item = fetcher.getItem(position)
        if(item is PropStat && item.isVault) return BottomListMenuType.NONE
        return if(listOf(ItemFetchManager.ItemType.HIDDEN_PHOTO).contains(fetcher.type))
            BottomListMenuType.UNHIDE_PHOTO else BottomListMenuType.NONE
    }

    /**
     * Only the three album-detail list types allow removing from an album.
     */
    private fun getRemoveFromAlbumType() : BottomListMenuType {
        return when(fetcher.type) {
            ItemFetchManager.ItemType.PHOTO_ALBUM_IMAGE,
            ItemFetchManager.ItemType.ALBUM_TOUR_DETAIL,
            ItemFetchManager.ItemType.ALBUM_LOCATION_DETAIL ->
                BottomListMenuType.REMOVE_FROM_ALBUM
            else ->
                BottomListMenuType.NONE
        }
    }

    /**
     * Order here is display order. Example: an item in a HIDDEN_PHOTO list gets HIDE_PHOTO as NONE
     * and UNHIDE_PHOTO in the last slot, unless it is a vault item.
     */
    fun getMenuList() : List<BottomListMenuType> {
        return listOf(
            getAddToAlbumType(),
            getRemoveFromAlbumType(),
            getExcludePersonType(),
            getCopyToFolderType(),
            getMoveToFolderType(),
            getExcludeType(),
            getHidePhotoType(),
            getUnhidePhotoType()
        )
    }

}
