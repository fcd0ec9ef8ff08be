/*
 * Parcelable pairing of a filter type with a mutable intensity.
 */
package com.navercorp.android.videosdklib.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterData(
    var filterType: FilterType,
    var intensity: Float,
) : Parcelable
