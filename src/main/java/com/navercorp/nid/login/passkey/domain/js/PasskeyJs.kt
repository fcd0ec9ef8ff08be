/*
 * Carries out passkey registration and passkey login on behalf of a web page, running shared use
 * cases in sequence in a coroutine on the main thread. Each entry point logs its raw JSON, reads
 * token_help (and callbackFunc for registration), and returns silently if either is null or empty.
 * Registration fetches a request JSON, builds a credential request, creates the credential,
 * enrolls it, and reports the result code back as a JavaScript call string. Login fetches options,
 * obtains a credential and verifies it without calling back. Both flows use one shared repository
 * and update managePasskeySuccessRecord.
 */
package com.navercorp.nid.login.passkey.domain.js

import android.content.Context
import com.navercorp.nid.login.passkey.data.repository.GooglePasskeyRepository
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.usecase.CreatePasskeyCredential
import com.navercorp.nid.login.passkey.domain.usecase.EnrollPasskeyCredentials
import com.navercorp.nid.login.passkey.domain.usecase.FetchAuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.usecase.FetchRegistrationRequestJson
import com.navercorp.nid.login.passkey.domain.usecase.GetPasskeyCredential
import com.navercorp.nid.login.passkey.domain.usecase.GetPublicKeyCredentialOptions
import com.navercorp.nid.login.passkey.domain.usecase.GetPublicKeyCredentialRequest
import com.navercorp.nid.login.passkey.domain.usecase.ManagePasskeySuccessRecord
import com.navercorp.nid.login.passkey.domain.usecase.VerifyCredential
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.utils.NidJSONObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.json.JSONObject

object PasskeyJs {

    const val TAG = "PasskeyJs"

    /**
     * Each use-case field below reads this on object initialization, so the first access to
     * PasskeyJs creates the single repository they all share.
     */
    private val passkeyRepository: PasskeyRepository by lazy { GooglePasskeyRepository() }

    private val fetchRegistrationRequestJson = FetchRegistrationRequestJson(passkeyRepository)
    private val getPublicKeyCredentialRequest = GetPublicKeyCredentialRequest(passkeyRepository)
    private val createPasskeyCredential = CreatePasskeyCredential(passkeyRepository)
    private val enrollPasskeyCredentials = EnrollPasskeyCredentials(passkeyRepository)

    /**
     * These login use cases are internal rather than private, leaving them reachable from
     * elsewhere in the module.
     */
    internal val fetchAuthenticationRequestJson = FetchAuthenticationRequestJson(passkeyRepository)
    internal val getPublicKeyCredentialOptions = GetPublicKeyCredentialOptions(passkeyRepository)
    internal val getPasskeyCredential = GetPasskeyCredential(passkeyRepository)
    internal val verifyCredential = VerifyCredential(passkeyRepository)

    internal val managePasskeySuccessRecord = ManagePasskeySuccessRecord(passkeyRepository)

    /**
     * 패스키 등록
     */
    fun registerPasskeyCredential(context: Context, json: String?, callback: (String) -> Unit) {
        NidNelo.info(
            TAG,
            """
            registerPasskeyCredential()
            json: $json
        """.trimIndent(),
        )
        val jo = NidJSONObject(json)
        val callbackFunc = jo.getStringOrNull("callbackFunc")
        val tokenHelp = jo.getStringOrNull("token_help")
        // Without a callback name there is no way to answer the page, so nothing is started.
        if (callbackFunc.isNullOrEmpty()) return
        if (tokenHelp.isNullOrEmpty()) return

        // Any exception thrown by the steps below ends the flow and reports resultCode -2, e.g.
        // callbackFunc "cb" yields javascript:cb({"resultCode":-2});.
        CoroutineScope(Dispatchers.Main).plus(CoroutineExceptionHandler { _, e ->
            NidNelo.error(TAG, "registerPasskeyCredential()", e)
            callback("javascript:" + callbackFunc + "(" + JSONObject().run {
                put("resultCode", -2)
                toString()
            } + ");")
        }).launch {
            // Enrollment needs the same token and request JSON that produced the credential, so
            // both are kept and passed along.
            val requestJson = fetchRegistrationRequestJson.fromWeb(tokenHelp)
            val request = getPublicKeyCredentialRequest(requestJson)
            val response = createPasskeyCredential(context, request)
            val enrollPasskeyResult = enrollPasskeyCredentials.fromWeb(
                tokenHelp,
                requestJson,
                response,
            )
            // A non-success result still reaches the page through the callback below but leaves
            // the success record untouched.
            if (enrollPasskeyResult.isSuccess) {
                managePasskeySuccessRecord.update(true)
            }
            NidNelo.info(
                TAG,
                """
                registerPasskeyCredential()
                enrollPasskeyResult: $enrollPasskeyResult
            """.trimIndent(),
            )
            // With callbackFunc "onDone" and resultCode 3 this passes
            // javascript:onDone({"resultCode":3}); to the callback.
            callback("javascript:" + callbackFunc + "(" + JSONObject().run {
                put("resultCode", enrollPasskeyResult.resultCode)
                toString()
            } + ");")
        }
    }

    /**
     * 패스키 로그인 요청
     */
    fun requestPasskeyCredential(context: Context, json: String?) {
        NidNelo.info(
            TAG,
            """
            requestPasskeyCredential()
            json: $json
        """.trimIndent(),
        )
        val jo = NidJSONObject(json)
        val tokenHelp = jo.getStringOrNull("token_help")
        if (tokenHelp.isNullOrEmpty()) return

        // On a thrown failure the success record is set to false and the page gets no reply.
        CoroutineScope(Dispatchers.Main).plus(CoroutineExceptionHandler { _, e ->
            NidNelo.error(TAG, "requestPasskeyCredential()", e)
            managePasskeySuccessRecord.update(false)
        }).launch {
            val requestJson = fetchAuthenticationRequestJson.fromWeb(tokenHelp)
            val options = getPublicKeyCredentialOptions(requestJson)
            val credential = getPasskeyCredential(context, options)
            val verifyResult = verifyCredential.fromWeb(tokenHelp, requestJson, credential)
            // A verification that completes without success leaves the record unchanged, unlike a
            // thrown failure, which sets it to false.
            if (verifyResult.isSuccess) {
                managePasskeySuccessRecord.update(true)
            }
        }
    }
}
