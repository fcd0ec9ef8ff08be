/*
 * Watches MediaStore images and videos for new items while auto upload is off, and posts a
 * recommendation notification when some appear. initialize applies the current auto upload setting
 * and then listens for changes to it. Turning auto upload on cancels the unique work, and turning
 * it off enqueues it. Each doWork run shows the notification and enqueues a fresh request, so
 * watching continues until cancel is called. A lastRecommendAutoUpload of Long.MAX_VALUE, set on
 * opt-out, makes initialize cancel the work and skip registering the listener.
 */
package com.naver.android.ndrive.transfer.autouploadrecommend

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.nhn.android.ndrive.R
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class NewMediaWorker(val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    companion object {
        const val WORK_NAME = "NewMediaWorker"
        /**
         * Gives each enqueued request a distinct numeric tag, counting from 0 within each process.
         */
        val increment: AtomicInteger = AtomicInteger(0)
        /**
         * This is assigned only in initialize, so initialize must run before register or
         * unregister reads it. Keeping it in a field also holds a strong reference, which matters
         * because SharedPreferences keeps its listeners only weakly.
         */
        lateinit var registerOnSharedPreferenceChangeListener: OnSharedPreferenceChangeListener
        fun initialize(context: Context) {
            if (AppFirstRunPreferences.lastRecommendAutoUpload == Long.MAX_VALUE) {
                overlay(context, "autoUpload 변화 감지 무시, 기존작업 취소")
                cancel(context)
                return
            }
            overlay(context, "NewMediaWorker 초기등록")
            applyAutoUploadSetting(context, SettingsPreferences.getInstance(context).autoUpload)
            registerOnSharedPreferenceChangeListener =
                OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
                    onAutoUploadKeyChanged(context, preferences, key)
                }
            registerPreferenceListener(context)
        }

        private fun registerPreferenceListener(context: Context) {
            overlay(context, "autoUpload 변화 감지 중..")
            SettingsPreferences.getInstance(context)
                .sharedPreferences
                .registerOnSharedPreferenceChangeListener(registerOnSharedPreferenceChangeListener)
        }

        fun unregisterOnSharedPreferenceChangeListener(context: Context) {
            overlay(context, "autoUpload 변화 감지 종료..")
            SettingsPreferences.getInstance(context)
                .sharedPreferences
                .unregisterOnSharedPreferenceChangeListener(registerOnSharedPreferenceChangeListener)
        }

        private fun onAutoUploadKeyChanged(context: Context, preferences: SharedPreferences, key: String?) {
            // Changes to any other key, and a null key, are ignored.
            if ("auto_upload" != key) return
            val isAutoUploadEnable = preferences.getBoolean("auto_upload", false)
            overlay(context, "KEY_AUTO_UPLOAD 변경 : $isAutoUploadEnable")
            applyAutoUploadSetting(context, isAutoUploadEnable)
        }

        private fun applyAutoUploadSetting(context: Context, isAutoUploadEnable: Boolean) {
            // When auto upload is enabled, media watching stops; when it is disabled, watching
            // starts.
            if (isAutoUploadEnable) {
                cancel(context)
            } else {
                enqueue(context)
            }
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            overlay(context, "❌ 새로운 미디어 감지종료....")
        }

        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                .build()
            // The worker may not run until 3 seconds after it is enqueued.
            val delay = Duration.ofSeconds(3)
            val request = OneTimeWorkRequest.Builder(NewMediaWorker::class.java)
                .setConstraints(constraints)
                .addTag("${increment.getAndIncrement()}")
                .setInitialDelay(delay)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
            overlay(context, "✅ 새로운 미디어 감지중....")
        }
    }

    /**
     * Runs once the delay has passed and an image or video URI change has been reported.
     */
    override suspend fun doWork(): Result {
        Timber.d("NewMediaWorker")
        val messageText =
            context.getString(R.string.auto_upload__turnoff_noti)
        RecommendAutoUploadNotification.show(context, messageText)
        // A content URI trigger fires only once, so re-enqueue to keep watching for new media
        enqueue(context)
        return Result.success()
    }
}
