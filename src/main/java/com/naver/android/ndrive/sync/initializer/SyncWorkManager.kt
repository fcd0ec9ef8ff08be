/*
 * Schedules and inspects a single unique WorkManager job named "SyncWorker". enqueue first checks
 * gates from SyncPreferences and remote config, and throws IllegalStateException for each refusal
 * so that one catch does the reporting. If no gate refuses, it queues a one-time request that
 * needs a network connection. The status helpers block on WorkManager futures and turn failures
 * into an empty list or false.
 */
package com.naver.android.ndrive.sync.initializer

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rennedex.mybox.base.common.util.stripTime
import com.rennedex.mybox.base.common.util.yyyymmddhhmmsssss_simple
import com.rennedex.mybox.base.login.NaverLogin
import com.rennedex.mybox.base.nelo2.Nelo
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import timber.log.Timber

@Singleton
class SyncWorkManager @Inject constructor(
    private val workManager: WorkManager
) {

    // 동기화 작업 상태 조회
    private fun getSyncWorkInfos(): List<WorkInfo> {
        // get() blocks the calling thread until the future completes, and any failure is read as
        // "no work".
        return try {
            workManager.getWorkInfosForUniqueWork("SyncWorker")
                .get()
        } catch (e: Exception) {
            Timber.e(e, "동기화 작업 상태 조회 실패")
            emptyList()
        }
    }

    // 현재 실행 중인 작업이 있는지 확인
    private fun isSyncRunning(): Boolean {
        return try {
            val workInfos = workManager.getWorkInfosForUniqueWork("SyncWorker").get()
            // A job counts as running until its state is finished: ENQUEUED, RUNNING and BLOCKED
            // count, while SUCCEEDED, FAILED and CANCELLED do not.
            workInfos.any { !it.state.isFinished }
        } catch (e: Exception) {
            Timber.e(e, "동기화 작업 상태 확인 실패")
            false
        }

    }

    fun cancelAllSyncWork() {
        try {
            workManager.cancelUniqueWork("SyncWorker")
            Timber.tag("PhotoSync").w("sync step 99 - 동기화스케줄링취소")
        } catch (e: Exception) {
            Timber.tag("PhotoSync").e(e,"sync step 99 - 동기화스케줄링취소실패")
        }
    }

    // 현재 상태 확인
    fun checkSyncStatus() {
        val isRunning = isSyncRunning()
        val workInfos = getSyncWorkInfos()

        Timber.d("동기화 작업 실행 중: $isRunning")
        Timber.d("작업 상태 개수: ${workInfos.size}")

        workInfos.forEachIndexed { index, workInfo ->
            Timber.d("작업 $index: ${workInfo.state}, 시도 횟수: ${workInfo.runAttemptCount}")
        }
    }

    fun enqueue() {
        try {
            // The stored reset count is checked against the remote limit. With a limit of 0, any
            // non-negative count is refused and reported as SYNC_OFF. With a limit of 3 and 3
            // stored resets, the result is SYNC_RESET_ERROR.
            val syncResetCount = FirebaseRemoteConfig.getInstance().getLong("syncResetCount")
            if (SyncPreferences.INSTANCE.syncResetCount >= syncResetCount) {
                Nelo.setSyncStatus(
                    if (syncResetCount == 0L) "SYNC_OFF"
                    else "SYNC_RESET_ERROR")
                throw IllegalStateException("syncResetCount 초과")
            }
            if (SyncPreferences.INSTANCE.isSyncFailUser) {
                Nelo.setSyncStatus("SYNC_FAIL_USER")
                throw IllegalStateException("SYNC_FAIL_USER : ${SyncPreferences.INSTANCE.isSyncFailUser}")
            }

            // Backoff grows exponentially from one second. The input data carries the user ID and
            // a sync ID based on the time of the call.
            val syncWorkRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1.seconds.toJavaDuration())
                .setInputData(Data.Builder()
                    .putString("KEY_USER_ID", NaverLogin.getLoginId())
                    .putString("KEY_SYNC_ID", yyyymmddhhmmsssss_simple(System.currentTimeMillis()))
                    .build())
                .build()

            // KEEP leaves an unfinished job of this name in place and drops the new request, so
            // repeated calls do not stack syncs.
            val enqueue = workManager.enqueueUniqueWork(
                "SyncWorker",
                ExistingWorkPolicy.KEEP,
                syncWorkRequest
            )
            // Waits at most three seconds for the result. On a timeout, the catch below reports
            // SYNC_WORKER_TIMEOUT.
            Timber.d("sync step 00 - 동기화스케줄링 ${enqueue.result.get(3, TimeUnit.SECONDS)}")

        } catch (e: IllegalStateException) {
            // A refusal is logged only when the stored report time is earlier than the stripTime
            // value, and then that value is saved, so repeat warnings are held back.
            val time = System.currentTimeMillis().stripTime()
            if(SyncPreferences.INSTANCE.syncResetReport < time) {
                Timber.tag("PhotoSync").w(e, "sync step 01 - 동기화스케줄링안함 - ${e.message}")
                SyncPreferences.INSTANCE.syncResetReport = time
            }
        } catch (e: TimeoutException) {
            Nelo.setSyncStatus("SYNC_WORKER_TIMEOUT")
            Timber.tag("PhotoSync").w(e, "sync step 01 - 동기화스케줄링결과를못받음 - ${e.message}")
        } catch (e: Exception) {
            Nelo.setSyncStatus("SYNC_WORKER_ERROR")
            Timber.tag("PhotoSync").e(e, "sync step 01 - 동기화스케줄링실패 - ${e.message}")
        }
    }


}
