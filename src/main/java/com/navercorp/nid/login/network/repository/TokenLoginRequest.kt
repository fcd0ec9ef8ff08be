/*
 * Sends the token login call through NidApi, passing the three encoded values unchanged along with
 * entryPoint.value().
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

private suspend fun executeTokenLoginRequest(
    api: NidApi, encidh: String, enctid: String,
    encparam: String, entryPoint: NidLoginEntryPoint
) = api.getTokenLogin(encidh, enctid, encparam, entryPoint.value())
