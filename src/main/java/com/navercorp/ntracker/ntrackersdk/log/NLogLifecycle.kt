/*
 * Builds the lifecycle log events (app open, heartbeat, screen start and stop, session start and
 * end) as data classes under one sealed base, each turning its fields into a key/value map through
 * getData. Every map carries a type from NTrackerLogType and nlog_send_type 1. Optional values
 * become nullable pairs that listOfNotNull drops before toMap, so absent fields are left out
 * rather than sent as null. Only AppOpen reads shared state, taking device info from the
 * NTrackerContext singleton each time getData runs.
 */
package com.navercorp.ntracker.ntrackersdk.log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.ScreenInfo
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo

/**
 * Because the class is sealed, a when over NLogLifecycle can cover all six event kinds without an
 * else branch.
 */
sealed class NLogLifecycle: NLogEventBase() {
    data class AppOpen(
        val installReferrerUrl: String?,
        val clickTs: Long,
        val installTs: Long
    ): NLogLifecycle() {
        /**
         * Device info is read when getData is called, not when the event is built, so the map
         * reflects the context at that moment.
         */
        override fun getData(): Map<String, Any> {
            val deviceInfo = NTrackerContext.instance.deviceInfo

            // Entries without a value are left out
            return listOfNotNull(
                "type" to NTrackerLogType.APP_OPEN.type, // type
                "nlog_send_type" to 1, // nlog_send_type
                "storage_size" to deviceInfo.storageSize, // storage_size
                "last_boot_ts" to deviceInfo.bootTime, // last_boot_ts
                "build" to deviceInfo.appVersionCode, // build
                "os_build" to deviceInfo.platformBuildID, // os_build
                "bundle_id" to deviceInfo.packageName, // bundle_id
                deviceInfo.previousEnvInfo.appVersion?.let { "prev_app_ver" to it }, // prev_app_ver
                deviceInfo.previousEnvInfo.osVersion?.let { "prev_os_ver" to it }, // prev_os_ver
                installReferrerUrl?.let {
                    "install_ref" to mapOf(
                        "url" to it,
                        "click_ts" to clickTs,
                        "install_ts" to installTs
                    )
                }
            ).toMap()
        }
    }

    data class Heartbeat(
        val previousAppVersion: String?
    ): NLogLifecycle() {
        /**
         * With a null previousAppVersion the map holds only type and nlog_send_type.
         */
        override fun getData(): Map<String, Any> {
            return listOfNotNull(
                "type" to NTrackerLogType.HEARTBEAT.type, // type
                "nlog_send_type" to 1, // nlog_send_type
                previousAppVersion?.let { "prev_app_ver" to it } // prev_app_ver
            ).toMap()
        }
    }

    data class ScreenStart(
        val screenInfo: ScreenInfo,
    ): NLogLifecycle() {
        override fun getData(): Map<String, Any> {
            return listOfNotNull(
                "type" to NTrackerLogType.SCREEN_START.type, // type
                "nlog_send_type" to 1, // nlog_send_type
                "screen_name" to screenInfo.screenName, // screen_name
                "screen_id" to screenInfo.instanceId, // screen_id
                "screen_type" to screenInfo.type.value, // screen_type
                screenInfo.parentScreenName?.let { "parent_name" to it }, // parent_name
                screenInfo.parentInstanceId?.let { "parent_id" to it.toInt() } // parent_id
            ).toMap()
        }
    }

    data class ScreenStop(
        val screenInfo: ScreenInfo,
        val duration: Long
    ): NLogLifecycle() {
        override fun getData(): Map<String, Any> {
            return listOfNotNull(
                "type" to NTrackerLogType.SCREEN_END.type, // type
                "nlog_send_type" to 1, // nlog_send_type
                "screen_name" to screenInfo.screenName, // screen_name
                "screen_id" to screenInfo.instanceId, // screen_id
                "screen_type" to screenInfo.type.value, // screen_type
                "screen_duration" to duration, // screen_duration
                screenInfo.parentScreenName?.let { "parent_name" to it }, // parent_name
                screenInfo.parentInstanceId?.let { "parent_id" to it.toInt() } // parent_id
            ).toMap()
        }
    }

    data class SessionEnd(
        val durationMillis: Long,
        val heartbeatCount: Int,
        val screenName: String
    ): NLogLifecycle() {
        override fun getData(): Map<String, Any> {
            // mapOf is used directly because every value here is non-null, so none is ever left
            // out.
            return mapOf(
                "type" to NTrackerLogType.SESSION_END.type, // type
                "nlog_send_type" to 1, // nlog_send_type
                "heartbeat_cnt" to heartbeatCount, // heartbeat_cnt
                "session_duration" to (durationMillis / 1000),
                "session_duration_msec" to durationMillis, // session_duration_msec
                "screen_name" to screenName // screen_name
            )
        }
    }

    data class SessionStart(
        val screenName: String,
        val prevSessionInfo: PreviousSessionInfo?
    ): NLogLifecycle() {
        override fun getData(): Map<String, Any> {
            return listOfNotNull(
                "type" to NTrackerLogType.SESSION_START.type, // type
                "nlog_send_type" to 1, // nlog_send_type
                "screen_name" to screenName, // screen_name
                prevSessionInfo?.let { "prev_session_id" to it.sessionID }, // prev_session_id
                prevSessionInfo?.let { "prev_evt_ts" to it.endTime }, // prev_evt_ts
                prevSessionInfo?.let { "prev_duration" to it.durationMillis / 1000 }, // prev_duration
                prevSessionInfo?.let { "prev_duration_ms" to it.durationMillis }, // prev_duration_ms
                prevSessionInfo?.let { "prev_evt_type" to it.type.info }
            ).toMap()
        }
    }

}
