/*
 * Reads and writes one Boolean passkey success record through PasskeyRepository and logs each
 * call. fetch returns the stored value, and update passes the given value on. Neither call
 * suspends, so both run synchronously on the caller's thread.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.nelo.NidNelo

internal class ManagePasskeySuccessRecord(
    private val passkeyRepository: PasskeyRepository,
) {
    fun fetch(): Boolean {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    fetch()
                """.trimIndent(),
        )

        val isSucceed =
            passkeyRepository
                .fetchPasskeySuccessRecord()

        NidNelo.info(
            tag = TAG,
            message =
                """
                    fetch()
                    isSucceed: $isSucceed
                """.trimIndent(),
        )

        return isSucceed
    }

    /**
     * The value is logged before it reaches the repository, so it appears in the log even if the
     * write then fails.
     */
    fun update(isSuccess: Boolean) {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    update()
                    isSuccess: $isSuccess
                """.trimIndent(),
        )

        passkeyRepository
            .setPasskeySuccessRecord(isSuccess)
    }

    companion object {
        const val TAG = "ManagePasskeySuccessRecord"
    }
}
