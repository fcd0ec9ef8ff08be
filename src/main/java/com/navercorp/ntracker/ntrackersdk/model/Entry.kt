/*
 * Wraps one stored tracking payload, a JSON string whose evts array holds events, and merges a
 * batch of such entries into one send body. The factory methods reject null, empty or oversized
 * data. The constructor parses the JSON once, caches the first event's type and, for impressions,
 * its imp_id as a grouping key, and marks the entry dirty if parsing fails. toJSONObject calls
 * buildEventArray, which drops dirty entries, merges impressions that share a key into one event
 * and copies each other entry's first event, then wraps the result in the first entry's JSON along
 * with a send_ts.
 */
package com.navercorp.ntracker.ntrackersdk.model

import com.navercorp.ntracker.ntrackersdk.util.GLog
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

class Entry private constructor(
    val timestamp: Long,
    private val data: String,
    @Volatile
    var entryId: Long,
    var failed: Boolean = false
) {
    var eventType: String
        private set
    var jsonObject: JSONObject? = null
        private set
    var eventGroupKey: String? = null
        private set

    /**
     * Set when the data is not valid JSON, or when building the send array fails for this entry;
     * buildEventArray skips dirty entries, so they are not sent again.
     */
    @Volatile
    var isDirty: Boolean = false
        private set

    /**
     * -1 marks an entry with no stored id yet, which is what create(bytes) always produces.
     */
    val isInserted: Boolean
        get() = entryId > -1

    init {
        eventType = ""
        try {
            jsonObject = JSONObject(data)
            val eventsArray = jsonObject?.optJSONArray(KEY_EVTS)
            val firstEvent = eventsArray?.optJSONObject(0)
            // A missing or empty evts array leaves eventType empty, so the entry is treated as a
            // normal, non-impression event.
            eventType = firstEvent?.optString(KEY_TYPE, "") ?: ""
            // impression 이벤트인 경우엔 묶음 단위로 전송
            eventGroupKey = if (eventType == "impression" && firstEvent != null)
                // Impressions without imp_id get a null key, and groupBy then puts all of them
                // into one shared group.
                firstEvent.optString(KEY_IMPRESSION_ID, null)
            else
                null
        } catch (e: Exception) {
            GLog.w(logTag, "invalid json data. ignore it.", e)
            isDirty = true
        }
    }

    /**
     * Returns only the top-level corp, svc, env, svc_tags and usr fields as plain Kotlin values,
     * or null when parsing failed.
     */
    @Suppress("UNCHECKED_CAST")
    fun catalogGroup() = jsonObject?.let {
        (it.toMap() as Map<String, Any>).filter { kv -> DATA_GROUP_SET.contains(kv.key) }
    }

    fun jsonString() = data

    companion object {
        private const val KEY_EVTS = "evts"
        private const val KEY_TYPE = "type"
        private const val KEY_IMPRESSION_ID = "imp_id"
        private const val KEY_IMP = "imp"
        private const val KEY_IMPS = "imps"
        private const val KEY_RETRY = "nlog_retry"
        private const val MAX_SEND_TS = 2222222222

        private val logTag = Entry::class.java.simpleName
        private val charset = Charset.forName("utf-8")
        private val DATA_GROUP_SET = setOf("corp", "svc", "env", "svc_tags", "usr")

        // 엔트리 최대 크기는 100KB
        const val MAX_ENTRY_DATA_SIZE = 100 * 1024 // 100KB

        fun create(bytes: ByteArray?): Entry? {
            bytes ?: run {
                GLog.d(logTag, "bytes is null.")
                return null
            }

            // This checks the raw byte count; the other create checks the decoded string's
            // character count against the same limit.
            if (bytes.size > MAX_ENTRY_DATA_SIZE) {
                GLog.d(logTag, "bytes is too long.")
                return null
            }

            // The current time, id -1 and failed false describe a new entry that has not been
            // stored.
            return create(System.currentTimeMillis(), String(bytes, charset), -1L, false)
        }

        /**
         * Empty or over-limit data yields null instead of an Entry.
         */
        fun create(timestamp: Long, data: String?, entryId: Long, failed: Boolean): Entry? {
            if (data.isNullOrEmpty()) {
                GLog.d(logTag, "data is empty.")
                return null
            }

            if (data.length > MAX_ENTRY_DATA_SIZE) {
                GLog.d(logTag, "bytes is too long.")
                return null
            }
            return Entry(timestamp, data, entryId, failed)
        }

        private fun buildEventArray(entries: List<Entry>): JSONArray {
            val eventsArray = JSONArray()

            // Impressions may be merged by group key, while every other entry contributes its own
            // event.
            val (impEntries, local) = entries.partition { it.eventType == "impression" }
            val normal = local.filter { !it.isDirty }

            // convert impressions to multiple type events
            val impGroups = impEntries.filter { !it.isDirty }.groupBy { it.eventGroupKey }
            // Impression groups are emitted before any normal events, in the order each key first
            // appears, whatever the input order.
            impGroups.forEach {
                val impJSONArray = JSONArray()
                val entrySet = it.value
                // Members whose first event has no imp object add nothing to imps; map here is
                // used only for its side effect.
                entrySet.mapNotNull { e -> e.jsonObject }.map { jo ->
                    // `jo` should not null here.
                    val innerImpArray = jo.optJSONArray(KEY_EVTS)
                    val innerImp = innerImpArray?.optJSONObject(0)
                    val impObject = innerImp?.optJSONObject(KEY_IMP)
                    impObject?.let {
                        impJSONArray.put(impObject)
                    }
                }

                GLog.d(
                    logTag,
                    ">>>> impression group size: ${entrySet.size} " +
                            "(entries : ${entrySet.map { e -> e.entryId }.joinToString()})"
                )

                // A copy of the first entry's jsonObject is edited. Its first event loses "imp"
                // and gains "imps" holding every member's imp, so three entries become one event
                // with a three-item imps array. nlog_retry is set when any member failed.
                try {
                    val first = entrySet.firstOrNull()
                    // Working on a copy leaves the entry's cached jsonObject unchanged while its
                    // first event is edited.
                    val jsonObject = first?.jsonObject?.let { JSONObject(it.toString()) }
                    if (jsonObject != null) {
                        jsonObject.optJSONArray(KEY_EVTS)?.optJSONObject(0)?.let { firstEvent ->
                            if (entrySet.any { e -> e.failed }) {
                                firstEvent.put(KEY_RETRY, 1)
                            }
                            firstEvent.remove(KEY_IMP)
                            // If no member had an imp object, the merged event has neither imp nor
                            // imps.
                            if (impJSONArray.length() > 0) {
                                firstEvent.put(KEY_IMPS, impJSONArray)
                            }
                        }
                        jsonObject.optJSONArray(KEY_EVTS)?.optJSONObject(0)?.let { firstEvent ->
                            eventsArray.put(firstEvent)
                        }
                    }
                } catch (e: Exception) {
                    GLog.w(logTag, "impression group json error", e)
                    // A failure marks every member dirty, so later calls skip the whole group.
                    entrySet.forEach { it.isDirty = true }
                }
            }

            normal.forEach { entry ->
                entry.jsonObject?.let { jo ->
                    try {
                        // Unlike the impression path, nlog_retry is written into the entry's own
                        // cached jsonObject rather than a copy, so the flag stays there across
                        // later calls.
                        if (entry.failed) {
                            jo.optJSONArray(KEY_EVTS)?.apply {
                                repeat(length()) { i ->
                                    getJSONObject(i).put(KEY_RETRY, 1)
                                }
                            }
                        }
                        // Only the first event of each normal entry is sent, even though the retry
                        // flag is set on all of its events.
                        jo.optJSONArray(KEY_EVTS)?.optJSONObject(0)?.let { event ->
                            eventsArray.put(event)
                        }
                    } catch (e: Exception) {
                        GLog.w(logTag, "other entry json error", e)
                        entry.isDirty = true
                    }
                }
            }
            GLog.d(logTag, "toEventJSONArray : ${eventsArray.length()}")
            return eventsArray
        }

        /**
         * entries must not be empty, because first() throws on an empty list. Top-level fields
         * other than evts and send_ts come from the first entry's raw string, so they stand for
         * the whole batch.
         */
        fun toJSONObject(entries: List<Entry>): JSONObject {
            val eventsArray = buildEventArray(entries)

            GLog.d(logTag, "event count : ${eventsArray.length()}")

            // send_ts 값은 최소 2222222222 이상
            val ts = maxOf(System.currentTimeMillis(), MAX_SEND_TS.toLong())

            return JSONObject(entries.first().jsonString())
                .put("send_ts", ts)
                .put(KEY_EVTS, eventsArray)
        }
    }
}

/**
 * Nested arrays and objects are converted recursively; other values, including JSONObject.NULL,
 * are added as they are.
 */
fun JSONArray.toList(): List<Any> {
    val list = arrayListOf<Any>()
    for (i in 0 until this.length()) {
        var value = this[i]
        if (value is JSONObject) {
            value = value.toMap()
        } else if (value is JSONArray) {
            value = value.toList()
        }
        list.add(value)
    }
    return list
}

/**
 * Converts nested values recursively in the same way as JSONArray.toList, so catalogGroup gets
 * plain maps and lists.
 */
fun JSONObject.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    keys().forEach {
        var value = this[it]
        if (value is JSONObject) {
            value = value.toMap()
        } else if (value is JSONArray) {
            value = value.toList()
        }
        map[it] = value
    }
    return map
}
