/*
 * Carries a new-share count where both the wrapper and count may be null.
 */
package com.naver.android.ndrive.data.model.home

import com.naver.android.ndrive.data.model.BaseNDriveResult

data class GetNewShareCount(val resultvalue : ResultValue?) : BaseNDriveResult() {
    data class ResultValue(val count : Int?)
}
