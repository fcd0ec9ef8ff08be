/*
 * Models a memo-write result whose nullable payload carries memo and reply lists and a message
 * number.
 */
package com.naver.android.ndrive.model.memo

import com.naver.android.ndrive.data.model.BaseNDriveResult

class WriteResponse(val resultvalue: ResultValue?) : BaseNDriveResult() {
    /**
     * Both lists reuse MemoResponse.Memo, so they share its fields.
     */
    data class ResultValue(
        val memoList: List<MemoResponse.Memo>,
        val replyList: List<MemoResponse.Memo>,
        val msgNo: Long,
    )
}
