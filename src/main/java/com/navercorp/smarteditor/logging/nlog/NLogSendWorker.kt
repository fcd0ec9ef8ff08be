/*
 * WorkManager worker that uploads one serialized log payload. NLogSender enqueues it with the JSON
 * payload, the config as JSON and the target URL under the three keys. doWork rebuilds the config
 * with Gson, gets an API from NLogApi for that config and URL, and posts the payload as
 * application/json. Any exception while sending asks WorkManager to retry.
 */
package com.navercorp.smarteditor.logging.nlog

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.navercorp.smarteditor.logging.nlog.model.NLogConfig
import com.navercorp.smarteditor.logging.nlog.network.NLogApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal class NLogSendWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    companion object {
        const val NLOG_DATA = "nlogData"
        const val KEY_CONFIG = "config"
        const val KEY_URL = "url"

        private const val MAX_RUN_ATTEMPTS = 3
    }

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so with a cap of 3 the send runs at most four times
        // (attempts 0 to 3), and attempt 4 fails.
        if (runAttemptCount > MAX_RUN_ATTEMPTS) {
            return Result.failure()
        }

        // A missing key ends the work as a permanent failure instead of a retry.
        val data = inputData.getString(NLOG_DATA) ?: return Result.failure()
        val configJson = inputData.getString(KEY_CONFIG) ?: return Result.failure()
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        val config = Gson().fromJson(configJson, NLogConfig::class.java)

        val api = NLogApi.getOrCreateApi(config, url)

        return try {
            val request = data.toRequestBody("application/json".toMediaTypeOrNull())
            api.sendLog(body = request)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
