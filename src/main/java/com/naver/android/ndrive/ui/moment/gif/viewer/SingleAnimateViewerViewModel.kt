/*
 * Loads one album's detail with a collage display count of 10 and copies its fields into the
 * shared album object. It then publishes a 600-scheme thumbnail URI for each collage entry through
 * collageUris. Saving as a GIF hands the collage list of the album passed in to MomentRepository,
 * along with the caller's callbacks.
 */
package com.naver.android.ndrive.ui.moment.gif.viewer

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.moment.data.MomentRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SingleAnimateViewerViewModel : ViewModel() {
    val album: Album = Album()
    /**
     * No replay or buffer is set. A list emitted while nothing is collecting is dropped, so
     * screens must start collecting before calling requestAnimateAlbumDetail.
     */
    val collageUris: MutableSharedFlow<List<Uri>> = MutableSharedFlow()

    fun requestAnimateAlbumDetail(albumId: Long) {
        viewModelScope.launch {
            val addition = Addition.RequestBuilder.create()
                .addCollage(Addition.Collage().addDisplayCount(10))
                .build()
            val result = PhotoCommonRepository().getAlbumDetail(albumId, addition)
            // On a non-success result the method does nothing: album keeps its old values and
            // nothing is emitted.
            if (result is ResultWrapper.Success) {
                val data = result.result.resultValue

                // Fields are copied into the existing album instance instead of replacing it, so
                // any code holding a reference to album sees the new values.
                album.ownerIdx = data.ownerIdx
                album.albumId = data.albumId
                album.albumName = data.albumName
                album.catalogType = data.catalogType
                album.startDate = data.startDate
                album.endDate = data.endDate
                album.createDate = data.createDate
                album.updateDate = data.updateDate
                album.fileCount = data.fileCount
                album.coverIdx = data.coverIdx
                album.coverFileId = data.coverFileId
                album.addition = data.addition

                // Builds one URI per collage item, in list order. An empty collage list still
                // emits an empty list.
                val uris = data.addition.collageList.map { item ->
                    ThumbnailUrl.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.TYPE_SCHEME_600)
                }
                collageUris.emit(uris)
            }
        }
    }

    /**
     * Reads from the album parameter, not the album field, so the saved collage list is whatever
     * the caller supplies.
     */
    fun requestSaveAlbumGif(context: Context, album: com.naver.android.ndrive.data.model.photo.Album, onSuccess: () -> Unit, onFail: (Int) -> Unit) {
        MomentRepository().requestSaveAlbumGif(context, album.addition.collageList, onSuccess, onFail)
    }
}
