package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

/**
 * 초대자 유효성 확인
 */
data class InvalidateInviteeResponse(
        override val code: String?,
        override val message: String?,
        val result: List<Result>
) : DriveApiResponse {

    /**
     * email: 초대자 이메일
     */
    data class Result(val email: String?,
                      val code: String?,
                      val message: String?)

    /**
     * 초대자 리스트에 특정 이메일이 포함되어 있는 경우에 true 를 반환한다. (대소문자 무시)
     * @param email String
     */
    fun containEmail(email: String): Boolean {
        result.forEach {
            if(it.email?.equals(email, true) == true) {
                return true
            }
        }
        /**
         * Also reached when result is empty.
         */
        return false
    }

    /**
     * 이메일로 항목 얻기
     */
    fun getItem(email: String): Result? {
        // Returns the first case-insensitive match, or null when none or all emails are null.
        return result.find { it.email?.equals(email, true) == true }
    }
}
