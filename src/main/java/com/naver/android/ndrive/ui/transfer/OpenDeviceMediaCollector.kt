/*
 * Opens a device media item from this activity by passing it to FileOpenHelper.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.helper.FileOpenHelper

internal fun TransferMainActivity.openDeviceMedia(data: DeviceMediaData) {
    FileOpenHelper.open(this, data)
}
