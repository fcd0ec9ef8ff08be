/*
 * Refreshes the login cookie and applies the outcome to a LoginResult. RefreshCookieJob makes the
 * request on the IO dispatcher. The body, or the error body when the body is null, is then parsed
 * according to NidRepository.type: as raw XML text given to ResponseData, or as JSON that Gson
 * decodes into a RefreshCookieDto. Both paths end in prcessAfterRefreshCookie, and an ad-ID step
 * may follow. Any throwable from the request, parsing or processing goes to
 * NidRepository.errorHandling.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.RefreshCookieDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshCookieResultJob(
    private val responseData: ResponseData,
    private val result: LoginResult,
    private val appContext: Context,
    private val adInfoData: NidRepository.RefreshCookieDeviceAdInfoData,
    private val api: NidApi,
    private val id: String,
    private val cookie: String,
    private val startTime: Long,
    private val endTime: Long,
    private val token: String,
    private val session: String,
    private val deviceId: String
) {
    suspend fun run() {
        try {
            val response = withContext(Dispatchers.IO) {
                RefreshCookieJob(
                    api,
                    id,
                    cookie,
                    startTime,
                    endTime,
                    token,
                    session,
                    deviceId
                ).run()
            }

            // XML mode keeps the raw text and all response headers in responseData and attaches it
            // to result before post-processing.
            if (NidRepository.type == Type.XML) {
                val reponseBody = if (response.body() != null) {
                    // A ResponseBody can be read only once, so string() is called a single time on
                    // whichever body is chosen.
                    response.body()?.string()
                } else response.errorBody()?.string()
                responseData.setContent(reponseBody, response.headers().toMultimap())
                result.responseData = responseData
                result.prcessAfterRefreshCookie(appContext)
            } else {
                val responseDto: RefreshCookieDto =
                    if (response.body() != null) {
                        Gson().fromJson(response.body()?.string(), RefreshCookieDto::class.java)
                    } else Gson().fromJson(response.errorBody()?.string(), RefreshCookieDto::class.java)

                // Login info and additional user info are merged into the same result by two
                // separate calls.
                result.setLoginResultData(responseDto.loginInfo)
                result.setLoginResultData(responseDto.additionalUserInfo)
                result.prcessAfterRefreshCookie(appContext)
            }

            // This check comes after post-processing, so isLoginSuccess reflects the refreshed
            // state. The ad-ID step runs only when sending is allowed and the login succeeded.
            if (adInfoData.isAbleToSendAdid() && result.isLoginSuccess) {
                adInfoData.postProcess()
            }
        } catch (throwable: Throwable) {
            NidRepository.errorHandling(result, throwable)
        }
    }
}
