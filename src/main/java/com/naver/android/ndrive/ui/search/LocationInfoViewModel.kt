/*
 * Looks up a location's coordinates: requestLocationGeoInfo calls the repository in a coroutine,
 * sets isLoading around the call, and emits a Centroid or null on locationGeoInfo.
 */
package com.naver.android.ndrive.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.filter.Centroid
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LocationInfoViewModel : ViewModel() {
    val repository = PhotoCommonRepository()

    /**
     * With no replay, only collectors already subscribed receive each value.
     */
    val locationGeoInfo = MutableSharedFlow<Centroid?>()

    /** True while a location request is in flight. */
    val isLoading = MutableStateFlow(false)

    fun requestLocationGeoInfo(locationId: Long?) {
        viewModelScope.launch {
            // A null id emits null without calling the repository or changing isLoading.
            if (locationId == null) locationGeoInfo.emit(null)
            else {
                isLoading.value = true
                val result = repository.getLocationGeoInfo(locationId)
                isLoading.value = false
                // Null is also emitted when the call fails or the result has no exif data.
                locationGeoInfo.emit(
                    if (result is ResultWrapper.Success)
                        result.result.resultvalue.exif?.run { Centroid(latitude.toDouble(), longitude.toDouble()) }
                    else null
                )
            }
        }
    }
}
