/*
 * Deletes a token over the network and turns the reply into logout state on a LoginResult. The
 * request runs on the IO dispatcher inside runCatching. On success the reply text is handled one
 * of two ways, chosen by the companion's type, and on failure the throwable goes to errorHandling.
 * Whatever the outcome, processAfterLogout runs last with the given clear mode, and the Result is
 * returned to the caller.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.DeleteTokenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class LogoutTokenRequest(
    private val nidApi: NidApi,
    private val url: String,
    private val authorization: String,
    private val acceptLanguage: String,
    private val companion: NidRepository.Companion,
    private val loginResult: LoginResult,
    private val context: Context,
    private val clearMode: String
) {
    suspend operator fun invoke(): Result<Response<ResponseBody>> = runCatching {
        withContext(Dispatchers.IO) {
            nidApi.deleteToken(url, authorization, acceptLanguage)
        }
    }.onSuccess {
        // XML mode stores the raw text and headers in a fresh ResponseData; any other mode parses
        // the text as JSON.
        if (companion.type == Type.XML) {
            val body = it.body() ?: it.errorBody()

            val resultString = body?.string()

            ResponseData().apply {
                setContent(resultString, it.headers().toMultimap())
                loginResult.setResponseData(this)
            }
        } else {
            val body = it.body() ?: it.errorBody()
            val resultString = body?.string()
            val gson = Gson()
            // Gson returns null for a null or empty string and throws on a body that is not JSON;
            // runCatching does not cover onSuccess, so the parse is wrapped here.
            val deleteTokenDto = runCatching { gson.fromJson(resultString, DeleteTokenDto::class.java) }
                .onFailure { t -> companion.errorHandling(loginResult, t) }
                .getOrNull()
            // A null DTO, from an empty body or a failed parse, leaves loginResult unchanged.
            if (deleteTokenDto != null) {
                loginResult.setLoginResultData(deleteTokenDto.loginInfo)
                loginResult.setLoginResultData(deleteTokenDto.additionalUserInfo)
            }
        }
    }.onFailure {
        companion.errorHandling(loginResult, it)
    }.also {
        // also runs after both handlers, so local logout happens even when the request failed.
        loginResult.processAfterLogout(context, false, false, clearMode, null)
    }
}
