package com.navercorp.nid.browser.data.repository

import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse

class NidWebBrowserRepository(
    private val remoteDataSource: NidWebBrowserDataSource,
) {
    /**
     * Null when the server answered with an error status or an empty body.
     */
    suspend fun getLoginResult(body: Map<String, String>): NidWebBrowserOAuthResponse? =
        remoteDataSource.getLoginResult(body)
}
