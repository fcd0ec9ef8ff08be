/*
 * Carries one folder's share details as a mutable data class that Android can pass between
 * components through a Parcel.
 */
package com.naver.android.ndrive.ui.folder.frags.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, and because every parameter
 * has a default, a no-argument constructor also exists.
 */
@Parcelize
data class FolderShareInfo(
    var ownerId: String = "",
    var ownership: String = "W",
    var shareName: String = "",
    var ownerIdx: Long = 0,
    var ownerIdc: Long = 0,
    var owner: String? = "",
    var shareNo: Long = 0,
    var shareInfo: String = "",
    var urlSharedKey: String = "",
    var blockedDownload: Boolean = false,
    var urlRootResourceKey: String? = null
): Parcelable
