package com.navercorp.nid.nelo.domain.repository

import com.navercorp.nid.nelo.NeloException

/**
 * Sends the SDK's debug, info and error log entries to the NELO collector.
 */
interface NeloRepository {
    suspend fun logDebug(message: String)
    suspend fun logInfo(message: String)
    suspend fun logInfoWithMap(message: String, map: HashMap<String, Any?>)
    suspend fun logError(message: String, e: NeloException?)
}
