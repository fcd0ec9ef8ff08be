package com.navercorp.nid.core.cookie.domain.usecase

import com.navercorp.nid.core.cookie.domain.repository.CookieRepository

/** Fetches the B cookie for an ID (an empty ID when nobody is signed in). */
class SetBCookieUseCase(private val repository: CookieRepository) {
    suspend operator fun invoke(id: String?) {
        repository.fetchCookie(id ?: "")
    }
}
