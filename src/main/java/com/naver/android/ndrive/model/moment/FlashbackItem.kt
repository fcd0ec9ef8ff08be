/*
 * Extends BasePhotoItem with Long latitude and longitude, which @Parcelize writes to parcels from
 * the constructor.
 */
package com.naver.android.ndrive.model.moment

import android.os.Parcelable
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FlashbackItem constructor(
    var latitude: Long = 0,
    var longitude: Long = 0
) : BasePhotoItem(), Parcelable
