/*
 * Bundles three nullable strings, each defaulting to null, into a Parcelable generated by
 * @Parcelize.
 */
package com.naver.android.ndrive.data.model.photo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DownloadParam(
    val token: String? = null,
    val resourceKey: String? = null,
    val callbackType: String? = null
) : Parcelable
