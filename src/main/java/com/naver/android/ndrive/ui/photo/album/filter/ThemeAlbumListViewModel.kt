/*
 * Loads two lists of theme filters from the repository and publishes them through LiveData for the
 * album screen. The full album list uses sort options saved under a theme-album key, reports
 * failures through errorCode and brackets the request with isLoading. The new-theme list asks for
 * themes from a recent start date and turns any failure into an empty list. Both lists keep only
 * themes with at least MIN_ITEM_COUNT items.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.photo.album.BaseAlbumViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

class ThemeAlbumListViewModel(application: Application) : BaseAlbumViewModel(application) {

    /**
     * Assigned inside each fetchAlbumList coroutine before the request, so a changed saved sort
     * applies on the next fetch.
     */
    private lateinit var sortOptions: SortPreferences.PhotoSortOptions
    val newThemeList = MutableLiveData<List<FilterItem>>()
    val albumList = MutableLiveData<List<FilterItem>>()

    companion object {
        private const val INDEX_DATE_FORMAT = "yyyyMMdd"
        private const val NEW_THEME_DAYS = 6L
        // Inclusive threshold: a theme with count 4 is dropped, one with count 5 is kept.
        private const val MIN_ITEM_COUNT = 5
    }

    fun fetchAlbumList() {
        // Set before launching so observers see loading at once; every result branch falls through
        // to the reset below.
        isLoading.value = true

        viewModelScope.launch {
            sortOptions = SortPreferences.getInstance(getApplication<Application>()).load(
                "THEME_ALBUM_SORT_KEY"
            )
            val response = repository.getFilterList(
                arrayOf("theme"),
                sort = sortOptions.sortTypeTag,
                order = sortOptions.orderTypeTag,
            )

            when (response) {
                is ResultWrapper.Success -> {
                    val filterItems = response.result.filterItems
                    // Only themes with enough items are shown as albums
                    albumList.value = filterItems.filter {
                        it.count >= MIN_ITEM_COUNT
                    }
                }
                is ResultWrapper.HttpError -> {
                    errorCode.emit(response.code)
                    albumList.value = emptyList()
                }
                is ResultWrapper.NetworkError -> {
                    // Network failures carry no server code, so a fixed -100 is emitted instead.
                    errorCode.emit(-100)
                    albumList.value = emptyList()
                }
                is ResultWrapper.ApiError -> {
                    errorCode.emit(response.code)
                    albumList.value = emptyList()
                }
            }

            isLoading.value = false
        }
    }

    fun fetchNewThemeList() {
        viewModelScope.launch {
            val dateTimeFormatter = DateTimeFormatter.ofPattern(INDEX_DATE_FORMAT)
            val dateTime = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS)
            // Truncating to midnight first means the start is exactly six calendar days before
            // today, formatted as eight date digits.
            val startDate = dateTime.minusDays(NEW_THEME_DAYS).format(dateTimeFormatter)

            val response = repository.getNewThemeFilters(startDate)
            if (response is ResultWrapper.Success) {
                val filterItems = response.result.filterItems
                newThemeList.value = filterItems.filter {
                    it.count >= MIN_ITEM_COUNT
                }
            } else {
                // Failures here emit no errorCode and do not touch isLoading.
                newThemeList.value = emptyList()
            }
        }
    }
}
