/*
 * Holds a paged list of sent gifts parsed by Gson, on top of the base result's fields.
 */
package com.naver.android.ndrive.model.user

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNDriveResult

class GiftSendListResponse : BaseNDriveResult() {

    /**
     * Stays null until Gson finds a "resultvalue" key in the JSON.
     */
    @SerializedName("resultvalue")
    var result: Result? = null

    data class Result(
        val totalCount: Int = 0,
        val startNum: Int = 0,
        val pagingRow: Int = 0,
        val list: List<SendGift>
    )

    data class SendGift(
        val receiveUserId: String?,
        val itemName: String?,
        val autoPayment: Boolean = false // false:일반선물, true:자동결제
    )
}
