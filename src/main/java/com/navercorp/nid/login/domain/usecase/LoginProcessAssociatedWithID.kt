/*
 * Stores the confidential id against the user's effective id after login. When userInfo has no
 * confidential id, nothing is saved.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidUserInfo

class LoginProcessAssociatedWithID(private val loginRepository: LoginRepository) {
    operator fun invoke(userInfo: NidUserInfo) {
        NidLog.d(TAG, "invoke()")

        userInfo.confidentialId?.let { confidentId ->
            // ConfidentialID가 있는 경우
            loginRepository.saveConfidentId(userInfo.effectiveId, confidentId)
        }
    }

    companion object {
        private const val TAG = "LoginProcessAssociatedWithID"
    }
}
