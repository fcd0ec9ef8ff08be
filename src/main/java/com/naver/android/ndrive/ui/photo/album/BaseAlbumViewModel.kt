/*
 * Shared base for album view models. It holds a repository, a loading LiveData and an error-code
 * flow. It also converts between the FilterValue model and the FilterItem model. The two
 * converters are not exact inverses, because cover thumbnails and coordinates follow different
 * rules in each direction.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.data.model.filter.Centroid
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class BaseAlbumViewModel(application: Application) : AndroidViewModel(application) {
    val repository = PhotoCommonRepository()

    val isLoading = MediatorLiveData<Boolean>()
    val errorCode = MutableSharedFlow<Int>()

    fun convertFilterItem(filterValue: FilterValue): FilterItem {
        // filterName must be non-null, or the !! throws a NullPointerException. A null name
        // becomes an empty description, and coordinates are copied only when a centroid exists.
        return FilterItem(type = filterValue.filterName!!, value = filterValue.value).apply {
            description = filterValue.name ?: ""
            count = filterValue.count
            thumbnailUrl = filterValue.coverThumbnailUrl
            filterValue.centroid?.let {
                latitude = it.lat
                longitude = it.lon
            }
        }
    }

    fun convertFilterValue(filterItem: FilterItem): FilterValue {
        return FilterValue().apply {
            filterName = filterItem.type
            value = filterItem.value
            name = filterItem.description
            count = filterItem.count
            // The cover is chosen in this order: an explicit thumbnailUrl, then a 600x450 crop URL
            // built from a non-zero fileIdx, then no cover at all. For example, a null
            // thumbnailUrl with fileIdx 42 sets hasCoverThumbnail to true and uses the URL built
            // for file 42.
            if (filterItem.thumbnailUrl != null) {
                hasCoverThumbnail = true
                coverThumbnailUrl = filterItem.thumbnailUrl ?: ""
            } else {
                if (filterItem.fileIdx != 0L) {
                    hasCoverThumbnail = true
                    coverThumbnailUrl =
                        ThumbnailUrl.buildPhotoUrl(
                            filterItem.fileIdx,
                            null,
                            null,
                            ThumbnailType.TYPE_CROP_600_450
                        ).toString()
                } else {
                    hasCoverThumbnail = false
                    coverThumbnailUrl = null
                }
            }
            // A centroid is set only when both latitude and longitude are present; otherwise it is
            // left as is.
            if (filterItem.latitude != null && filterItem.longitude != null) {
                centroid = Centroid(filterItem.latitude ?: 0.0, filterItem.longitude ?: 0.0)
            }
        }
    }

    /**
     * Returns the cover URL of the first entry with the same filterName and value that has a
     * non-null cover. It returns null when the list is null or nothing matches.
     */
    fun getCoverThumbnailUrlIfExists(list: List<FilterValue>?, filterValue: FilterValue): String? {
        return list?.filter { it.coverThumbnailUrl != null }?.firstOrNull {
            it.filterName == filterValue.filterName && it.value == filterValue.value
        }?.coverThumbnailUrl
    }
}
