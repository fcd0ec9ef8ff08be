/*
 * Groups device media items to transfer with an optional destination, resource key and share
 * details, all null by default.
 */
package com.naver.android.ndrive.transfer.model

import com.naver.android.ndrive.data.model.DeviceMediaData

data class TransferData(
    val items: List<DeviceMediaData>,
    val dstResource: String? = null,
    val resourceKey: String? = null,
    val shareInfo: TransferShareInfo? = null,
)
