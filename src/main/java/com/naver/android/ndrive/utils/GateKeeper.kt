package com.naver.android.ndrive.utils

import java.util.UUID

/**
 * 발급한 토큰을 보관하고, 전달받은 값이 그 토큰과 같은지 검증한다.
 */
object GateKeeper {
    private var token: String? = null

    fun issueToken(): String {
        // An issued token is reused until clearToken, so repeated calls return the same value.
        val token = token ?: UUID.randomUUID().toString()
        this.token = token
        return token
    }

    fun validate(input: String?): Boolean {
        if (input == null) return false
        val token = token
        // Before any issue or after clearing, every input fails.
        if (token == null) {
            return false
        }

        return input == token
    }

    // 현재 사용중인 토큰 삭제
    fun clearToken() {
        token = null
    }
}
