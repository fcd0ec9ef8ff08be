/*
 * Creates an album on the photo server from a slideshow's files and reports the outcome to the UI.
 * A caller maps the slideshow type with getCatalogType, collects file indexes with
 * getItemsIdxList, and passes both to createAlbum. On success the returned album is published
 * through onSuccessAddToAlbum, and each failure kind becomes an ErrorDialogMessage on
 * requestError.
 */
package com.naver.android.ndrive.ui.photo.slideshow.suggest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.fetcher.FlashbackSlideFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity.SlideshowType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SlideshowSuggestViewModel : ViewModel() {

    val repository = PhotoCommonRepository()

    var onSuccessAddToAlbum = MutableLiveData<Album?>()
    /**
     * The flow has no replay and no buffer, so emit suspends until the current collectors take the
     * message, and a message emitted while nobody collects is lost.
     */
    val requestError = MutableSharedFlow<ErrorDialogMessage>()

    fun createAlbum(catalogType: String, newAlbumName: String?, fileIdxList: List<Long>) {
        val albumRequest = AlbumRequest()

        albumRequest.album.setNewAlbumName(newAlbumName)
        albumRequest.album.catalogType = catalogType
        albumRequest.fileSource.fileIdx = fileIdxList

        viewModelScope.launch {
            // The request runs in viewModelScope, so it is cancelled if the ViewModel is cleared
            // before the request returns.
            when (val result = repository.putAlbums(albumRequest)) {
                is ResultWrapper.Success -> {
                    // Setting value directly works here because viewModelScope runs on the main
                    // dispatcher.
                    onSuccessAddToAlbum.value = result.result.resultValue
                }
                is ResultWrapper.ApiError -> {
                    requestError.emit(
                        ErrorDialogMessage(
                            ServerType.NPHOTO,
                            result.code,
                            result.result.resultMessage
                        )
                    )
                }
                is ResultWrapper.HttpError -> {
                    requestError.emit(
                        ErrorDialogMessage(
                            ServerType.NPHOTO,
                            result.code,
                            result.message
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    // Network failures carry no server code, so -1 and a null message are sent.
                    requestError.emit(
                        ErrorDialogMessage(
                            ServerType.NPHOTO,
                            -1,
                            null
                        )
                    )
                }
            }
        }
    }

    fun getCatalogType(type: SlideshowType): String {
        return when (type) {
            // Only TOUR maps to "tour"; MOMENTS, SINGLE_MOMENT and every other type map to "my".
            SlideshowType.TOUR -> "tour"
            else -> "my"
        }
    }

    fun getItemsIdxList(type: SlideshowType, idx: Long): List<Long> {
        when (type) {
            // Moment slideshows read the flashback fetcher keyed by idx as a string and drop null
            // items. All other types read the album detail fetcher keyed by the numeric idx.
            SlideshowType.MOMENTS, SlideshowType.SINGLE_MOMENT ->
                return FlashbackSlideFetcher.getInstance(idx.toString()).items.mapNotNull { it?.fileIdx }

            else -> {
                return AlbumDetailItemFetcher.getInstance(idx).items.map { it.fileIdx }
            }
        }
    }
}
