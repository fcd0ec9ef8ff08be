/*
 * Parcelable coordinate pair holding latitude and longitude as doubles.
 */
package com.navercorp.android.smarteditor.commons.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLng(
    val latitude: Double,
    val longitude: Double,
) : Parcelable
