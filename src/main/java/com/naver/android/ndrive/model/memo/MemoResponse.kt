package com.naver.android.ndrive.model.memo

import com.naver.android.ndrive.data.model.BaseNDriveResult

/**
 * resultvalue is nullable, so callers must handle a response that carries no ResultValue before
 * reading memoList or the counts.
 */
class MemoResponse(val resultvalue: ResultValue?) : BaseNDriveResult() {
    /**
     * memoList is non-null here, unlike the fields of Memo.
     */
    data class ResultValue(
        val memoList: List<Memo>,
        val listCount: Long,
        val pageNumber: Long
    )

    /**
     * Memo nests itself through replyList, so a reply is the same shape as a top-level memo; every
     * field is nullable and may be absent for either.
     */
    data class Memo(
        val writerid: String?,
        val writerNick: String?,
        val msgNo: Long?,
        val shareno: Long?,

        /** 공유 원작자 ID */
        val ownerid: String?,

        /** 공유 원작자 idx */
        val owneridx: Long?,

        /** 메모 대상 */
        val targetNo: Long?,

        /** 메모 내용 */
        val content: String?,

        /** 답글 타겟 메모 ID */
        val parentMsgNo: Long?,

        /** 메모 타입 */
        val msgType: Long?,

        /** 메모 입력 일시 */
        val writeDate: Long?,

        /** 메모 입력 일시 (웹 표시용) */
        val writeDateForWeb: String?,

        /** 메모 입력 일시 (모바일 표시용) */
        val writeDateForMobile: String?,

        /** 긴 메모인지 여부 */
        val lengthMsgYn: Boolean?,

        /** 프로필 사진 주소 */
        val profileImgUrl: String?,

        val locale: String?,

        /** 답글 리스트 */
        val replyList: List<Memo>?,
    )
}
