/*
 * Builds JSON log records and sends them through NeloRemoteSource at four levels: debug, info,
 * info with extra fields, and error. Each log method first formats a body string with the current
 * timestamp and the message. It then starts from buildBaseJson, which gathers device, app and
 * login details, and adds the level, token and project version from
 * NeloLoginInfoHolder.defaultProject. Finally it converts the object to a request body and uploads
 * it. No method catches failures, so exceptions from building or uploading reach the caller.
 */
package com.navercorp.nid.nelo.data.repository

import android.content.pm.PackageManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.core.ext.refine
import com.navercorp.nid.core.ext.toRequestBody
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.nelo.NeloException
import com.navercorp.nid.nelo.NeloProject
import com.navercorp.nid.nelo.data.local.NeloLoginInfoHolder
import com.navercorp.nid.nelo.data.remote.NeloRemoteSource
import com.navercorp.nid.nelo.domain.repository.NeloRepository
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidAceClient
import com.navercorp.nid.utils.NidNetworkUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.NidTimestamp
import org.json.JSONException
import org.json.JSONObject

internal class NeloLogRepositoryImpl(
    private val localStore: NeloLoginInfoHolder,
    private val remoteSource: NeloRemoteSource,
) : NeloRepository {

    override suspend fun logDebug(message: String) {
        if (NeloLoginInfoHolder.defaultProject == NeloProject.NID_SDK_ANDROID_REAL) return // 실프로젝트에서 DEBUG 제외

        // The timestamp is taken before the device details are gathered, so it marks when the call
        // began; the body reads like "timestamp: <time>, msg: <message>".
        val logBody = NidTimestamp.run {
            "timestamp: ${current()}, " + "msg: $message"
        }
        val body = buildBaseJson().apply {
            put("logLevel", "DEBUG")
            put("txtToken", NeloLoginInfoHolder.defaultProject.txtToken)
            put("projectVersion", NeloLoginInfoHolder.defaultProject.toModuleVersion())
            put("body", logBody)
        }.toRequestBody()
        remoteSource.uploadLog(body)
    }

    override suspend fun logInfo(message: String) {
        val logBody = NidTimestamp.run {
            "timestamp: ${current()}, " + "msg: $message"
        }
        val body = buildBaseJson().apply {
            put("logLevel", "INFO")
            put("txtToken", NeloLoginInfoHolder.defaultProject.txtToken)
            put("projectVersion", NeloLoginInfoHolder.defaultProject.toModuleVersion())
            put("body", logBody)
        }.toRequestBody()
        remoteSource.uploadLog(body)
    }

    override suspend fun logInfoWithMap(message: String, map: HashMap<String, Any?>) {
        val logBody = NidTimestamp.run {
            "timestamp: ${current()}, " + "msg: $message"
        }
        val body = buildBaseJson().apply {
            // Caller keys are written after the base fields, so a key like "Platform" replaces the
            // device value; the four fixed keys below are put last and always win, e.g. a map
            // entry "logLevel" to "WARN" ends up as "INFO". A null map value removes that key from
            // the object rather than storing null.
            for (key in map.keys) {
                put(key, map[key])
            }
            put("logLevel", "INFO")
            put("txtToken", NeloLoginInfoHolder.defaultProject.txtToken)
            put("projectVersion", NeloLoginInfoHolder.defaultProject.toModuleVersion())
            put("body", logBody)
        }.toRequestBody()
        remoteSource.uploadLog(body)
    }

    override suspend fun logError(message: String, e: NeloException?) {
        val logBody = StringBuilder().run {
            append("timestamp: ${NidTimestamp.current()}, ")
            append("msg: $message, ")
            // With a null exception both of these parts read "null", so the body still carries all
            // four labelled fields.
            append("exception: ${e?.exceptionMessage}, ")
            append("stackTrace: ${e?.stackTrace}")
            toString()
        }
        val body = buildBaseJson().apply {
            put("logLevel", "ERROR")
            put("txtToken", NeloLoginInfoHolder.defaultProject.txtToken)
            put("projectVersion", NeloLoginInfoHolder.defaultProject.toModuleVersion())
            put("body", logBody)
        }.toRequestBody()
        remoteSource.uploadLog(body)
    }

    /**
     * None of the log methods above catch these exceptions, so they surface from the suspend call
     * that triggered the build.
     */
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    private fun buildBaseJson(): JSONObject = JSONObject().apply {
        put("Platform", "Android ${AppUtil.getRelease()}")
        put("DeviceModel", AppUtil.getModel().refine())
        put("NetworkType", NidNetworkUtil.state())
        put("DeviceLocked", NidSystemInfo.isDeviceLocked())
        put("BiometricEnrolled", NidSystemInfo.isBiometricEnrolled())
        put("PowerSaveMode", NidSystemInfo.isPowerSaveMode())
        put("DozeMode", NidSystemInfo.isDozeMode())
        put("FontScale", NidSystemInfo.fontScale)
        put("SystemNightMode", NidSystemInfo.isSystemDarkMode())
        // Only the app night mode read is guarded; if it throws, this field falls back to false,
        // while every other lookup in this builder may still throw.
        put("AppNightMode", runCatching { NidSystemInfo.isDarkMode(NidAppContext.ctx) }.getOrDefault(false))
        put("idNo", localStore.getLoginIdNo())
        put("deviceId", NidAceClient.create())
        put("ServiceCode", NaverLoginSdk.serviceCode)
        put("ApplicationId", AppUtil.getPackageName(NidAppContext.ctx))
        put("ApplicationVersion", AppUtil.getApplicationVersion())
    }
}
