/*
 * Response handler whose success and failure paths both do nothing, so the request's outcome is
 * discarded.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.SimpleResponse

class DeleteDeviceInfoCallback : DriveApiCallback<SimpleResponse>() {
    override fun onFailure(code: Int, message: String?) {
        // ignore
    }

    override fun onResponse(response: SimpleResponse) {
        // ignore
    }
}
