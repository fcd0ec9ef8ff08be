/*
 * Holds the place-detail photo list state. It reads a geo box key from saved state and attaches to
 * a PlaceDetailFetcher. That fetcher is stored in the shared ItemFetchManager registry under
 * PLACE_PHOTO, the key and 0L. The fetcher is looked up or registered during construction and is
 * removed from the registry when the ViewModel is cleared.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.core.BaseActivity

class PlaceDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    var apiClient: PhotoCommonLegacyRepository = PhotoCommonLegacyRepository()
    val geoBox: String = savedStateHandle.get<String>("EXTRA_PLACE_KEY") ?: ""
    /**
     * geoBox must stay declared above this line, because property initializers run in order and
     * obtainFetcher reads geoBox.
     */
    var fetcher: PlaceDetailFetcher = obtainFetcher()

    // Reuses the fetcher registered for this geo box, or registers a new one
    private fun obtainFetcher(): PlaceDetailFetcher {
        if (ItemFetchManager.getInstance().hasFetcher(ItemFetchManager.ItemType.PLACE_PHOTO, geoBox, 0L)) {
            // The entry under this key must be a PlaceDetailFetcher, otherwise the as cast throws.
            return ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.PLACE_PHOTO, geoBox, 0L) as PlaceDetailFetcher
        }

        val newFetcher = PlaceDetailFetcher()
        ItemFetchManager.getInstance().addFetcher(ItemFetchManager.ItemType.PLACE_PHOTO, geoBox, 0L, newFetcher)
        return newFetcher
    }

    fun forceRefresh(activity: BaseActivity) {
        fetcher.clearFetchHistory()
        fetcher.forceFetchCount(0)
    }

    override fun onCleared() {
        // This uses the same type, key and 0L as registration, so it drops the entry even when the
        // fetcher was reused rather than created here.
        ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.PLACE_PHOTO, geoBox, 0L)
    }

    companion object {
        const val GEO_LEVEL = 4L
        const val DATE_FORMAT = "yyyyMMdd"
    }
}
