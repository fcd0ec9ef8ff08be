package com.navercorp.nid.core.cookie.domain.repository

/** Where the browser cookie (B cookie) comes from. */
interface CookieRepository {
    /** Asks the server to set the B cookie for the signed-in ID; the answer's cookie is kept. */
    suspend fun fetchCookie(id: String)
}
