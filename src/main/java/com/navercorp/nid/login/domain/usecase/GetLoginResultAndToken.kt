package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.crypto.Encrypt
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidLoginResult
import com.navercorp.nid.login.domain.vo.NidRSAKey
import com.navercorp.nid.login.network.repository.putIsNotNullOrEmpty
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

/**
 * Signs in and has a token issued in one request ("/naver.oauth"), by ID and password, by an
 * identity provider's token, or by a verified passkey. A request that can't be built gives a
 * result without login info, which callers treat as a failure.
 */
class GetLoginResultAndToken(
    private val loginRepository: LoginRepository
) {
    /**
     * The ID and password travel only RSA-encrypted together with the key's session key.
     */
    suspend fun byIdPassword(
        id: String,
        password: String,
        rsaKey: NidRSAKey,
        authType: String?,
        localeCode: String,
        statistics: LoginRequestReasonForStatistics?,
        isUseLoginKeep: Boolean,
        entryPoint: NidLoginEntryPoint,
    ): NidLoginResult {
        val encrypted = Encrypt().encrypt(rsaKey.sessionKey, id, password, rsaKey.n.lowercase(), rsaKey.e)
        if (encrypted.returnCode != Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS) {
            return NidLoginResult(null, null, null, null)
        }
        val parameters = commonParameters(XAUTH_MODE.REQUEST_AUTH_CHECK_XAUTH, localeCode, isUseLoginKeep)
        parameters["encnm"] = rsaKey.key
        parameters["encpw"] = encrypted.encryptedStr
        parameters.putIsNotNullOrEmpty("otp", authType)
        parameters.putIsNotNullOrEmpty("statistics", statistics?.value)
        return loginRepository.loginAndGetToken(id, entryPoint.value(), parameters)!!
    }

    suspend fun byIdpAccessToken(
        idpType: NidIDPType,
        accessToken: String?,
        refreshToken: String?,
        idToken: String,
        isUseLoginKeep: Boolean,
        localeCode: String?,
    ): NidLoginResult {
        val parameters = commonParameters(XAUTH_MODE.REQUEST_IDP_XAUTH, localeCode, isUseLoginKeep)
        parameters["idp_cd"] = idpType.value
        parameters.putIsNotNullOrEmpty("access_token", accessToken)
        parameters.putIsNotNullOrEmpty("refresh_token", refreshToken)
        parameters.putIsNotNullOrEmpty("id_token", idToken)
        return loginRepository.loginAndGetToken("", null, parameters)!!
    }

    /**
     * The server checks the passkey's verification result itself, by the result it issued.
     */
    suspend fun byPasskey(
        verifyCredentialResult: VerifyCredentialResult,
        entryPoint: NidLoginEntryPoint,
    ): NidLoginResult {
        val parameters = commonParameters(
            XAUTH_MODE.REQUEST_PASSKEY_AUTH_CHECK_XAUTH,
            DeviceUtil.getLocale(NidAppContext.ctx),
            true,
        )
        parameters["passkey_result"] = verifyCredentialResult.result
        return loginRepository.loginAndGetToken("", entryPoint.value(), parameters)!!
    }

    private fun commonParameters(
        mode: XAUTH_MODE,
        localeCode: String?,
        isUseLoginKeep: Boolean,
    ): MutableMap<String, String> {
        // LinkedHashMap keeps the keys in insertion order.
        val parameters = LinkedHashMap<String, String>()
        parameters["mode"] = mode.value
        parameters["svctype"] = "131072"
        parameters["app_id"] = NidAppContext.ctx.packageName
        parameters["device_id"] = DeviceUtil.getUniqueDeviceId(NidAppContext.ctx)
        parameters.putIsNotNullOrEmpty("locale", localeCode)
        if (isUseLoginKeep) {
            parameters["nvlong"] = "on"
        }
        parameters["smart_LEVEL"] = "-1"
        parameters["version"] = "2.7"
        return parameters
    }
}
