/*
 * Adds photos to an existing album through the legacy photo API and reports the result through two
 * LiveData fields. requestAddToAlbum fills an AlbumRequest with the album id and file indexes,
 * then enqueues putAlbums. On a valid response it clears the cached history for the my-album list
 * and posts the album, with the number of newly added files, to onSuccess. Failures post a result
 * code to onFail. Both use postValue, so they are safe to call from whatever thread the callback
 * runs on.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.AlbumResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import java.util.ArrayList

class AddAlbumViewModel : ViewModel() {

    /**
     * Carries the result code of a failed request.
     */
    val onFail = MutableLiveData<Int>()
    /**
     * Pairs the returned album with the number of files it gained.
     */
    val onSuccess = MutableLiveData<Pair<Album, Int>>()

    /**
     * albumCount should be the album's file count before this call, because the added count is
     * measured against it.
     */
    fun requestAddToAlbum(albumId: String, albumCount: Int, photoIds: ArrayList<Long>) {
        val photoApiRepository = PhotoCommonLegacyRepository()
        val albumRequestData = AlbumRequest()
        with(albumRequestData) {
            album.setAlbumId(albumId)
            fileSource.fileIdx = photoIds
        }
        photoApiRepository.api.putAlbums(albumRequestData).enqueue(object : CloudCallback<AlbumResponse>() {
            override fun onSuccess(albumResponse: AlbumResponse) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, albumResponse, AlbumResponse::class.java) && albumResponse.resultValue != null) {
                    // 내 앨범 목록의 history를 비워서 새로고침하도록 한다
                    ItemFetchManager.getInstance().clearFetcherHistory(ItemFetchManager.ItemType.PHOTO_MY_ALBUM)

                    val newAlbum = albumResponse.resultValue
                    val fileCount = newAlbum.fileCount
                    // The count is added only when the album grew past albumCount; otherwise
                    // zero is reported. Example: albumCount 10, fileCount 13 gives 3;
                    // fileCount 10 gives 0.
                    val addedCount = if (fileCount - albumCount > 0) fileCount - albumCount else 0

                    onSuccess.postValue(Pair(newAlbum, addedCount))
                } else if (albumResponse.resultCode != 0) {
                    onFail.postValue(albumResponse.resultCode)
                }
            }

            // Only resultCode reaches observers, and errorCode is not forwarded.
            override fun onFail(resultCode: Int, errorCode: String?) {
                onFail.postValue(resultCode)
            }
        })
    }
}
