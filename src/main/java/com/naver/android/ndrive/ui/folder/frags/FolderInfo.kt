/*
 * Describes one folder screen of the drive UI and turns that description into a list fetcher. The
 * item type, together with the path, resource key and share info, drives the rest: the boolean
 * type checks pick the fetcher class in createFetcher, the screenKey label, and which toolbar and
 * search-bar buttons are shown. getFetcher reuses a fetcher held by the ItemFetchManager singleton
 * under the key of resource key, type, path and share number. On a miss it creates and registers
 * one, and on every call it re-applies the share info; removeFetcher drops the same entry. Being
 * Parcelable, an instance can be written into a Bundle or Intent.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.content.Context
import android.os.Parcelable
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemProperties.Ownership
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.DocumentCollectionItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.LinkSharedRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.MovieCollectionItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.MusicCollectionItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.ProtectedItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.RecentFileItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.SharedRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.SharingRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.VaultFolderItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.folder.frags.model.FolderShareInfo
import com.naver.android.ndrive.ui.photo.album.auto.hidden.folders.HiddenFolderItemFetcher
import com.nhn.android.ndrive.R
import kotlinx.parcelize.Parcelize

/**
 * All properties are var, so changing type, folderPath, resourceKey or the share number after a
 * getFetcher call changes the cache key, and a later getFetcher or removeFetcher then targets a
 * different entry.
 */
@Parcelize
data class FolderInfo(
    var startRootPath: String,
    var resourceKey: String,
    var type: ItemType,
    var folderPath: String,
    var titleName: String,
    var folderShareInfo: FolderShareInfo = FolderShareInfo(),
) : Parcelable {

    /**
     * Builds a fresh fetcher without any cache lookup; getFetcher calls it only on a cache miss.
     * Each branch tests a different type, so at most one matches. Types without a branch, such as
     * MY_FOLDER, SHARING_FOLDER and PHOTO_FOLDER, fall through to the plain FileItemFetcher in
     * else.
     */
    private fun createFetcher(): PropStatBaseItemFetcher<PropStat> {
        return when {
            // 1) 잠금폴더 Fetcher
            isVaultFolder -> {
                VaultFolderItemFetcher(resourceKey).apply {
                    // Inside apply, this is the new fetcher, so resourceKey and type are read from
                    // it; the setShareInfo calls below qualify resourceKey with this@FolderInfo
                    // instead.
                    setMyInfo(this.resourceKey, this.type, folderPath, folderShareInfo.shareNo, null, null)
                }
            }
            // 2) 즐겨찾기
            isFavorite -> ProtectedItemFetcher()
            // 3) 내문서
            isDoc -> DocumentCollectionItemFetcher()
            // 4) 동영상
            isMovie -> MovieCollectionItemFetcher()
            // 5) 음악
            isMusicFolder -> MusicCollectionItemFetcher()
            // 6) 최근목록
            isRecentOpen -> RecentFileItemFetcher(
                recentType = DriveConstants.RecentOption.ACCESS,
                sortType = FetchConstants.SortType.AccessDesc,
                resourceOption = DriveConstants.ResourceOption.FILE
            )
            isRecentUpdate -> RecentFileItemFetcher(
                recentType = DriveConstants.RecentOption.UPDATE,
                sortType = FetchConstants.SortType.CreateDesc,
                resourceOption = DriveConstants.ResourceOption.ALL
            )
            // 7) 다른사람이 공유한 폴더 (공유받은 항목) Fetcher
            isSharedRoot -> SharedRootFolderItemFetcher()
            // 8) 내가 다른사람에게 공유한 폴더 (공유함) Fetcher
            isSharingRoot -> SharingRootFolderItemFetcher()
            // 9) 공유링크 목록보기 Fetcher
            isSharedLinkRoot -> LinkSharedRootFolderItemFetcher()
            // 10) 보관함 Fetcher
            isHiddenFolder -> HiddenFolderItemFetcher()
            // 11) URL 공유목록
            isSharedLinkFolder -> FileItemFetcher(resourceKey).apply {
                // Shared-link folders receive the full owner and share details here, plus the URL
                // key and the download block, before getFetcher applies its own setShareInfo.
                setShareInfo(
                    this@FolderInfo.resourceKey,
                    this.type,
                    folderPath,
                    folderShareInfo.shareNo,
                    folderShareInfo.shareInfo,
                    folderShareInfo.shareName,
                    folderShareInfo.owner,
                    folderShareInfo.ownerId,
                    folderShareInfo.ownerIdx,
                    folderShareInfo.ownerIdc.toInt(),
                    folderShareInfo.ownership
                )
                setCurrentShareNo(folderShareInfo.shareNo)
                // The URL key is set only on this branch, so only shared-link fetchers receive it.
                urlSharedKey = folderShareInfo.urlSharedKey
                setBlockedDownload(folderShareInfo.blockedDownload)
            }
            // 12) 공유받은 폴더 Fetcher
            isShared -> FileItemFetcher(resourceKey).apply {
                // Shared folders get the same share details as shared-link folders but no URL key;
                // the download block is still applied later by getFetcher.
                setShareInfo(
                    this@FolderInfo.resourceKey,
                    this.type,
                    folderPath,
                    folderShareInfo.shareNo,
                    folderShareInfo.shareInfo,
                    folderShareInfo.shareName,
                    folderShareInfo.owner,
                    folderShareInfo.ownerId,
                    folderShareInfo.ownerIdx,
                    folderShareInfo.ownerIdc.toInt(),
                    folderShareInfo.ownership
                )
                setCurrentShareNo(folderShareInfo.shareNo)
            }
            // 13) 내 드라이브 Fetcher
            else -> {
                // 일반적인 폴더
                FileItemFetcher(resourceKey).apply {
                    // Plain folders get only setMyInfo here; the owner and share fields reach them
                    // through getFetcher's setShareInfo.
                    setMyInfo(this.resourceKey, this.type, folderPath, folderShareInfo.shareNo, null, null)
                    setCurrentShareNo(folderShareInfo.shareNo)
                }
            }
        }
    }

    /**
     * The cache key is "root" when the resource key is empty or when this is a vault folder at its
     * start root. For example, a vault folder with key "abc" whose folderPath equals startRootPath
     * is looked up and stored as ("root", VAULT_FOLDER, path, shareNo).
     */
    fun getFetcher(): PropStatBaseItemFetcher<PropStat> {
        // 잠금폴더 루트이거나 리소스키가 없으면 "root" 키로 fetcher를 찾고 저장함
        val resourceKey = when {
            (isVaultFolder && isStartRoot) ||
                this.resourceKey.isEmpty() -> "root"
            else -> this.resourceKey
        }

        return ItemFetchManager
            .getInstance()
            .let {
                // The if expression is the value of let: either the cached fetcher or a newly
                // registered one.
                return@let if (it.hasFetcher(
                        resourceKey,
                        type,
                        folderPath,
                        folderShareInfo.shareNo
                    )
                ) {
                    it.getFetcher(
                        resourceKey,
                        type,
                        folderPath,
                        folderShareInfo.shareNo
                    ) as PropStatBaseItemFetcher<PropStat>
                } else {
                    // The new fetcher is registered under the same four-part key, so the next call
                    // with unchanged fields returns this instance.
                    createFetcher().also { fetcher ->
                        it.addFetcher(
                            resourceKey,
                            type,
                            folderPath,
                            folderShareInfo.shareNo,
                            fetcher
                        )
                    }
                }
            }.apply {
                // This runs for cached and new fetchers alike, so each call overwrites the share
                // info with the current values. An empty resource key becomes "root", but a vault
                // start root with key "abc" is still passed "abc" even though it is cached under
                // "root". An empty ownership is sent as "W".
                setShareInfo(
                    this@FolderInfo.resourceKey.ifEmpty { "root" },
                    this@apply.type,
                    folderPath,
                    folderShareInfo.shareNo,
                    folderShareInfo.shareInfo,
                    folderShareInfo.shareName,
                    folderShareInfo.owner,
                    folderShareInfo.ownerId,
                    folderShareInfo.ownerIdx,
                    folderShareInfo.ownerIdc.toInt(),
                    folderShareInfo.ownership.ifEmpty { "W" }
                )
                // The download block is re-applied on every call, including for shared folders,
                // which createFetcher did not give it.
                setBlockedDownload(folderShareInfo.blockedDownload)
            }
    }

    /**
     * Maps the type to a fixed screen label. SHARED_ROOT_FOLDER and SHARED_FOLDER both give
     * "SharedToMe", and the two sharing types both give "Shared". HIDDEN_ROOT_FOLDER and any other
     * unlisted type give "AllFile", the same as MY_FOLDER.
     */
    val screenKey: String get() {
        return when (type) {
            ItemType.MY_FOLDER -> "AllFile"
            ItemType.RECENT_OPEN -> "RecentOpen"
            ItemType.RECENT_UPDATE -> "RecentUpdate"
            ItemType.SHARED_ROOT_FOLDER -> "SharedToMe"
            ItemType.SHARING_ROOT_FOLDER -> "Shared"
            ItemType.SHARED_FOLDER -> "SharedToMe"
            ItemType.SHARING_FOLDER -> "Shared"
            ItemType.PROTECTED -> "Favorite"
            ItemType.PHOTO_FOLDER -> "PhotoFolder"
            ItemType.MY_DOCS -> "Document"
            ItemType.MUSIC_FILE -> "Music"
            ItemType.MUSIC_PLAY_ADD -> "MusicPlayer_playlist"
            ItemType.VIDEO_FILE -> "VideoFile"
            ItemType.SHARED_LINK_FOLDER -> "SharedLinkDetail"
            ItemType.SHARED_LINK_ROOT_FOLDER -> "SharedLinkList"
            ItemType.VAULT_FOLDER -> "LockedFolder"
            else -> "AllFile"
        }
    }

    val isMyFolder: Boolean get() = type == ItemType.MY_FOLDER
    /**
     * Only the exact path "/" counts as the root.
     */
    val isMyFolderRoot: Boolean get() = type == ItemType.MY_FOLDER && (folderPath == "/")
    val isSharingRoot: Boolean get() = type == ItemType.SHARING_ROOT_FOLDER
    val isSharing: Boolean get() = type == ItemType.SHARING_FOLDER
    val isSharedLinkRoot: Boolean get() = type == ItemType.SHARED_LINK_ROOT_FOLDER
    val isSharedLinkFolder: Boolean get() = type == ItemType.SHARED_LINK_FOLDER
    val isFavorite: Boolean get() = type == ItemType.PROTECTED
    val isSharedRoot: Boolean get() = type == ItemType.SHARED_ROOT_FOLDER
    val isShared: Boolean get() = type == ItemType.SHARED_FOLDER
    val isDoc: Boolean get() = type == ItemType.MY_DOCS
    val isMusicFile: Boolean get() = type == ItemType.MUSIC_FILE
    val isMusicAdd: Boolean get() = type == ItemType.MUSIC_PLAY_ADD
    val isMovie: Boolean get() = type == ItemType.VIDEO_FILE
    val isPhotoFolder: Boolean get() = type == ItemType.PHOTO_FOLDER

    val isRecent: Boolean get() = isRecentOpen || isRecentUpdate
    val isRecentOpen: Boolean get() = type == ItemType.RECENT_OPEN
    val isRecentUpdate: Boolean get() = type == ItemType.RECENT_UPDATE

    val isShareRoot: Boolean get() = isSharingRoot || isSharedRoot
    /**
     * Favorites and both recent lists count as search-style screens.
     */
    val isSearchType: Boolean get() = isFavorite || isRecent

    // 잠금폴더
    val isVaultFolder: Boolean get() = type == ItemType.VAULT_FOLDER

    // 히든폴더(보관함)
    val isHiddenFolder: Boolean get() = type == ItemType.HIDDEN_ROOT_FOLDER

    /**
     * Covers both the music file list and the playlist-add screen.
     */
    val isMusicFolder: Boolean get() = isMusicFile || isMusicAdd

    /**
     * Inside a URL share, the start root is found by comparing resource keys against the share's
     * root key. Otherwise it is found by comparing the path against startRootPath.
     */
    val isStartRoot: Boolean get() {
        return if(folderShareInfo.urlSharedKey.isNotEmpty()) {
            folderShareInfo.urlRootResourceKey == resourceKey
        } else folderPath == startRootPath
    }

    // 뷰 토글 버튼(리스트, 썸네일) show/hide
    fun needListTypeBtn(): Boolean = !isMusicFolder

    // 뷰 정렬 기준 버튼 show/hide
    fun needDefaultSortType(): Boolean = !isShareRoot && !isSharedLinkRoot && !isMusicFolder && !isRecent

    // toolbar filter 버튼
    fun needFilterBtn(): Boolean {
        // The filter button is shown only for favorites and the two recent lists.
        return when {
            isFavorite -> true
            isRecent -> true
            else -> false
        }
    }

    // search bar sort 버튼 (정렬)
    fun needSortBtn(): Boolean = !isRecent

    // search bar add 버튼 (추가)
    fun needMakeFolder(): Boolean {
        // Branch order matters here. Vault folders always allow adding. Shared and shared-link
        // folders defer to the ownership string. Under the else branch, a remaining type such as
        // SHARING_FOLDER or PHOTO_FOLDER allows adding only away from "/".
        return when {
            isVaultFolder -> true
            isSharedLinkRoot -> false
            // 공유 폴더/하부 폴더, URL 공유 폴더/하부
            (isShared || isSharedLinkFolder) -> Ownership.canWrite(folderShareInfo.ownership)
            isMyFolder -> true
            // Collection and list screens never offer folder creation.
            isFavorite || isDoc || isMovie || isRecent || isShareRoot || isMusicFolder -> false
            // 나머지는 루트가 아닐 때만 추가 허용
            else -> !"/".equals(folderPath, ignoreCase = true)
        }
    }

    /**
     * The folder name comes from a string resource, so the expected path follows the current
     * resource configuration. With a null context the template reads "/null/".
     */
    fun isAutoUploadRootFolder(context: Context?): Boolean = (folderPath == "/${context?.getString(R.string.folder_only_name_auto_upload)}/") && type == ItemType.MY_FOLDER

    /**
     * The entry is found only if resource key, type, path and share number all still match the
     * values getFetcher used.
     */
    fun removeFetcher() {
        // Uses the same key as getFetcher, which stores a vault start root or an empty key
        // under "root".
        ItemFetchManager.getInstance().removeFetcher(
            if ((isVaultFolder && isStartRoot) || resourceKey.isEmpty()) "root" else resourceKey,
            type,
            folderPath,
            folderShareInfo.shareNo
        )
    }
}
