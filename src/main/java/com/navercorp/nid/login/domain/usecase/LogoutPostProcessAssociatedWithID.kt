/*
 * After logout, resets the stored effective id and Naver full id through the repository.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.domain.repository.LoginRepository

class LogoutPostProcessAssociatedWithID(
    private val loginRepository: LoginRepository
) {
    operator fun invoke() {
        loginRepository.initEffectiveId()
        loginRepository.initNaverFullId()
    }
}
