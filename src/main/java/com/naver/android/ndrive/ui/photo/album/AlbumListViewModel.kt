/*
 * Handles three album actions: creating an album, renaming one and changing its cover. Each action
 * builds an AlbumRequest, sets only the fields that action needs, and calls the inherited
 * repository inside viewModelScope. Create and rename pass the repository's ResultWrapper straight
 * to a callback from the caller. The cover change reports its own outcome by posting a message to
 * showShortSnackbar.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.AlbumResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class AlbumListViewModel(application: Application) : BaseAlbumViewModel(application) {
    val prefs: UserPreferences = UserPreferences.getInstance(application)

    /**
     * Set from viewModelScope coroutines, which run on the main dispatcher, so assigning value
     * directly is allowed.
     */
    val showShortSnackbar = MutableLiveData<CharSequence?>()

    /**
     * The callback runs only after putAlbums returns, after this method has already returned; if
     * the ViewModel is cleared first, the coroutine is cancelled and the callback is not called.
     */
    fun doCreateAlbum(name: String, handleResponse: (ResultWrapper<AlbumResponse>) -> Unit) {
        val req = AlbumRequest()
        req.album.setNewAlbumName(name)
        // 기본 앨범은 catalogType이 my
        req.album.catalogType = "my"

        viewModelScope.launch {
            val result = repository.putAlbums(req)
            handleResponse(result)
        }
    }

    fun doRename(album: Album, name: String?, handleResponse: (ResultWrapper<BaseNPhotoResult>) -> Unit) {
        val req = AlbumRequest()
        // Only the name is set, so this edit request carries no cover change.
        req.album.albumName = name

        viewModelScope.launch {
            val editAlbumInfoResult = repository.editAlbumInfo(album.albumId, req)
            handleResponse(editAlbumInfoResult)
        }
    }

    fun setAlbumCover(albumId: Long, coverIdx: Long, albumName: String?) {
        val req = AlbumRequest()
        // The cover index is sent as a string: coverIdx 7 becomes "7".
        req.album.coverIdx = coverIdx.toString()

        viewModelScope.launch {
            val result = repository.editAlbumInfo(albumId, req)

            // A null album name becomes an empty string in either snackbar message, so the message
            // is still shown.
            val name = albumName ?: ""
            if (result is ResultWrapper.Success) {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_changedalbumcover, name)
            } else {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_cannotchagealbumcover, name)
            }
        }
    }

    companion object {
        const val DISPLAY_COUNT = 20
    }
}
