/*
 * Backs a screen listing shared albums: it loads the list, renames an album, changes an album
 * cover and fetches an album's detail before it is opened. Each action starts a coroutine in
 * viewModelScope, calls PhotoCommonRepository and turns the ResultWrapper outcome into a LiveData
 * update that the screen observes. On success, data or an event goes to a dedicated field. On
 * failure, ApiError and HttpError pass on their code, and NetworkError uses the fixed code -100.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.model.share.GetShareAlbumsResponse
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class ShareAlbumListViewModel : ViewModel() {
    val repository = PhotoCommonRepository()
    /**
     * Failure code from getAlbumAndStartDetailActivity or requestShareAlbums: the error's own
     * code, or -100 for network failures.
     */
    val onFail = MutableLiveData<Int>()
    /**
     * Carries the album together with the code, so the observer knows which rename failed.
     */
    val onFailRename = MutableLiveData<Pair<GetAShareAlbumResponse.ShareAlbum, Int>>()
    val onSuccessRename = MutableLiveData<Unit>()
    val onSuccessDelete = MutableLiveData<Unit>()
    /**
     * Set only after a detail fetch succeeds, carrying an Album that holds the share key.
     */
    val startAlbumDetail = MutableLiveData<Album>()
    val isLoading = MediatorLiveData<Boolean>()
    val showShortSnackbar = MutableLiveData<CharSequence>()

    /**
     * Replaced as a whole list on each successful requestShareAlbums.
     */
    val shareAlbums: MutableLiveData<List<GetAShareAlbumResponse.ShareAlbum>> = MutableLiveData()
    var moreItem: GetAShareAlbumResponse.ShareAlbum? = null

    /**
     * The caller's share key goes into a fresh Addition, because only the key passed in here is
     * stored with the album.
     */
    private fun convertDetailToAlbum(value: AlbumDetailInfoResponse.ResultValue, shareKey: String): Album {
        val album = Album()
        with(album) {
            this.albumId = value.albumId
            this.fileCount = value.fileCount
            this.createDate = value.createDate
            this.updateDate = value.updateDate
            this.albumName = value.albumName
            this.coverFileId = value.coverFileId
            this.coverIdx = value.coverIdx
            this.ownerIdx = value.ownerIdx
            this.addition = Addition().apply {
                this.shareKey = shareKey
            }
        }
        return album
    }

    /**
     * Null albumId, fileCount and ownerIdx become 0. createDate and coverFileIdx go through
     * toString, so a null value becomes the text "null".
     */
    fun convertToAlbum(shareAlbum: GetAShareAlbumResponse.ShareAlbum): Album {
        val album = Album()
        with(album) {
            this.albumId = shareAlbum.albumId ?: 0.toLong()
            this.fileCount = shareAlbum.fileCount ?: 0
            this.createDate = shareAlbum.createDate.toString()
            this.albumName = shareAlbum.title
            // Both cover fields come from coverFileIdx; for example, 12 gives coverFileId "12".
            this.coverFileId = shareAlbum.coverFileIdx.toString()
            this.coverIdx = shareAlbum.coverFileIdx
            this.ownerIdx = shareAlbum.ownerIdx?.toLong() ?: 0.toLong()
            this.addition = Addition().apply {
                this.shareKey = shareAlbum.shareKey
            }
        }
        return album
    }

    /**
     * Does nothing and reports no failure if either argument is null.
     */
    fun getAlbumAndStartDetailActivity(albumId: Long?, shareKey: String?) {
        if (albumId != null && shareKey != null) {
            viewModelScope.launch {
                val res = repository.getAlbumDetail(albumId)
                when (res) {
                    is ResultWrapper.Success -> {
                        // The Success payload is cast to AlbumDetailInfoResponse, so the
                        // repository must return that type for this call.
                        val detailGetAlbum = res.result as AlbumDetailInfoResponse
                        startAlbumDetail.value = convertDetailToAlbum(detailGetAlbum.resultValue, shareKey)
                    }
                    is ResultWrapper.ApiError -> {
                        onFail.value = res.code
                    }
                    is ResultWrapper.NetworkError -> {
                        // Network failures report the fixed code -100 instead of a server code.
                        onFail.value = -100
                    }
                    is ResultWrapper.HttpError -> {
                        onFail.value = res.code
                    }
                }
            }
        }
    }

    /**
     * The request sets only the album name. Success emits Unit with no new data, so the observer
     * must refresh the list itself if it needs the new name.
     */
    fun rename(shareAlbum: GetAShareAlbumResponse.ShareAlbum, newAlbumName: String) {
        val request = AlbumRequest()
        request.album.albumName = newAlbumName

        viewModelScope.launch {
            // If the album has no id, the coroutine ends here and neither rename LiveData fires.
            val albumId = shareAlbum.albumId ?: return@launch
            when (val res = repository.editAlbumInfo(albumId, request)) {
                is ResultWrapper.Success -> {
                    onSuccessRename.value = Unit
                }
                is ResultWrapper.ApiError -> {
                    onFailRename.value = shareAlbum to res.code
                }
                is ResultWrapper.HttpError -> {
                    onFailRename.value = shareAlbum to res.code
                }
                is ResultWrapper.NetworkError -> {
                    onFailRename.value = shareAlbum to -100
                }
                else -> Unit
            }
        }
    }

    /**
     * Each call starts its own coroutine. If calls overlap, whichever response arrives last sets
     * shareAlbums.
     */
    fun requestShareAlbums() {
        viewModelScope.launch {
            val res = repository.getShareAlbums()
            when (res) {
                is ResultWrapper.Success -> {
                    val response = res.result as GetShareAlbumsResponse
                    // The server's shares list is published as returned, with no filtering or
                    // merging.
                    shareAlbums.value = response.resultvalue.shares
                }
                is ResultWrapper.ApiError -> {
                    onFail.value = res.code
                }
                is ResultWrapper.HttpError -> {
                    onFail.value = res.code
                }
                is ResultWrapper.NetworkError -> {
                    onFail.value = -100
                }
            }
        }
    }

    /**
     * Reuses editAlbumInfo with only the cover index set, sent as text. Every non-Success outcome
     * gives the same failure snackbar.
     */
    fun setAlbumCover(albumId: Long, coverIdx: Long, coverName: String?) {
        val request = AlbumRequest()
        request.album.coverIdx = coverIdx.toString()

        viewModelScope.launch {
            val res = repository.editAlbumInfo(albumId, request)
            // A null cover name is formatted as an empty string in both messages.
            val fmtName = coverName ?: ""
            if (res is ResultWrapper.Success) {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_changedalbumcover, fmtName)
            } else {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_cannotchagealbumcover, fmtName)
            }
        }
    }
}
