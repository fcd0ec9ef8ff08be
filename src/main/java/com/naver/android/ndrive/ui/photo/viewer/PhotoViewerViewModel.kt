/*
 * Backs a photo viewer screen: it tracks which position is shown in each album or similar-photo
 * group, and it loads the metadata for an info bottom sheet for whatever kind of item is on
 * screen. requestInfo dispatches by item type. Device media is read locally from EXIF or video
 * metadata, vault items use vault EXIF calls, owned files use a file-info lookup, and shared files
 * go through an owner lookup first; theme filters are fetched alongside. Results reach the UI
 * through LiveData (bottomSheetInfo, showDialog, showShortSnackbar, themeFilters,
 * orderedPeopleCover) and SharedFlows (updateInfo, onScale). Shared state is the two position
 * maps, one cached file-detail result that getFileInfo fills and requestOwnedPhotoInfo reuses, and
 * the people order and cover pair that is merged into orderedPeopleCover.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.api.ApiAddOnApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.video.LocalVideoInfo
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.Face
import com.naver.android.ndrive.data.model.FileDetailInfoResponse
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoAlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.ImageGetInfo
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.model.addon.LegacyInfoResponse
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.viewer.segment.BottomSheetInfoSegment
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.toDate
import io.reactivex.subjects.PublishSubject
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

@StabilityInferred(parameters = 0)
class PhotoViewerViewModel(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Current viewer position keyed by numeric album id; a missing key reads as -1 through
     * getCurrentPosition.
     */
    private val currentPositionMap = mutableMapOf<Long, Int>()
    /**
     * Same as currentPositionMap but keyed by the string id of a similar-photo group, so the two
     * id spaces never collide.
     */
    private val currentSimilarPositionMap = mutableMapOf<String, Int>()

    val api = PhotoCommonRepository()
    val vaultApi = ApiVaultRepository()

    val overlayVisible = MutableLiveData(true)
    var closeOriginalPopupByUser = MutableLiveData(false)

    /**
     * Unit signal emitted after each position change and by updateInfo(), telling observers to
     * refresh what they show for the current item.
     */
    val updateInfo = MutableSharedFlow<Unit>()

    /**
     * Person ids in server order, fetched once by requestPeopleFace; it stays null until that
     * first fetch ends, and a failed fetch leaves it as an empty list.
     */
    private val peopleOrder = MutableLiveData<List<Long>>()
    internal val peopleCoverMap = MutableLiveData<Map<Long, Uri>>(mutableMapOf())
    /**
     * Recomputed whenever either the order or the cover map changes, but only once both are
     * non-empty. Example: order [3, 1] with covers {1: u} gives [PersonCover(3, Uri.EMPTY),
     * PersonCover(1, u)], so the order list decides the output and the map only supplies covers.
     */
    val orderedPeopleCover = MediatorLiveData<List<PersonCover>>().apply {
        addSource(peopleOrder) { buildPeopleCoversFromOrder(it) }
        addSource(peopleCoverMap) { buildPeopleCoversFromMap(it) }
    }
    /**
     * Single sink for every info path in this class, local, vault, owned, shared and cleanup, so
     * the last request to finish decides what the sheet shows.
     */
    val bottomSheetInfo = MutableLiveData<BottomSheetInfoSegment.Info>()
    val themeFilters = MutableLiveData<List<FilterItem>>()
    private val themeCoverObservable: PublishSubject<Map<String, ThemeCoverFile>> = PublishSubject.create()
    private val themeCoverMap = mutableMapOf<String, ThemeCoverFile>()
    val isVideoPlaying = MutableLiveData(false)
    val playVideoFromSlideshow = MutableLiveData<Boolean>()
    val onScale = MutableSharedFlow<Boolean>()

    val windowInset = MutableLiveData<Rect>()
    val showDialog = MutableLiveData<DialogType>()
    val showShortSnackbar = MutableLiveData<CharSequence>()

    val onRefresh = MutableLiveData<Unit?>()

    val onFail = MutableLiveData<Int>()

    /**
     * Urls whose thumbnail was reported missing; duplicates are kept, and lookups scan the list.
     */
    var noThumbnails: MutableList<String> = mutableListOf()

    /**
     * Returns -1 when no position was ever stored for this album.
     */
    fun getCurrentPosition(albumId: Long): Int = currentPositionMap[albumId] ?: -1

    /**
     * The write runs inside launch so the emit can suspend without blocking the caller. On the
     * main thread, viewModelScope's immediate dispatcher still stores the position before launch
     * returns.
     */
    fun setCurrentPosition(albumId: Long, position: Int) {
        viewModelScope.launch {
            currentPositionMap[albumId] = position
            updateInfo.emit(Unit)
        }
    }

    fun getCurrentPosition(similarAlbumId: String): Int = currentSimilarPositionMap[similarAlbumId] ?: -1

    fun setCurrentPosition(similarAlbumId: String, position: Int) {
        viewModelScope.launch {
            currentSimilarPositionMap[similarAlbumId] = position
            updateInfo.emit(Unit)
        }
    }

    /**
     * Resolves the item at the stored position through the album's detail fetcher; with no stored
     * position the index passed is -1.
     */
    fun getCurrentAlbumItem(albumId: Long): AlbumItem? {
        val albumDetailFetcher = AlbumDetailItemFetcher.getInstance(albumId)
        return albumDetailFetcher.getItem(getCurrentPosition(albumId))
    }

    /**
     * Maps a viewer item to the album entry currently shown for it. MyPhoto and AlbumItem are
     * looked up only when they belong to albums, and a similar-photo album uses the cleanup
     * fetcher. Any failed lookup, or any other type, returns the argument unchanged.
     */
    fun getCurrentAlbumItem(item: Any?): Any? {
        return when (item) {
            is MyPhoto -> {
                if (item.hasAlbums()) {
                    getCurrentAlbumItem(item.albumId) ?: item
                } else {
                    item
                }
            }
            is AlbumItem -> {
                if (item.hasAlbums()) {
                    getCurrentAlbumItem(item.albumId) ?: item
                } else {
                    item
                }
            }
            is SimilarPhotoAlbumItem -> {
                getCurrentCleanupPhotoItem(item.albumId) ?: item
            }
            else -> item
        }
    }

    /**
     * Reads from the fetcher instance obtained with true, indexed by the position stored for this
     * similar-photo group.
     */
    fun getCurrentCleanupPhotoItem(similarAlbumId: String): CleanupPhotoItem? {
        val fetcher = SimilarPhotoDetailFetcher.getInstance(true)
        return fetcher.getItem(getCurrentPosition(similarAlbumId))
    }

    /**
     * Fires when the cover map changes; it waits silently until the order has also arrived.
     */
    private fun buildPeopleCoversFromMap(peopleCoverMap: Map<Long, Uri>?) {
        if (peopleCoverMap.isNullOrEmpty()) return
        val ids = peopleOrder.value
        if (ids.isNullOrEmpty()) return

        orderedPeopleCover.value = ids.map { PersonCover(it, peopleCoverMap[it] ?: Uri.EMPTY) }
    }

    /**
     * Fires when the order changes; it needs covers to exist first, so whichever source arrives
     * second produces the list.
     */
    private fun buildPeopleCoversFromOrder(peopleIds: List<Long>?) {
        if (peopleIds.isNullOrEmpty()) return
        if (peopleCoverMap.value.isNullOrEmpty()) return

        peopleCoverMap.value?.let { peopleCoverMap ->
            orderedPeopleCover.value = peopleIds.map { PersonCover(it, peopleCoverMap[it] ?: Uri.EMPTY) }
        }
    }

    /**
     * Builds sheet info for an on-device photo: EXIF supplies the camera fields, then path, name,
     * size and date are overwritten from the media record.
     */
    private fun applyLocalPhotoInfo(data: DeviceMediaData) {
        val path = data.data
        if (path.isNullOrEmpty()) return
        val imageGetInfo = readExifInfo(path)
        // path 재설정
        imageGetInfo.filePath = FilenameUtils.getPath(path)
        imageGetInfo.fileName = FilenameUtils.getName(path)
        imageGetInfo.fileSize = data.fileSize.toString()
        // modifiedDate is scaled by 1000, treating it as seconds and turning it into the
        // milliseconds toPhotoString gets from Date.time elsewhere; e.g. 1600000000 becomes
        // 1600000000000.
        imageGetInfo.modifyDate = DateTimeUtils.toPhotoString(data.modifiedDate * 1000)

        bottomSheetInfo.value = ImageInfoConverter.convert(imageGetInfo)
    }

    /**
     * Only width, height and the date from LocalVideoInfo are filled; every other constructor
     * argument is null, except the sixth, which is 0.0.
     */
    private fun applyLocalVideoInfo(data: DeviceMediaData) {
        val path = data.data
        val localInfo = LocalVideoInfo(path)

        val width = localInfo.width.toString()
        val height = localInfo.height.toString()
        val modifyDate = DateTimeUtils.toPhotoString(localInfo.date)

        bottomSheetInfo.value = BottomSheetInfoSegment.Info(
            width, height, null, modifyDate, null, 0.0,
            null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null
        )
    }

    // region Info(Thumbnail bottomSheet)

    fun requestInfo(context: Context?, item: Any, fetcher: BaseItemFetcher<*>, position: Int) {
        // Marks the start of a load before any branch runs, including the branch that does
        // nothing.
        isExifLoading = true
        when (item) {
            is DeviceMediaData -> {
                when {
                    item.isVideo() -> applyLocalVideoInfo(item)
                    else -> applyLocalPhotoInfo(item)
                }
            }
            is PropStat -> {
                // Vault files return early, so they get their EXIF from the vault service and
                // never request theme filters.
                if (item.isVault()) {
                    loadExifForVault(item)
                    return
                }
                requestImageInfo(context, item, fetcher, position)
                requestThemeFilters(item)
            }
            is MyPhotoTransferItem -> {
                // no anything
            }
            else -> {
                requestImageInfo(context, item, fetcher, position)
                requestThemeFilters(item)
            }
        }
    }

    /**
     * Picks the video or the image EXIF call by the server file type. On any non-success result an
     * empty ImageGetInfo is still converted, so the sheet updates instead of keeping the previous
     * item's data.
     */
    fun loadExifForVault(item: PropStat) {
        if (ServerFileType.fromString(item.fileType).isVideo()) {
            viewModelScope.launch {
                when (val result = vaultApi.getVideoExif(item.resourceKey)) {
                    is ResultWrapper.Success -> {
                        val info = result.result.result
                        bottomSheetInfo.value = ImageInfoConverter.convert(info, item)
                    }
                    else -> {
                        bottomSheetInfo.value = ImageInfoConverter.convert(ImageGetInfo())
                    }
                }
            }
        } else {
            viewModelScope.launch {
                when (val result = vaultApi.getExif(item.resourceKey)) {
                    is ResultWrapper.Success -> {
                        val info = result.result.result
                        bottomSheetInfo.value = ImageInfoConverter.convert(info, item)
                    }
                    else -> {
                        bottomSheetInfo.value = ImageInfoConverter.convert(ImageGetInfo())
                    }
                }
            }
        }
    }

    /**
     * Routes a server item to the right info source. forceRequest drops the cached file detail
     * first, so requestOwnedPhotoInfo must fetch again.
     */
    fun requestImageInfo(
        context: Context?,
        item: Any,
        fetcher: BaseItemFetcher<*>,
        position: Int,
        forceRequest: Boolean = false
    ) {
        if (forceRequest) {
            fileDetailInfoResponseResult = null
        }

        when (item) {
            is PropStat -> {
                // PropStat items with a resourceNo of zero or below produce no request and no
                // sheet update.
                if (item.resourceNo > 0) {
                    // The cast requires a PropStatBaseItemFetcher whenever the item is a PropStat;
                    // any other fetcher throws ClassCastException here. Sharing counts if either
                    // the fetcher reports it for this position or the item carries a link share.
                    val isShared = (fetcher as PropStatBaseItemFetcher<*>).isShared(getApplication(), position) || item.isLinkShared()

                    // Root files of a shared link are fetched with the link's shared key and skip
                    // the owner checks; a failure shows the image-not-found dialog.
                    if (item.linkRootFile) {
                        viewModelScope.launch {
                            when (val result =
                                api.getSharedLinkImageInfo(item.resourceNo, item.urlSharedKey)) {
                                is ResultWrapper.Success -> {
                                    bottomSheetInfo.value =
                                        ImageInfoConverter.convert(result.result.resultvalue)
                                }
                                else -> {
                                    showDialog.value = DialogType.FileNotImageFoundError
                                }
                            }
                        }
                    } else {
                        if (isShared) {
                            requestPropStatInfo(context, item, fetcher, position)
                        } else {
                            requestOwnedPhotoInfo(item)
                        }
                    }
                }
            }
            is CleanupBaseModelInterface -> requestCleanupPhotoInfo(item)
            is MyPhoto -> requestOwnedPhotoInfo(item)
            is AlbumItem -> requestOwnedPhotoInfo(item)
            is CloudPhotoSearch.Info -> requestOwnedPhotoInfo(item)
        }
    }

    /**
     * One-entry cache of the last file detail stored by getFileInfo; requestOwnedPhotoInfo serves
     * it only when its fileIdx equals the requested resource number.
     */
    var fileDetailInfoResponseResult: FileDetailInfoResponse.Result? = null

    var isExifLoading: Boolean = false

    /**
     * Derives the numeric resource number from each supported type. A search result with a null
     * fileId becomes 0, and an unknown type returns without a request.
     */
    private fun requestOwnedPhotoInfo(item: Any) {
        val resourceNo = when (item) {
            is PropStat -> item.resourceNo
            is MyPhoto -> item.fileIdx
            is AlbumItem -> item.fileIdx
            is CloudPhotoSearch.Info -> item.fileId?.toLong() ?: 0L
            is CleanupBaseModelInterface -> item.resourceNo
            else -> return
        }

        // Cache hit: the sheet is filled synchronously and no network call is made.
        fileDetailInfoResponseResult?.let { result ->
            if (result.fileIdx == resourceNo) {
                bottomSheetInfo.value = ImageInfoConverter.convert(result)
                return
            }
        }

        // An API error maps its code to an NPHOTO error dialog, and any other failure shows a
        // generic snackbar.
        viewModelScope.launch {
            when(val result = api.getFileInfo(resourceNo)) {
                is ResultWrapper.Success -> {
                    val info = result.result.resultvalue
                    bottomSheetInfo.value = ImageInfoConverter.convert(info)
                }
                is ResultWrapper.ApiError -> {
                    showDialog.value = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, result.code)
                }
                else -> {
                    showShortSnackbar.value = ResourceUtils.getString(R.string.dialog_message_unknown_error)
                }
            }
        }
    }

    /**
     * The file-info key comes from fileId for cleanup photo models. Otherwise it is
     * "resourceNo:userIdx", e.g. resource 123 for user 45 gives "123:45".
     */
    private fun requestCleanupPhotoInfo(item: CleanupBaseModelInterface) {
        val resourceNo = if (item is CleanupPhotoModelInterface) {
            item.fileId
        } else {
            "${item.resourceNo}:${UserPreferences.getInstance(getApplication()).userIdx}"
        }

        viewModelScope.launch {
            // The key must be non-null here; a null fileId throws before the request starts.
            when (val result = api.getFileInfo(resourceNo!!)) {
                is ResultWrapper.Success -> {
                    val fileDetailInfo = result.result.resultvalue
                    bottomSheetInfo.value = ImageInfoConverter.convert(fileDetailInfo)
                }
                is ResultWrapper.ApiError -> {
                    showDialog.value = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, result.code)
                }
                else -> {
                    showShortSnackbar.value = ResourceUtils.getString(R.string.dialog_message_unknown_error)
                }
            }
        }
    }

    /**
     * Suspends until the lookup ends. The detail is cached and copied onto the item only when it
     * has a resourceKey and no href; other successful results leave both untouched.
     */
    suspend fun getFileInfo(item: MyPhoto) {
        when (val result = api.getFileInfo(item.fileIdx)) {
            is ResultWrapper.Success -> {
                if (item.resourceKey != null && item.href.isNullOrBlank()) {
                    fileDetailInfoResponseResult = result.result.resultvalue

                    item.detail = result.result.resultvalue.fileDetail
                    item.extra = result.result.resultvalue.extra
                }
            }
            is ResultWrapper.ApiError -> {
                showDialog.value = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, result.code)
            }
            else -> {
                showShortSnackbar.value = ResourceUtils.getString(R.string.dialog_message_unknown_error)
            }
        }
    }

    /**
     * Uses the same resource-number derivation as requestOwnedPhotoInfo, then asks for the single
     * most frequent theme of this one file.
     */
    private fun requestThemeFilters(item: Any) {
        val resourceNo = when (item) {
            is PropStat -> item.resourceNo
            is MyPhoto -> item.fileIdx
            is AlbumItem -> item.fileIdx
            is CloudPhotoSearch.Info -> item.fileId?.toLong() ?: 0L
            is CleanupBaseModelInterface -> item.resourceNo
            else -> return
        }

        viewModelScope.launch {
            // Sorting by count descending with limit 1 means the server returns at most the top
            // theme filter.
            when (val result = api.getFilters(
                arrayOf(
                    "theme",
                ),
                sortType = FileSortType.COUNT.tag,
                sortOrder = SortOrderType.DESC.tag,
                fileIdx = arrayOf(resourceNo),
                limit = 1
            )) {
                is ResultWrapper.Success -> {
                    val filters = result.result.filterItems

                    // Empty or null results and failures both publish an empty list, so observers
                    // always receive a value after a request.
                    if (filters.isNullOrEmpty()) {
                        themeFilters.value = emptyList()
                    } else {
                        val themePropValues = filters.map { it.value }
                        applyThemeFilters(themePropValues)
                    }
                }
                else -> {
                    themeFilters.value = emptyList()
                }
            }
        }
    }

    /**
     * Passes the theme values to loadThemeFilters in a new coroutine, which publishes the actual
     * theme filters.
     */
    private fun applyThemeFilters(themePropValues: List<String>) {
        viewModelScope.launch {
            loadThemeFilters(themePropValues)
        }
    }

    /**
     * Repeats the sharing check, then builds the owner-qualified key. When the fetcher knows the
     * owner, the key is "resourceNo:ownerIdx", e.g. 987 and 12 give "987:12". Otherwise the
     * fetcher's resource key is sent to the legacy lookup to find the owner.
     */
    private fun requestPropStatInfo(
        context: Context?,
        propStat: Any,
        fetcher: BaseItemFetcher<*>,
        position: Int
    ) {
        if (propStat is PropStat) {
            fetcher as PropStatBaseItemFetcher<*>
            val shared =
                fetcher.isShared(getApplication(), position) || propStat.isLinkShared()
            if (propStat.resourceNo > 0 && shared) {
                val subPath = fetcher.getSubPath(position)

                // owner info 가 있을때
                if (fetcher.getOwnerIdx(position) > 0) {
                    val ownerIdx = fetcher.getOwnerIdx(position)
                    val resourceNo = propStat.resourceNo
                    val resourceKey = "$resourceNo:$ownerIdx"
                    requestUnownedPhotoInfo(
                        context,
                        propStat,
                        resourceKey,
                        "folder",
                        subPath,
                        fetcher.getShareNo(position),
                        fetcher.getOwnerIdx(position),
                        fetcher.getOwnerId(position),
                        fileNo = null,
                        shareName = fetcher.getShareName()
                    )
                } else { // owner info 가 없을때
                    val resourceKey = fetcher.getResourceKey(position)

                    requestLegacyOwnerInfo(
                        context,
                        resourceKey,
                        propStat,
                        subPath,
                        fetcher.getShareNo(position),
                        fetcher.getOwnerId(position),
                        fetcher.getShareName()
                    )
                }
            }
        }
    }

    /**
     * Callback-based lookup of the owner of a shared file. When the returned ownerIdx is missing
     * or 0, nothing further happens and no dialog is shown.
     */
    private fun requestLegacyOwnerInfo(
        context: Context?,
        resourceKey: String,
        propStat: PropStat,
        subPath: String?,
        shareNo: Long?,
        ownerId: String?,
        shareName: String?,
    ) {
        ApiAddOnApis.getClient().getLegacyInfo(resourceKey)
            .enqueue(object : DriveApiCallback<LegacyInfoResponse>() {
                override fun onResponse(result: LegacyInfoResponse) {
                    val ownerIdx = result.result.ownerIdx ?: 0
                    if (ownerIdx > 0) {
                        val newResourceKey = "${propStat.resourceNo}:${ownerIdx}"
                        requestUnownedPhotoInfo(
                            context,
                            propStat,
                            newResourceKey,
                            "folder",
                            subPath,
                            shareNo = if ((shareNo == null || shareNo == 0L)) result.result.shareNo else shareNo,  // 우선 파라미터로 받은 shareNo가 있는지 확인 함.
                            fileNo = null,
                            ownerIdx = ownerIdx.toLong(),
                            ownerId = ownerId,
                            shareName = shareName,
                        )
                    }
                }

                override fun onFailure(errorCode: Int, message: String?) {
                    // Error code 4101 is shown as file-not-found; every other code goes through
                    // the NPHOTO error mapping.
                    if (errorCode == 4101) {
                        showDialog.value = DialogType.FileNotFoundError
                    } else {
                        showDialog.value =
                            ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                    }
                }
            })
    }

    private fun requestUnownedPhotoInfo(
        context: Context?,
        propStat: Any,
        resourceKey: String,
        type: String?,
        subPath: String?,
        shareNo: Long?,
        ownerIdx: Long?,
        ownerId: String?,
        fileNo: Long?,
        shareName: String?,
    ) {
        // Skips the load entirely when the context cannot be resolved to an Activity.
        ActivityUtils.getActivity(context) ?: return
        viewModelScope.launch {
            loadUnownedPhotoInfo(
                resourceKey,
                type,
                subPath,
                shareNo,
                ownerIdx,
                ownerId,
                fileNo,
                context,
                propStat,
                shareName,
            )
        }
    }

    /**
     * The person order is fetched only while peopleOrder is still null, and only entries of type
     * "person" are kept, with their values parsed as Long ids. Covers for the given faces load on
     * every call, and the mediator merges the two once both are present.
     */
    fun requestPeopleFace(faces: List<Face>) {
        if (peopleOrder.value == null) {
            viewModelScope.launch {
                when (val result = api.getFilterList(
                    arrayOf(
                        "person"
                    )
                )) {
                    is ResultWrapper.Success -> {
                        val filterItems = result.result.filterItems.filter {
                            it.type == "person"
                        }
                        peopleOrder.value = filterItems
                            .map { it.value.toLong() }
                    }
                    else -> {
                        peopleOrder.value = emptyList()
                    }
                }
            }
        }
        viewModelScope.launch {
            loadPeopleCovers(faces)
        }
    }

    // endregion

    fun updateInfo() {
        viewModelScope.launch {
            updateInfo.emit(Unit)
        }
    }

    fun addNoThumbnail(url: String?) {
        url?.let { noThumbnails.add(it) }
    }

    fun hasNoThumbnail(url: String?): Boolean {
        return url?.let { noThumbnails.contains(it) } ?: false
    }

    fun updateScale(show: Boolean) {
        viewModelScope.launch {
            onScale.emit(show)
        }
    }

    /**
     * Sends only the cover index, as a string, in the album edit request. Any non-success result
     * shows the cannot-change snackbar, and a null album name is shown as empty text.
     */
    fun setAlbumCover(
        albumId: Long,
        fileIdx: Long,
        albumName: String?,
    ) {
        val request = AlbumRequest()
        request.album.coverIdx = fileIdx.toString()
        viewModelScope.launch {
            val isSuccess = api.editAlbumInfo(albumId, request) is ResultWrapper.Success

            if (isSuccess) {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_changedalbumcover, albumName.orEmpty())
            } else {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_cannotchagealbumcover, albumName.orEmpty())
            }
        }
    }

    /**
     * Check order matters: transfer items map to a local file URI and device media to a file URI.
     * MyPhoto and AlbumItem use the resourceKey download URL, and every other item is converted to
     * a PropStat for the general download URL.
     */
    fun makeOriginalViewerUrl(item: Any): String {
        if (item is MyPhotoTransferItem) {
            return Uri.fromFile(File(item.href)).toString()
        }
        if (item is DeviceMediaData) {
            return ThumbnailUrl.buildFileUri(item.data).toString()
        }
        if (item is MyPhoto || item is AlbumItem) {
            val propStat = ModelConverter.toPropStat(item)
            return DriveUrls.getDownloadUrl(propStat.resourceKey).toString()
        }
        val propStat = ModelConverter.toPropStat(item)
        return DriveURLs.getDownloadUrl(propStat).toString()
    }

    companion object {
        /**
         * Three lowercase extensions, written without dots.
         */
        val EDIT_SUPPORTED =
            listOf(
                "jpg",
                "jpeg",
                "png",
            )
    }

    /**
     * Reads EXIF fields as raw strings. Any exception is logged and leaves the fields set so far,
     * so a partial result is still returned.
     */
    private fun readExifInfo(path: String): ImageGetInfo {
        val info = ImageGetInfo()
        try {
            val exif = ExifInterface(path)

            // The EXIF DateTime format "yyyy:MM:dd HH:mm:ss" is parsed and stored as
            // dateTimeOriginal; empty values are skipped.
            exif.getAttribute(ExifInterface.TAG_DATETIME)
                ?.takeUnless { it.isEmpty() }
                ?.let { attribute ->
                    val date = attribute.toDate("yyyy:MM:dd HH:mm:ss")
                    info.dateTimeOriginal = DateTimeUtils.toPhotoString(date.time)
                }

            info.imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
            info.imageHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
            info.make = exif.getAttribute(ExifInterface.TAG_MAKE)
            info.model = exif.getAttribute(ExifInterface.TAG_MODEL)
            info.orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)

            info.exposureTime = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
            info.fNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER)
            info.isoSpeed = exif.getAttribute(ExifInterface.TAG_ISO_SPEED)
            info.focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)

            info.latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
            info.latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            info.longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
            info.longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            info.altitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF)
            info.altitude = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE)
        } catch (e: Exception) {
            Timber.w(e, "ExifInterface exception, path: $path")
        }

        val imageWidth = info.imageWidth?.toIntOrNull() ?: 0
        val imageHeight = info.imageHeight?.toIntOrNull() ?: 0
        // Falls back to decoding when both dimensions parse to 0 or are absent. For example, width
        // "4032" with no height skips the fallback because the width is non-zero.
        if (imageWidth == 0 && imageHeight == 0) {
            // inJustDecodeBounds reads only the image header, so no pixel bitmap is allocated.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)

            // Non-positive bounds mean the decode failed, and then both dimensions are cleared to
            // null rather than left as unparsable strings.
            if (options.outWidth > 0 && options.outHeight > 0) {
                info.imageWidth = options.outWidth.toString()
                info.imageHeight = options.outHeight.toString()
            } else {
                info.imageWidth = null
                info.imageHeight = null
            }
        }

        return info
    }
}
