/*
 * Runs a photo sync as a WorkManager coroutine job on the IO dispatcher and turns its outcome into
 * success, retry or failure. doWork resolves the user and sync ids, calls syncPhotoUseCase through
 * the Hilt entry point, and on error converts the throwable and asks shouldRetry. shouldRetry
 * reads two Firebase Remote Config limits and shares the reset counter on
 * SyncPreferences.INSTANCE: each retry round that runs out raises that counter and clears sync,
 * and once the counter reaches syncResetCount, further failures clear sync and stop at once.
 */
package com.naver.android.ndrive.sync.initializer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rennedex.mybox.base.common.util.yyyymmddhhmmsssss_simple
import com.rennedex.mybox.base.login.NaverLogin
import com.rennedex.mybox.base.nelo2.Nelo
import com.rennedex.mybox.base.network.error.toApiThrowable
import com.rennedex.mybox.base.network.result.EntityThrowable
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SyncWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        const val WORK_NAME = "SyncWorker"
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_SYNC_ID = "KEY_SYNC_ID"
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // runAttemptCount starts at 0, so runCount is 1-based. With syncRetryCount 3, attempts
            // 1 and 2 may retry and attempt 3 falls into the reset branch.
            val runCount = runAttemptCount + 1
            // The input data may omit the ids, so the login id and a timestamp are used instead.
            val userId = inputData.getString(KEY_USER_ID) ?: NaverLogin.getLoginId()
            val syncId = inputData.getString(KEY_SYNC_ID) ?: yyyymmddhhmmsssss_simple(System.currentTimeMillis())
            // This value is read here only for the log lines. The value that decides retries is
            // read again in shouldRetry.
            val syncRetryCount = FirebaseRemoteConfig.getInstance().getLong("syncRetryCount")
            Timber.tag("PhotoSync").d("sync step 11 $userId,$syncId- 동기화시작($runCount/$syncRetryCount)")
            runCatching {
                EntryPointAccessors.fromApplication(applicationContext, SyncWorkerEntryPoint::class.java).syncPhotoUseCase(userId, syncId)
                Timber.tag("PhotoSync").d("sync step 12 $userId,$syncId- 동기화완료($runCount/$syncRetryCount)")
                Result.success()
            }.getOrElse {
                // runCatching also catches coroutine cancellation, so it is rethrown here. That
                // lets a stopped worker end as cancelled rather than be reported as a sync error.
                if (it is CancellationException) throw it
                Nelo.setSyncStatus("SYNC_WORKER_ERROR")
                val exception = it.toApiThrowable()
                Timber.tag("PhotoSync").d(exception, "sync step 13 $userId,$syncId- 동기화시도오류($runCount/$syncRetryCount)")
                // Each exception, including retryable ones, first sets the SYNC_WORKER_ERROR
                // status above. shouldRetry may then overwrite that status and clear sync as a
                // side effect.
                if (shouldRetry(exception, runCount)) {
                    Timber.tag("PhotoSync").w(exception, "sync step 14 $userId,$syncId- 동기화재시도예정($runCount/$syncRetryCount) - ${exception.message}")
                    Result.retry()
                } else {
                    Timber.tag("PhotoSync").w(exception, "sync step 14 $userId,$syncId- 동기화재시도불가($runCount/$syncRetryCount) - ${exception.message}")
                    Result.failure()
                }
            }
        }
    }

    // WorkManager 재시도 횟수를 넘어서면 더이상 재시도 하지 않도록 구분
    // 네트워크 오류가 아닌 기타 오류일 경우 재시도
    private suspend fun shouldRetry(exception: EntityThrowable, runCount: Int): Boolean {
        val userId = inputData.getString(KEY_USER_ID) ?: NaverLogin.getLoginId()
        val syncId = inputData.getString(KEY_SYNC_ID) ?: yyyymmddhhmmsssss_simple(System.currentTimeMillis())

        val syncResetCount = FirebaseRemoteConfig.getInstance().getLong("syncResetCount")
        // The reset limit is checked before any error code. Users flagged with isSyncFailUser skip
        // this check. If syncResetCount is 0, the stored counter always satisfies >= 0, so every
        // failure of a non-flagged user clears sync and reports SYNC_WORKER_OFF.
        if (SyncPreferences.INSTANCE.syncResetCount >= syncResetCount && !SyncPreferences.INSTANCE.isSyncFailUser) {
            Nelo.setSyncStatus(if (syncResetCount == 0L) "SYNC_WORKER_OFF" else "SYNC_WORKER_RESET_ERROR")
            Timber.tag("PhotoSync").w(exception, "sync step 21 $userId,$syncId- 초기화한도에도달(${SyncPreferences.INSTANCE.syncResetCount}/$syncResetCount) - ${exception.message}")
            EntryPointAccessors.fromApplication(applicationContext, SyncWorkerEntryPoint::class.java).syncClearUseCase()
            return false
        }

        val syncRetryCount = FirebaseRemoteConfig.getInstance().getLong("syncRetryCount")
        // Retries happen only while runCount is below the limit. A limit of 0 or 1 sends the first
        // failure straight to the reset branch.
        return if (runCount < syncRetryCount) {
            // Codes 403, -5, -4 and -3 end the work without a retry. Any other code is retried.
            when (exception.code) {
                403 -> {
                    Timber.tag("PhotoSync").d(exception, "sync step 21 $userId$syncId- 인증 오류 - ${exception.message}")
                    false
                }

                -5 -> {
                    Timber.tag("PhotoSync").d(exception, "sync step 21 $userId$syncId- User Cancel - ${exception.message}")
                    false
                }

                -4, -3 -> {
                    Timber.tag("PhotoSync").d(exception, "sync step 21 $userId$syncId- 네트워크 오류 - ${exception.message}")
                    false
                }

                else -> {
                    Timber.tag("PhotoSync").d(exception, "sync step 21 $userId$syncId- 기타오류 - ${exception.message}")
                    true
                }
            }
        } else {
            Nelo.setSyncStatus("SYNC_WORKER_RETRY_ERROR")
            Timber.tag("PhotoSync").w(exception, "sync step 21 $userId,$syncId- 재시도한도에도달(${runCount}/$syncRetryCount), ResetCount : ${SyncPreferences.INSTANCE.syncResetCount}->${SyncPreferences.INSTANCE.syncResetCount + 1} - ${exception.message}")
            // The counter lives on the shared SyncPreferences instance rather than on this worker.
            // Later runs therefore see the raised value in the check above.
            SyncPreferences.INSTANCE.syncResetCount++
            EntryPointAccessors.fromApplication(applicationContext, SyncWorkerEntryPoint::class.java).syncClearUseCase()
            false
        }
    }
}
