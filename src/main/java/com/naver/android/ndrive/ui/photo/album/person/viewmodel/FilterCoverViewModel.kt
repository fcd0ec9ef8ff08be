/*
 * Fetches cover thumbnails for person filter items and writes them back onto those same items.
 * requestFaceCovers splits the item values into batches, asks the repository for each batch's
 * covers, and copies the first cover file's index and a thumbnail URL onto every item whose value
 * matches. Results reach observers through updateFaceCovers, and failures reach them through
 * errorCode as numeric codes.
 */
package com.naver.android.ndrive.ui.photo.album.person.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.common.collect.Lists
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.PhotoUrls

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FilterCoverViewModel : ViewModel() {
    companion object {
        const val ITEMS_PER_REQUEST = 100
    }

    val repository = PhotoCommonRepository()
    val updateFaceCovers = MutableLiveData<List<FilterItem>>()
    val errorCode = MutableSharedFlow<Int>()

    fun requestFaceCovers(filterItems: List<FilterItem>) {
        viewModelScope.launch {
            if (filterItems.isEmpty()) return@launch

            val filterValues = filterItems.map { it.value }.toList()
            // 250 values give chunks of 100, 100 and 50, so three requests run one after another
            // in this coroutine.
            val partedValues = Lists.partition(filterValues, ITEMS_PER_REQUEST)

            partedValues.forEach { partedValue ->
                val result = repository.getFilterCover("person", partedValue)

                // An error on one chunk is emitted and the loop goes on with the next chunk;
                // network failures carry -100.
                when (result) {
                    is ResultWrapper.NetworkError -> errorCode.emit(-100)
                    is ResultWrapper.ApiError -> errorCode.emit(result.code)
                    is ResultWrapper.HttpError -> errorCode.emit(result.code)
                    is ResultWrapper.Success -> {
                        result.result.resultvalue.coverList.forEach { cover ->
                            val items = mutableListOf<FilterItem>()
                            // Items with duplicate values all receive the same cover.
                            filterItems.forEach { item -> if (item.value == cover.coverValue) items.add(item) }

                            val fileItem = cover.fileList.firstOrNull()
                            val faceItem = fileItem?.faces?.firstOrNull()
                            items.forEach {
                                // A cover with an empty fileList leaves its items unchanged.
                                if (fileItem == null) return@forEach
                                it.fileIdx = fileItem.fileIdx
                                // The face crop uses the first face's box; without a face, a
                                // 600x450 crop of the whole file is used.
                                it.thumbnailUrl = faceItem?.let { PhotoUrls.getFaceCropThumbnail(faceItem.box, fileItem.fileIdx.toString()).toString() }
                                    ?: ThumbnailUrl.buildPhotoUrl(fileItem.resourceNo, fileItem.authToken, fileItem.nocache, ThumbnailType.TYPE_CROP_600_450).toString()
                            }
                        }

                        // Posts the whole input list after each successful chunk, so observers see
                        // covers fill in chunk by chunk.
                        updateFaceCovers.postValue(filterItems)
                    }
                }
            }
        }
    }
}
