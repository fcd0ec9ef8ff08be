/*
 * Tracks retry attempts for a transfer worker. shouldRetry suspends for a fixed 10-second delay
 * and counts the attempt, refusing once the count passes the limit. needToRetry decides from a
 * server error code whether a retry is worthwhile. The counter is per instance.
 */
package com.naver.android.ndrive.transfer.worker

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.SettingsPreferences
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@StabilityInferred(parameters = 0)
class RetryPolicy {
    private var retryCount = 0
    private val maxRetries = 8
    private val retryDelay = 10.seconds
    private val retryDelayMillis = retryDelay.inWholeMilliseconds

    suspend fun shouldRetry(): Boolean {
        // Because the test is ">", counts 0 through 8 all pass, so nine calls return true before
        // the tenth returns false.
        if (retryCount > maxRetries) return false

        delay(retryDelayMillis)
        retryCount++
        return true
    }

    fun needToRetry(errorCode: Int): Boolean {
        return when (errorCode) {
            in listOf(3404, 1058) -> true
            // -100 is only retried when mobile network use is allowed
            -100 -> SettingsPreferences.getInstance(NaverNDriveApplication.context).useMobileNetwork
            else -> false
        }
    }
}
