/*
 * Passes the token, session id and device id to api.logout and returns its result unchanged.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

internal suspend fun logoutCoroutine(
    api: NidApi,
    token: String,
    sessionId: String,
    deviceId: String
) = api.logout(token, sessionId, deviceId)
