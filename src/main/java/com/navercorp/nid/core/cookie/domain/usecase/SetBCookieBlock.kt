package com.navercorp.nid.core.cookie.domain.usecase

import kotlinx.coroutines.CoroutineScope

/** The coroutine that NidCookieManager.setBCookie launches: the use case for the given ID. */
class SetBCookieBlock(
    private val useCase: SetBCookieUseCase,
    private val id: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        useCase(id)
    }
}
