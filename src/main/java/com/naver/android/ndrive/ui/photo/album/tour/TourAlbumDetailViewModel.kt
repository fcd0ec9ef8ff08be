/*
 * Sends a request that changes an album's cover and reports the outcome as snackbar text.
 * setAlbumCover builds a request carrying only the cover index and calls editAlbumInfo inside
 * viewModelScope. It then sets showShortSnackbar to a success or failure message that names the
 * album.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

/**
 * 투어앨범 상세 뷰모델
 *
 */
class TourAlbumDetailViewModel : ViewModel() {

    val repository = PhotoCommonRepository()

    val showShortSnackbar = MutableLiveData<CharSequence>()

    fun setAlbumCover(albumIdx: Long, coverIdx: Long, albumName: String?) {
        val albumRequest = AlbumRequest().apply {
            album.coverIdx = coverIdx.toString()
        }
        viewModelScope.launch {
            val result = repository.editAlbumInfo(albumIdx, albumRequest)
            // A null album name becomes an empty string, so both messages still have a value for
            // their placeholder.
            val albumNameValue = albumName ?: ""
            // Any result other than Success shows the failure message.
            if (result is ResultWrapper.Success) {
                // Assigning value directly works here because viewModelScope resumes on the main
                // dispatcher after the suspending call.
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_changedalbumcover, albumNameValue)
            } else {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_cannotchagealbumcover, albumNameValue)
            }
        }
    }

}
