/*
 * Holds the id, end time, duration and kind of a past session and round-trips them through a JSON
 * string. toJSONString writes the duration both in whole seconds and in milliseconds.
 * fromJSONString reads back only the millisecond value, so the seconds field is never parsed.
 */
package com.navercorp.ntracker.ntrackersdk.model

import org.json.JSONObject

data class PreviousSessionInfo(
    val sessionID: String,
    val endTime: Long,
    val durationMillis: Long,
    val type: SessionInfoType
) {
    fun toJSONString(): String? {
        // duration uses integer division, so for example 1999 ms is written as 1.
        val map =
            mapOf(
                KEY_SESSION_ID to sessionID,
                KEY_END_TIME to endTime,
                KEY_DURATION to durationMillis / 1000,
                KEY_DURATION_MS to durationMillis,
                KEY_TYPE to type.info
            )
        return try {
            JSONObject(map).toString()
        } catch (e: Exception) {
            return null
        }
    }

    companion object {
        const val KEY_SESSION_ID = "sessionID"
        const val KEY_END_TIME = "endTime"
        const val KEY_DURATION = "duration"
        const val KEY_DURATION_MS = "duration_ms"
        const val KEY_TYPE = "type"

        /**
         * Returns null for null input, malformed JSON or a missing required key; any type string
         * other than session_end becomes HEARTBEAT.
         */
        fun fromJSONString(jsonString: String?): PreviousSessionInfo? {
            return try {
                jsonString ?: return null
                val json = JSONObject(jsonString)
                PreviousSessionInfo(
                    sessionID = json.getString(KEY_SESSION_ID),
                    endTime = json.getLong(KEY_END_TIME),
                    durationMillis = json.getLong(KEY_DURATION_MS),
                    type =
                        if (json.getString(KEY_TYPE) == SessionInfoType.SESSION_END.info) {
                            SessionInfoType.SESSION_END
                        } else {
                            SessionInfoType.HEARTBEAT
                        }
                )
            } catch (e: Exception) {
                return null
            }
        }
    }

    enum class SessionInfoType(val info: String) { SESSION_END("session_end"), HEARTBEAT("heartbeat") }
}
