/*
 * Runs the photo viewer's exclusion actions as coroutines in viewModelScope and reports their
 * outcomes to the UI through LiveData and SharedFlow. The actions remove a file from an album, a
 * collection, a person group or a cleanup category. Each action sets showProgress before
 * launching, then awaits a repository call that returns a ResultWrapper. On success it emits an
 * event; on ApiError, HttpError or NetworkError it fills showErrorDialog; after whichever branch
 * ran it clears showProgress.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.repository.PhotoCleanupRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ViewerTaskViewModel(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Serves the album, collection and person exclusions; the cleanup exclusion goes through
     * photoCleanupRepository instead.
     */
    val photoCommonRepository: PhotoCommonRepository = PhotoCommonRepository()
    private val photoCleanupRepository: PhotoCleanupRepository = PhotoCleanupRepository(DefaultDispatcher.INSTANCE)

    /**
     * Starts false, and each action switches it on and off around its request, so an observer sees
     * true only while a request is pending.
     */
    val showProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * These SharedFlows are created with no replay or buffer, so emit suspends until every current
     * collector takes the value, and a value emitted with no collector is dropped.
     */
    val shortToast: MutableSharedFlow<Int> = MutableSharedFlow()
    val showErrorDialog = MutableLiveData<ErrorDialogMessage>()
    val showSpaceShortageDialog = MutableSharedFlow<Unit>()
    val musicData = MutableSharedFlow<MusicData>()
    /**
     * Carries the viewer position of the removed item, and is emitted by excludeFromAlbum,
     * excludeFromPeople and excludeFromUnnecessary alike.
     */
    val excludeFromAlbumSuccess = MutableSharedFlow<Int>()
    val excludeFromCollectionSuccess = MutableSharedFlow<Pair<Long, AlbumItem>>()

    var downloadedSet: HashSet<Long> = HashSet()

    fun excludeFromAlbum(albumIdx: Long, fileIdx: Long, position: Int) {
        // Set before launch so the progress state shows at once; LiveData.setValue must run on the
        // main thread, so callers need to be there.
        showProgress.value = true
        viewModelScope.launch {
            // The ApiError branch reads its message by casting the result to BaseNPhotoResult,
            // HttpError passes the HTTP code and message, and NetworkError passes only the code
            // -100.
            when (val it = photoCommonRepository.excludeFromAlbum(albumIdx, fileIdx)) {
                is ResultWrapper.Success -> {
                    excludeFromAlbumSuccess.emit(position)
                }

                is ResultWrapper.ApiError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        (it.result as BaseNPhotoResult).resultMessage
                    )
                }

                is ResultWrapper.HttpError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        it.message
                    )
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDialog.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -100)
                }
            }

            // Reached after whichever branch matched, so progress is cleared on both success and
            // reported errors.
            showProgress.value = false
        }
    }

    fun excludeFromCollection(albumIdx: Long, albumItem: AlbumItem) {
        showProgress.value = true
        viewModelScope.launch {
            // Makes the same repository call as excludeFromAlbum, using the item's fileIdx; only
            // the success event differs.
            when (val it = photoCommonRepository.excludeFromAlbum(albumIdx, albumItem.fileIdx)) {
                is ResultWrapper.Success -> {
                    // Emits the album index paired with the whole item, for example (12, item), so
                    // the collector knows both which collection and which item to drop.
                    excludeFromCollectionSuccess.emit(albumIdx to albumItem)
                }

                is ResultWrapper.ApiError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        (it.result as BaseNPhotoResult).resultMessage
                    )
                }

                is ResultWrapper.HttpError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        it.message
                    )
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDialog.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -100)
                }
            }
            showProgress.value = false
        }
    }

    fun excludeFromPeople(item: CloudPhotoSearch.Info, albumIdx: Long, position: Int) {
        showProgress.value = true
        viewModelScope.launch {
            // Excludes by the search item's resourceNo through excludeFromPerson rather than by a
            // file index.
            when (val it = photoCommonRepository.excludeFromPerson(albumIdx, item.resourceNo)) {
                is ResultWrapper.Success -> {
                    // Reuses the album-exclusion event, so the collector receives only a position
                    // here.
                    excludeFromAlbumSuccess.emit(position)
                }

                is ResultWrapper.ApiError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        (it.result as BaseNPhotoResult).resultMessage
                    )
                }

                is ResultWrapper.HttpError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        it.message
                    )
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDialog.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -100)
                }
            }

            showProgress.value = false
        }
    }

    fun excludeFromUnnecessary(unnecessaryType: String, fileIdx: Long, position: Int) {
        showProgress.value = true
        viewModelScope.launch {
            // requestExclude takes a list, so the single file is wrapped as a one-element list.
            val fileIdxs = listOf(fileIdx)
            when (val it = photoCleanupRepository.requestExclude(unnecessaryType, fileIdxs)) {
                is ResultWrapper.Success -> {
                    excludeFromAlbumSuccess.emit(position)
                    // Only this action also shows a short toast itself on success, after the
                    // position event has been emitted.
                    ToastUtils.toast(R.string.exclude_cleanupviewer, Toast.LENGTH_SHORT)
                }

                is ResultWrapper.ApiError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        (it.result as BaseNPhotoResult).resultMessage
                    )
                }

                is ResultWrapper.HttpError -> {
                    showErrorDialog.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        it.code,
                        it.message
                    )
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDialog.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -100)
                }
            }

            // Runs after whichever branch matched, so progress clears whether the cleanup
            // exclusion succeeded or an error dialog was set.
            showProgress.value = false
        }
    }
}
