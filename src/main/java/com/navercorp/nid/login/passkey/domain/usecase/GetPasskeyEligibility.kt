package com.navercorp.nid.login.passkey.domain.usecase

import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.PasskeyEligibility
import com.navercorp.nid.nelo.NidNelo

/**
 * 계정에서 패스키 조회
 *
 * afterJoin: 회원가입 직후 패스키 기능에 대한 가입 여부 조회
 * afterLogin: 로그인 직후 패스키 기능에 대한 가입 여부 조회
 */
internal class GetPasskeyEligibility(
    private val passkeyRepository: PasskeyRepository,
) {
    /**
     * 회원가입 후 패스키 조회 성공 여부 확인
     */
    suspend fun afterJoin(): PasskeyEligibility {
        // Each method logs once before and once after the call, and returns the repository result
        // as is.
        NidNelo.info(
            tag = TAG,
            message =
                """
                    afterJoin()
                """.trimIndent(),
        )

        // After join the eligibility is read from the "join" path.
        val eligibility =
            passkeyRepository.getPasskeyEligibility(
                NO_EVEN_COOKIE_PATH,
            )

        NidNelo.info(
            tag = TAG,
            message =
                """
                    afterJoin()
                    passkeyEligibility: $eligibility
                """.trimIndent(),
        )

        return eligibility
    }

    /**
     * 로그인 후 패스키 조회 성공 여부 확인
     */
    suspend fun afterLogin(): PasskeyEligibility {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    afterLogin()
                """.trimIndent(),
        )

        // After login the eligibility is read from the "login" path; the two methods differ only
        // in this path and the log text.
        val eligibility =
            passkeyRepository.getPasskeyEligibility(
                AFTER_MIGRATE_PATH,
            )

        NidNelo.info(
            tag = TAG,
            message =
                """
                    afterLogin()
                    passkeyEligibility: $eligibility
                """.trimIndent(),
        )

        return eligibility
    }

    companion object {
        private const val NO_EVEN_COOKIE_PATH = "join"

        private const val AFTER_MIGRATE_PATH = "login"

        private const val TAG = "GetPasskeyEligibility"
    }
}
