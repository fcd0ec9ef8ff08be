/*
 * Binds the photo viewer to a shared item fetcher, which it looks up in ItemFetchManager by
 * resourceKey, type, path and shareNo, all restored from SavedStateHandle. initFetcher must
 * succeed before any member that reads `fetcher` without an isInitialized check. Once it does, the
 * fetcher's callback is replaced with fetchCallback, which passes count, completion and error
 * events on as SingleLiveEvents carrying the recomputed photo position. onCleared puts the
 * previous callback back. The position is held twice, as a persisted photo-list index and a
 * derived fetcher index, and the item at the fetcher index drives the category, title and
 * more-action set.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher.OnFetchCallback
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ReadFileInfoAtFetcherInterface
import com.naver.android.ndrive.data.fetcher.SupportItemFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileVersionItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoAlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.fileversion.domain.entity.fileVersionExt
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoItemFetcher
import com.naver.android.ndrive.ui.photo.viewer.segment.BottomSheetInfoSegment.MoreAction
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.toTimeString
import com.rennedex.mybox.base.common.util.toExt
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import kotlin.math.max

/**
 * savedStateHandle is both where the launch arguments below come from and where position, edit
 * item, edit path and onNewIntent values are written back, so they survive process recreation.
 */
class FetcherViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Stays unassigned until initFetcher finds a non-empty fetcher, and reading it before then
     * throws. Some members guard with isInitialized and others, such as isRotatable and
     * updatePhotoPositionOnFetchCallback, do not.
     */
    lateinit var fetcher: BaseItemFetcher<*>

    /**
     * Lets callers test readiness without touching the lateinit property.
     */
    fun isFetcherInitializedNot(): Boolean {
        return !::fetcher.isInitialized
    }

    var isEditOverSize = false

    /**
     * Read only for PHOTO_SUMMARY_TYPE when the fetcher reports position 0, to place the viewer
     * past newly added items. It must hold the item count from before the fetch.
     */
    var prevFetchItemCount = 0

    /**
     * The callback the fetcher had before initFetcher swapped in fetchCallback. It stays null if
     * the fetcher had none, and then onCleared removes fetchCallback instead.
     */
    var originFetchCallback: OnFetchCallback? = null

    /**
     * Construction fails with NullPointerException if the launch arguments lack item_type.
     * Together with resourceKey, path and shareNo, it keys the fetcher lookup in currentFetcher.
     */
    var type: ItemType = savedStateHandle.get<ItemType>("item_type") ?: throw NullPointerException("fetcher ItemType is missing")
    var resourceKey: String? = savedStateHandle.get("extraResourceKey")
    /**
     * Missing arguments fall back to "/" for path and 0 for the numeric ids.
     */
    var path: String = savedStateHandle.get("path") ?: "/"
    var shareNo: Long = savedStateHandle.get("share_no") ?: 0
    var ownerId: String? = savedStateHandle.get("owner_id")
    var ownerIdx: Long = savedStateHandle.get("owner_idx") ?: 0
    var ownerIdc: Int = savedStateHandle.get("owner_idc") ?: 0
    var ownership: String? = savedStateHandle.get("ownership")
    var shareName: String? = savedStateHandle.get("share_name")
    var albumName: String? = savedStateHandle.get("albumName")
    var personId: Long = savedStateHandle.get("personId") ?: 0

    /**
     * The setter persists the value and recomputes currentFetcherPosition through the fetcher, so
     * assigning it before initFetcher throws. A value restored from the handle leaves
     * currentFetcherPosition at -1 until the first assignment.
     */
    var currentPhotoPosition : Int = savedStateHandle["position"] ?: 0
        // 현재 위치는 SavedStateHandle에 담아둔다
        set(value) {
            savedStateHandle["position"] = value
            currentFetcherPosition = fetcher.getFetcherItemPosition(value)
            field = value
        }

    // fetcher 기준 위치, currentPhotoPosition 변경 시 함께 갱신된다
    var currentFetcherPosition: Int = -1

    /**
     * The value goes into SavedStateHandle, so it must be a type that handle accepts, or setting
     * it fails.
     */
    var editItem: Any? = savedStateHandle["edit_item"]
        set(value) {
            savedStateHandle["edit_item"] = value
            field = value
        }

    var editPath: String? = savedStateHandle["edit_path"]
        set(value) {
            savedStateHandle["edit_path"] = value
            field = value
        }

    /**
     * Both this event and onFetchComplete carry currentPhotoPosition after it has been recomputed
     * from the fetcher.
     */
    val onCountChange = SingleLiveEvent<Int>()

    val onFetchComplete = SingleLiveEvent<Int>()

    /**
     * Posted for every fetch error, including status -1, which is only excluded from logging.
     */
    val errorDialog = SingleLiveEvent<ErrorDialogMessage>()

    val resetInfo = SingleLiveEvent<Unit>()

    /**
     * Installed on the fetcher by initFetcher. onFetchAllComplete is deliberately a no-op, so only
     * count changes, fetch completions and errors reach observers.
     */
    val fetchCallback: OnFetchCallback = object : OnFetchCallback {
        override fun onCountChange(addedCount: Int) {
            updatePhotoPositionOnFetchCallback()
            onCountChange.setValue(currentPhotoPosition)
        }

        override fun onFetchAllComplete() { }

        override fun onFetchComplete() {
            updatePhotoPositionOnFetchCallback()
            onFetchComplete.setValue(currentPhotoPosition)
        }

        override fun onFetchError(statusCode: Int, message: String?) {
            // A status of -1 skips the warning log but still produces the dialog event below.
            if (statusCode != -1) {
                Timber.tag("Fetcher").w("photoViewer Fetching Error, statusCode : $statusCode message : ${if (message.isNullOrEmpty()) "Empty" else message}")
            }
            errorDialog.setValue(ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, statusCode, message))
        }
    }

    /**
     * Converts the fetcher's own photo position into a photo-list index. A negative result leaves
     * the position unchanged. Assignments go through the setter, so they also persist and update
     * currentFetcherPosition.
     */
    fun updatePhotoPositionOnFetchCallback() {
        val position = fetcher.getPhotoItemPosition(fetcher.getPhotoPosition())
        // Example for a summary list: 150 items now and 100 before the fetch gives position 50,
        // the first item not counted before the fetch. If the list shrank, max clamps the result
        // to 0.
        if (position == 0 && type == ItemType.PHOTO_SUMMARY_TYPE) { // append items
            currentPhotoPosition = max(fetcher.getItems().size - prevFetchItemCount, 0)
        }
        else if (position >= 0) {
            currentPhotoPosition = position
        }
    }

    /**
     * Uses the fetcher-coordinate index, not currentPhotoPosition.
     */
    val category: String
        get() = getCategory(currentFetcherPosition)

    /**
     * Expects a fetcher-coordinate index. For MyPhoto and AlbumItem, album membership is tested
     * before the video check, so a video in an album yields "photo_sim". PropStat is judged by its
     * href extension, and DeviceMediaData counts as video when fileType is 2. Unknown types and an
     * uninitialized fetcher give "photo".
     */
    fun getCategory(listPosition: Int): String {
        // fetcher가 미초기화 상태이면 photo로 처리
        return if (!this::fetcher.isInitialized) { "photo" }
        else fetcher.getItem(listPosition).run {
            when(this) {
                is MyPhotoTransferItem -> { "photo_uploading" }
                is MyPhoto -> { if (hasAlbums()) "photo_sim" else if (isVideo()) "video" else "photo" }
                is PropStat -> { if (FileType.from(FilenameUtils.getExtension(href)).isVideo()) "video" else "photo" }
                is AlbumItem -> { if (hasAlbums()) "photo_sim" else if (isVideo()) "video" else "photo" }
                is CloudPhotoSearch.Info -> { if (ServerFileType.fromString(fileType).isVideo) "video" else "photo" }
                is DeviceMediaData -> { if (fileType == 2) "video" else "photo" }
                else -> "photo"
            }
        }
    }

    /**
     * Null until a fetcher is assigned. Afterwards, the item at the stored fetcher index.
     */
    val currentItem: Any?
        get() = if (::fetcher.isInitialized) fetcher.getItem(currentFetcherPosition) else null

    /**
     * Only MyPhoto and AlbumItem items that report albums yield an id. Everything else gives null.
     */
    private fun findAlbumId(photoItem: Any?): Long? =
        when(photoItem) {
            is MyPhoto -> if (photoItem.hasAlbums()) photoItem.albumId else null
            is AlbumItem -> if (photoItem.hasAlbums()) photoItem.albumId else null
            else -> null
        }

    /**
     * Fetchers that are not PropStatBaseItemFetcher give -1.
     */
    private fun findOwnerIdx(listPosition: Int): Long {
        val fetcher = this.fetcher
        return when (fetcher) {
            is PropStatBaseItemFetcher<*> -> fetcher.getOwnerIdx(listPosition)
            else -> -1
        }
    }

    val currentAlbumId: Long?
        get() {
            val photoItem = currentItem
            return findAlbumId(photoItem)
        }

    /**
     * Unlike currentAlbumId, this takes a photo-list index and converts it with
     * getFetcherItemPosition first. It requires an initialized fetcher.
     */
    fun getAlbumId(listPosition: Int): Long? {
        val photoItem = fetcher.getItem(fetcher.getFetcherItemPosition(listPosition))
        return findAlbumId(photoItem)
    }

    val currentPropStateOwnerIdx: Long
        get() {
            return findOwnerIdx(currentFetcherPosition)
        }

    /**
     * A slideshow needs at least two photos and is never offered for the hidden-photo list.
     */
    private fun isSlideshowAvailable(): Boolean {
        return fetcher.getPhotoItemCount() > 1 && fetcher.getType() != ItemType.HIDDEN_PHOTO
    }

    private fun isGotoDateEnabled(): Boolean {
        return false
    }

    /**
     * Device files, GIFs and live-motion items are never rotatable. For PropStat fetchers, neither
     * the whole list nor the item at the current fetcher index may be shared.
     */
    private fun isRotatable(): Boolean {
        val photoItem = currentItem
        if (isDeviceFile()) return false
        if (PhotoViewerUtil.isGif(photoItem) || PhotoViewerUtil.hasLiveMotion(photoItem)) return false

        val fetcher = this.fetcher
        return when (fetcher) {
            is PropStatBaseItemFetcher<*> -> !fetcher.isShared(getApplication()) && !fetcher.isShared(getApplication(), currentFetcherPosition)
            else -> true
        }
    }

    /**
     * Needs at least two photos, and only the three album list types qualify.
     */
    private fun isAlbumCoverSettable(): Boolean {
        if (fetcher.getPhotoItemCount() <= 1) return false

        return when (type) {
            ItemType.PHOTO_ALBUM_IMAGE,
            ItemType.ALBUM_TOUR_DETAIL,
            ItemType.ALBUM_LOCATION_DETAIL,
            -> true
            else -> false
        }
    }

    /**
     * Reads the name at the fetcher's own photo position rather than currentFetcherPosition. It is
     * null when the fetcher does not implement ReadFileInfoAtFetcherInterface.
     */
    val fileName: String?
        get() {
            val fetcher = this.fetcher
            return if (fetcher is ReadFileInfoAtFetcherInterface) fetcher.getName(fetcher.getPhotoPosition()) else null
        }

    /**
     * Rebuilt on every read from the current item. Cleanup and vault items return early, so they
     * can offer at most FILE_VERSION.
     */
    val moreActionItems: Set<MoreAction>
        get() = buildSet {
            val item = currentItem
            val propStat = ModelConverter.toPropStat(item)
            // 공유되지 않은 MyPhoto는 쓰기 권한으로 취급한다
            if (item is MyPhoto && !item.isShared(getApplication()) && propStat != null) {
                // Setting "W" here lets the ownership != "R" test in isFileVersion pass for
                // unshared MyPhoto items.
                propStat.ownership = "W"
            }

            // File versions need a PropStat form of the item with an extension in fileVersionExt,
            // resourceType "property", non-read-only ownership, a writable fetcher and no
            // encryption. Device media never qualifies.
            val isFileVersion = if (item is DeviceMediaData || propStat == null) { false }
            else {
                val fileExt = propStat.href?.toExt()
                (fileExt in fileVersionExt) && (propStat.resourceType == "property") && (propStat.ownership != "R") && fetcher.canWrite() && !propStat.isEncrypted()
            }

            if (isCleanupItem(item) || isVault) {
                if (isFileVersion) {
                    add(MoreAction.FILE_VERSION)
                }
                return@buildSet
            }

            val category = category
            // Video and music items skip rotate, original, album cover and wallpaper.
            val categoryIsVideoOrMusic = category == "video" || category == "music"

            if (isGotoDateEnabled()) {
                add(MoreAction.GOTO_DATE)
            }

            if (!categoryIsVideoOrMusic && isRotatable() && isNotHiddenItem(item)) {
                add(MoreAction.ROTATE)
            }

            if (isFileVersion) {
                add(MoreAction.FILE_VERSION)
            }

            if (category == "video") {
                add(MoreAction.VIDEO_PLAYER)
            }

            if (isSlideshowAvailable()) {
                add(MoreAction.SLIDESHOW)
            }

            if (isOgqSupported()) {
                add(MoreAction.GOODS)
            }

            if (!categoryIsVideoOrMusic && isViewOriginalSupported()) {
                add(MoreAction.ORIGINAL)
            }

            if (!categoryIsVideoOrMusic && isAlbumCoverSettable()) {
                add(MoreAction.SET_ALBUM_COVER)
            }

            // Wallpaper is withheld only for read-only, link-shared items with download blocked.
            if (!categoryIsVideoOrMusic && !isNonDownloadableReadOnlyUrlSharedItem(item)) {
                add(MoreAction.SET_WALLPAPER)
            }
        }

    /**
     * False before initFetcher. Otherwise it depends only on the fetcher's class, not on the
     * current item.
     */
    val isHidden: Boolean
        get() = if (!this::fetcher.isInitialized) false else fetcher is HiddenPhotoItemFetcher

    /**
     * True only for a MyPhoto item that is both a video and flagged isCopyright.
     */
    val isMyPhotoCopyrightVideo: Boolean
        get() {
            val photoItem = currentItem
            if (photoItem is MyPhoto) {
                val photo = photoItem as BasePhotoItem
                return photo.isVideo() && photo.isCopyright
            }
            return false
        }

    /**
     * Returns null and leaves `fetcher` unassigned when nothing is registered for the key, or when
     * the fetcher has no photos. CLEANUP_DUPLICATE_FILE_DETAIL is exempt from the empty check. On
     * success, the previous callback is saved before fetchCallback replaces it, and
     * SupportItemFetcher work is moved to viewModelScope.
     */
    fun initFetcher(): BaseItemFetcher<*>? {
        val activeFetcher = currentFetcher
        if (activeFetcher == null) {
            Timber.tag("Fetcher").e("Fetcher is null. restore($resourceKey/$type/$path/$shareNo)")
            return null
        } else if (activeFetcher.getPhotoItemCount() <= 0 && type != ItemType.CLEANUP_DUPLICATE_FILE_DETAIL) {
            return null
        }
        this.fetcher = activeFetcher
        originFetchCallback = fetcher.getCallback()
        fetcher.setCallback(this.fetchCallback)
        (fetcher as? SupportItemFetcher)?.changeCoroutineScope(viewModelScope)
        return fetcher
    }

    /**
     * Performs a fresh registry lookup on every read, so it reflects the current key fields,
     * including values changed by onNewIntent.
     */
    val currentFetcher: BaseItemFetcher<*>?
        get() = ItemFetchManager.getInstance().getFetcher(resourceKey, type, path, shareNo)

    fun isCleanupItem(item: Any?): Boolean {
        return item is CleanupBaseModelInterface || item is SimilarPhotoAlbumItem
    }

    /**
     * DEVICE_MEDIA, STORAGE and PHONE lists count as local. Every other type counts as server.
     */
    fun isServerFile(): Boolean {
        return arrayOf(
            ItemType.DEVICE_MEDIA,
            ItemType.STORAGE,
            ItemType.PHONE
        ).none { it == type }
    }

    private fun isFileVersionItem(item: Any?): Boolean {
        return item is FileVersionItemFetcher.FileVersionItem
    }

    fun isDeviceFile(): Boolean {
        return !isServerFile()
    }

    /**
     * True only for a PropStat inside a PropStatBaseItemFetcher with download blocked, link
     * sharing on and read-only ownership. It is false before initFetcher.
     */
    fun isNonDownloadableReadOnlyUrlSharedItem(item: Any?): Boolean {
        if (!this::fetcher.isInitialized) {
            return false
        }

        val fetcher = this.fetcher
        if (fetcher !is PropStatBaseItemFetcher<*>) return false
        if (item !is PropStat) return false

        return item.blockedDownload && item.isLinkShared && DriveConstants.Ownership.isReadOnly(item.ownership)
    }

    val isCurrentPropStateShared: Boolean
        get() = isSharedAt(currentFetcherPosition)

    /**
     * Expects a fetcher-coordinate index. Fetchers without PropStat support report not shared.
     */
    private fun isSharedAt(listPosition: Int): Boolean {
        val fetcher = this.fetcher
        return when (fetcher) {
            is PropStatBaseItemFetcher<*> -> fetcher.isShared(getApplication(), listPosition)
            else -> false
        }
    }

    /**
     * Only PropStat items carry a hidden flag. Any other item counts as visible.
     */
    private fun isNotHiddenItem(item: Any?): Boolean =
        when (item) {
            is PropStat -> !item.isHidden
            else -> true
        }

    /**
     * Read-only if any one condition holds: the fetcher cannot write, the list-level ownership
     * passes canRead, or the item's own ownership is read-only. It is false before initFetcher.
     */
    fun isReadOnly(item: Any?): Boolean {
        if (!this::fetcher.isInitialized) {
            return false
        }
        return !fetcher.canWrite() ||
            ItemProperties.Ownership.canRead(ownership) ||
            (item is PropStat && DriveConstants.Ownership.isReadOnly(item.ownership))
    }

    val isVault: Boolean
        get() {
            if (!this::fetcher.isInitialized) {
                return false
            }
            val fetcher = this.fetcher
            return fetcher is PropStatBaseItemFetcher<*> && fetcher.isVault
        }

    /**
     * For PropStat, blocked downloads rule out the image-type check, but live motion still
     * qualifies. MyPhoto, AlbumItem and search results are converted to PropStat first, and a
     * failed conversion gives false.
     */
    fun isOgqSupported(): Boolean {
        val photoItem = currentItem
        if (photoItem is PropStat) {
            return (!isNonDownloadableReadOnlyUrlSharedItem(photoItem) && FileTypeUtils.isOgqSupportImage(photoItem.extension)) || photoItem.hasLiveMotion()
        } else if (photoItem is MyPhoto || photoItem is AlbumItem || photoItem is CloudPhotoSearch.Info) {
            val propStat = ModelConverter.toPropStat(photoItem)
            return if (propStat == null) { false } else {
                FileTypeUtils.isOgqSupportImage(propStat.extension) || propStat.hasLiveMotion()
            }
        }

        return false
    }

    /**
     * Originals are offered only when the item is none of these: cleanup item, GIF, vault item,
     * file version or live-motion item.
     */
    fun isViewOriginalSupported(): Boolean {
        val photoItem = currentItem
        return !isCleanupItem(photoItem) &&
            !PhotoViewerUtil.isGif(photoItem) &&
            !isVault &&
            !isFileVersionItem(photoItem) &&
            !PhotoViewerUtil.hasLiveMotion(photoItem)
    }

    /**
     * Branches are tested in order and the first match wins. A photo with a non-blank short
     * address uses it as the title, with date and time as the subtitle. Otherwise the date is the
     * title and the time the subtitle.
     */
    fun makeTitle(item: Any?): Pair<String?, String?> { // title, subTitle
        return when(item) {
            is DeviceMediaData -> {
                val date = toDateString(item.sortDate)
                val time = toTimeString(item.sortDate)
                date to time
            }

            is MyPhotoTransferItem -> {
                // A transfer item without sortDate yields null for both title and subtitle.
                val date = item.transferItem.sortDate?.let { toDateString(it) }
                val time = item.transferItem.sortDate?.let { toTimeString(it) }
                date to time
            }

            is BasePhotoItem -> {
                val date = DateTimeUtils.parsePhotoString(item.exifDate, false)
                val shortAddress = item.extra?.shortAddress
                if (shortAddress.isNullOrBlank()) {
                    val dateString = date.toDateString()
                    val timeString = date.toTimeString()
                    dateString to timeString
                } else {
                    shortAddress to date.toDateTimeString()
                }
            }

            is CloudPhotoSearch.Info -> {
                val date = DateTimeUtils.parsePhotoString(item.exifDate, false)
                val dateString = date.toDateString()
                val timeString = date.toTimeString()
                dateString to timeString
            }

            is CleanupBaseModelInterface -> {
                val name = item.getFileName()
                val fetcher: BaseItemFetcher<*>
                val subtitle: StringBuilder

                // The similar-photo viewer takes its counter from that singleton fetcher's own
                // position. Example: position 2 of 10 shows "3/10".
                if (type == ItemType.TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER) {
                    fetcher = SimilarPhotoDetailFetcher.getInstance(true)
                    subtitle = StringBuilder().append(fetcher.photoPosition + 1).append("/").append(fetcher.photoItemCount)
                } else {
                    fetcher = this.fetcher
                    subtitle = StringBuilder().append(currentPhotoPosition + 1).append("/").append(fetcher.photoItemCount)
                }

                name to subtitle.toString()
            }

            else -> {
                val fetcher = this.fetcher
                if (fetcher is ReadFileInfoAtFetcherInterface) {
                    fetcher.getName(currentFetcherPosition) to "${currentPhotoPosition + 1}/${fetcher.photoItemCount}"
                } else {
                    null to null
                }
            }
        }
    }

    /**
     * Putting back the saved callback, or detaching ours, keeps the shared fetcher from calling
     * into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        if (::fetcher.isInitialized) {
            if (originFetchCallback != null) {
                fetcher.setCallback(originFetchCallback)
            } else
                fetcher.removeCallback(this.fetchCallback)
        }
    }

    /**
     * Re-reads every launch argument and writes each back to the handle. item_type must be
     * present, or the cast throws. resourceKey is kept when its extra is absent, while the other
     * fields reset to their defaults. The fetcher and the positions are not touched.
     */
    fun onNewIntent(intent: Intent) {
        type = intent.getSerializableExtra("item_type") as ItemType
        savedStateHandle["item_type"] = type
        if (intent.hasExtra("extraResourceKey")) {
            val value = intent.getStringExtra("extraResourceKey")
            resourceKey = value
            savedStateHandle["extraResourceKey"] = value
        }
        path = (intent.getStringExtra(
            "path"
        ) ?: "/").also {
            savedStateHandle["path"] = it
        }
        shareNo = intent.getLongExtra(
            "share_no",
            0L
        ).also {
            savedStateHandle["share_no"] = it
        }
        savedStateHandle["owner_id"] = intent.getStringExtra(
            "owner_id"
        ).also { ownerId = it }
        ownerIdx = intent.getLongExtra(
            "owner_idx",
            0L
        ).also {
            savedStateHandle["owner_idx"] = it
        }
        ownerIdc = intent.getIntExtra(
            "owner_idc",
            0
        ).also {
            savedStateHandle["owner_idc"] = it
        }
        savedStateHandle["ownership"] = intent.getStringExtra(
            "ownership"
        ).also { ownership = it }
        savedStateHandle["share_name"] = intent.getStringExtra(
            "share_name"
        ).also { shareName = it }
        savedStateHandle["albumName"] = intent.getStringExtra(
            "albumName"
        ).also { albumName = it }
        savedStateHandle["personId"] = intent.getLongExtra(
            "personId",
            0L
        ).also { personId = it }
    }

    /**
     * The event carries no data and only signals observers.
     */
    fun resetInfo() {
        this.resetInfo.setValue(Unit)
    }

    /**
     * Keeps the file name and replaces everything before it. targetPath is concatenated as is, so
     * it needs a trailing separator: "/a/img.jpg" with "/b/" becomes "/b/img.jpg". Other item
     * types are left unchanged.
     */
    fun updateFilePath(item: Any, targetPath: String) {
        when (item) {
            is MyPhoto -> {
                val photo = item as BasePhotoItem
                photo.setHref(targetPath + FilenameUtils.getName(photo.getHref()))
            }

            is AlbumItem -> {
                val photo = item as BasePhotoItem
                photo.setHref(targetPath + FilenameUtils.getName(photo.getHref()))
            }

            is CloudPhotoSearch.Info -> {
                item.setHref(targetPath + FilenameUtils.getName(item.getHref()))
            }
        }
    }
}
